package app.folder.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.bookmark.Item
import app.bookmark.Separator
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO for the separators (the items that are neither folders nor links). The parent column name comes from Item.PARENT_ID so the queries stay in step
 * with the entity.
 */
@Dao
abstract class ItemDao {
    // CRUD Items
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertItems(items: Array<Separator>): List<Long>

    @Delete
    abstract suspend fun deleteItems(vararg items: Separator)

    abstract suspend fun deleteItemsInFolders(folderIds: List<Int>)

    @Query("SELECT * FROM item WHERE ${Item.PARENT_ID} = :folderId")
    abstract suspend fun getItemsByFolder(folderId: Int): List<Separator>
    @Query("SELECT * FROM item")
    abstract suspend fun getAllItems(): List<Separator>

    @Query("SELECT * FROM item WHERE ${Item.PARENT_ID} = :folderId")
    abstract fun observeItemsByFolder(folderId: Int): Flow<List<Separator>>
    @Query("SELECT * FROM item")
    abstract fun observeAllItems(): Flow<List<Separator>>

    // Helper Functions
    suspend fun getItemsOrAll(folderId: Int?): List<Separator> {
        // A null id returns the root items.
        return if (folderId == null) getAllItems() else getItemsByFolder(folderId)
    }

    fun observeItems(folderId: Int?): Flow<List<Separator>> {
        // A null id observes the root items, the same rule as getItemsOrAll.
        return if (folderId == null) observeAllItems() else observeItemsByFolder(folderId)
    }

    companion object
}
