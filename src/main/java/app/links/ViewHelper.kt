/*
 * Groups view helpers for the link list: a vertical offset for stacked floating action buttons,
 * item ids keyed by item type, text drawables for links and folder counts, and visibility changes
 * that first cancel any running view animation.
 */
package app.links

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import app.core.dpToPx
import app.core.getColorAttr
import app.ui.items.FolderItem
import app.ui.items.LinkItem
import app.ui.items.SeparatorItem
import com.michaelflisar.linkmanager.R
import icons.LinkIconType
import ids.ItemIdCache
import model.ModelItem

object ViewHelper
{
    fun getFabOffset(activity: Activity, count: Int, visible: Boolean): Float {

        // A hidden button gets no offset.
        if (!visible)
            return 0f

        val gap = dpToPx(8)
        val fabSize = activity.resources.getDimensionPixelSize(R.dimen.design_fab_size_normal)

        // The offset is one button plus a seventh of its size plus one gap, then one button plus a
        // gap for each count. With fabSize 140, gap 20 and count 2 that is 20+140+20+320 = 500,
        // which is returned as -500.
        var fabOffset = fabSize / 7f + fabSize + gap + (fabSize + gap) * count
        fabOffset *= -1

        return fabOffset
    }

    // Any ModelItem other than a folder, link or separator item throws.
    fun getItemId(item: ModelItem<*, *>): Long {
        // the item type is part of the id, so ids stay unique across types
        return (when(item) {
            is FolderItem -> ItemIdCache.getId(1, item.model.id)
            is LinkItem -> ItemIdCache.getId(2, item.model.id)
            is SeparatorItem -> ItemIdCache.getId(3, item.model.id)
            else -> throw RuntimeException("Type $item not handled!")
        }).toLong()
    }


    fun createIcon(context: Context, text: String, type: LinkIconType): Drawable {
        // Only Icon and FolderCount produce a drawable. Any other type reaches the null branch,
        // and the trailing !! then throws a NullPointerException.
        return when (type) {
            LinkIconType.Icon -> {
                val textColor = context.getColorAttr(android.R.attr.textColorSecondary)
                o3.a_2.a().d().f(textColor).e().a()
                    .b(text, 0)
            }
            LinkIconType.FolderCount -> {
                val textColor = context.getColorAttr(android.R.attr.textColorHint)
                val bgColor = context.getColorAttr(android.R.attr.colorBackground)
                val radius = context.resources.getDimensionPixelSize(R.dimen.default_corner_radius)
                o3.a_2.a().d().f(bgColor).e().a()
                    .c(text, textColor, radius)
            }
            else -> {
                null
            }
        }!!
    }

    // Cancels a running fade first, so that fade cannot keep changing alpha or run its end action
    // after the visibility is set.
    fun setVisibility(visibility: Int, view: View) {
        view.animate().cancel()
        view.visibility = visibility
    }

    /** Fades [view] in after [delay] ms, then calls [onShown]. */
    fun animateShow(delay: Long, view: View, onShown: () -> Unit) {
        view.animate().cancel()
        // Alpha is reset only when the view is not already visible, so a shown view fades from its
        // current alpha and does not flicker to transparent.
        if (view.visibility != View.VISIBLE) view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setStartDelay(delay).withEndAction(onShown).start()
    }

    fun clearCache() {
        // Drops the ids that getItemId handed out through ItemIdCache.
        ItemIdCache.clear()
    }
}
