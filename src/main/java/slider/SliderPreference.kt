/*
 * Base for slider preferences over a numeric Setting: subclasses give the range and the steps.
 * Unless overridden, every value is valid and there is no change listener, no ticks and no label
 * formatter.
 */
package slider

import contract.SliderContract
import preferences.BasePreference
import settings.Setting

abstract class SliderPreference<T : Number>(override val setting: Setting<T>) : BasePreference(),
    SliderContract.Bound<T> {
    // accepts every value unless a subclass says otherwise
    override val validator: (T) -> Boolean = { true }
    override val changeListener: ((T) -> Unit)? = null

    abstract val valueFrom: T
    abstract val valueTo: T
    abstract val stepSize: T?
    abstract val fallbackStep: T?
    open val isTickVisible: Boolean = false
    open val labelFormatter: ((Float) -> String)? = null

}
