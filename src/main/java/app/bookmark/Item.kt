package app.bookmark

import android.content.Context
import android.os.Parcelable

import app.prefs.DebugPrefs

//common interface of bookmarks and folders
sealed interface Item : Parcelable {

    val id : Int
    val parentId : Int?
    val order : Int
    val date : Long
    val label : String

    /**
     * resetId true gives the copy id 0, the default id, so it is treated like a new item;
     * otherwise the id is kept.
     */
    fun copyWithParentId(parentId : Int?, resetId : Boolean = false) : Item
    fun copyWithOrder(order : Int) : Item

    companion object {
        const val PARENT_ID = "parentId"
    }

    object ItemHelpers {
        // in visual debug mode the order and the id are shown as well
        fun getDisplayTitle(b: Item, context: Context): String {
            return if (DebugPrefs.visualDebug.value)
                "${b.order} - ${b.label} [${b.id}]"
            else
                b.label
        }
    }
}
