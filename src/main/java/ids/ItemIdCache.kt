package ids

/**
 * Hands out one stable id per (item type, database id), so rows of different types never share an id.
 */
object ItemIdCache {

    private val ids = HashMap<Pair<Int, Int>, Int>()

    /**
     * Ids start at 1 and grow by one for each new pair; after clear, numbering starts at 1 again.
     */
    @Synchronized
    fun getId(type: Int, id: Int): Int = ids.getOrPut(type to id) { ids.size + 1 }

    @Synchronized
    fun clear() = ids.clear()
}
