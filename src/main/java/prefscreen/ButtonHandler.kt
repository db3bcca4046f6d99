/*
 * Contract for reacting to a button click and to a button being bound, each given the presenter.
 */
package prefscreen

import app.rates.DialogButton
import app.rates.DialogAction
import dialog.DialogSetup

interface ButtonHandler<S : DialogSetup<S>?> {
    fun onPrefClick(presenter: Presenter<S>, header: DialogButton?): Boolean
    fun onPrefBind(presenter: Presenter<S>, button: DialogAction)
}
