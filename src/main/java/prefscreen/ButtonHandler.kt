package prefscreen

import app.rates.RateButton
import app.rates.RateResult
import dialog.DialogSetup

interface ButtonHandler<S : DialogSetup<S>?> {
    /**
     * header is nullable, so implementations must handle a click without a button.
     */
    fun onPrefClick(presenter: Presenter<S>, header: RateButton?): Boolean
    fun onPrefBind(presenter: Presenter<S>, button: RateResult)
}
