/*
 * Holds one process-wide set of items marked for cut or copy, together with its paste mode. Each
 * rememberItems or clearRememberedItems call replaces the whole set and pushes the new item count
 * into a state flow, which observeCutOutItems relays to a callback while the activity is started.
 */
package app.state

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.bookmark.Item
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

object GlobalState {
    class RememberedItems(
        val items: List<Item> = listOf(),
        val pasteMode: PasteMode = PasteMode.Cut
    )

    enum class PasteMode {
        Copy, Cut
    }

    private val countFlow = MutableStateFlow<Int>(0)

    var rememberedItems: RememberedItems = RememberedItems()
        private set

    fun clearRememberedItems() {
        rememberedItems = RememberedItems()
        // The count is emitted on a separate coroutine, so observers may see it after this call
        // returns.
        GlobalScope.launch {
            countFlow.emit(0)
        }
    }

    fun getItemsFor(pasteMode: PasteMode): List<Item> {
        // A mismatched mode yields an empty list, so copied items are never pasted as cut ones.
        return if (pasteMode == rememberedItems.pasteMode) {
            rememberedItems.items
        } else {
            listOf()
        }
    }

    fun rememberItems(items: List<Item>, pasteMode: PasteMode) {
        rememberedItems = RememberedItems(items, pasteMode)
        GlobalScope.launch {
            countFlow.emit(items.size)
        }
    }

    fun isRemembered(item: Item, pasteMode: PasteMode): Boolean =
        pasteMode == rememberedItems.pasteMode &&
            item in rememberedItems.items

    fun observeCutOutItems(activity: AppCompatActivity, callback: (Int) -> Unit) {
        activity.lifecycleScope.launch {
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                countFlow.collect { count ->
                    callback(count)
                }
            }
        }
    }
}
