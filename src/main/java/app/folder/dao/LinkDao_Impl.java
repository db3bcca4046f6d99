/*
 * Implements LinkDao on Room. Each suspend method runs its SQL through CoroutinesRoom.execute, and
 * each observe method returns a Flow that Room reruns after writes to the link table. Every read
 * passes through readLinks, which turns cursor rows into Link objects and builds MetaData only
 * where meta_error is not NULL. The constructor makes two adapters: one writes whole rows with
 * insert-or-replace, the other deletes by id. Each write runs in a transaction, so a batch is
 * stored or dropped as one. query and observe share the setup for list queries that take zero or
 * one integer argument.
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

import app.bookmark.Link;

import com.michaelflisar.linkmanager.features.internet.MetaDataFetcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for the link table: 17 columns, the last 8 hold the link's MetaData (meta_error is the
 * code of its FetchStatus; a NULL meta_error means the link has no MetaData).
 */
public final class LinkDao_Impl extends LinkDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<Link> insertionAdapterOfLink;
    private final EntityDeletionOrUpdateAdapter<Link> deletionAdapterOfLink;

    public LinkDao_Impl(@NonNull RoomDatabase __db) {
        this.database = __db;
        // Every column of a Link goes into one INSERT OR REPLACE, so a Link whose id already
        // exists replaces that whole row.
        this.insertionAdapterOfLink = new EntityInsertionAdapter<Link>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Link entity) {
                // The positions must follow the column list in createQuery; an id of 0 becomes NULL,
                // so SQLite assigns a new id.
                statement.bindLong(1, entity.getId());
                if (entity.getParentId() == null) {
                    statement.bindNull(2);
                } else {
                    // A NULL parentId marks a top-level link, which getAllLinks selects with IS
                    // NULL.
                    statement.bindLong(2, entity.getParentId().intValue());
                }
                statement.bindLong(3, entity.getOrder());
                statement.bindLong(4, entity.getDate());
                statement.bindString(5, entity.getUrl());
                statement.bindString(6, entity.getLabel());
                statement.bindString(7, entity.getNote());
                // favorite is stored as 1 or 0, and readLinks treats any non-zero value as true.
                statement.bindLong(8, entity.isFavorite() ? 1L : 0L);
                statement.bindString(9, entity.getCustomBrowser());
                final Link.MetaData meta = entity.getMetaData();
                // Without MetaData, all eight meta parameters, 10 to 17, are bound to NULL, and
                // readLinks reads that back as no MetaData.
                if (meta == null) {
                    for (int i = 10; i <= 17; i++) {
                        statement.bindNull(i);
                    }
                } else {
                    // The state is stored as its integer code, and fetchStatus maps the code back
                    // when reading.
                    statement.bindLong(10, meta.getState().getCode());
                    statement.bindString(11, meta.getIcon());
                    statement.bindString(12, meta.getImage());
                    statement.bindString(13, meta.getTitle());
                    statement.bindString(14, meta.getDescription());
                    statement.bindString(15, meta.getAuthor());
                    statement.bindString(16, meta.getType());
                    statement.bindString(17, meta.getTwitterCreator());
                }
            }

            @Override
            public String createQuery() {
                // `order` needs backticks because ORDER is an SQL keyword.
                return "INSERT OR REPLACE INTO `Link` (`id`,`parentId`,`order`,`date`,`url`,`label`,`note`,`favorite`,`custom_browser`,`meta_error`,`meta_icon`,`meta_image`,`meta_title`,`meta_description`,`meta_author`,`meta_type`,`meta_twitterCreator`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Only the id selects the row to delete. The other fields of the Link passed in play no
        // part.
        this.deletionAdapterOfLink = new EntityDeletionOrUpdateAdapter<Link>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Link` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Link entity) {
                statement.bindLong(1, entity.getId());
            }
        };
    }

    /**
     * Maps every row of the cursor to a Link; the caller closes the cursor.
     */
    private static List<Link> readLinks(Cursor cursor) {
        // Indices are looked up by name once per cursor, so a missing column throws
        // IllegalArgumentException before any row is read.
        final int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int parentId = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
        final int order = CursorUtil.getColumnIndexOrThrow(cursor, "order");
        final int date = CursorUtil.getColumnIndexOrThrow(cursor, "date");
        final int url = CursorUtil.getColumnIndexOrThrow(cursor, "url");
        final int label = CursorUtil.getColumnIndexOrThrow(cursor, "label");
        final int note = CursorUtil.getColumnIndexOrThrow(cursor, "note");
        final int favorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int customBrowser = CursorUtil.getColumnIndexOrThrow(cursor, "custom_browser");
        final int metaError = CursorUtil.getColumnIndexOrThrow(cursor, "meta_error");
        final int metaIcon = CursorUtil.getColumnIndexOrThrow(cursor, "meta_icon");
        final int metaImage = CursorUtil.getColumnIndexOrThrow(cursor, "meta_image");
        final int metaTitle = CursorUtil.getColumnIndexOrThrow(cursor, "meta_title");
        final int metaDescription = CursorUtil.getColumnIndexOrThrow(cursor, "meta_description");
        final int metaAuthor = CursorUtil.getColumnIndexOrThrow(cursor, "meta_author");
        final int metaType = CursorUtil.getColumnIndexOrThrow(cursor, "meta_type");
        final int metaTwitterCreator = CursorUtil.getColumnIndexOrThrow(cursor, "meta_twitterCreator");
        // getCount sizes the list up front. An empty cursor yields an empty list, not null.
        final List<Link> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            Link.MetaData meta = null;
            // meta_error alone decides whether MetaData exists. Any other meta column that is NULL
            // becomes an empty string through stringOrEmpty.
            if (!cursor.isNull(metaError)) {
                meta = new Link.MetaData(
                        fetchStatus(cursor.getInt(metaError)),
                        stringOrEmpty(cursor, metaIcon),
                        stringOrEmpty(cursor, metaImage),
                        stringOrEmpty(cursor, metaTitle),
                        stringOrEmpty(cursor, metaDescription),
                        stringOrEmpty(cursor, metaAuthor),
                        stringOrEmpty(cursor, metaType),
                        stringOrEmpty(cursor, metaTwitterCreator));
            }
            // parentId is checked with isNull first, because getInt does not tell NULL apart from
            // a number.
            list.add(new Link(
                    cursor.getInt(id),
                    cursor.isNull(parentId) ? null : Integer.valueOf(cursor.getInt(parentId)),
                    cursor.getInt(order),
                    cursor.getLong(date),
                    cursor.getString(url),
                    cursor.getString(label),
                    cursor.getString(note),
                    cursor.getInt(favorite) != 0,
                    cursor.getString(customBrowser),
                    meta));
        }
        return list;
    }

    private static String stringOrEmpty(Cursor cursor, int index) {
        return cursor.isNull(index) ? "" : cursor.getString(index);
    }

    /**
     * An unknown code (e.g. written by a newer version) reads as OTHER.
     */
    private static MetaDataFetcher.FetchStatus fetchStatus(int code) {
        // A linear scan over the enum values. The first status with a matching code wins.
        for (MetaDataFetcher.FetchStatus status : MetaDataFetcher.FetchStatus.values()) {
            if (status.getCode() == code) {
                return status;
            }
        }
        return MetaDataFetcher.FetchStatus.OTHER;
    }

    /**
     * Runs a list query once as a suspend call. It binds no argument when arg is null, or one
     * integer at position 1 otherwise.
     */
    private Object query(final String sql, final Integer arg, Continuation<? super List<Link>> continuation) {
        // The argument count must match the placeholders in sql, so callers pass null only for SQL
        // without a ?.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, arg == null ? 0 : 1);
        if (arg != null) {
            _statement.bindLong(1, arg);
        }
        // The signal lets Room abort the running query when the coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<Link>>() {
            @Override
            public List<Link> call() {
                final Cursor _cursor = DBUtil.query(LinkDao_Impl.this.database, _statement, false, null);
                try {
                    return readLinks(_cursor);
                } finally {
                    _cursor.close();
                    // Releasing returns the statement to Room's pool, so it is used for this one
                    // run only.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Unlike query, the statement stays bound for the life of the Flow, because every rerun uses
     * the same argument.
     */
    private Flow<List<Link>> observe(final String sql, final Integer arg) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, arg == null ? 0 : 1);
        if (arg != null) {
            _statement.bindLong(1, arg);
        }
        // The flow reruns the query whenever the link table changes, so the statement is released
        // only in finalize.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"link"}, new Callable<List<Link>>() {
            @Override
            public List<Link> call() {
                final Cursor _cursor = DBUtil.query(LinkDao_Impl.this.database, _statement, false, null);
                try {
                    return readLinks(_cursor);
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Reads at most one link. readLinks maps the matching rows, and the first is returned, or null
     * when no row has linkId.
     */
    @Override
    public Object getLink(final int linkId, Continuation<? super Link> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM link where link.id = ?", 1);
        _statement.bindLong(1, linkId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<Link>() {
            @Override
            public Link call() {
                final Cursor _cursor = DBUtil.query(LinkDao_Impl.this.database, _statement, false, null);
                try {
                    final List<Link> links = readLinks(_cursor);
                    return links.isEmpty() ? null : links.get(0);
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getLinksByFolder(final int folderId, Continuation<? super List<Link>> continuation) {
        // Links of one folder, lowest id first.
        return query("SELECT * FROM link where link.parentId = ? order by link.id asc", folderId, continuation);
    }

    @Override
    public Object getAllLinks(Continuation<? super List<Link>> continuation) {
        // Returns only top-level links with a NULL parentId, not every link, lowest id first.
        return query("SELECT * FROM link where link.parentId IS NULL order by link.id asc", null, continuation);
    }

    @Override
    public Object getRecentLinks(Continuation<? super List<Link>> continuation) {
        // Newest date first. Links with the same date fall back to the higher id first, so the
        // order is fixed.
        return query("SELECT * FROM link order by link.date desc, link.id desc", null, continuation);
    }

    @Override
    public Flow<List<Link>> observeRecentLinks() {
        return observe("SELECT * FROM link order by link.date desc, link.id desc", null);
    }

    @Override
    public Flow<List<Link>> observeLinksByFolder(final int folderId) {
        return observe("SELECT * FROM link where link.parentId = ? order by link.id asc", folderId);
    }

    @Override
    public Flow<List<Link>> observeAllLinks() {
        return observe("SELECT * FROM link where link.parentId IS NULL order by link.id asc", null);
    }

    @Override
    public Flow<List<Link>> observeUnsortedLinks() {
        // Same rows as observeAllLinks but with no ORDER BY, so the row order is whatever SQLite
        // returns.
        return observe("SELECT * FROM link WHERE parentId IS NULL", null);
    }

    @Override
    public Flow<List<Link>> observeSortedLinks() {
        // Every link that sits in any folder, unordered.
        return observe("SELECT * FROM link WHERE parentId IS NOT NULL", null);
    }

    /**
     * Inserts the whole array in one write transaction. The returned row ids follow the array
     * order.
     */
    @Override
    public Object insertLinks(final Link[] links, Continuation<? super List<Long>> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                database.beginTransaction();
                try {
                    final List<Long> _result = insertionAdapterOfLink.insertAndReturnIdsList(links);
                    // This is reached only if no insert threw. endTransaction in finally then
                    // commits, or else rolls back every insert of the batch.
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteLinks(final Link[] links, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // Each link is deleted by its id. An id with no row simply deletes nothing.
                    deletionAdapterOfLink.handleMultiple(links);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Builds the SQL at call time with one ? per folder id, so three ids give IN (?,?,?). An empty
     * list gives IN (), which SQLite accepts and which matches nothing.
     */
    @Override
    public Object deleteLinksInFolders(final List<Integer> folderIds, Continuation<? super Unit> continuation) {
        final StringBuilder _sb = StringUtil.newStringBuilder();
        _sb.append("DELETE FROM `Link` WHERE `parentId` IN (");
        StringUtil.appendPlaceholders(_sb, folderIds.size());
        _sb.append(")");
        final String _sql = _sb.toString();
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is compiled and bound before the transaction starts, and only the
                // delete runs inside it.
                final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                int _index = 1;
                for (Integer id : folderIds) {
                    // Each Integer is unboxed here, so a null entry in folderIds throws
                    // NullPointerException.
                    _stmt.bindLong(_index++, id);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Every column is bound and read as a long, int or String directly, so this list of converters
     * is empty.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
