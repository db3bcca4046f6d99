package com.michaelflisar.linkmanager.ui.activities.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.prefs.Prefs
import com.evernote.android.state.State

open class BaseActivity : AppCompatActivity() {

    /**
     * Null until onCreate runs, which keeps onResume from reapplying the theme before a first
     * value is known.
     */
    @State var dynamicColors: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ON CREATE: Theme anwenden
        Prefs.applyTheme(this, false)
        dynamicColors = Prefs.dynamicTheme.value
    }

    override fun onResume() {
        super.onResume()

        // ON RESUME: wenn sich am Theme was geändert hat von vorher, hier erneut anwenden
        if (dynamicColors != null && dynamicColors != Prefs.dynamicTheme.value) {
            Prefs.applyTheme(this, true)
            dynamicColors = Prefs.dynamicTheme.value
        }
    }

}
