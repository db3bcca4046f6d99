/*
 * Implements the folder data-access methods on a Room database. Each read builds a
 * RoomSQLiteQuery, runs it through CoroutinesRoom either once as a suspend call or repeatedly as a
 * Flow that re-queries when the folder table changes, and maps each cursor row to a Folder with
 * the same nine-column read. Writes go through two adapters built in the constructor, an
 * insert-or-replace adapter and a delete-by-id adapter, each run inside an explicit transaction.
 * One-shot queries release their statement right after their single read, while flow queries keep
 * it for repeated runs. runCountQuery is the one blocking method and runs a caller-supplied query
 * on the calling thread.
 */
package app.folder.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.bookmark.Folder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Holds only the database and the two write adapters, all set once in the constructor; every query
 * method builds its own statement per call.
 */
public final class FolderDaoImpl extends FolderDao {
    /**
     * Database that every query and transaction runs against; the same instance is handed to both
     * adapters.
     */
    private final RoomDatabase database;
    /**
     * Binds a Folder into an INSERT OR REPLACE statement, so inserting a folder whose id already
     * exists overwrites that row rather than failing.
     */
    private final EntityInsertionAdapter<Folder> insertionAdapterOfFolder;
    /**
     * Deletes by id alone; no other field of the passed Folder takes part in matching.
     */
    private final EntityDeletionOrUpdateAdapter<Folder> deletionAdapterOfFolder;

