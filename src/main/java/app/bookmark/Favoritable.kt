/*
 * Lets an item report its favorite flag and copy itself with another.
 */
package app.bookmark

interface Favoritable {
    val isFavorite : Boolean
    fun copyWithFavorite(favorite : Boolean) : Item
}
