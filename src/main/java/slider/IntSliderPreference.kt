/*
 * Defines an Int-valued NumberPreference backed by a Setting, with a range that callers narrow
 * through setMinValue and setMaxValue. The companion Factory supplies ViewTypes.INT, which each
 * instance copies into typeIndex and reports as typeId, and it creates the matching IntViewHolder.
 */
package slider

import adapter.AdaptedPreferenceAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import number.NumberPreference
import settings.Setting
import types.ViewTypes
import viewholder.PreferenceViewHolder

class IntSliderPreference(
    setting: Setting<Int>
) : NumberPreference<Int>(setting) {
    /**
     * Private and assigned only here, so defaultValue reports 0.
     */
    private var defaultNumber: Int = 0
    /**
     * The range starts unbounded across the whole Int span until setMinValue or setMaxValue narrows
     * it.
     */
    private var minValue: Int = Int.MIN_VALUE
    private var maxValue: Int = Int.MAX_VALUE
    private val typeIndex = viewType

    /**
     * Neither setter checks the other bound, so setMinValue(10) followed by setMaxValue(5) is
     * stored as given.
     */
    fun setMaxValue(max: Int) {
        maxValue = max
    }

    fun setMinValue(min: Int) {
        minValue = min
    }

    override val defaultValue: Int get() = defaultNumber
    override val minimum: Int get() = minValue
    override val maximum: Int get() = maxValue
    override val typeId: Int get() = typeIndex

    companion object Factory: PreferenceViewHolder.Factory {
        override fun create(
            adapter: AdaptedPreferenceAdapter,
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): IntViewHolder {
            return IntViewHolder(layoutInflater, parent, adapter)
        }

        val viewType: Int = ViewTypes.INT
    }
}
