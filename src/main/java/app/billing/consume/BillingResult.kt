package app.billing.consume

/** The billing service's answer to a consume request. */
data class BillingResult(val responseCode: Int, val debugMessage: String)
