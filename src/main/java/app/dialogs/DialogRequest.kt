/*
 * Shows a consent text, offers accept and decline, and cannot be cancelled. ViewManager reuses the
 * info dialog's binding. It fills the text with the config's provider names and its policy URL.
 * The eventManager turns any button press into an answer, saves it under the policy URL through
 * ConsentStore, and only then binds a Consent result to the presenter.
 */
package app.dialogs

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import app.rates.BaseViewManager
import app.rates.PrivacyPolicyConfig
import app.rates.DialogButton
import app.rates.DialogAction
import app.text.TextResource
import com.michaelflisar.linkmanager.R
import dialog.DialogSetup
import dialog.InfoDialog
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import prefscreen.ButtonHandler
import prefscreen.PrefState
import prefscreen.Presenter

/**
 * The consent dialog: the providers and the privacy policy of [config], accept or decline. The answer is
 * stored (ConsentStore) and sent as Result.Consent.
 */
@Parcelize
class DialogRequest(
    override val id: Int?,
    val config: PrivacyPolicyConfig,
    override val extra: Parcelable? = null
) : DialogSetup<DialogRequest>() {

    override val title: TextResource
        get() = TextResource(R.string.dlg_consent_title)
    override val buttonPositive: TextResource
        get() = TextResource(R.string.button_accept)
    override val buttonNegative: TextResource
        get() = TextResource(R.string.button_decline)
    override val cancelable: Boolean
        get() = false

    sealed class Result : PrefState {
        data class Consent(override val id: Int?, override val extra: Parcelable?, val value: Boolean) : Result()
    }

    @IgnoredOnParcel
    override val viewManager = ViewManager(this)

    @IgnoredOnParcel
    override val eventManager = object : ButtonHandler<DialogRequest> {
        override fun onPrefClick(presenter: Presenter<DialogRequest>, header: DialogButton?): Boolean {
            // Only the positive button counts as consent. Any other button, including a neutral
            // one, is stored as a decline.
            val consent = header == DialogButton.Positive
            // Once this is saved, ConsentStore.shouldShow returns false for this policy URL,
            // whichever answer was given.
            ConsentStore.save(presenter.context, config, consent)
            Result.Consent(id, extra, consent).bindPresenter(presenter)
            return true
        }

        override fun onPrefBind(presenter: Presenter<DialogRequest>, button: DialogAction) {}
    }

    class ViewManager(private val setup: DialogRequest) : BaseViewManager<DialogRequest, InfoDialog.Binding>() {
        override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            InfoDialog.Binding(layoutInflater.inflate(R.layout.dialog_info, parent, attachToParent))

        override fun initBinding(savedState: Bundle?) {
            // joinToString separates with ", " by default, so providers A and B read as "A, B".
            // The names and the URL fill the string's two format arguments in that order.
            binding.text.text = context.getString(
                R.string.dlg_consent_text,
                setup.config.providers.joinToString { it.name },
                setup.config.privacyPolicyUrl
            )
        }
    }
}
