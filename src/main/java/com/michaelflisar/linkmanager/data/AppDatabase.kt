/*
 * Declares an abstract Room database whose three accessors return the FolderDao, LinkDao and
 * ItemDao interfaces, which Room implements.
 */
package com.michaelflisar.linkmanager.data

import androidx.room.RoomDatabase
import app.folder.dao.FolderDao
import app.folder.dao.ItemDao
import app.folder.dao.LinkDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun linkDao(): FolderDao
    abstract fun categoryDao(): LinkDao
    abstract fun tagDao(): ItemDao
}
