/*
 * Integer preference whose list methods offer no choices: there is no summary and no entries, and
 * both the item and the selected index are 0. Its companion builds PreferenceHolder instances for
 * the preference factory.
 */
package app.preference

import adapters.Adapter
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import prefs.PreferenceTypes.PrefFactory
import drawableres.DrawableIds
import settings.Setting

class IntPreference protected constructor(setting: Setting<Int>) : AbstractPreference<Int>(setting) {

    override fun getSummary(context: Context, item: Int): String? {
        return null
    }

    override fun getEntries(context: Context): List<String> {
        return mutableListOf()
    }

    /**
     * Ignores index, so any dialog pick maps to 0.
     */
    override fun getItem(index: Int): Int {
        return 0
    }

    override fun getSelectedIndex(): Int {
        return 0
    }

    companion object : PrefFactory {

        /**
         * Exposed through getDefaultLayout. Unlike in EnumPreference, layoutRes is not overridden
         * here.
         */
        @LayoutRes
        private val DEFAULT_LAYOUT: Int = DrawableIds.secondIcon

        override fun create(
                adapter: Adapter,
                layoutInflater: LayoutInflater,
                parent: ViewGroup
        ): PreferenceHolder<Int> = PreferenceHolder(layoutInflater, parent, adapter)

        @LayoutRes
        fun getDefaultLayout(): Int {
            return DEFAULT_LAYOUT
        }
    }
}
