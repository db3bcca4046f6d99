/*
 * Tracks whether the pro in-app product is owned. checkProVersion queries BillingManager, caches
 * the answer in proOwned and notifies the listener only when the answer changes. setStateListener
 * replays an already known answer to a new listener. registerBuyDialogListener reacts to purchase
 * results from the pro dialog with a toast or info dialog, then checks again. showProVersionDialog
 * picks its dialog from the cached answer.
 */
package app.manager

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import billing.BillingManager
import app.billing.model.ProductInfo
import app.billing.model.ProductType
import app.billing.result.KBError
import app.billing.result.OwnedProducts
import app.billing.result.PurchaseSuccess
import app.rates.EventFilter
import dialog.DialogSetup
import dialog.InfoDialog
import app.dialogs.ProDialogRequest
import logging.Logger
import app.rates.IconResource
import app.state.DialogKind
import app.state.showWithAnimation
import app.text.TextResource
import com.michaelflisar.linkmanager.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ProVersionManager {

    // =====================
    //   Pro Version
    // =====================

    val purchaseType = ProductType.InApp
    val products = listOf(ProductInfo("pro1", purchaseType, false))

    private val proDialogItems = products.map {
        ProDialogRequest.Item(
            productInfo = it,
            icon = IconResource(R.drawable.crown_outline)
        )
    }

    /**
     * Null means no check has finished yet. True and false are the results of the last check.
     */
    private var proOwned: Boolean? = null
    val ownedState: Boolean?
        get() = proOwned

    private var proStateListener: (suspend (Boolean) -> Unit)? = null

    fun setStateListener(listener: (suspend (Boolean) -> Unit)?) {
        proStateListener = listener
        // a state that a check found before the listener was set reaches it too
        val known = proOwned
        if (listener != null && known != null) {
            // The known value is captured before launching, so the replay sends the state seen at
            // registration time.
            GlobalScope.launch(Dispatchers.Main) { listener(known) }
        }
    }

    /**
     * While the state is still null this returns false, so only a confirmed non-owner counts as
     * not pro.
     */
    fun isNotPro(): Boolean {
        return proOwned == false
    }

    fun isProEnabled(): Boolean {
        return false
    }

    suspend fun checkProVersion() : Boolean {
        val result = BillingManager.queryPurchases(purchaseType)
        // Any billing error counts as not owned. An error after a successful check therefore flips
        // the state to false and notifies the listener.
        val owned = when (result) {
            is OwnedProducts -> result.containsAny(*products.toTypedArray())
            is KBError -> false
        }
        Logger.log { "Pro Version = $result | owned = $owned" }
        // On the first check proOwned is null, so even a false result counts as a change and
        // reaches the listener.
        val hasChanged = owned != proOwned
        proOwned = owned
        if (hasChanged) {
            // The listener runs in the caller's coroutine, so checkProVersion returns only after
            // it finishes.
            proStateListener?.invoke(owned)
        }
        return owned
    }

    fun registerBuyDialogListener(activity: AppCompatActivity) {
        DialogSetup.observe(activity, EventFilter.ById(ProDialogRequest.Event.BuyResult::class.java, DialogKind.ProVersion.ordinal)) {
            val result = it.result
            when (result) {
                is KBError -> {
                    // A cancelled purchase gets only a short toast. Any other error opens an info
                    // dialog whose text includes the error.
                    if (result.getErrorType() is KBError.KBErrorType.PurchaseCancelled) {
                        Toast.makeText(activity, R.string.info_getting_pro_cancelled, Toast.LENGTH_SHORT).show()
                    } else {
                        InfoDialog(
                            title = TextResource(R.string.dlg_pro_version_title),
                            text = TextResource(activity.getString(R.string.dlg_getting_pro_error_info, result)),
                        ).showWithAnimation(activity)
                    }
                }

                is PurchaseSuccess -> {
                    InfoDialog(
                        title = TextResource(R.string.dlg_pro_version_title),
                        text = TextResource(R.string.dlg_pro_version_info_bought),
                    ).showWithAnimation(activity)
                }
            }
            Logger.log { "Buy Pro Result: $result" }
            // update
            GlobalScope.launch(Dispatchers.Main) {
                // Checking again after every result, including a cancel, keeps the cache and the
                // listener in step with billing.
                checkProVersion()
            }
        }
    }

    fun showProVersionDialog(activity: AppCompatActivity) {
        // If no check has finished yet, the state is null and the buy dialog is shown.
        if (proOwned == true) {
            InfoDialog(
                title = TextResource(R.string.dlg_pro_version_title),
                text = TextResource(R.string.settings_pro_version_already_pro)
            ).showWithAnimation(activity)
        } else {
            val proVersion = ProDialogRequest(
                kind = DialogKind.ProVersion.ordinal,
                title = TextResource(R.string.dlg_pro_version_title),
                items = proDialogItems,
                text = TextResource(R.string.dlg_pro_version_info),
            )
            proVersion.showWithAnimation(activity)
        }
    }


}
