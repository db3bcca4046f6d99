package builder

import com.michaelflisar.materialpreferences.preferencescreen.activity.SettingsActivity
import preference.Preference

/** The entries of a settings screen, in order. */
open class PreferenceScreen {

    /**
     * Kept in add order; SettingsActivity shows the entries in this order.
     */
    val items = mutableListOf<Preference>()

    fun add(item: Preference) {
        items += item
    }
}

/** Entries that open as a nested screen: [build] makes the entry that opens them. */
class PreferenceGroup : PreferenceScreen() {

    private val entry = object : Preference() {
        // Reads items at click time, so entries added after build() still appear.
        override fun onClick(activity: SettingsActivity) = activity.showScreen(title(activity), items)
    }

    fun setTitle(title: app.text.TextResource) = entry.setTitle(title)
    fun setIcon(icon: app.rates.IconResource) = entry.setIcon(icon)
    fun setVisibilityDependency(dependency: dependencies.EnabledCondition) = entry.setVisibilityDependency(dependency)

    /**
     * Always the same entry object; calling build twice does not make a second entry.
     */
    fun build(): Preference = entry
}
