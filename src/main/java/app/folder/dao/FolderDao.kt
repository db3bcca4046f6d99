/*
 * Reads and writes the folder table, a tree linked by parentId where null marks a root folder.
 * Suspend queries return snapshots, observe queries return Flows that Room re-runs when the table
 * changes, and the nullable-id helpers choose between the root query and the child query. Both
 * counts go through runCountQuery with a recursive CTE that pairs each folder id with itself and
 * every descendant.
 */
package app.folder.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import app.bookmark.Folder
import kotlinx.coroutines.flow.Flow

@Dao
abstract class FolderDao {
    // CRUD Folder
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertFolders(folders: Array<Folder>): List<Long>

    @Delete
    abstract suspend fun deleteFolders(vararg folders: Folder)

    @Query("SELECT * FROM folder WHERE id = :folderId")
    abstract suspend fun getFolder(folderId: Int): Folder?

    @Query("SELECT * FROM folder WHERE id IN (:ids)")
    abstract suspend fun getFoldersByIds(ids: List<Int>): List<Folder>

    @Query("SELECT * FROM folder WHERE parentId = :folderId")
    abstract suspend fun getChildFolders(folderId: Int): List<Folder>
    @Query("SELECT * FROM folder WHERE parentId IS NULL")
    abstract suspend fun getRootFolders(): List<Folder>

    @Query("SELECT * FROM folder WHERE parentId = :folderId")
    abstract fun observeChildFolders(folderId: Int): Flow<List<Folder>>
    @Query("SELECT * FROM folder WHERE parentId IS NULL")
    abstract fun observeRootFolders(): Flow<List<Folder>>

    // Helper Functions
    suspend fun getFoldersOrRoot(folderId: Int?): List<Folder> {
        return if (folderId == null) getRootFolders() else getChildFolders(folderId)
    }

    fun observeFolders(folderId: Int?): Flow<List<Folder>> {
        return if (folderId == null) observeRootFolders() else observeChildFolders(folderId)
    }

    // Statistics
    /**
     * includes all the descending subfolders
     */
    @RawQuery
    abstract fun runCountQuery(query: SupportSQLiteQuery): Int

    /**
     * count(d.id) skips the null rows that the LEFT JOINs give folders without links. If folder 1
     * has child 2 holding two links, and 2 has child 4 holding one link, the CTE ids for fid 1 are
     * 1, 2 and 4, so the result is 3; an unknown id gives 0.
     */
    fun countLinks(folderId: Int): Int = runCountQuery(
        SimpleSQLiteQuery(
            "WITH cte AS (SELECT folder.id as fid, folder.id as id FROM folder UNION ALL SELECT cte.fid, r.id FROM cte JOIN folder r ON r.parentId = cte.id)SELECT count(d.id) FROM folder r LEFT JOIN cte x ON r.id = x.fid LEFT JOIN link d ON x.id = d.parentId WHERE r.id = ?",
            arrayOf(folderId)
        )
    )
    /**
     * Subtracts 1 for the folder's own CTE row. Folder 1 with children 2 and 3 and grandchild 4
     * has 4 rows, giving 3; an id with no folder row counts 0 rows and returns -1.
     */
    fun countDescendants(folderId: Int): Int = runCountQuery(
        SimpleSQLiteQuery(
            "WITH cte AS (SELECT folder.id as fid, folder.id as id FROM folder UNION ALL SELECT cte.fid, r.id FROM cte JOIN folder r ON r.parentId = cte.id)SELECT count(r.id) - 1 FROM folder r LEFT JOIN cte x ON r.id = x.fid WHERE r.id = ?",
            arrayOf(folderId)
        )
    )

    companion object
}
