/*
 * Parcelable delegate that maps list positions to view types, creates view holders for a host, and
 * binds each PrefItem to its holder with the presenter, the adapter state and the position.
 */
package prefscreen

import android.os.Parcelable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.rates.RateAdapterState
import dialog.PrefHost

interface PrefAdapterDelegate : Parcelable {
    fun getItemViewType(position: Int): Int
    fun createViewHolder(
        context: PrefHost,
        parent: ViewGroup?,
        viewType: Int
    ): RecyclerView.ViewHolder?

    fun bindItem(
        adapter: Presenter<PrefHost>?,
        state: RateAdapterState?,
        holderData: PrefItem?,
        holder: RecyclerView.ViewHolder,
        position: Int
    )
}
