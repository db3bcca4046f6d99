/*
 * Sets the toolbar subtitle to match the pro flag; in the free case it also asks GdprManager to
 * show its consent dialog.
 */
package com.michaelflisar.linkmanager.ui.activities

import app.manager.GdprManager
import com.michaelflisar.linkmanager.R

class ProVersionUiUpdater(private val isPro: Boolean, private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        if (isPro)
            // An empty subtitle clears the free-version hint set in the other branch.
            activity.binding.toolbar.subtitle = ""
        else {
            activity.binding.toolbar.setSubtitle(R.string.settings_pro_version_is_free)
            // only show this dialog in the free app
            GdprManager.showConsentDialog(activity)
        }
    }
}
