package dialog

import android.os.Parcelable
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.rates.EventFilter
import app.text.TextResource
import config.DialogConfig
import prefscreen.ButtonHandler
import prefscreen.PrefFragmentDelegate
import prefscreen.PrefState

/**
 * Base of every dialog: what it shows ([title], the [viewManager]'s view, the buttons) and who handles its
 * buttons ([eventManager]). It is parcelled into the dialog fragment, so a dialog survives recreation. The
 * events a dialog sends (see PrefState.bindPresenter) reach the observers registered with [observe].
 */
abstract class DialogSetup<S : DialogSetup<S>?> : Parcelable {

    /** Sent back with every event, so observers can tell dialogs apart (app.state.DialogKind ordinals). */
    abstract val id: Int?
    abstract val title: TextResource
    /**
     * Only the positive button has a text by default; an empty text gives no button.
     */
    open val buttonPositive: TextResource = TextResource(android.R.string.ok)
    open val buttonNegative: TextResource = TextResource.Empty
    open val buttonNeutral: TextResource = TextResource.Empty
    open val cancelable: Boolean = true
    abstract val extra: Parcelable?

    abstract val viewManager: PrefFragmentDelegate<S, *>
    abstract val eventManager: ButtonHandler<S>

    companion object {

        // The filter's event type is erased, so the listener takes any PrefState.
        private class Observer(val filter: EventFilter<*>, val listener: (PrefState) -> Unit)

        // One process-wide list for all dialogs. An entry leaves it when its owner is destroyed.
        private val observers = mutableListOf<Observer>()
        private var logger: ((level: Int, info: String, e: Exception?) -> Unit)? = null

        /** Calls [listener] with each event that [filter] selects, until [owner] is destroyed. */
        @Suppress("UNCHECKED_CAST")
        fun <E : PrefState> observe(owner: LifecycleOwner, filter: EventFilter<E>, listener: (E) -> Unit) {
            // A destroyed owner never sends ON_DESTROY again, so its observer would never be
            // removed.
            if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
            // Unchecked: the filter must select only events of type E.
            val observer = Observer(filter) { listener(it as E) }
            observers += observer
            owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) observers -= observer
            })
        }

        internal fun dispatch(event: PrefState) {
            log(Log.DEBUG, "event: $event")
            // filter builds a new list first, so a listener may register or be removed during
            // dispatch without changing this pass.
            observers.filter { it.filter.matches(event) }.forEach { it.listener(event) }
        }

        fun setLogger(logger: (level: Int, info: String, e: Exception?) -> Unit) {
            this.logger = logger
        }

        internal fun log(level: Int, info: String, e: Exception? = null) {
            // Lines below discardLevel are dropped, and so is everything while no logger is set.
            if (level >= DialogConfig.discardLevel) logger?.invoke(level, info, e)
        }
    }
}
