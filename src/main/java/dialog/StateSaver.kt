package dialog

import prefscreen.Presenter
import prefscreen.PrefState

/**
 * Hands a dialog's event on to the observers registered with DialogSetup.observe.
 */
object StateSaver {

    /**
     * The event is not tied to the presenter: every observer whose filter matches receives it.
     */
    fun <S : DialogSetup<S>?> save(presenter: Presenter<S>, event: PrefState) {
        DialogSetup.dispatch(event)
    }
}
