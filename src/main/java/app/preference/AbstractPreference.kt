/*
 * Base for preferences that offer a list of choices. Subclasses map between a value of type T, its
 * label entries and its index, and PreferenceHolder uses these to build and answer a choice
 * dialog.
 */
package app.preference

import android.content.Context
import base.BasePreference
import contracts.Preference.Filterable
import contracts.Preference.Settable
import prefs.Persistence
import settings.Setting
import app.text.TextResource

abstract class AbstractPreference<T : Any>(
        setting: Setting<T>
) : BasePreference(), Settable<T>, Filterable<T> {

    /**
     * Only this class can set it, and PreferenceHolder passes it to the dialog's selection.
     */
    var isInitialized = false
        private set
    override var summaryRes: TextResource = TextResource("%s")
    override val persistent: Boolean = Persistence.persistentDefault()

    override val setting: Setting<T> = setting

    override var onChange: ((T) -> Unit)? = null
    /**
     * Accepts every value.
     */
    override val filter: (T) -> Boolean = { true }

    abstract fun getSummary(context: Context, item: T): String?
    abstract fun getEntries(context: Context): List<String>
    abstract fun getItem(index: Int): T
    abstract fun getSelectedIndex(): Int
}
