package app.billing.result

import app.billing.model.ProductDetailsInfo
import app.billing.model.ProductInfo
import app.billing.model.PurchaseDetailsInfo

/** The outcomes of the billing calls; each is KBError or the call's own success. */
sealed interface KBOutcome
/**
 * There is one interface per call, so a when covers only that call's outcomes.
 */
sealed interface KBQueryOutcome
sealed interface KBPurchaseOutcome
sealed interface KBPurchaseFlowOutcome
sealed interface KBAcknowledgeOutcome
sealed interface KBConsumeOutcome

/** The purchases a query found. */
data class OwnedProducts(val purchases: List<PurchaseDetailsInfo>) : KBQueryOutcome {

    /**
     * True if a purchased entry has the id of any product given. With no products given, the
     * answer is false.
     */
    fun containsAny(vararg products: ProductInfo): Boolean =
        purchases.any { purchase -> purchase.purchased && products.any { it.id == purchase.productId } }
}

/** A purchase that went through. */
data class PurchaseSuccess(val product: ProductInfo, val details: ProductDetailsInfo) : KBPurchaseFlowOutcome
