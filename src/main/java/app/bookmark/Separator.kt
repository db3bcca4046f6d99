/*
 * Describes a bookmark separator as an immutable record that can be parceled and copied with a new
 * parent or order. In the parcel, parentId is written as a presence flag followed by the value.
 * CREATOR reads the fields back in the same order, so writer and reader must change together.
 */
package app.bookmark

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

data class Separator(
    override val id: Int,
    override val parentId: Int?,
    override val order: Int,
    override val date: Long,
    override val label: String,
) : Item, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Separator> =
            object : Parcelable.Creator<Separator> {
                // A leading 0 means no parent; otherwise the next int is the parent id.
                override fun createFromParcel(parcel: Parcel): Separator =
                    Separator(
                        id = parcel.readInt(),
                        parentId = if (parcel.readInt() == 0) null else parcel.readInt(),
                        order = parcel.readInt(),
                        date = parcel.readLong(),
                        label = parcel.readString()!!,
                    )

                override fun newArray(size: Int) = arrayOfNulls<Separator>(size)
            }
    }

    override fun copyWithParentId(parentId: Int?, forceNew: Boolean) = when (forceNew) {
        // forceNew sets id to 0, so the copy does not keep the original id.
        true -> copy(id = 0, parentId = parentId)
        false -> copy(parentId = parentId)
    }

    override fun copyWithOrder(order: Int) = copy(order = order)

    override fun describeContents() = 0

    fun describe(context: Context) = Item.ItemHelpers.getDisplayTitle(this, context)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        // The let block writes the flag 1 and then returns the id, which the outer writeInt writes
        // next; a null parent writes only 0. Example: parentId 7 writes 1, then 7.
        out.writeInt(parentId?.let {
            out.writeInt(1)
            it
        } ?: 0)
        out.writeInt(order)
        out.writeLong(date)
        out.writeString(label)
    }

}
