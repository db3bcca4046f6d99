/*
 * Defines a Long-valued NumberPreference built with no Setting; its companion Factory supplies
 * ViewTypes.LONG and creates the matching LongViewHolder.
 */
package slider

import adapter.AdaptedPreferenceAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import number.NumberPreference
import types.ViewTypes
import viewholder.PreferenceViewHolder

class LongSliderPreference protected constructor(
) : NumberPreference<Long>(null) {

    /**
     * Private and assigned only here, so defaultValue, minimum and maximum all report 0L.
     */
    private var defaultNumber: Long = 0L
    private var minValue: Long = 0L
    private var maxValue: Long = 0L
    /**
     * Reads the companion's viewType, as IntSliderPreference does.
     */
    private val typeIndex = viewType

    override val defaultValue: Long get() = defaultNumber
    override val minimum: Long get() = minValue
    override val maximum: Long get() = maxValue
    override val typeId: Int get() = typeIndex

    /**
     * Shared by every instance, and create returns a new LongViewHolder on each call, built from
     * the given inflater, parent and adapter.
     */
    companion object Factory: PreferenceViewHolder.Factory {
        override fun create(
            adapter: AdaptedPreferenceAdapter,
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): LongViewHolder {
            return LongViewHolder(layoutInflater, parent, adapter)
        }

        val viewType: Int = ViewTypes.LONG
    }
}
