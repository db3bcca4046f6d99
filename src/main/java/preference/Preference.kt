/*
 * A settings entry keeps its texts, icon and conditions, and bind writes them into a reused row.
 * bind also sets the tap handler, which runs onClick for plain entries. SettingPreference ties an
 * entry to one setting: a dialog's answer comes to onEvent, and store writes the new value before
 * running the change callback.
 */
package preference

import android.view.View
import app.rates.IconResource
import app.text.TextResource
import com.michaelflisar.materialpreferences.preferencescreen.activity.SettingsActivity
import core.Event
import dependencies.EnabledCondition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import settings.Setting
import types.ViewTypes
import viewholder.PreferenceViewHolder

/**
 * An entry of the settings screen: title, summary (its "%1$" is filled with [summaryValue]), icon, and
 * whether it is shown and enabled.
 */
abstract class Preference {

    private var title: TextResource = TextResource.Empty
    private var summary: TextResource? = null
    private var icon: IconResource? = null
    private var available = true
    private var enabledCondition: EnabledCondition? = null
    private var visibilityDependency: EnabledCondition? = null

    fun setTitle(title: TextResource) { this.title = title }
    fun setSummary(summary: TextResource) { this.summary = summary }
    fun setIcon(icon: IconResource) { this.icon = icon }
    fun setAvailable(available: Boolean) { this.available = available }
    fun setEnabledCondition(condition: EnabledCondition) { enabledCondition = condition }
    fun setVisibilityDependency(dependency: EnabledCondition) { visibilityDependency = dependency }

    open val typeId: Int get() = ViewTypes.ROW

    /**
     * A missing condition counts as met, so an available entry without a visibility dependency is
     * shown.
     */
    val isVisible: Boolean get() = available && visibilityDependency?.holds() != false
    val isEnabled: Boolean get() = enabledCondition?.holds() != false

    /** The settings whose changes may change how this entry shows. */
    open val dependsOn: List<Setting<*>> get() = listOfNotNull(enabledCondition?.setting, visibilityDependency?.setting)

    /**
     * Null leaves the summary as written; a non-null value fills its format placeholder.
     */
    protected open fun summaryValue(activity: SettingsActivity): Any? = null

    fun title(activity: SettingsActivity) = title.getString(activity)

    open fun bind(holder: PreferenceViewHolder) {
        val activity = holder.adapter.activity
        holder.title.text = title.getString(activity)
        // With summary "%1$s items" and value 5 the row shows "5 items"; a null value shows "%1$s
        // items" unchanged.
        val text = summary?.getString(activity)?.let { s -> summaryValue(activity)?.let { String.format(s, it) } ?: s }
        holder.summary.text = text
        // An empty or missing summary hides the line, so titles are not pushed up by blank space.
        holder.summary.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.icon.visibility = if (icon == null) View.GONE else View.VISIBLE
        icon?.let { holder.icon.setImageResource(it.res) }
        // Rows are reused across kinds, so every widget is hidden first; subclasses turn their own
        // back on after calling super.bind.
        listOf(holder.switch, holder.color, holder.slider).forEach { it.visibility = View.GONE }
        holder.itemView.isEnabled = isEnabled
        holder.title.isEnabled = isEnabled
        // isEnabled is checked again at tap time, so a condition that changed after binding still
        // blocks the click.
        holder.itemView.setOnClickListener { if (isEnabled) onClick(activity) }
    }

    open fun onClick(activity: SettingsActivity) {}

    /** An entry that takes input from a dialog. */
    abstract class ClickablePreference : Preference() {
        abstract fun onEvent(activity: SettingsActivity, event: Event)
    }

    /** An entry that edits [setting]; [setOnChanged] runs after a new value is stored. */
    abstract class SettingPreference<T>(val setting: Setting<T>) : ClickablePreference() {

        private var onChanged: ((T) -> Unit)? = null

        fun setOnChanged(onChanged: (T) -> Unit) { this.onChanged = onChanged }

        /**
         * The entry's own setting is added, so a change of its value also counts as a reason to
         * redraw it.
         */
        override val dependsOn: List<Setting<*>> get() = super.dependsOn + setting

        override fun summaryValue(activity: SettingsActivity): Any? = setting.value

        override fun onEvent(activity: SettingsActivity, event: Event) {}

        /**
         * store returns at once, and the write runs in a coroutine, so setting.value may still
         * hold the old value right after this call.
         */
        fun store(value: T) {
            GlobalScope.launch(Dispatchers.Main) {
                // emit writes on the IO dispatcher and only then publishes, so onChanged sees a
                // value already in storage.
                setting.emit(value)
                withContext(Dispatchers.Main) { onChanged?.invoke(value) }
            }
        }
    }
}
