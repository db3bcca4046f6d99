/*
 * Defines a list dialog. ViewManager inflates one row per item, with its text, an optional
 * description and an optional icon. A row click goes to the event manager's onPrefBind, which
 * sends a Result holding just that item and then dismisses the dialog through the presenter. The
 * buttons send nothing, and by default there is only a cancel button, because an empty positive
 * text leaves that button out.
 */
package dialog

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.rates.BaseViewManager
import app.rates.DialogButton
import app.rates.DialogAction
import app.text.TextResource
import com.michaelflisar.linkmanager.R
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import prefscreen.ButtonHandler
import prefscreen.PrefState
import prefscreen.Presenter

/**
 * A list of entries; a click on one sends Event.Result with it and closes the dialog.
 */
@Parcelize
class DialogList(
    override val id: Int?,
    override val title: TextResource,
    val items: List<Item>,
    val positive: TextResource = TextResource.Empty,
    val negative: TextResource = TextResource(android.R.string.cancel),
    override val extra: Parcelable? = null
) : DialogSetup<DialogList>() {

    override val buttonPositive: TextResource
        get() = positive
    override val buttonNegative: TextResource
        get() = negative

    /**
     * id comes back in the result to name the chosen row; EnumListPreference uses the ordinal
     * here.
     */
    @Parcelize
    data class Item(
        val id: Long,
        val text: TextResource,
        val description: TextResource = TextResource.Empty,
        val icon: Int? = null
    ) : DialogAction

    @IgnoredOnParcel
    override val viewManager = ViewManager(this)

    @IgnoredOnParcel
    override val eventManager = object : ButtonHandler<DialogList> {
        // Every button closes the dialog without sending an event.
        override fun onPrefClick(presenter: Presenter<DialogList>, header: DialogButton?): Boolean = true

        override fun onPrefBind(presenter: Presenter<DialogList>, button: DialogAction) {
            Event.Result(id, extra, listOf(button as Item)).bindPresenter(presenter)
            // Dismisses right after sending, so one tap makes exactly one choice.
            presenter.onDetach()
        }
    }

    sealed class Event : PrefState {
        /**
         * Here it always holds one item, the clicked row.
         */
        data class Result(override val id: Int?, override val extra: Parcelable?, val selectedItems: List<Item>) : Event()
    }

    class Binding(private val view: View) : ViewBinding {
        val list: LinearLayout = view.findViewById(R.id.list)!!
        override fun getRoot() = view
    }

    class ViewManager(private val setup: DialogList) : BaseViewManager<DialogList, Binding>() {
        override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            Binding(layoutInflater.inflate(R.layout.dialog_list, parent, attachToParent))

        override fun initBinding(savedState: Bundle?) {
            val inflater = LayoutInflater.from(context)
            setup.items.forEach { item ->
                val row = inflater.inflate(R.layout.dialog_list_item, binding.list, false)
                row.findViewById<TextView>(R.id.text)!!.text = item.text.getString(context)
                row.findViewById<TextView>(R.id.description)!!.apply {
                    text = item.description.getString(context)
                    // A row without a description hides that line instead of leaving an empty gap.
                    visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
                }
                row.findViewById<ImageView>(R.id.icon)!!.apply {
                    item.icon?.let { setImageResource(it) }
                    // Rows without an icon hide the image view.
                    visibility = if (item.icon == null) View.GONE else View.VISIBLE
                }
                // Row clicks bypass the dialog buttons and go straight to onPrefBind with this
                // row's item.
                row.setOnClickListener { setup.eventManager.onPrefBind(presenter, item) }
                binding.list.addView(row)
            }
        }
    }
}
