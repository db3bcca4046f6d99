package app.billing.util

import com.android.billingclient.api.e_2

/** The billing service's answer as a short text for logs and errors. */
fun e_2.format(): String = "BillingResult(code=$responseCode, message=$debugMessage)"
