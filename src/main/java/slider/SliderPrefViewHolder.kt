/*
 * Shows a numeric preference on a Material Slider and converts between T and Float through
 * subclass hooks. bindWidget sets the range, value, step and label, then adds a listener that
 * accepts only user moves to a new, valid value. It applies that value, saves it on the IO
 * dispatcher and calls the change listener on Main.
 */
package slider

import adapter.SliderAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.slider.LabelFormatter
import com.google.android.material.slider.Slider
import databinding.SliderBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewholder.BasePrefViewHolder

abstract class SliderPrefViewHolder<T : Number, P : SliderPreference<T>>(
    inflater: LayoutInflater,
    parent: ViewGroup,
    private val adapter: SliderAdapter,
) : BasePrefViewHolder<T, P, SliderBinding>(inflater, parent) {
    override val isSliding: Boolean = false

    /**
     * Removes the listener first, so a slider that is bound again does not report changes to the
     * old preference.
     */
    override fun unbind() {
        sliderListener?.let(binding.slider::removeOnChangeListener);
        sliderListener = null;
        super.unbind();
    }

    private var sliderListener: Slider.OnChangeListener? = null

    abstract fun toValue(it: Float): T

    abstract fun toSliderValue(value: T): Float

    override fun bindWidget(preference: P, isSelected: Boolean) {
        binding.slider.valueFrom = toSliderValue(preference.valueFrom);
        binding.slider.valueTo = toSliderValue(preference.valueTo);
        binding.slider.value = toSliderValue(value);
        binding.slider.labelFormatter = preference.labelFormatter?.let { format ->
            LabelFormatter { format(it); };
        };

        // The step falls back from stepSize to fallbackStep to 0f; Material Slider treats a step
        // of 0 as continuous.
        binding.slider.stepSize = preference.stepSize?.let(::toSliderValue) ?: preference.fallbackStep?.let(::toSliderValue) ?: 0f;
        binding.slider.isTickVisible = preference.isTickVisible

        sliderListener = Slider.OnChangeListener { slider, sliderValue, fromUser ->
            if (!fromUser) {
                // Programmatic changes, such as the reset below, return here, so they are neither
                // validated nor saved.
                return@OnChangeListener;
            }
            val newValue = toValue(sliderValue);

            if (newValue == value) {
                return@OnChangeListener;
            }

            if (!preference.validator(newValue)) {
                // Snaps the slider back to the current value; this change arrives with fromUser
                // false, so the listener ignores it.
                slider.value = value.toFloat();
                return@OnChangeListener;
            }


            applyValue(newValue);
            scope.launch(Dispatchers.IO) {
                preference.setting.save(newValue)
                withContext(Dispatchers.Main) { preference.changeListener?.invoke(newValue); }
            }


            // detach this listener before notifying the change
            binding.slider.removeOnChangeListener(sliderListener!!);
            notifyPreferenceChanged(preference);
        }
        binding.slider.addOnChangeListener(sliderListener!!);
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: kotlin.Boolean,
    ): SliderBinding {
        return SliderBinding.inflate(inflater, parent, attachToParent);
    }
}
