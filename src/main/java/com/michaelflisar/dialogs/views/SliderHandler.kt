/*
 * Base view that keeps an integer value, a Slider and a value TextView in step, and reports only
 * user drags through onSelectionChanged. Subclasses must assign tvValue, tvLabel and slider before
 * calling initSlider, changing value or calling setLabel, because these touch the lateinit views.
 */
package com.michaelflisar.dialogs.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.slider.Slider
import kotlin.math.roundToInt

abstract class SliderHandler constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    protected lateinit var tvValue: TextView
    protected lateinit var tvLabel: TextView

    lateinit var slider: Slider
        protected set

    var onSelectionChanged: ((Int) -> Unit)? = null

    /**
     * Views refresh only when the number really changes, so setting the same value again does
     * nothing.
     */
    var value: Int = 0
        set(value) {
            if (field != value) {
                field = value
                updateViews()
            }
        }

    fun initSlider() {
        slider.setLabelFormatter { it.roundToInt().toString() }
        // Writes from updateViews arrive with fromUser false and are skipped, so they never loop
        // back or fire the callback; a drag to 3.6 stores 4.
        slider.addOnChangeListener { slider, newValue, fromUser ->
            if (fromUser) {
                value = newValue.roundToInt()
                onSelectionChanged?.invoke(value)
            }
        }
        updateViews()
    }

    private fun updateViews() {
        slider.value = value.toFloat()
        tvValue.text = value.toString()
    }

    fun setLabel(label: String) {
        tvLabel.text = label
        // An empty label sets the view to GONE, so it takes no space.
        tvLabel.visibility = if (label.isNotEmpty()) View.VISIBLE else View.GONE
    }
}
