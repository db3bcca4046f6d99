package prefscreen

import android.content.Context
import android.os.Parcelable

/**
 * Parcelable source that loads a nullable list of PrefItems in a suspending call.
 */
interface PrefItemLoader : Parcelable {
    suspend fun loadItems(context: Context?): List<PrefItem?>?
}
