/*
 * Wraps the billing client in suspend calls that run on the IO dispatcher and turn its results
 * into the app's outcome types. init must run before anything else, because every query reads the
 * lateinit client; setLogger is optional, and while it is unset nothing is logged. purchase first
 * fetches the product's details through queryProducts, so that the success or error outcome can
 * carry them, and then launches the billing flow.
 */
package billing

import android.app.Activity
import android.content.Context
import android.util.Log
import app.billing.model.ConnectionState
import app.billing.model.ProductDetailsInfo
import app.billing.model.ProductInfo
import app.billing.model.ProductType
import app.billing.model.PurchaseDetailsInfo
import app.billing.result.KBError
import app.billing.result.KBPurchaseFlowOutcome
import app.billing.result.KBQueryOutcome
import app.billing.result.OwnedProducts
import app.billing.result.PurchaseSuccess
import app.billing.util.format
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The app's billing facade over the Play billing client: product details, the purchases made and the
 * purchase flow. init (the kotbilling startup initialiser) runs before any other call.
 */
object BillingManager {

    /**
     * Being lateinit, reading it before init throws.
     */
    private lateinit var client: BillingClient
    private var logger: ((level: Int, info: String, e: Exception?) -> Unit)? = null

    fun init(context: Context) {
        // Keeps the application context, so an activity passed in here is not held by this object.
        client = BillingClient(context.applicationContext)
    }

    fun setLogger(logger: (level: Int, info: String, e: Exception?) -> Unit) {
        this.logger = logger
    }

    suspend fun queryProducts(products: List<ProductInfo>): List<ProductDetailsInfo> = withContext(Dispatchers.IO) {
        // Gives one result per product, in the input order; the details carry the query result's
        // debug message.
        products.map { ProductDetailsInfo(it.id, client.queryProductDetails(it.id).debugMessage, "") }
    }

    suspend fun queryPurchases(type: ProductType): KBQueryOutcome = withContext(Dispatchers.IO) {
        // type is used only in the log line and in the error; the client query itself takes no
        // type.
        val (result, purchases) = client.queryPurchases()
        logger?.invoke(Log.DEBUG, "queryPurchases($type): ${result.format()}", null)
        // Any response code other than OK becomes a QueryPurchasesFailed error that carries the
        // raw result.
        if (result.responseCode == BillingClient.OK)
            OwnedProducts(purchases.map { PurchaseDetailsInfo(it.productId, purchased = true) })
        else
            KBError(KBError.KBErrorType.QueryPurchasesFailed(type, result), ConnectionState.Connected)
    }

    suspend fun purchase(activity: Activity, product: ProductInfo): KBPurchaseFlowOutcome {
        // single() holds because one product in gives one details entry out.
        val details = queryProducts(listOf(product)).single()
        val result = client.launchBillingFlow(activity, product.id)
        logger?.invoke(Log.DEBUG, "purchase(${product.id}): ${result.format()}", null)
        // USER_CANCELED gets its own error type without the raw result; every other non-OK code
        // becomes PurchaseFailed with the result.
        return when (result.responseCode) {
            BillingClient.OK -> PurchaseSuccess(product, details)
            BillingClient.USER_CANCELED -> KBError(KBError.KBErrorType.PurchaseCancelled(product, details), ConnectionState.Connected)
            else -> KBError(KBError.KBErrorType.PurchaseFailed(product, details, result), ConnectionState.Connected)
        }
    }
}
