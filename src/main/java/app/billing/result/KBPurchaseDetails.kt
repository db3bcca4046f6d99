/*
 * Wraps the result of looking up purchases for one product: the product, its details and the list
 * of matching purchase records, returned as a KBPurchaseOutcome. Equality, hashing and the printed
 * text cover all three fields, and the order of the list matters.
 */
package app.billing.result

import app.billing.model.ProductDetailsInfo
import app.billing.model.ProductInfo
import app.billing.model.PurchaseDetailsInfo

class KBPurchaseDetails(
    private val product: ProductInfo,
    private val productDetails: ProductDetailsInfo,
    private val purchaseDetails: List<PurchaseDetailsInfo>,
) : KBPurchaseOutcome {
    /**
     * The only accessor; product and productDetails stay private. An empty list is returned as it
     * is.
     */
    fun getPurchaseDetails(): List<PurchaseDetailsInfo> = purchaseDetails

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KBPurchaseDetails) return false

        if (product != other.product) return false
        if (productDetails != other.productDetails) return false
        if (purchaseDetails != other.purchaseDetails) return false

        return true
    }

    override fun hashCode(): Int {
        var result = product.hashCode()
        result = 31 * result + productDetails.hashCode()
        result = 31 * result + purchaseDetails.hashCode()
        return result
    }

    override fun toString(): String =
        "KBPurchaseDetails(" +
                "product=$product, " +
                "productDetails=$productDetails, " +
                "purchaseDetails=$purchaseDetails)"
}
