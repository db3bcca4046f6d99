/*
 * Orders folders by the position of their id in the positions list.
 */
package app.manager

import app.bookmark.Folder

class PositionComparator(private val positions: List<Int>) : Comparator<Folder> {

    override fun compare(first: Folder, second: Folder): Int {
        // indexOf returns -1 for an id that is not listed, so unlisted folders sort before listed
        // ones.
        val integer = positions.indexOf(first.id)
        return integer.compareTo(positions.indexOf(second.id))
    }
}
