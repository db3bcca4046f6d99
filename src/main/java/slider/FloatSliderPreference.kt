/*
 * Defines a Float-valued NumberPreference built with no Setting, whose companion Factory supplies
 * the view type ViewTypes.FLOAT and creates the matching FloatViewHolder. Each instance copies
 * that view type into typeIndex when built and reports it as typeId.
 */
package slider

import adapter.AdaptedPreferenceAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import number.NumberPreference
import types.ViewTypes
import viewholder.PreferenceViewHolder

class FloatSliderPreference protected constructor(
) : NumberPreference<Float>(null) {

    /**
     * Private and assigned only here, so defaultValue, minimum and maximum all report 0f.
     */
    private var defaultNumber: Float = 0f
    private var minValue: Float = 0f
    private var maxValue: Float = 0f
    private val typeIndex = viewType

    override val defaultValue: Float get() = defaultNumber
    override val minimum: Float get() = minValue
    override val maximum: Float get() = maxValue
    override val typeId: Int get() = typeIndex

    companion object Factory: PreferenceViewHolder.Factory {
        override fun create(
            adapter: AdaptedPreferenceAdapter,
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): FloatViewHolder {
            return FloatViewHolder(layoutInflater, parent, adapter)
        }

        val viewType: Int = ViewTypes.FLOAT
    }
}
