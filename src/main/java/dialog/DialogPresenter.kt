/*
 * Shows a DialogSetup in a dialog fragment. show parcels the setup and the optional reveal options
 * into the fragment's arguments, and they are read back lazily, so the dialog is rebuilt after
 * recreation. onCreateDialog inflates the view manager's view, binds it to an internal presenter,
 * and then builds an alert dialog with the setup's title and its non-empty buttons. Button clicks
 * and cancels go to the setup's event manager, whose return value decides whether the dialog
 * closes, and the lifecycle callbacks are forwarded to the view manager.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.presentation.RevealOptions
import app.rates.DialogButton
import app.rates.DialogHost
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import config.DialogConfig
import prefscreen.PrefState
import prefscreen.Presenter

/**
 * Shows a DialogSetup: its title, the view of its view manager and its buttons; a button click goes to the
 * setup's event manager, which tells whether the dialog closes. The setup travels in the arguments, so the
 * dialog comes back after its activity is recreated.
 */
class DialogPresenter<S : DialogSetup<S>> : AppCompatDialogFragment() {

    /**
     * Read on first use, after show has set the arguments; the cast to S is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    private val setup: S by lazy { requireArguments().getParcelable<DialogSetup<*>>(KEY_SETUP) as S }

    private val options: RevealOptions? by lazy { requireArguments().getParcelable(KEY_OPTIONS) }

    /**
     * Connects the view manager and the event manager to this fragment. A nested dialog uses the
     * child fragment manager, a changed value enables or disables a button, and onDetach closes
     * the dialog.
     */
    private val presenter = object : Presenter<S> {
        override val callback: ((PrefState) -> Unit)? = null
        override val host: DialogHost = object : DialogHost {
            override val context: Context
                get() = requireContext()
            override val activity: AppCompatActivity
                get() = requireActivity() as AppCompatActivity
            override val fragmentManager: FragmentManager
                get() = childFragmentManager
        }
        override val lifecycle: Lifecycle
            get() = this@DialogPresenter.lifecycle
        override val lifecycleOwner: LifecycleOwner
            get() = this@DialogPresenter
        override fun onPrefChanged(result: DialogButton, valueChanged: Boolean) {
            (dialog as? AlertDialog)?.getButton(result.which)?.isEnabled = valueChanged
        }
        override val onDetach: () -> Unit = { dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = setup.cancelable
        val viewManager = setup.viewManager
        viewManager.createView(layoutInflater, null, savedInstanceState != null)
        viewManager.bindPresenter(presenter)
        viewManager.onRestore(savedInstanceState)
        // An empty title becomes null, so the dialog shows no title area.
        val builder = MaterialAlertDialogBuilder(requireContext())
            .setTitle(setup.title.getString(requireContext()).ifEmpty { null })
            .setView(viewManager.binding.root)
        // Buttons with empty text are dropped; for example, an InfoDialog with the default empty
        // negative gets only OK.
        val buttons = mapOf(
            DialogButton.Positive to setup.buttonPositive,
            DialogButton.Negative to setup.buttonNegative,
            DialogButton.Neutral to setup.buttonNeutral
        ).mapValues { it.value.getString(requireContext()) }.filterValues { it.isNotEmpty() }
        // The listener is null here, and the real listeners are set once the dialog is shown.
        buttons[DialogButton.Positive]?.let { builder.setPositiveButton(it, null) }
        buttons[DialogButton.Negative]?.let { builder.setNegativeButton(it, null) }
        buttons[DialogButton.Neutral]?.let { builder.setNeutralButton(it, null) }
        val dialog = builder.create()
        dialog.setOnShowListener {
            // set here instead of in the builder, so that a click only closes the dialog if the handler says so
            buttons.keys.forEach { button ->
                dialog.getButton(button.which).setOnClickListener {
                    if (setup.eventManager.onPrefClick(presenter, button)) dismiss()
                }
            }
            // Runs the reveal animation on the window's root view when options were given.
            options?.revealer?.show(dialog.window!!.decorView)
            viewManager.onShown()
        }
        return dialog
    }

    /** Closed without a button (back, outside tap): the event manager gets a click without one. */
    override fun onCancel(dialog: DialogInterface) {
        // A null button tells the event manager that the dialog was cancelled.
        setup.eventManager.onPrefClick(presenter, null)
        super.onCancel(dialog)
    }

    override fun onStart() {
        super.onStart()
        setup.viewManager.onStart()
    }

    override fun onPause() {
        setup.viewManager.onPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the view manager write its state into the saved bundle, which onRestore reads back
        // in onCreateDialog.
        setup.viewManager.onCreate(outState)
    }

    override fun onDestroy() {
        setup.viewManager.onDestroy()
        // Logged at DialogConfig.dismissLevel; with the defaults, DEBUG passes the VERBOSE discard
        // level and reaches the logger.
        DialogSetup.log(DialogConfig.dismissLevel, "dialog closed: ${setup.javaClass.simpleName} (id = ${setup.id})")
        super.onDestroy()
    }

    companion object {
        private const val KEY_SETUP = "setup"
        private const val KEY_OPTIONS = "options"

        fun show(setup: DialogSetup<*>, fragmentManager: FragmentManager, options: RevealOptions?) {
            // Nothing as the type argument is erased at run time; the real setup type comes from
            // the arguments.
            val fragment = DialogPresenter<Nothing>()
            fragment.arguments = Bundle().apply {
                putParcelable(KEY_SETUP, setup)
                putParcelable(KEY_OPTIONS, options)
            }
            // The tag joins the setup's class name and id, for example dialog.DialogList:3.
            fragment.show(fragmentManager, "${setup.javaClass.name}:${setup.id}")
        }
    }
}

fun DialogSetup<*>.show(activity: AppCompatActivity, options: RevealOptions? = null) =
    DialogPresenter.show(this, activity.supportFragmentManager, options)

/**
 * Shows the dialog in the host's fragment manager. For a DialogPresenter host that is its child
 * fragment manager, so the new dialog belongs to the dialog it was opened from.
 */
fun DialogSetup<*>.showInParent(parent: DialogHost, options: RevealOptions? = null) =
    DialogPresenter.show(this, parent.fragmentManager, options)
