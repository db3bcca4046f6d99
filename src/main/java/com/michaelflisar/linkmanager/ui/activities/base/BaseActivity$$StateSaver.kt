/*
 * Saves and restores BaseActivity's nullable dynamicColors flag in a Bundle under the key
 * "DynamicColors". It uses the Android State library's injection helper, so the value outlives
 * activity recreation. BaseActivity skips its theme check in onResume while the flag is null.
 */
package com.michaelflisar.linkmanager.ui.activities.base

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

open class `BaseActivity$$StateSaver`<T : BaseActivity> : Injector.Object<T>() {

    companion object {
        /**
         * No custom bundlers are registered here, so this map stays empty.
         */
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper(
            "com.michaelflisar.linkmanager.ui.activities.base.BaseActivity\$\$StateSaver", BUNDLERS)
    }

    override fun restore(obj: T, savedInstanceState: Bundle?) {
        obj.dynamicColors = HELPER.getBoxedBoolean(savedInstanceState, "DynamicColors")
    }

    override fun save(obj: T, outState: Bundle?) {
        HELPER.putBoxedBoolean(outState, "DynamicColors", obj.dynamicColors)
    }
}
