/*
 * Defines a Double-valued NumberPreference built with no Setting, whose companion Factory supplies
 * the view type ViewTypes.DOUBLE and creates the matching DoubleViewHolder. Each instance copies
 * that view type into typeIndex when built and reports it as typeId.
 */
package slider

import adapter.AdaptedPreferenceAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import number.NumberPreference
import types.ViewTypes
import viewholder.PreferenceViewHolder

class DoubleSliderPreference protected constructor(
) : NumberPreference<Double>(null) {

    /**
     * Private and assigned only here, so defaultValue, minimum and maximum all report 0.0.
     */
    private var defaultNumber: Double = 0.0
    private var minValue: Double = 0.0
    private var maxValue: Double = 0.0
    private val typeIndex = viewType

    override val defaultValue: Double get() = defaultNumber
    override val minimum: Double get() = minValue
    override val maximum: Double get() = maxValue
    override val typeId: Int get() = typeIndex

    companion object Factory: PreferenceViewHolder.Factory {
        override fun create(
            adapter: AdaptedPreferenceAdapter,
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): DoubleViewHolder {
            return DoubleViewHolder(layoutInflater, parent, adapter)
        }

        val viewType: Int = ViewTypes.DOUBLE
    }
}
