/*
 * Creates ViewModels by scanning its registered pairs for one whose class equals the requested
 * class and invoking that pair's lambda with the supplied extras. A request with no matching pair
 * throws IllegalArgumentException.
 */
package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class InitializerViewModelFactory(private vararg val initializers: Initializer<*>) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // the last initializer registered for the requested class wins
        var vm: ViewModel? = null
        initializers
            .forEach {
                // exact class equality, so an initializer registered for a superclass or subclass
                // does not match.
                if (it.clazz == modelClass) {
                    vm = it.initializer.invoke(extras)
                }
            }
        return vm as? T ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
