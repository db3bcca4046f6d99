/*
 * Offers a list of products, with an empty positive button and a cancel button. ViewManager fills
 * dialog_list with a text row followed by one clickable row per Item. Each row shows the item's
 * icon. A row tap calls the eventManager's onPrefBind with that Item. onPrefBind detaches the
 * presenter, runs BillingManager.purchase on the main dispatcher and binds a BuyResult carrying
 * the outcome to the presenter. Button presses only return true.
 */
package app.dialogs

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.billing.model.ProductInfo
import app.billing.result.KBPurchaseFlowOutcome
import app.rates.BaseViewManager
import app.rates.IconResource
import app.rates.DialogButton
import app.rates.DialogAction
import app.text.TextResource
import billing.BillingManager
import com.michaelflisar.linkmanager.R
import dialog.DialogList
import dialog.DialogSetup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import prefscreen.ButtonHandler
import prefscreen.PrefState
import prefscreen.Presenter

/**
 * The go-pro dialog: a text and the products to buy; a tap on one buys it through the billing facade and
 * sends Event.BuyResult with the outcome.
 */
@Parcelize
class ProDialogRequest(
    val kind: Int?,
    override val title: TextResource,
    val items: List<Item>,
    val text: TextResource,
    override val extra: Parcelable? = null
) : DialogSetup<ProDialogRequest>() {

    override val id: Int?
        get() = kind
    override val buttonPositive: TextResource
        get() = TextResource.Empty
    override val buttonNegative: TextResource
        get() = TextResource(android.R.string.cancel)

    @Parcelize
    data class Item(val productInfo: ProductInfo, val icon: IconResource) : DialogAction

    sealed class Event : PrefState {
        data class BuyResult(override val id: Int?, override val extra: Parcelable?, val result: KBPurchaseFlowOutcome) : Event()
    }

    @IgnoredOnParcel
    override val viewManager = ViewManager(this)

    @IgnoredOnParcel
    override val eventManager = object : ButtonHandler<ProDialogRequest> {
        override fun onPrefClick(presenter: Presenter<ProDialogRequest>, header: DialogButton?): Boolean = true

        override fun onPrefBind(presenter: Presenter<ProDialogRequest>, button: DialogAction) {
            // The activity is read before onDetach and kept for the purchase that runs afterwards.
            val activity = presenter.host.activity
            presenter.onDetach()
            GlobalScope.launch(Dispatchers.Main) {
                // button must be an Item. Any other DialogAction makes this cast throw
                // ClassCastException inside the coroutine.
                val result = BillingManager.purchase(activity, (button as Item).productInfo)
                Event.BuyResult(id, extra, result).bindPresenter(presenter)
            }
        }
    }

    class ViewManager(private val setup: ProDialogRequest) : BaseViewManager<ProDialogRequest, DialogList.Binding>() {
        override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            DialogList.Binding(layoutInflater.inflate(R.layout.dialog_list, parent, attachToParent))

        override fun initBinding(savedState: Bundle?) {
            val inflater = LayoutInflater.from(context)
            // The root of dialog_info is cast to TextView, so it must be a TextView. It is added
            // first, above the product rows.
            inflater.inflate(R.layout.dialog_info, binding.list, false).let {
                (it as TextView).text = setup.text.getString(context)
                binding.list.addView(it)
            }
            setup.items.forEach { item ->
                val row = inflater.inflate(R.layout.dialog_list_item, binding.list, false)
                // Every row shows the same string, dlg_pro_version_item, whichever product it
                // stands for.
                row.findViewById<TextView>(R.id.text)!!.setText(R.string.dlg_pro_version_item)
                row.findViewById<View>(R.id.description)!!.visibility = View.GONE
                row.findViewById<ImageView>(R.id.icon)!!.setImageResource(item.icon.res)
                // presenter is read when the row is tapped, not when it is built, so the tap uses
                // the ViewManager's presenter at that moment.
                row.setOnClickListener { setup.eventManager.onPrefBind(presenter, item) }
                binding.list.addView(row)
            }
        }
    }
}
