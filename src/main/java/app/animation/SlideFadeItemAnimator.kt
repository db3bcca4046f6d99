/*
 * Slides items in from the left and fades them in when they are added, and slides them out to the
 * left while fading them out when they are removed. The pre-add step places each new item a
 * quarter of the root view's width to the left with zero alpha. The add animation then moves it
 * back to zero offset and full alpha.
 */
package app.animation

import androidx.recyclerview.widget.RecyclerView
import jp.wasabeef.recyclerview.animators.BaseItemAnimator

open class SlideFadeItemAnimator : BaseItemAnimator() {

    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        holder.itemView.animate().translationX(0f).alpha(1f).setDuration(addDuration)
            .apply { setInterpolator(this@SlideFadeItemAnimator.interpolator) }
            .setListener(
            DefaultAddAnimatorListener(
                holder
            )
        ).setStartDelay(getAddDelay(holder)).start()
    }

    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        // The removed item travels the same quarter-width offset as the pre-add start. With a 1080
        // px wide root, it ends at -270 px and fully transparent.
        holder.itemView.animate().translationX(-holder.itemView.rootView.width * 0.25f).alpha(0f)
            .setDuration(removeDuration)
            .apply { setInterpolator(this@SlideFadeItemAnimator.interpolator) }
            .setListener(
            DefaultRemoveAnimatorListener(
                holder
            )
        ).setStartDelay(getRemoveDelay(holder)).start()
    }

    /**
     * Must leave the view at the values that animateAddImpl animates away from.
     */
    override fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
        holder.itemView.translationX = -holder.itemView.rootView.width * 0.25f
        holder.itemView.alpha = 0f
    }
}
