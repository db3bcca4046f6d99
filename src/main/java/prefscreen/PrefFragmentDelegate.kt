package prefscreen

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.rates.DialogButton
import dialog.DialogSetup

/**
 * Lifecycle contract for a delegate backed by a view binding. Its host drives the create, start,
 * shown, pause and destroy callbacks, creates the view, binds a presenter and restores saved
 * state. Several callbacks do nothing by default, and the context comes from the binding's root
 * view.
 */
interface PrefFragmentDelegate<S : DialogSetup<S>?, B : ViewBinding> {
    val binding: B
    val context: Context
        get() = binding.root.context
    val isRoot: Boolean
    fun isAttached(): Boolean = false
    fun onCreate(outState: Bundle) {}
    fun onStart()
    /** Called once the dialog shows, when its buttons exist. */
    fun onShown() {}
    fun onPause() {}
    fun onDestroy()
    fun createView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Boolean
    )

    fun bindPresenter(presenter: Presenter<S>)
    fun onItemLongClick(view: View, button: DialogButton): Boolean = false
    fun onRestore(savedState: Bundle?)
}
