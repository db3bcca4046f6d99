/*
 * Defines a text-input dialog. The setup parcels its title, its input description and its button
 * text; the view manager fills the inflated layout; and the event manager turns a positive click
 * into a Result event holding the typed text. Every button closes the dialog, but only the
 * positive one sends anything, so cancel and back leave no event.
 */
package dialog

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.viewbinding.ViewBinding
import app.rates.BaseViewManager
import app.rates.DialogButton
import app.rates.DialogAction
import app.text.TextResource
import com.google.android.material.textfield.TextInputLayout
import com.michaelflisar.linkmanager.R
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import prefscreen.ButtonHandler
import prefscreen.PrefState
import prefscreen.Presenter

/**
 * Asks for a text; the positive button sends Event.Result with it.
 */
@Parcelize
class DialogInput(
    override val id: Int?,
    override val title: TextResource,
    val input: Input,
    val positive: TextResource = TextResource(android.R.string.ok),
    override val extra: Parcelable? = null
) : DialogSetup<DialogInput>() {

    override val buttonPositive: TextResource
        get() = positive
    /**
     * The cancel button is fixed, while the caller can change the positive one.
     */
    override val buttonNegative: TextResource
        get() = TextResource(android.R.string.cancel)

    /**
     * Single is the only kind, and ViewManager casts to it.
     */
    sealed class Input : Parcelable {
        /** One line of text, filled with [label] at first. */
        @Parcelize
        class Single(val label: TextResource = TextResource.Empty, val inputHint: TextResource = TextResource.Empty) : Input()
    }

    /**
     * Created again together with the setup when it is unparcelled, rather than being parcelled
     * itself.
     */
    @IgnoredOnParcel
    override val viewManager = ViewManager(this)

    @IgnoredOnParcel
    override val eventManager = object : ButtonHandler<DialogInput> {
        override fun onPrefClick(presenter: Presenter<DialogInput>, header: DialogButton?): Boolean {
            if (header == DialogButton.Positive) {
                // The text is read from the view at click time; id and extra go back with it so
                // that observers can route the result.
                Event.Result(id, extra, viewManager.binding.input.text.toString()).bindPresenter(presenter)
            }
            // Returns true for every button, so each click closes the dialog.
            return true
        }

        override fun onPrefBind(presenter: Presenter<DialogInput>, button: DialogAction) {}
    }

    sealed class Event : PrefState {
        data class Result(override val id: Int?, override val extra: Parcelable?, val input: String) : Event()
    }

    class Binding(private val view: View) : ViewBinding {
        val inputLayout: TextInputLayout = view.findViewById(R.id.inputLayout)!!
        val input: EditText = view.findViewById(R.id.input)!!
        override fun getRoot() = view
    }

    class ViewManager(private val setup: DialogInput) : BaseViewManager<DialogInput, Binding>() {
        override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            Binding(layoutInflater.inflate(R.layout.dialog_input, parent, attachToParent))

        override fun initBinding(savedState: Bundle?) {
            val input = setup.input as Input.Single
            // The hint stays visible as the field's label, while label gives the starting text.
            binding.inputLayout.hint = input.inputHint.getString(context)
            // a recreated dialog keeps what was typed: the EditText restores its own text
            if (savedState == null) binding.input.setText(input.label.getString(context))
        }
    }
}
