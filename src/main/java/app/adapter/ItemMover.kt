package app.adapter

import app.listadapter.EditableAdapter

object ItemMover {

    /**
     * Shifts one adjacent step at a time, so the item at fromPosition ends at toPosition. For
     * example, 2 to 4 moves 3→2 then 4→3. Equal positions move nothing.
     */
    @JvmStatic
    fun shiftRange(itemAdapter: EditableAdapter<*, *>, fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            // Every item after fromPosition moves one place towards the start
            ((fromPosition + 1)..toPosition).forEach { offset ->
                itemAdapter.move(offset, offset - 1)
            }
        } else {
            // Every item before fromPosition moves one place towards the end
            (fromPosition - 1 downTo toPosition).forEach { offset ->
                itemAdapter.move(offset, offset + 1)
            }
        }
    }

}
