/*
 * Starts only to pass its launching intent to ShortcutHandler, then finishes right away without
 * showing any content.
 */
package com.michaelflisar.linkmanager.ui.activities

import android.os.Bundle
import app.manager.ShortcutHandler
import com.michaelflisar.linkmanager.ui.activities.base.BaseActivity

class ShortcutActivity : BaseActivity() {
    override fun onCreate(extras: Bundle?) {
        super.onCreate(extras)
        ShortcutHandler.handle(this, intent)
        finish()
    }
}
