// Stand-in for the popup-menu library (not served here), under the short names MenuManager calls: b_2 is the
// menu: e(style) its style, d(gravity) where it opens at the anchor, c(animation) how it appears, b { } adds a
// section; a section (a_3): c(title), b { } adds an item; an item (b_3): l(label), j(icon), k / m the label and
// icon colours, h() the label colour, f { } its action, i(nested) an arrow for an entry that opens another
// menu. c(context, anchor) shows it in a PopupWindow; a click runs the item's action and closes the popup.
package s3

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import app.popup.PopupAnimationSpec

class b_2 {

    private var style = 0
    private var gravity = Gravity.NO_GRAVITY
    private var spec: PopupAnimationSpec? = null
    private val sections = mutableListOf<a_3>()

    fun e(style: Int) { this.style = style }
    fun d(gravity: Int) { this.gravity = gravity }
    fun c(animation: PopupAnimationSpec) { spec = animation }
    fun b(init: a_3.() -> Unit) { sections += a_3().apply(init) }

    class a_3 {
        internal var title: String? = null
        internal val items = mutableListOf<b_3>()

        fun c(title: String) { this.title = title }
        fun b(init: b_3.() -> Unit) { items += b_3().apply(init) }
    }

    class b_3 {
        internal var label = ""
        internal var icon = 0
        private var labelColor = Color.BLACK
        internal var iconColor: Int? = null
        internal var action: (() -> Unit)? = null
        internal var nested = false

        fun l(label: String) { this.label = label }
        fun j(icon: Int) { this.icon = icon }
        fun k(color: Int) { labelColor = color }
        fun m(color: Int) { iconColor = color }
        fun h(): Int = labelColor
        fun f(action: () -> Unit) { this.action = action }
        fun i(nested: Boolean) { this.nested = nested }
    }

    fun c(context: Context, anchor: View) {
        val themed = ContextThemeWrapper(context, style)
        val background = TypedValue().also { themed.theme.resolveAttribute(android.R.attr.colorBackground, it, true) }.data
        val content = LinearLayout(themed).apply { orientation = LinearLayout.VERTICAL }
        val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.setBackgroundDrawable(ColorDrawable(background))
        val pad = (12 * themed.resources.displayMetrics.density).toInt()
        sections.filter { it.items.isNotEmpty() || it.title != null }.forEach { section ->
            section.title?.let { title ->
                content.addView(TextView(themed).apply { text = title; setPadding(pad, pad, pad, 0); alpha = 0.7f })
            }
            section.items.forEach { item ->
                content.addView(LinearLayout(themed).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(pad, pad, pad, pad)
                    if (item.icon != 0) addView(ImageView(themed).apply {
                        setImageResource(item.icon)
                        item.iconColor?.let { setColorFilter(it) }
                        setPadding(0, 0, pad, 0)
                    })
                    addView(TextView(themed).apply { text = if (item.nested) "${item.label}  \u203A" else item.label; setTextColor(item.h()) })
                    setOnClickListener {
                        item.action?.invoke()
                        spec?.hide(popup) { popup.dismiss() } ?: popup.dismiss()
                    }
                })
            }
        }
        popup.showAsDropDown(anchor, 0, 0, gravity)
        spec?.show(popup)
    }
}
