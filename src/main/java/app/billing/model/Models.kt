package app.billing.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The kinds of product the app sells. */
enum class ProductType {
    /**
     * This is the only type, so every ProductInfo is InApp.
     */
    InApp
}

/** A product of the app's store entry, by its id. */
@Parcelize
data class ProductInfo(val id: String, val type: ProductType, val consumable: Boolean) : Parcelable

/** Whether the billing service could be reached when an outcome was made. */
enum class ConnectionState {
    /**
     * This is the only state, so no other connection state can be recorded.
     */
    Connected
}

/** What the store tells of a product. */
data class ProductDetailsInfo(val productId: String, val title: String, val price: String)

/** One purchase of a product. */
data class PurchaseDetailsInfo(val productId: String, val purchased: Boolean)
