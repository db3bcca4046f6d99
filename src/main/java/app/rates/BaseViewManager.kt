package app.rates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import dialog.DialogSetup
import prefscreen.PrefFragmentDelegate
import prefscreen.Presenter

/**
 * View manager of a dialog: creates its binding ([createBinding]), fills it ([initBinding], with the state
 * that [saveViewState] wrote when the dialog is recreated) and knows the [presenter] that shows it.
 */
abstract class BaseViewManager<S : DialogSetup<S>, B : ViewBinding> : PrefFragmentDelegate<S, B> {

    /**
     * Assigned only in createView; reading it before that throws, since it is lateinit.
     */
    final override lateinit var binding: B
        private set
    lateinit var presenter: Presenter<S>
        private set
    override val isRoot: Boolean = true

    abstract fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): B

    abstract fun initBinding(savedState: Bundle?)

    open fun saveViewState(outState: Bundle) {}

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Boolean) {
        // A null inflater throws here. The root is built unattached (false), so container only
        // supplies layout params.
        binding = createBinding(inflater!!, container, false)
    }

    override fun bindPresenter(presenter: Presenter<S>) {
        this.presenter = presenter
    }

    /**
     * Restore fills the binding; savedState is null on first show and set after recreation.
     */
    override fun onRestore(savedState: Bundle?) = initBinding(savedState)

    /**
     * This hook writes the view state that initBinding later reads back.
     */
    override fun onCreate(outState: Bundle) = saveViewState(outState)

    override fun onStart() {}

    override fun onDestroy() {}
}
