package app.manager

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.PopupWindow
import app.popup.PopupAnimationSpec
import ui.ViewRects

object PopupAnimations
{
    /**
     * Creates a new ValueAnimator that can be used to animate views height changes from [from] to [to] pixels.
     *
     * @param viewToReveal which view should be revealed or hidden
     * @param from start height in pixels
     * @param to end height in pixels
     * @param duration if not set, the animator's default duration is used
     * @param translate true to translate down from top or up from bottom or false to move the view not
     * @param reverse true to base the translation on [to] instead of [from]
     */
    fun createHeightAnimator(
        viewToReveal: View,
        from: Int,
        to: Int,
        duration: Int?,
        translate: Boolean,
        reverse: Boolean
    ): ValueAnimator {
        val animation = ValueAnimator.ofInt(from, to)
        if (duration != null) animation.duration = duration.toLong()

        animation.addUpdateListener { valueAnimator: ValueAnimator ->
            val animatedValue = valueAnimator.animatedValue as Int
            if (translate) {
                // With reverse the offset is measured from the end height, otherwise from the
                // start height. Showing 0 to 300 with reverse gives 300 at start and 0 at end;
                // hiding 300 to 0 without reverse gives 0 at start and 300 at end.
                viewToReveal.translationY = if (reverse) (to - animatedValue).toFloat() else (from - animatedValue).toFloat()
            }
            val layoutParams = viewToReveal.layoutParams
            // Writes into the existing layout params, so the view must already have them;
            // requesting layout on the parent too lets the container resize with it.
            layoutParams.height = animatedValue
            viewToReveal.requestLayout()
            (viewToReveal.parent as? View)?.requestLayout()
        }

        animation.interpolator = AccelerateInterpolator()
        return animation
    }

    /**
     * Animates the height of a popup's content when it is shown and hidden
     *
     * @param expandDownOverride forced expand direction or null to derive it from the popup's position
     * @param initialRect global rect of the anchor view
     * @param duration animation duration in milliseconds
     */
    class PopupAnimation(
        private val expandDownOverride: Boolean?,
        private val initialRect: Rect,
        private val duration: Int?
    ) : PopupAnimationSpec {

        /**
         * Size and direction are captured in show() and reused by hide(), so hide() assumes show()
         * ran first on this instance.
         */
        private var savedWidth = 0
        private var savedHeight = 0
        private var expandDown = true

        override fun show(popup: PopupWindow) {
            val menuView = popup.contentView
            val menuRect = ViewRects.rectOf(menuView)
            savedWidth = menuView.width
            savedHeight = menuView.height
            // Without an override, the popup expands downward when its bottom lies below the
            // anchor's bottom.
            expandDown = expandDownOverride ?: (menuRect.bottom > initialRect.bottom)

            menuView.clearAnimation()
            // Collapses the content to zero height before the first frame so it grows from
            // nothing; the animator starts on a later post after this layout request.
            menuView.layoutParams.height = 0
            menuView.requestLayout()
            // Translation is used only when expanding upward, so the content appears to grow from
            // its bottom edge.
            val heightAnimation = createHeightAnimator(menuView, 0, savedHeight, duration, !expandDown, true).apply {
                // Becomes visible only when the animation actually starts, avoiding a flash at
                // full height.
                addListener(ShowOnStartListener(menuView))
            }
            menuView.post { heightAnimation.start() }
        }

        override fun hide(popup: PopupWindow, onHidden: () -> Unit) {
            val menuView = popup.contentView
            // Both end and cancel listeners are attached, so onHidden runs whether the animation
            // finishes or is cancelled.
            val heightAnimation = createHeightAnimator(menuView, savedHeight, 0, duration, !expandDown, false).apply {
                addListener(PopupHideOnEndListener(popup, onHidden))
                addListener(PopupHideOnCancelListener(popup, onHidden))
            }
            heightAnimation.start()
        }

        class ShowOnStartListener(private val view: View) : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                view.visibility = View.VISIBLE
            }
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }

        class PopupHideOnEndListener(private val popup: PopupWindow, private val onHidden: () -> Unit) : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                popup.contentView?.visibility = View.INVISIBLE
                onHidden()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }

        class PopupHideOnCancelListener(private val popup: PopupWindow, private val onHidden: () -> Unit) : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {
                popup.contentView?.visibility = View.INVISIBLE
                onHidden()
            }
            override fun onAnimationRepeat(animation: Animator) {}
        }
    }

    // The anchor's rect is taken now, at creation, not when the popup is shown.
    fun createPopupAnimation(view: View, direction: Boolean?): PopupAnimationSpec = PopupAnimations.PopupAnimation(
        expandDownOverride = direction,
        initialRect = ViewRects.rectOf(view),
        duration = 200
    )
}
