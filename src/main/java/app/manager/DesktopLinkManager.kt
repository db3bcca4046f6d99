/*
 * Creates launcher shortcuts for items. Each shortcut's intent starts ShortcutActivity with
 * ACTION_OPEN_LINK and the item id in EXTRA_LINK_ID. ShortcutHandler checks and reads these same
 * two constants.
 */
package app.manager

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import app.bookmark.Item
import com.michaelflisar.linkmanager.R
import com.michaelflisar.linkmanager.ui.activities.ShortcutActivity

/**
 * Desktop links: a pinned shortcut that opens a link through ShortcutActivity.
 */
object DesktopLinkManager {

    const val ACTION_OPEN_LINK = "com.michaelflisar.linkmanager.OPEN_LINK"
    const val EXTRA_LINK_ID = "linkId"

    fun isSupported(context: Context) = ShortcutManagerCompat.isRequestPinShortcutSupported(context)

    fun createDesktopLink(context: Context, item: Item): Boolean {
        val intent = Intent(context, ShortcutActivity::class.java)
            .setAction(ACTION_OPEN_LINK)
            .putExtra(EXTRA_LINK_ID, item.id)
        // The id is built from the item id, so asking twice for one item reuses one shortcut id;
        // an empty label falls back to title_link.
        val shortcut = ShortcutInfoCompat.Builder(context, "link_${item.id}")
            .setShortLabel(item.label.ifEmpty { context.getString(R.string.title_link) })
            .setIcon(IconCompat.createWithResource(context, R.mipmap.ic_launcher))
            .setIntent(intent)
            .build()
        // Returns false when the launcher cannot pin shortcuts, the case that isSupported checks.
        return ShortcutManagerCompat.requestPinShortcut(context, shortcut, null)
    }
}
