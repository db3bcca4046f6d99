/*
 * Contract for animating RecyclerView holders on add and remove, split into a prepare step and an
 * animate step that reports to a listener.
 */
package app.animation

import android.animation.Animator
import androidx.recyclerview.widget.RecyclerView

interface HolderAnimator {
    fun prepareAdd(holder: RecyclerView.ViewHolder)

    fun animateAdd(holder: RecyclerView.ViewHolder, listener: Animator.AnimatorListener)

    fun prepareRemove(holder: RecyclerView.ViewHolder)

    fun animateRemove(holder: RecyclerView.ViewHolder, listener: Animator.AnimatorListener)
}
