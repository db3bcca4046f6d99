/*
 * Pushes a sorted ItemsResult into MainActivity's list on the main thread after the given delay.
 * It then restores the saved scroll position when one fits the current folder depth. Last, it
 * fades the empty view in or hides it, depending on whether any items remain.
 */
package com.michaelflisar.linkmanager.ui.activities

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.dpToPx
import app.sort.ItemsResult
import com.michaelflisar.linkmanager.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun ItemsResult.onDataAvailable(activity: MainActivity, delay: Long) {
    val list = this
    withContext(Dispatchers.Main) {
        // The delay is in milliseconds and waits before any UI change; 0 applies the data at once.
        delay(delay)

        activity.listManager.setData(list)

        // RV Scrollstate wiederherstellen nach refresh
        val oldState = if (activity.selectedFolders.size == activity.listStates.size - 1) activity.listStates.last() else null
        oldState?.let { (activity.binding.rvContent.layoutManager as LinearLayoutManager).onRestoreInstanceState(it) }

        // show / hide empty view
        activity.binding.flEmpty.animate().cancel()
        // The text depends only on whether a search query is active, not on the list.
        activity.binding.emptyText.setText(if (activity.query.isEmpty()) R.string.state_empty else R.string.state_empty_search_result)
        if (list.items.isEmpty()) {
            activity.binding.flEmpty.visibility = View.VISIBLE
            activity.binding.flEmpty.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // The listener removes itself, so the fade runs once per call, after the now
                    // visible view is laid out.
                    view.removeOnLayoutChangeListener(this)

                    activity.binding.flEmpty.alpha = 0f
                    // Start 48dp above the final spot, then slide down while fading in over 300
                    // ms.
                    activity.binding.flEmpty.translationY = dpToPx(48) * -1f
                    activity.binding.flEmpty.animate()
                        .setDuration(300)
                        .alpha(1f)
                        .translationY(0f)
                        .start()
                }
            })
        } else {
            // Reset alpha and offset so the next appearance starts hidden.
            activity.binding.flEmpty.alpha = 0f
            activity.binding.flEmpty.translationY = 0f
            activity.binding.flEmpty.visibility = View.GONE
        }
    }
}
