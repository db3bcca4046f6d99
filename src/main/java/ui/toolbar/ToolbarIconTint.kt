/*
 * Recolours a toolbar's icons in two ways. Image views and action-button compound drawables get a
 * solid tint list, while menu item icons, including those in submenus, get an SRC_IN colour filter
 * on a mutated drawable. tintToolbar first walks the view tree and records the ids of action
 * buttons, and the menu pass then skips those items. applyDefaultTint looks up one colour and uses
 * it for both the tint and the filter.
 */
package ui.toolbar

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.forEach
import androidx.core.widget.TextViewCompat
import app.resources.LayoutIds
import com.google.android.material.appbar.MaterialToolbar
import x6.ViewRects

private fun tintMenuItem(item: MenuItem, colorFilter: ColorFilter, tintedIds: ArrayList<Int>) {
    // mutate() gives the icon its own drawable state, so the filter should not reach other users
    // of the same drawable. The recursion below covers nested submenus.
    if (item.itemId !in tintedIds) item.icon?.let { item.icon = it.mutate().apply { this.colorFilter = colorFilter } }
    item.subMenu?.let { sm ->
        for (j in 0 until sm.size()) tintMenuItem(sm.getItem(j), colorFilter, tintedIds)
    }
}

/**
 * Returns only leaf views. A ViewGroup contributes its descendants but never itself, so an empty
 * group adds nothing.
 */
private fun collectViews(view: View): List<View> = mutableListOf<View>().apply {
    var child: View?
    when (view) {
        is ViewGroup -> for (i in 0 until view.childCount) {
            child = view.getChildAt(i)
            addAll(collectViews(child))
        }
        else         -> add(view)
    }

}

fun MaterialToolbar.applyDefaultTint() {
    ViewRects.getColor(this.context, LayoutIds.layoutId).also { tintToolbar(it, it) }
}

@SuppressLint("RestrictedApi")
fun MaterialToolbar.tintToolbar(@ColorInt colorOnToolbar: Int, @ColorInt filterColor: Int) {
    (menu as? MenuBuilder)?.a0(true)

    val tintStateList = ColorStateList.valueOf(colorOnToolbar)
    val colorFilter = PorterDuffColorFilter(filterColor, PorterDuff.Mode.SRC_IN)
    val tintedIds = ArrayList<Int>()

    // set state list for ImageViews
    for (v in collectViews(this)) {
        // These ids are recorded so tintMenuItem leaves the matching items' icons alone; the
        // action button draws its icon as a compound drawable, which takes the tint list here.
        if (v is ActionMenuItemView) tintedIds.add(v.id).also { TextViewCompat.setCompoundDrawableTintList(v, tintStateList) }
        if (v is ImageView) v.imageTintList = tintStateList
    }

    // set colorFilter for menu items
    menu.forEach { item -> tintMenuItem(item, colorFilter, tintedIds) }
}
