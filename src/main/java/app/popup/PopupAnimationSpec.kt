package app.popup

import android.widget.PopupWindow

/**
 * How a popup menu appears and goes: [show] runs once it is shown, [hide] before it closes and calls
 * onHidden when the popup may be dismissed.
 */
interface PopupAnimationSpec {
    fun show(popup: PopupWindow)
    /**
     * hide may finish later; onHidden, not its return, signals that dismissal may go ahead.
     */
    fun hide(popup: PopupWindow, onHidden: () -> Unit)
}
