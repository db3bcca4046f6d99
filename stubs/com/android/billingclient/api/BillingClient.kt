// Stand-in for the Play billing client (not served here), only what the app's billing facade uses. There is no
// store: a product's details are its id, a purchases query finds nothing, and every purchase flow ends unpaid
// (the user cancelled).
package com.android.billingclient.api

import android.app.Activity
import android.content.Context

class BillingClient(private val context: Context) {

    class Purchase(val productId: String)

    fun queryPurchases(): Pair<e_2, List<Purchase>> = e_2(OK, "") to emptyList()

    fun queryProductDetails(productId: String): e_2 = e_2(OK, productId)

    /**
     * Always cancelled; Play opens its purchase screen.
     */
    fun launchBillingFlow(activity: Activity, productId: String): e_2 = e_2(USER_CANCELED, "no store here")

    companion object {
        const val OK = 0
        const val USER_CANCELED = 1
    }
}
