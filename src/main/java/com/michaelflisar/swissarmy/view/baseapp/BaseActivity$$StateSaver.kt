/*
 * Saves the nullable dynamicColors flag of a BaseActivity into a Bundle under the key
 * "DynamicColors" and reads it back on restore. Both directions go through one InjectionHelper
 * that is shared by the class, so save and restore must keep the same key.
 */
package com.michaelflisar.swissarmy.view.baseapp

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

public class `BaseActivity$$StateSaver`<T : BaseActivity<*>> : Injector.Object<T>() {
    public companion object {
        /**
         * Stays empty, so no custom bundlers are registered for this class.
         */
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("com.michaelflisar.swissarmy.view.baseapp.BaseActivity\$\$StateSaver", BUNDLERS)
    }

    override fun save(target: T, state: Bundle): Unit {
        HELPER.putBoxedBoolean(state, "DynamicColors", target.dynamicColors)
    }

    override fun restore(target: T, state: Bundle): Unit {
        target.dynamicColors = HELPER.getBoxedBoolean(state, "DynamicColors")
    }
}
