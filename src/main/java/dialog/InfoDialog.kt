/*
 * Defines a message dialog. The setup parcels the title, the text, the button labels and an
 * optional data payload. ViewManager puts the text into the inflated layout, and for any clicked
 * button the event manager sends a ButtonClicked event carrying that button and the payload. The
 * negative button appears only when its text is set, since the presenter leaves out buttons with
 * empty text.
 */
package dialog

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
 * A message with buttons; each click sends Event.ButtonClicked with the clicked button and [data].
 */
@Parcelize
class InfoDialog(
    override val id: Int? = null,
    override val title: TextResource,
    val text: TextResource = TextResource.Empty,
    val positive: TextResource = TextResource(android.R.string.ok),
    val negative: TextResource = TextResource.Empty,
    val data: Parcelable? = null,
    override val extra: Parcelable? = null
) : DialogSetup<InfoDialog>() {

    override val buttonPositive: TextResource
        get() = positive
    /**
     * Empty by default, so only the positive button shows.
     */
    override val buttonNegative: TextResource
        get() = negative

    @IgnoredOnParcel
    override val viewManager = ViewManager(this)

    @IgnoredOnParcel
    override val eventManager = object : ButtonHandler<InfoDialog> {
        override fun onPrefClick(presenter: Presenter<InfoDialog>, header: DialogButton?): Boolean {
            // a dialog closed without a button (back, outside tap) sends nothing
            header?.let { Event.ButtonClicked(id, extra, it, data).bindPresenter(presenter) }
            // Every click closes the dialog.
            return true
        }

        // There are no list rows here, so row binds do nothing.
        override fun onPrefBind(presenter: Presenter<InfoDialog>, button: DialogAction) {}
    }

    sealed class Event : PrefState {
        /**
         * data goes back as it was given, so a caller can tell which message was answered.
         */
        data class ButtonClicked(
            override val id: Int?,
            override val extra: Parcelable?,
            val button: DialogButton,
            val data: Parcelable?
        ) : Event()
    }

    class Binding(private val view: View) : ViewBinding {
        val text: TextView = view.findViewById(R.id.text)!!
        override fun getRoot() = view
    }

    class ViewManager(private val setup: InfoDialog) : BaseViewManager<InfoDialog, Binding>() {
        override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            Binding(layoutInflater.inflate(R.layout.dialog_info, parent, attachToParent))

        override fun initBinding(savedState: Bundle?) {
            // An empty text leaves the view blank rather than hidden.
            binding.text.text = setup.text.getString(context)
        }
    }
}
