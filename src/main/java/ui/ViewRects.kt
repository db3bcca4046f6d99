/*
 * Turns a view's on-screen position and size into a Rect in screen coordinates.
 */
package ui

import android.graphics.Rect
import android.view.View

object ViewRects {

    /** The view's bounds in screen coordinates. */
    fun rectOf(view: View): Rect {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // A 100x40 view at (10, 20) gives Rect(10, 20, 110, 60).
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }
}
