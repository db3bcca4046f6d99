/*
 * Offers a fixed array of enum constants as choices, labelled by labelProvider. Entries, getItem
 * and getSelectedIndex all follow the array's order, so an index picked in the dialog maps back to
 * the same constant.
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

class EnumPreference<E : Enum<*>>(
        setting: Setting<E>,
        private val values: Array<E>,
        private val labelProvider: (E) -> String
) : AbstractPreference<E>(setting) {

    override val layoutRes: Int = DEFAULT_LAYOUT

    override fun getSummary(context: Context, item: E): String? {
        return labelProvider.invoke(item)
    }

    override fun getEntries(context: Context): List<String> {
        return values.map(labelProvider)
    }

    override fun getItem(index: Int): E {
        return values[index]
    }

    /**
     * Compares each constant with the current setting value. With values [A, B, C] and value B
     * this gives 1, and a value not in the array gives -1.
     */
    override fun getSelectedIndex(): Int {
        return values.indexOfFirst { it == setting.value }
    }

    companion object : PrefFactory {

        /**
         * Shared by layoutRes and getDefaultLayoutRes.
         */
        @LayoutRes
        private val DEFAULT_LAYOUT: Int = DrawableIds.thirdIcon

        override fun create(
                adapter: Adapter,
                layoutInflater: LayoutInflater,
                parent: ViewGroup
        ): PreferenceHolder<Enum<*>> = PreferenceHolder(layoutInflater, parent, adapter)

        @LayoutRes
        fun getDefaultLayoutRes(): Int = DEFAULT_LAYOUT
    }
}
