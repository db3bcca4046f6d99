/*
 * Stores and reads Separator rows in the `Separator` table through a RoomDatabase. Reads and
 * writes are suspend-style calls run through CoroutinesRoom.execute, and the observable reads are
 * built with CoroutinesRoom.createFlow. The two adapters built in the constructor hold the insert
 * and delete statements, and every write method wraps its batch in one transaction on the shared
 * database. Every read maps the same five columns into a Separator and orders rows by ascending
 * id. Reads cover either one parent folder or the rows that have no parent. Suspend methods return
 * whatever CoroutinesRoom.execute returns and deliver their result through the supplied
 * Continuation.
 */
package app.folder.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.bookmark.Separator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * A separator dao.
 */
public final class SeparatorDao extends ItemDao {
    /**
     * Database shared by every query and transaction here; both adapters and every compiled
     * statement run against it.
     */
    private final RoomDatabase db;
    /**
     * Reused insert statement that binds the five columns of a Separator in the order the INSERT
     * lists them.
     */
    private final EntityInsertionAdapter<Separator> insertionAdapter;
    /**
     * Reused delete statement keyed only by id, so any other fields of a passed Separator have no
     * effect.
     */
    private final EntityDeletionOrUpdateAdapter<Separator> deletionAdapter;

    /**
     * Builds both adapters up front, so each write method only has to bind values and run them.
     */
    public SeparatorDao(@NonNull final RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<Separator>(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Separator separator) {
                // Placeholder 1 goes through nullif(?, 0) in the query, so an id of 0 is stored as
                // NULL; for an integer primary key SQLite then assigns a new id, while a nonzero
                // id replaces any existing row with that id.
                statement.bindLong(1, separator.getId());
                // A null parentId is written as SQL NULL, which the IS NULL reads below treat as a
                // top-level separator; bindLong cannot take null.
                if (separator.getParentId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, separator.getParentId().intValue());
                }
                statement.bindLong(3, separator.getOrder());
                statement.bindLong(4, separator.getDate());
                // Label is nullable, and binding NULL keeps a missing label distinct from an empty
                // string when it is read back.
                if (separator.getLabel() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, separator.getLabel());
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes inserting an existing id overwrite that row instead of failing
                // on the key.
                return "INSERT OR REPLACE INTO `Separator` (`id`,`parentId`,`order`,`date`,`label`) VALUES (nullif(?, 0),?,?,?,?)";
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Separator>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Separator` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Separator separator) {
                // Only the id is bound, matching the single placeholder in the DELETE.
                statement.bindLong(1, separator.getId());
            }
        };
    }

    @Override
    public Object getItemsByFolder(final int parentId, @NonNull final Continuation<? super List<Separator>> cont) {
        // Rows whose parentId is NULL never match `= ?`, so top-level separators are not returned
        // here; results come back sorted by id, e.g. ids 9, 2, 5 in folder 4 arrive as 2, 5, 9.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM separator where separator.parentId = ? order by separator.id asc", 1);
        query.bindLong(1, parentId);
        // The signal lets the running query be cancelled when the calling coroutine is cancelled.
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        // false means no transaction; the callable runs off the caller's thread and its list
        // resumes cont.
        return CoroutinesRoom.execute(db, false, signal, new Callable<List<Separator>>() {
            @Override
            public List<Separator> call() {
                final Cursor cursor = DBUtil.query(SeparatorDao.this.db, query, false, null);
                List<Separator> list;
                try {
                    // Column positions are looked up once per cursor rather than per row; a
                    // missing column makes getColumnIndexOrThrow throw.
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
                    final int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order");
                    final int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    final int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
                    // getCount sizes the list up front to the number of matching rows.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final int id = cursor.getInt(idIndex);
                        // isNull is checked first because getInt reads NULL as 0, which could not
                        // be told apart from parent folder 0.
                        final Integer parent = cursor.isNull(parentIdIndex) ? null : Integer.valueOf(cursor.getInt(parentIdIndex));
                        final int order = cursor.getInt(orderIndex);
                        // date is read as a long so the full 64-bit value written by bindLong
                        // comes back unchanged.
                        final long date = cursor.getLong(dateIndex);
                        final String label = cursor.isNull(labelIndex) ? null : cursor.getString(labelIndex);
                        list.add(new Separator(id, parent, order, date, label));
                    }
                } finally {
                    // Here the query is single-use, so it goes back to Room's pool when the cursor
                    // closes, even if mapping throws.
                    cursor.close();
                    query.release();
                }
                return list;
            }
        }, cont);
    }

    @Override
    public Object getAllItems(@NonNull final Continuation<? super List<Separator>> cont) {
        // Same mapping as getItemsByFolder, but it selects only separators with no parent, so
        // there are no arguments to bind.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM separator where separator.parentId IS NULL order by separator.id asc", 0);
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, signal, new Callable<List<Separator>>() {
            @Override
            public List<Separator> call() {
                final Cursor cursor = DBUtil.query(SeparatorDao.this.db, query, false, null);
                List<Separator> list;
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
                    final int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order");
                    final int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    final int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final int id = cursor.getInt(idIndex);
                        final Integer parent = cursor.isNull(parentIdIndex) ? null : Integer.valueOf(cursor.getInt(parentIdIndex));
                        final int order = cursor.getInt(orderIndex);
                        final long date = cursor.getLong(dateIndex);
                        final String label = cursor.isNull(labelIndex) ? null : cursor.getString(labelIndex);
                        list.add(new Separator(id, parent, order, date, label));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return list;
            }
        }, cont);
    }

    @Override
    public Flow<List<Separator>> observeItemsByFolder(final int parentId) {
        // The query is bound once, and every emission re-runs it with the same parentId.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM separator where separator.parentId = ? order by separator.id asc", 1);
        query.bindLong(1, parentId);
        // The flow re-runs the callable whenever the separator table is invalidated and emits a
        // fresh list each time.
        return CoroutinesRoom.createFlow(db, false, new String[]{"separator"}, new Callable<List<Separator>>() {
            @Override
            public List<Separator> call() {
                final Cursor cursor = DBUtil.query(SeparatorDao.this.db, query, false, null);
                List<Separator> list;
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
                    final int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order");
                    final int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    final int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final int id = cursor.getInt(idIndex);
                        final Integer parent = cursor.isNull(parentIdIndex) ? null : Integer.valueOf(cursor.getInt(parentIdIndex));
                        final int order = cursor.getInt(orderIndex);
                        final long date = cursor.getLong(dateIndex);
                        final String label = cursor.isNull(labelIndex) ? null : cursor.getString(labelIndex);
                        list.add(new Separator(id, parent, order, date, label));
                    }
                } finally {
                    // Only the cursor is closed, because the query must survive for later
                    // emissions, unlike in the one-shot reads above.
                    cursor.close();
                }
                return list;
            }

            @Override
            protected void finalize() {
                // The query is reused by every emission of the flow
                query.release();
            }
        });
    }

    @Override
    public Flow<List<Separator>> observeAllItems() {
        // Observable form of getAllItems that emits the top-level separators again after each
        // change to the table.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM separator where separator.parentId IS NULL order by separator.id asc", 0);
        return CoroutinesRoom.createFlow(db, false, new String[]{"separator"}, new Callable<List<Separator>>() {
            @Override
            public List<Separator> call() {
                final Cursor cursor = DBUtil.query(SeparatorDao.this.db, query, false, null);
                List<Separator> list;
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
                    final int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order");
                    final int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    final int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final int id = cursor.getInt(idIndex);
                        final Integer parent = cursor.isNull(parentIdIndex) ? null : Integer.valueOf(cursor.getInt(parentIdIndex));
                        final int order = cursor.getInt(orderIndex);
                        final long date = cursor.getLong(dateIndex);
                        final String label = cursor.isNull(labelIndex) ? null : cursor.getString(labelIndex);
                        list.add(new Separator(id, parent, order, date, label));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }

            @Override
            protected void finalize() {
                // The query is reused by every emission of the flow
                query.release();
            }
        });
    }

    /**
     * This dao needs no helper or converter classes, so the list is empty.
     */
    @NonNull
    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }

    /**
     * Deletes the given separators.
     */
    @Override
    public Object deleteItems(@NonNull final Separator[] items, @NonNull final Continuation<? super Unit> cont) {
        // Deletes rows by id through the deletion adapter, inside one transaction, so either all
        // given items are removed or none are.
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Without setTransactionSuccessful before endTransaction the transaction rolls
                // back, so an exception from handleMultiple undoes any deletes already made.
                SeparatorDao.this.db.beginTransaction();
                try {
                    // handleMultiple binds and runs the DELETE once per item; an id with no
                    // matching row deletes nothing and raises no error.
                    SeparatorDao.this.deletionAdapter.handleMultiple(items);
                    SeparatorDao.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SeparatorDao.this.db.endTransaction();
                }
            }
        }, cont);
    }

    @Override
    public Object deleteItemsInFolders(@NonNull final List<Integer> folderIds, @NonNull final Continuation<? super Unit> cont) {
        // The IN list needs one placeholder per folder id, e.g. ids [3, 7] yield `IN (?,?)`, with
        // 3 bound to index 1 and 7 to index 2.
        final StringBuilder sb = StringUtil.newStringBuilder();
        sb.append("DELETE FROM `Separator` WHERE `parentId` IN (");
        StringUtil.appendPlaceholders(sb, folderIds.size());
        sb.append(")");
        // The SQL text is built before the call, so the callable only compiles and binds it.
        final String sql = sb.toString();
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // A fresh statement is compiled on each call because the placeholder count varies
                // with folderIds.size().
                final SupportSQLiteStatement statement = SeparatorDao.this.db.compileStatement(sql);
                int index = 1;
                for (Integer id : folderIds) {
                    // Each Integer is unboxed, so a null element throws NullPointerException
                    // before any row is touched.
                    statement.bindLong(index++, id);
                }
                SeparatorDao.this.db.beginTransaction();
                try {
                    // Removes every separator whose parentId is in the list; separators with a
                    // NULL parent never match.
                    statement.executeUpdateDelete();
                    SeparatorDao.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SeparatorDao.this.db.endTransaction();
                }
            }
        }, cont);
    }

    @Override
    public Object insertItems(@NonNull final Separator[] items, @NonNull final Continuation<? super List<Long>> cont) {
        // true runs the callable as a transactional write on Room's transaction executor.
        return CoroutinesRoom.execute(db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                SeparatorDao.this.db.beginTransaction();
                List<Long> list;
                try {
                    // Returns one row id per item, in the same order as items; for an item with id
                    // 0 this is the id SQLite assigned.
                    list = SeparatorDao.this.insertionAdapter.insertAndReturnIdsList(items);
                    // Committing only after every insert has succeeded keeps the batch
                    // all-or-nothing.
                    SeparatorDao.this.db.setTransactionSuccessful();
                } finally {
                    SeparatorDao.this.db.endTransaction();
                }
                return list;
            }
        }, cont);
    }
}
