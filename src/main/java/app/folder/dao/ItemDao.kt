package app.folder.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.bookmark.Item
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO for items. The parent column name comes from Item.PARENT_ID so the queries stay in step
 * with the entity.
 */
@Dao
abstract class ItemDao {
    // CRUD Items
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertItems(items: Array<Item>): List<Long>

    @Update
    abstract suspend fun updateItems(vararg items: Item)

    @Query("SELECT * FROM item WHERE ${Item.PARENT_ID} = :folderId")
    abstract suspend fun getItemsByFolder(folderId: Int): List<Item>
    @Query("SELECT * FROM item")
    abstract suspend fun getAllItems(): List<Item>

    @Query("SELECT * FROM item WHERE ${Item.PARENT_ID} = :folderId")
    abstract fun observeItemsByFolder(folderId: Int): Flow<List<Item>>
    @Query("SELECT * FROM item")
    abstract fun observeAllItems(): Flow<List<Item>>

    // Helper Functions
    suspend fun getItemsOrAll(folderId: Int?): List<Item> {
        // A null id returns every item, not only the root ones.
        return if (folderId == null) getAllItems() else getItemsByFolder(folderId)
    }

    fun observeItems(folderId: Int?): Flow<List<Item>> {
        // A null id observes all items, the same rule as getItemsOrAll.
        return if (folderId == null) observeAllItems() else observeItemsByFolder(folderId)
    }

    companion object
}
