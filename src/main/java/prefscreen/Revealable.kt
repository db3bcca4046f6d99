package prefscreen

import android.os.Parcelable
import android.view.View

/**
 * Shows, hides or dismisses a view; show may take a callback, while hide requires one.
 */
interface Revealable : Parcelable {
    fun show(view: View, onShown: (() -> Unit)? = null)

    fun hide(view: View, onHidden: () -> Unit)

    fun dismiss(view: View)
}
