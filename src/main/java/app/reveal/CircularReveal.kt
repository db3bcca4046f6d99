/*
 * Implements a Revealable that shows and hides a view with a circular clip animation. show() picks
 * a center, either the optional anchor turned into view-relative coordinates or the view's middle,
 * and an end radius that reaches the farthest corner. It stores both so that hide() can run the
 * reverse animation. Small listener classes switch visibility and run the callback at animation
 * start, end or cancel. Only the duration and anchor go through a Parcel.
 */
package app.reveal

import android.animation.Animator
import android.graphics.Point
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewAnimationUtils
import prefscreen.Revealable
import kotlin.math.ceil
import kotlin.math.hypot
import kotlin.math.max

class CircularReveal(
    private val duration: Long,
    private val anchor: Point? = null
) : Revealable {

    /**
     * These fields are written by show() and read by hide(), and they stay 0 until show() has run.
     */
    private var centerX: Int = 0
    private var centerY: Int = 0
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private var maxRadius: Int = 0

    /**
     * Settings for the show animation: the stored duration and the helper's accelerate-decelerate
     * interpolator.
     */
    private fun applyAnimatorSettings(animator: Animator) {
        animator.setDuration(duration)
        animator.setInterpolator(RevealHelper.createInterpolator())
    }

    override fun show(view: View, callback: (() -> Unit)?) {
        // With an anchor, the center is the anchor clamped into the view's bounds, so an anchor
        // left of the view gives centerX 0.
        if (anchor != null) {
            val offset = RevealHelper.toViewOffset(view, anchor)
            // The offset is relative to the view, the coordinates the reveal's center takes.
            centerX = offset.x.toInt()
            centerY = offset.y.toInt()
        } else {
            // This is integer division, so a width of 101 gives centerX 50.
            centerX = view.width / 2
            centerY = view.height / 2
        }

        // For example, a 100x60 view centered at (50, 30) gives hypot(50, 30) ≈ 58.31, which
        // rounds up to a radius of 59.
        viewWidth = view.width
        viewHeight = view.height
        // The distance to the farthest corner is the end radius, so the whole view is revealed.
        maxRadius = ceil(hypot(max(centerX, viewWidth - centerX).toDouble(), max(centerY, viewHeight - centerY).toDouble())).toInt()

        // The clip circle grows from radius 0 to maxRadius around the stored center.
        val animator: Animator =
                ViewAnimationUtils.createCircularReveal(
                        view,
                        centerX,
                        centerY,
                        0f,
                        maxRadius.toFloat()
                )
        applyAnimatorSettings(animator)
        // VISIBLE is set when the animation starts, so the view appears as the circle begins to
        // grow. The optional callback runs at that point too.
        animator.addListener(ShowOnStartListener(view, callback))
        animator.start()
    }

    override fun hide(view: View, callback: () -> Unit) {
        // Shrinks back towards the center computed by the last show()
        val animator: Animator =
                ViewAnimationUtils.createCircularReveal(
                        view,
                        centerX,
                        centerY,
                        maxRadius.toFloat(),
                        0f
                )
        animator.setDuration(duration)
        // Both hide listeners set INVISIBLE and invoke the callback. One reacts to a normal end
        // and the other to cancellation.
        animator.addListener(HideOnEndListener(view, callback))
        animator.addListener(HideOnCancelListener(view, callback))
        animator.start()
    }

    override fun dismiss(view: View) {
        // Do nothing
    }

    override fun describeContents(): Int = 0

    /**
     * Only duration and anchor are written, and createFromParcel must read them in this same
     * order. The center and radius are not stored, so a restored instance has to run show() before
     * hide() uses them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(duration)
        dest.writeParcelable(anchor, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CircularReveal> = ParcelCreator()
    }
}

internal class ShowOnStartListener(
    private val view: View,
    private val callback: (() -> Unit)?
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        view.setVisibility(View.VISIBLE)
        callback?.invoke()
    }
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}

internal class HideOnEndListener(
    private val view: View,
    private val callback: (() -> Unit)?
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        view.setVisibility(View.INVISIBLE)
        callback?.invoke()
    }
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}

internal class HideOnCancelListener(
    private val view: View,
    private val callback: (() -> Unit)?
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {
        view.setVisibility(View.INVISIBLE)
        callback?.invoke()
    }
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}

internal class ParcelCreator : Parcelable.Creator<CircularReveal> {
    /**
     * The class loader lets readParcelable rebuild the Point anchor, or null if none was written.
     */
    override fun createFromParcel(parcel: Parcel): CircularReveal =
        CircularReveal(
            parcel.readLong(),
            parcel.readParcelable(CircularReveal::class.java.classLoader)
        )
    override fun newArray(size: Int): Array<CircularReveal?> = arrayOfNulls<CircularReveal?>(size)
}
