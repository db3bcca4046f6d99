package prefscreen

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.rates.DialogButton
import app.rates.DialogHost
import dialog.DialogSetup

interface Presenter<S : DialogSetup<S>?> {
    val callback: ((PrefState) -> Unit)?
    val host: DialogHost
    /**
     * Read from host on every access, so it follows whatever host currently holds.
     */
    val context: Context
        get() = host.context
    val lifecycle: Lifecycle
    /** The dialog itself, to observe other dialogs' events for as long as it lives. */
    val lifecycleOwner: LifecycleOwner
    fun onPrefChanged(result: DialogButton, valueChanged: Boolean)
    val onDetach: () -> Unit
}
