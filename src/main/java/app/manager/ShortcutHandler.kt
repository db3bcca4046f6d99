package app.manager

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.runBlocking

/**
 * Opens the link of a desktop link's intent in its browser.
 */
object ShortcutHandler {

    fun handle(activity: Activity, intent: Intent) {
        if (intent.action != DesktopLinkManager.ACTION_OPEN_LINK) return
        // A missing extra gives -1. A link that is not found gives null, and nothing opens.
        val link = runBlocking { DataManager.getLinkById(intent.getIntExtra(DesktopLinkManager.EXTRA_LINK_ID, -1)) }
        link?.openInBrowser(activity)
    }
}
