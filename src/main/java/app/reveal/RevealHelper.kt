/*
 * Turns a point into an offset relative to a view's rectangle, clamped to that rectangle, and
 * supplies the interpolator that CircularReveal uses.
 */
package app.reveal

import android.graphics.Point
import android.graphics.PointF
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import ui.ViewRects

object RevealHelper {

    /**
     * Each axis is clamped on its own. For a rect with left 10 and right 110, x = 5 gives 0, x =
     * 200 gives 100 and x = 40 gives 30.
     */
    fun toViewOffset(view: View, point: Point): PointF {
        val rect = ViewRects.rectOf(view)
        val top = rect.top
        val bottom = rect.bottom
        val left = rect.left
        val right = rect.right
        val hSpan = rect.width()
        val vSpan = rect.height()
        val x = point.x.toFloat()
        val y = point.y.toFloat()

        return PointF(
            when {
                x < left -> 0f
                x > right -> hSpan.toFloat()
                else -> x - left
            },
            when {
                y < top -> 0f
                y > bottom -> vSpan.toFloat()
                else -> y - top
            }
        )
    }

    fun createInterpolator(): AccelerateDecelerateInterpolator =
        AccelerateDecelerateInterpolator()

}
