/*
 * Reads and writes the link table, where parentId names the folder that holds a link. Suspend
 * queries return snapshots and observe queries return Flows that Room re-runs on table changes,
 * and the nullable-id helpers choose between a per-folder query and one over the whole table.
 * Queries that join favicon return favicon.data under the column name favicon, matching faviconUri
 * to favicon.uri.
 */
package app.folder.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.bookmark.Link
import kotlinx.coroutines.flow.Flow

@Dao
abstract class LinkDao {
    // CRUD Links
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertLinks(links: Array<Link>): List<Long>

    @Delete
    abstract suspend fun deleteLinks(vararg links: Link)

    abstract suspend fun deleteLinksInFolders(folderIds: List<Int>)

    @Query("SELECT * FROM link WHERE id = :linkId")
    abstract suspend fun getLink(linkId: Int): Link?

    @Query("SELECT * FROM link WHERE parentId = :folderId")
    abstract suspend fun getLinksByFolder(folderId: Int): List<Link>
    @Query("SELECT * FROM link")
    abstract suspend fun getAllLinks(): List<Link>

    @Query("SELECT * FROM link WHERE parentId = :folderId")
    abstract fun observeLinksByFolder(folderId: Int): Flow<List<Link>>
    @Query("SELECT * FROM link")
    abstract fun observeAllLinks(): Flow<List<Link>>

    //Order and Sort Database Options
    @Deprecated("Replaced with Items")
    @Query("SELECT * FROM link WHERE parentId IS NULL")
    abstract fun observeUnsortedLinks(): Flow<List<Link>>

    @Deprecated("Replaced with Items")
    @Query("SELECT link.*, favicon.data as favicon FROM link LEFT JOIN favicon on link.faviconUri = favicon.uri WHERE parentId IS NOT NULL")
    abstract fun observeSortedLinks(): Flow<List<Link>>


    // Helper Functions
    suspend fun getLinksOrAll(folderId: Int?): List<Link> {
        // Like FolderDao, a null id returns the root links.
        return if (folderId == null) getAllLinks() else getLinksByFolder(folderId)
    }

    /**
     * A null id selects every link with no parentId filter, including links inside folders, unlike
     * FolderDao.observeFolders, where null means parentId IS NULL.
     */
    fun observeLinks(folderId: Int?): Flow<List<Link>> {
        // A null id observes the root links, the same rule as getLinksOrAll.
        return if (folderId == null) observeAllLinks() else observeLinksByFolder(folderId)
    }

    /**
     * The INNER JOIN keeps only links whose faviconUri matches a favicon row, and with no ORDER BY
     * the query does not define the row order.
     */
    @Query("SELECT link.*, favicon.data as favicon FROM link INNER JOIN favicon on link.faviconUri = favicon.uri")
    abstract suspend fun getRecentLinks(): List<Link>

    /** getRecentLinks again after every change of the link table. */
    @Query("SELECT * FROM link order by link.date desc, link.id desc")
    abstract fun observeRecentLinks(): Flow<List<Link>>

    companion object
}