    /**
     * Loads the direct children of parentId once, oldest date first with id breaking ties; a
     * parent with no children yields an empty list. The false flag means the read runs outside a
     * transaction, and the cancellation signal lets a cancelled coroutine abort it.
     */
    @Override
    public Object getChildFolders(final int parentId, Continuation<? super List<Folder>> continuation) {
        // The = comparison never matches a NULL parentId, so root folders never appear here;
        // getRootFolders covers them.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM folder where folder.parentId = ? order by folder.date asc, folder.id asc", 1);
        _statement.bindLong(1, parentId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<Folder>>() {
            @Override
            public List<Folder> call() {
                // The false argument asks for the cursor to be used directly rather than copied
                // into memory first.
                Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);

                List<Folder> _result;
                try {
                    // Column indexes are looked up by name once, before the loop; a column missing
                    // from the result throws here instead of reading the wrong field.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                    int _cursorIndexOfIconLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLabel");
                    int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
                    int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
                    int _cursorIndexOfCustomImageColor = CursorUtil.getColumnIndexOrThrow(_cursor, "customImageColor");
                    // Sized to the row count up front so the list does not grow while rows are
                    // added.
                    _result = new ArrayList<>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        // Nullable columns are tested with isNull first so a stored NULL stays
                        // null instead of being read as a number; for parentId that null is what
                        // marks a root folder.
                        Integer _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfParentId));
                        int _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        long _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                        String _tmpLabel = _cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel);
                        String _tmpIconLabel = _cursor.isNull(_cursorIndexOfIconLabel) ? null : _cursor.getString(_cursorIndexOfIconLabel);
                        // Booleans are stored as integers and any non-zero value reads as true: 1
                        // gives true, 0 gives false.
                        boolean _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
                        boolean _tmpHidden = _cursor.getInt(_cursorIndexOfHidden) != 0;
                        Integer _tmpCustomImageColor = _cursor.isNull(_cursorIndexOfCustomImageColor) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfCustomImageColor));

                        _result.add(new Folder(_tmpId, _tmpParentId, _tmpOrder, _tmpDate, _tmpLabel, _tmpIconLabel, _tmpFavorite, _tmpHidden, _tmpCustomImageColor));
                    }
                } finally {
                    // Closing the cursor and releasing the pooled statement in finally frees both
                    // even if mapping a row throws. A released statement must not be reused, which
                    // is why each one-shot call acquires a fresh one.
                    _cursor.close();
                    _statement.release();
                }

                return _result;
            }

        }, continuation);
    }

    /**
     * Like getChildFolders but selects folders whose parentId IS NULL, so there is nothing to
     * bind; the order is the same, date then id.
     */
    @Override
    public Object getRootFolders(Continuation<? super List<Folder>> continuation) {
        // IS NULL is required here because parentId = NULL would match no row at all.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM folder where folder.parentId IS NULL order by folder.date asc, folder.id asc", 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<Folder>>() {
            @Override
            public List<Folder> call() {
                Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);

                List<Folder> _result;
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                    int _cursorIndexOfIconLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLabel");
                    int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
                    int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
                    int _cursorIndexOfCustomImageColor = CursorUtil.getColumnIndexOrThrow(_cursor, "customImageColor");
                    _result = new ArrayList<>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        Integer _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfParentId));
                        int _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        long _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                        String _tmpLabel = _cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel);
                        String _tmpIconLabel = _cursor.isNull(_cursorIndexOfIconLabel) ? null : _cursor.getString(_cursorIndexOfIconLabel);
                        boolean _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
                        boolean _tmpHidden = _cursor.getInt(_cursorIndexOfHidden) != 0;
                        Integer _tmpCustomImageColor = _cursor.isNull(_cursorIndexOfCustomImageColor) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfCustomImageColor));

                        _result.add(new Folder(_tmpId, _tmpParentId, _tmpOrder, _tmpDate, _tmpLabel, _tmpIconLabel, _tmpFavorite, _tmpHidden, _tmpCustomImageColor));
                    }
                } finally {
                    _cursor.close();
                    _statement.release();
                }

                return _result;
            }

        }, continuation);
    }

    /**
     * Returns a Flow that runs the child query when collected and again each time Room reports a
     * change to the folder table, emitting a fresh list each time.
     */
    @Override
    public Flow<List<Folder>> observeChildFolders(final int parentId) {
        // Acquired and bound once, outside the callable, because the flow reruns this same
        // statement for every emission.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM folder where folder.parentId = ? order by folder.date asc, folder.id asc", 1);
        _statement.bindLong(1, parentId);
        // The table list controls re-running: a write to any folder row triggers a new query, even
        // one that leaves this parent's children unchanged.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"folder"}, new Callable<List<Folder>>() {
            @Override
            public List<Folder> call() {
                Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);

                List<Folder> _result;
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                    int _cursorIndexOfIconLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLabel");
                    int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
                    int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
                    int _cursorIndexOfCustomImageColor = CursorUtil.getColumnIndexOrThrow(_cursor, "customImageColor");
                    _result = new ArrayList<>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        Integer _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfParentId));
                        int _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        long _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                        String _tmpLabel = _cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel);
                        String _tmpIconLabel = _cursor.isNull(_cursorIndexOfIconLabel) ? null : _cursor.getString(_cursorIndexOfIconLabel);
                        boolean _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
                        boolean _tmpHidden = _cursor.getInt(_cursorIndexOfHidden) != 0;
                        Integer _tmpCustomImageColor = _cursor.isNull(_cursorIndexOfCustomImageColor) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfCustomImageColor));

                        _result.add(new Folder(_tmpId, _tmpParentId, _tmpOrder, _tmpDate, _tmpLabel, _tmpIconLabel, _tmpFavorite, _tmpHidden, _tmpCustomImageColor));
                    }
                } finally {
                    // Only the cursor is closed here; releasing the statement at this point would
                    // leave the next re-run with nothing to execute.
                    _cursor.close();
                }

                return _result;
            }

            // The statement goes back to the pool only when this callable is finalized by the
            // garbage collector, since the flow may call it any number of times before that.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Flow of root folders (parentId IS NULL) that re-runs on each folder table change; it keeps
     * and releases its statement the same way observeChildFolders does.
     */
    @Override
    public Flow<List<Folder>> observeRootFolders() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM folder where folder.parentId IS NULL order by folder.date asc, folder.id asc", 0);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"folder"}, new Callable<List<Folder>>() {
            @Override
            public List<Folder> call() {
                Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);

                List<Folder> _result;
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                    int _cursorIndexOfIconLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLabel");
                    int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
                    int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
                    int _cursorIndexOfCustomImageColor = CursorUtil.getColumnIndexOrThrow(_cursor, "customImageColor");
                    _result = new ArrayList<>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        Integer _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfParentId));
                        int _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        long _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                        String _tmpLabel = _cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel);
                        String _tmpIconLabel = _cursor.isNull(_cursorIndexOfIconLabel) ? null : _cursor.getString(_cursorIndexOfIconLabel);
                        boolean _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
                        boolean _tmpHidden = _cursor.getInt(_cursorIndexOfHidden) != 0;
                        Integer _tmpCustomImageColor = _cursor.isNull(_cursorIndexOfCustomImageColor) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfCustomImageColor));

                        _result.add(new Folder(_tmpId, _tmpParentId, _tmpOrder, _tmpDate, _tmpLabel, _tmpIconLabel, _tmpFavorite, _tmpHidden, _tmpCustomImageColor));
                    }
                } finally {
                    _cursor.close();
                }

                return _result;
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Runs an arbitrary query synchronously and returns the first column of the first row as an
     * int; for example, SELECT COUNT(*) over three matching rows returns 3.
     */
    @Override
    public int runCountQuery(SupportSQLiteQuery query) {
        // Room check that this blocking call is not made from the coroutine context of a
        // suspending transaction.
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, query, false, null);

        try {
            // moveToFirst is false on an empty result, so a query returning no rows yields 0
            // instead of throwing.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Looks up a single folder by id and resumes with null when no row matches.
     */
    @Override
    public Object getFolder(final int id, Continuation<? super Folder> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM folder where folder.id = ?", 1);
        _statement.bindLong(1, id);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<Folder>() {
            @Override
            public Folder call() {
                Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);
                // Starts as null so an empty cursor falls through to a null result.
                Folder _result = null;

                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                    int _cursorIndexOfIconLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLabel");
                    int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
                    int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
                    int _cursorIndexOfCustomImageColor = CursorUtil.getColumnIndexOrThrow(_cursor, "customImageColor");
                    // Only the first row is mapped; any further rows would be ignored.
                    if (_cursor.moveToFirst()) {
                        int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        Integer _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfParentId));
                        int _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        long _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                        String _tmpLabel = _cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel);
                        String _tmpIconLabel = _cursor.isNull(_cursorIndexOfIconLabel) ? null : _cursor.getString(_cursorIndexOfIconLabel);
                        boolean _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
                        boolean _tmpHidden = _cursor.getInt(_cursorIndexOfHidden) != 0;
                        Integer _tmpCustomImageColor = _cursor.isNull(_cursorIndexOfCustomImageColor) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfCustomImageColor));

                        _result = new Folder(_tmpId, _tmpParentId, _tmpOrder, _tmpDate, _tmpLabel, _tmpIconLabel, _tmpFavorite, _tmpHidden, _tmpCustomImageColor);
                    }
                } finally {
                    _cursor.close();
                    _statement.release();
                }

                return _result;
            }

        }, continuation);
    }

    /**
     * Loads the folders whose id is in folderIds. The query has no ORDER BY, so result order is
     * whatever SQLite returns. Ids with no row are simply missing from the result, and a repeated
     * id still matches its row only once.
     */
    @Override
    public Object getFoldersByIds(List<Integer> folderIds, Continuation<? super List<Folder>> continuation) {
        // The SQL is built on each call because the number of placeholders follows the list size:
        // for [4, 7, 9] it becomes "... in (?,?,?)". An empty list gives "in ()", which SQLite
        // treats as matching nothing.
        StringBuilder _sb = StringUtil.newStringBuilder();
        _sb.append("SELECT * FROM folder where folder.id in (");
        int _inputSize = folderIds.size();
        StringUtil.appendPlaceholders(_sb, _inputSize);
        _sb.append(")");
        final String _sql = _sb.toString();
        // The argument count must equal the placeholder count so that each index from 1 to size
        // can be bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
        // Bind indexes are 1-based and follow list order, so element k is bound at index k + 1.
        int _argIndex = 1;

        for (Integer _item : folderIds) {
            // A null element is bound as NULL, which IN never matches, so it adds no row.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item.intValue());
            }
            _argIndex++;
        }

        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<Folder>>() {
            @Override
            public List<Folder> call() {
                Cursor _cursor = DBUtil.query(FolderDaoImpl.this.database, _statement, false, null);

                List<Folder> _result;
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                    int _cursorIndexOfIconLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLabel");
                    int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
                    int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
                    int _cursorIndexOfCustomImageColor = CursorUtil.getColumnIndexOrThrow(_cursor, "customImageColor");
                    _result = new ArrayList<>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        Integer _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfParentId));
                        int _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        long _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                        String _tmpLabel = _cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel);
                        String _tmpIconLabel = _cursor.isNull(_cursorIndexOfIconLabel) ? null : _cursor.getString(_cursorIndexOfIconLabel);
                        boolean _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
                        boolean _tmpHidden = _cursor.getInt(_cursorIndexOfHidden) != 0;
                        Integer _tmpCustomImageColor = _cursor.isNull(_cursorIndexOfCustomImageColor) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfCustomImageColor));

                        _result.add(new Folder(_tmpId, _tmpParentId, _tmpOrder, _tmpDate, _tmpLabel, _tmpIconLabel, _tmpFavorite, _tmpHidden, _tmpCustomImageColor));
                    }
                } finally {
                    _cursor.close();
                    _statement.release();
                }

                return _result;
            }

        }, continuation);
    }

    /**
     * Reports that no type converters are needed, because each Folder field maps directly to an
     * integer or text column.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Inserts or replaces all given folders in one transaction and returns their row ids in array
     * order. If any insert throws, endTransaction runs without success being marked and every
     * insert in the batch rolls back.
     */
    @Override
    public Object insertFolders(final Folder[] folders, Continuation<? super List<Long>> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                List<Long> _result;
                // beginTransaction is paired with endTransaction in finally so the connection is
                // never left inside an open transaction.
                database.beginTransaction();

                try {
                    _result = insertionAdapterOfFolder.insertAndReturnIdsList(folders);
                    // Must come before endTransaction; without it endTransaction rolls the inserts
                    // back.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

                return _result;
            }

        }, continuation);
    }

    /**
     * Deletes each given folder by id inside one transaction. An id with no row deletes nothing
     * and raises no error, and the count of deleted rows is discarded.
     */
    @Override
    public Object deleteFolders(final Folder[] folders, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();

                try {
                    deletionAdapterOfFolder.handleMultiple(folders);
                    database.setTransactionSuccessful();
                    // Returning inside try still runs the finally block, so endTransaction commits
                    // after success has been marked.
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }

        }, continuation);
    }

    /**
     * Builds the two write adapters; each binds one Folder's fields into the placeholders of the
     * statement its createQuery returns.
     */
    public FolderDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapterOfFolder = new EntityInsertionAdapter<Folder>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Folder entity) {
                // Bind positions 1 to 9 follow the column list in createQuery, so a change to one
                // side needs the same change on the other.
                statement.bindLong(1, entity.getId());
                // Nullable fields bind an explicit NULL; keeping parentId NULL is what lets
                // getRootFolders find a root folder.
                if (entity.getParentId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getParentId().intValue());
                }

                statement.bindLong(3, entity.getOrder());
                statement.bindLong(4, entity.getDate());
                if (entity.getLabel() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getLabel());
                }

                if (entity.getIconLabel() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getIconLabel());
                }

                // Stored as 1 or 0 so that the != 0 reads in the queries recover the same value.
                statement.bindLong(7, entity.getFavorite() ? 1L : 0L);
                statement.bindLong(8, entity.getHidden() ? 1L : 0L);
                if (entity.getCustomImageColor() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getCustomImageColor().intValue());
                }

            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL. OR REPLACE means a row that collides
                // with an existing one replaces it instead of failing.
                return "INSERT OR REPLACE INTO `Folder` (`id`,`parentId`,`order`,`date`,`label`,`iconLabel`,`favorite`,`hidden`,`customImageColor`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }
        };
        // Its createQuery matches on id only, so the single bind below is all each delete needs.
        this.deletionAdapterOfFolder = new EntityDeletionOrUpdateAdapter<Folder>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Folder` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Folder entity) {
                // Only the id is bound; a Folder with id 0 deletes a row only if a row with id 0
                // exists.
                statement.bindLong(1, entity.getId());
            }
        };
    }
}
