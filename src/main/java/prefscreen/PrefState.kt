package prefscreen

import android.os.Parcelable
import app.rates.DialogAction
import dialog.DialogSetup
import dialog.StateSaver

/**
 * State with an optional extra and id that can pass itself to a presenter and be saved.
 */
interface PrefState {
    val extra: Parcelable?
    val id: Int?

    interface Content : PrefState {
        val content: DialogAction
    }

    fun <S : DialogSetup<S>?> bindPresenter(presenter: Presenter<S>) {
        // The callback runs before the save; a null callback is skipped, but the save still
        // happens.
        presenter.callback?.invoke(this);
        StateSaver.save(presenter, this);
    }
}
