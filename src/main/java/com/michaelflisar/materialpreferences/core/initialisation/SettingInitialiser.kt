/*
 * Plugs into AndroidX App Startup to initialise MaterialPreferences with a context and return the
 * shared object.
 */
package com.michaelflisar.materialpreferences.core.initialisation

import android.content.Context
import androidx.startup.Initializer
import app.settings.MaterialPreferences

class SettingInitialiser : Initializer<MaterialPreferences> {

    override fun create(context: Context): MaterialPreferences {
        MaterialPreferences.initialise(context)
        return MaterialPreferences
    }

    /**
     * With no dependencies, App Startup need not run any other initializer first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
