/*
 * Room database implementation at schema version 4 for three tables: Link, Folder and Separator.
 * Each DAO accessor lazily creates one shared instance using double-checked locking on a volatile
 * field. createOpenHelper builds a delegate that creates, drops and validates the tables; its
 * onOpen stores the database and starts invalidation tracking before it notifies callbacks.
 * Migrations 1 to 2, 2 to 3 and 3 to 4 each add one column. The create statements and the schema
 * validation include those columns with the same defaults, so migrated and freshly created
 * databases must match.
 */
package com.michaelflisar.linkmanager.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.folder.dao.FolderDao;
import app.folder.dao.FolderDaoImpl;
import app.folder.dao.ItemDao;
import app.folder.dao.LinkDao;
import app.folder.dao.LinkDao_Impl;
import app.folder.dao.SeparatorDao;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * The fields are volatile so the unlocked first read in each accessor sees a fully constructed
     * DAO published by another thread.
     */
    private volatile LinkDao linkDao;
    private volatile FolderDao folderDao;
    private volatile ItemDao separatorDao;

    /**
     * Returns the single FolderDaoImpl. The unlocked null check is the fast path, and the check is
     * repeated inside the lock because another thread may have created the instance after the
     * first check.
     */
    @Override
    public FolderDao linkDao() {
        if (this.folderDao != null) {
            return this.folderDao;
        }
        synchronized (this) {
            if (this.folderDao == null) {
                this.folderDao = new FolderDaoImpl(this);
            }
        }
        return this.folderDao;
    }

    @Override
    public LinkDao categoryDao() {
        if (this.linkDao != null) {
            return this.linkDao;
        }
        synchronized (this) {
            if (this.linkDao == null) {
                this.linkDao = new LinkDao_Impl(this);
            }
        }
        return this.linkDao;
    }

    @Override
    public ItemDao tagDao() {
        if (this.separatorDao != null) {
            return this.separatorDao;
        }
        synchronized (this) {
            if (this.separatorDao == null) {
                this.separatorDao = new SeparatorDao(this);
            }
        }
        return this.separatorDao;
    }

    @Override
    public void clearAllTables() {
        // The deletes block on disk I/O, so Room rejects this call on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three tables are emptied in one transaction, so either all of them are cleared
            // or none are.
            super.beginTransaction();
            db.execSQL("DELETE FROM `Link`");
            db.execSQL("DELETE FROM `Folder`");
            db.execSQL("DELETE FROM `Separator`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction in finally rolls the deletes back if setTransactionSuccessful was not
            // reached.
            super.endTransaction();
            // A full WAL checkpoint copies the log into the main file first, so that VACUUM can
            // then compact it. VACUUM cannot run inside a transaction, so it is skipped while an
            // outer transaction is still open.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views. The listed table names are the ones whose
        // changes notify observers, so they must match the created tables.
        HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "Link", "Folder", "Separator");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 4 passed to Delegate is the schema version, which matches the end version of the
        // last migration, Migration3To4.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The column definitions here must agree with onValidateSchema; for example,
                // custom_browser's DEFAULT '' appears there as the default string "''".
                db.execSQL("CREATE TABLE IF NOT EXISTS `Link` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentId` INTEGER, `order` INTEGER NOT NULL, `date` INTEGER NOT NULL, `url` TEXT NOT NULL, `label` TEXT NOT NULL, `note` TEXT NOT NULL, `favorite` INTEGER NOT NULL, `custom_browser` TEXT NOT NULL DEFAULT '', `meta_error` INTEGER, `meta_icon` TEXT, `meta_image` TEXT, `meta_title` TEXT, `meta_description` TEXT, `meta_author` TEXT, `meta_type` TEXT, `meta_twitterCreator` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Folder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentId` INTEGER, `order` INTEGER NOT NULL, `date` INTEGER NOT NULL, `label` TEXT NOT NULL, `iconLabel` TEXT NOT NULL, `favorite` INTEGER NOT NULL, `hidden` INTEGER NOT NULL DEFAULT 0, `customImageColor` INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Separator` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentId` INTEGER, `order` INTEGER NOT NULL, `date` INTEGER NOT NULL DEFAULT 0, `label` TEXT NOT NULL)");
                // The identity hash written here is the first hash passed to RoomOpenHelper below,
                // and it is compared with this table when the database is opened.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c3852cde3d7024029805f230ce7d3d4e')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Runs during a destructive migration; registered callbacks are told only after
                // all three tables are dropped.
                db.execSQL("DROP TABLE IF EXISTS `Link`");
                db.execSQL("DROP TABLE IF EXISTS `Folder`");
                db.execSQL("DROP TABLE IF EXISTS `Separator`");
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            // The tables are already created by createAllTables, so this only notifies registered
            // callbacks.
            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored and invalidation tracking is started before callbacks
                // run, so callbacks can already use the database and trigger observers.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes Room's FTS sync triggers before migrations change any tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // For each table in turn, the expected TableInfo is compared with the one read from
            // the live database; the first mismatch returns false with both descriptions. Only
            // when all three match does it return true.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> linkColumns = new HashMap<String, TableInfo.Column>(17);
                // Arguments: name, type, not-null flag, primary key position (1 for id, 0 for the
                // others) and default value text.
                linkColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                linkColumns.put("parentId", new TableInfo.Column("parentId", "INTEGER", false, 0, null, 1));
                linkColumns.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
                linkColumns.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                linkColumns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                linkColumns.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
                linkColumns.put("note", new TableInfo.Column("note", "TEXT", true, 0, null, 1));
                linkColumns.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
                linkColumns.put("custom_browser", new TableInfo.Column("custom_browser", "TEXT", true, 0, "''", 1));
                linkColumns.put("meta_error", new TableInfo.Column("meta_error", "INTEGER", false, 0, null, 1));
                linkColumns.put("meta_icon", new TableInfo.Column("meta_icon", "TEXT", false, 0, null, 1));
                linkColumns.put("meta_image", new TableInfo.Column("meta_image", "TEXT", false, 0, null, 1));
                linkColumns.put("meta_title", new TableInfo.Column("meta_title", "TEXT", false, 0, null, 1));
                linkColumns.put("meta_description", new TableInfo.Column("meta_description", "TEXT", false, 0, null, 1));
                linkColumns.put("meta_author", new TableInfo.Column("meta_author", "TEXT", false, 0, null, 1));
                linkColumns.put("meta_type", new TableInfo.Column("meta_type", "TEXT", false, 0, null, 1));
                linkColumns.put("meta_twitterCreator", new TableInfo.Column("meta_twitterCreator", "TEXT", false, 0, null, 1));
                // The empty sets mean that no foreign keys and no indices are expected on Link.
                TableInfo linkInfo = new TableInfo("Link", linkColumns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo linkExisting = TableInfo.read(db, "Link");
                if (!linkInfo.equals(linkExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "Link(com.michaelflisar.linkmanager.data.entities.Link).\n Expected:\n" + linkInfo + "\n Found:\n" + linkExisting);
                }
                HashMap<String, TableInfo.Column> folderColumns = new HashMap<String, TableInfo.Column>(9);
                folderColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                folderColumns.put("parentId", new TableInfo.Column("parentId", "INTEGER", false, 0, null, 1));
                folderColumns.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
                folderColumns.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                folderColumns.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
                folderColumns.put("iconLabel", new TableInfo.Column("iconLabel", "TEXT", true, 0, null, 1));
                folderColumns.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
                // The default "0" for hidden must match both the CREATE statement and
                // Migration3To4, or upgraded databases would fail this check.
                folderColumns.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, "0", 1));
                folderColumns.put("customImageColor", new TableInfo.Column("customImageColor", "INTEGER", false, 0, null, 1));
                TableInfo folderInfo = new TableInfo("Folder", folderColumns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo folderExisting = TableInfo.read(db, "Folder");
                if (!folderInfo.equals(folderExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "Folder(com.michaelflisar.linkmanager.data.entities.Folder).\n Expected:\n" + folderInfo + "\n Found:\n" + folderExisting);
                }
                HashMap<String, TableInfo.Column> separatorColumns = new HashMap<String, TableInfo.Column>(5);
                separatorColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                separatorColumns.put("parentId", new TableInfo.Column("parentId", "INTEGER", false, 0, null, 1));
                separatorColumns.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
                // The default "0" for date must likewise match Migration2To3.
                separatorColumns.put("date", new TableInfo.Column("date", "INTEGER", true, 0, "0", 1));
                separatorColumns.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
                TableInfo separatorInfo = new TableInfo("Separator", separatorColumns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo separatorExisting = TableInfo.read(db, "Separator");
                if (!separatorInfo.equals(separatorExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "Separator(com.michaelflisar.linkmanager.data.entities.Separator).\n Expected:\n" + separatorInfo + "\n Found:\n" + separatorExisting);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c3852cde3d7024029805f230ce7d3d4e", "3fb665dd667128c83504d4bb409b474d");
        // The RoomOpenHelper becomes the callback of a helper configuration built from the context
        // and database name; the configured factory then creates the real SQLite helper.
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // The migrations form a chain, so a version 1 database runs all three in order to reach
        // version 4.
        return Arrays.asList(new Migration1To2(), new Migration2To3(), new Migration3To4());
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration spec classes are required.
        return new HashSet<>();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation needs;
        // SeparatorDao's list comes from getDependencies and is registered under ItemDao.
        HashMap hashMap = new HashMap();
        hashMap.put(LinkDao.class, LinkDao_Impl.getRequiredConverters());
        hashMap.put(FolderDao.class, FolderDaoImpl.getRequiredConverters());
        hashMap.put(ItemDao.class, SeparatorDao.getDependencies());
        return hashMap;
    }
}
