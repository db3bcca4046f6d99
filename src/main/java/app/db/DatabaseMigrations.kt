package app.db

import androidx.room.RoomDatabase
import com.michaelflisar.linkmanager.data.Migration1To2
import com.michaelflisar.linkmanager.data.Migration2To3
import com.michaelflisar.linkmanager.data.Migration3To4

object DatabaseMigrations {

    /** Every schema step, 1 to 4, so a database of any older version opens at the current one. */
    fun addMigrations(builder: RoomDatabase.Builder<*>) {
        // Each schema version needs its step in this chain, and a gap stops Room opening older
        // databases.
        builder.addMigrations(Migration1To2(), Migration2To3(), Migration3To4())
    }
}
