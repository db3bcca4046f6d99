/*
 * Flattens groups into one RecyclerView position list, each group being a header followed by its
 * children. rebuildPositions counts the items and fills three parallel arrays that map each flat
 * position to its group index, child index and header flag. getItemViewType and onBindViewHolder
 * read these arrays, and onCreateViewHolder picks the header or child factory by view type. The
 * arrays are kept as built, so rebuildPositions must be called again whenever group or child
 * counts change.
 */
package widget.sectioned

import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

abstract class SectionedAdapter<H : RecyclerView.ViewHolder, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Stays 0 until rebuildPositions runs, so getItemCount reports an empty list before then.
     */
    private var mItemCount = 0

    private var groupIndices: IntArray? = null
    private var childIndices: IntArray? = null
    private var isHeaderFlags: BooleanArray? = null

    private fun allocate(itemCount: Int) {
        groupIndices = IntArray(itemCount)
        childIndices = IntArray(itemCount)
        isHeaderFlags = BooleanArray(itemCount)
    }

    private fun countTotalItems(): Int {
        val groupCount: Int = getGroupCount()
        var count = 0
        for (i in 0 until groupCount) {
            // Each group adds one header plus its children. For example, groups with 2 and 0
            // children give 3 + 1 = 4 items, since an empty group still shows its header.
            count += getChildCount(i) + 1
        }

        return count
    }

    private fun checkIfPositionIsHeader(flatPosition: Int): Boolean {
        if (isHeaderFlags == null)
            rebuildPositions()

        return isHeaderFlags!![flatPosition]
    }

    private fun fillPositionsArray() {
        val groupCount: Int = getGroupCount()
        var flatPosition = 0
        // For child counts 2 and 0, this writes position 0 as header of group 0, positions 1 and 2
        // as children 0 and 1 of group 0, and position 3 as header of group 1.
        for (g in 0 until groupCount) {
            setPosition(flatPosition, true, g, 0)
            ++flatPosition
            val childCount: Int = getChildCount(g)

            for (ic in 0 until childCount) {
                setPosition(flatPosition, false, g, ic)
                ++flatPosition
            }
        }
    }

    private fun setPosition(flatPosition: Int, isHeader: Boolean, groupIndex: Int, childIndex: Int) {
        isHeaderFlags?.set(flatPosition, isHeader)
        groupIndices?.set(flatPosition, groupIndex)
        childIndices?.set(flatPosition, childIndex)
    }

    fun rebuildPositions() {
        mItemCount = countTotalItems()
        allocate(mItemCount)
        fillPositionsArray()
    }

    @MainThread
    protected abstract fun getGroupCount(): Int

    @MainThread
    protected abstract fun getChildCount(groupIndex: Int): Int

    @MainThread
    protected abstract fun createGroupViewHolder(parent: ViewGroup, viewType: Int): H

    @MainThread
    protected abstract fun createChildViewHolder(parent: ViewGroup, viewType: Int): VH

    @MainThread
    protected abstract fun bindGroupViewHolder(holder: H, groupIndex: Int)

    @MainThread
    protected abstract fun bindChildViewHolder(holder: VH, groupIndex: Int, childIndex: Int)

    /**
     * -1 marks headers, so getChildItemViewType overrides must return another value, or children
     * would be given group view holders.
     */
    private fun isHeaderViewType(viewType: Int) = viewType == -1

    protected open fun getChildItemViewType(groupIndex: Int, childIndex: Int) = -2

    private fun headerViewType(groupIndex: Int) = -1

    override fun getItemCount() = mItemCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (isHeaderViewType(viewType)) createGroupViewHolder(parent, viewType)
        else createChildViewHolder(parent, viewType)
    }

    override fun getItemViewType(flatPosition: Int): Int {
        // Builds the arrays lazily on first lookup. A position at or past the item count throws
        // from the array access.
        if (groupIndices == null)
            rebuildPositions()

        val groupIndex = groupIndices!![flatPosition]
        val childIndex = childIndices!![flatPosition]

        return if (checkIfPositionIsHeader(flatPosition)) headerViewType(groupIndex)
        else getChildItemViewType(groupIndex, childIndex)
    }

    override fun onBindViewHolder(holder: ViewHolder, flat_position: Int) {
        // Unlike getItemViewType, this does not build the arrays, so they must already exist.
        val groupIndex = groupIndices!![flat_position]
        val childIndex = childIndices!![flat_position]

        @Suppress("UNCHECKED_CAST")
        if (checkIfPositionIsHeader(flat_position)) bindGroupViewHolder(holder as H, groupIndex) else bindChildViewHolder(holder as VH, groupIndex, childIndex)
    }

    companion object
}
