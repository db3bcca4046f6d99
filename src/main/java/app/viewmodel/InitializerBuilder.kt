/*
 * Collects class/lambda pairs through addInitializer, and build() turns them into an
 * InitializerViewModelFactory. build passes a copy of the current list as an array, so pairs added
 * later do not reach a factory that was already built.
 */
package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

class InitializerBuilder {

    private val initializers = mutableListOf<Initializer<*>>()

    fun build(): ViewModelProvider.Factory =
        InitializerViewModelFactory(*initializers.toTypedArray())

    fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: (extras: CreationExtras) -> T) {
        // converted to a Java Class because the factory compares against the Class it receives;
        // duplicates are kept.
        initializers.add(Initializer(clazz.java, initializer))
    }
}
