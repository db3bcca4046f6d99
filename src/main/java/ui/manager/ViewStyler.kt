/*
 * Applies list preferences to item views: line limits, text sizes in dp units, end ellipsis, and
 * image widths converted from dp to pixels. Preferences are read on each call, so a view styled
 * again picks up the current values.
 */
package ui.manager

import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.prefs.Prefs
import app.core.dpToPx

object ViewStyler {

    private fun applyTextStyle(tvTitle: TextView, tvText: TextView) {
        tvTitle.maxLines = Prefs.listItemTitleLines.value
        tvText.maxLines = Prefs.listItemDescriptionLines.value
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Prefs.listTitleTextSize.value.toFloat())
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Prefs.listDescriptionTextSize.value.toFloat())
        tvTitle.ellipsize = TextUtils.TruncateAt.END
        tvText.ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * Only the width changes, and the height stays as the layout defines it. The icon is optional.
     */
    private fun applyImageSize(ivImage: ImageView, ivIcon: ImageView?) {
        var lp: ViewGroup.LayoutParams

        lp = ivImage.layoutParams
        lp.width = dpToPx(Prefs.listImageSize.value)
        ivImage.layoutParams = lp

        if (ivIcon != null) {
            lp = ivIcon.layoutParams
            lp.width = dpToPx(Prefs.listIconSize.value)
            ivIcon.layoutParams = lp
        }
    }

    /**
     * Styles a view without an icon, so only the image is resized.
     */
    fun applyStyle(tvTitle: TextView, tvText: TextView, ivImage: ImageView) {
        applyTextStyle(tvTitle, tvText)
        applyImageSize(ivImage, null)
    }

    fun applyLabelStyle(tvLabel: TextView, tvLink: TextView, ivImage: ImageView, ivIcon: ImageView) {
        applyTextStyle(tvLabel, tvLink)
        applyImageSize(ivImage, ivIcon)
    }
}
