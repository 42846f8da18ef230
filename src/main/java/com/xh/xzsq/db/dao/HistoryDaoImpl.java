/*
 * HistoryDao written the way Room's annotation processor would generate it (the build runs no
 * room-compiler): an insertion adapter and shared delete statement bound with parameters, queries
 * acquired from RoomSQLiteQuery, LiveData through the invalidation tracker so open lists refresh
 * after a write, and writes run inside a transaction on the query executor.
 */
package com.xh.xzsq.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.common.util.concurrent.ListenableFuture;
import com.xh.xzsq.network.bean.HistoryRecords;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.db.entity.RecordEntity;

/**
 * Writes run through DaoFutures.submit inside a transaction; reads only build LiveData, whose SQL
 * runs once it is observed and again after each change to HistoryRecords.
 */
public final class HistoryDaoImpl implements HistoryDao {
    private final RoomDatabase __db;

    /**
     * Compiles the insert once and rebinds it for each record, so bind must follow the column
     * order of the query.
     */
    private final EntityInsertionAdapter<HistoryRecords> __insertionAdapterOfHistoryRecords;

    /**
     * One compiled delete is shared across calls, so each acquire has a matching release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteRecordById;

    public HistoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHistoryRecords = new EntityInsertionAdapter<HistoryRecords>(__db) {
            @Override
            public String createQuery() {
                // nullif turns the unset id 0 into NULL, so SQLite assigns the next rowid.
                return "INSERT OR ABORT INTO `HistoryRecords` (`recordID`,`timeStamp`,`record`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HistoryRecords value) {
                // An unset recordID of 0 is bound as 0 here and turned into a new id by the
                // insert's SQL.
                stmt.bindLong(1, value.recordID);
                stmt.bindLong(2, value.timeStamp);
                // A null text is stored as SQL NULL, not as the string "null".
                if (value.record == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.record);
                }
            }
        };
        this.__preparedStmtOfDeleteRecordById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM HistoryRecords WHERE recordID = ?";
            }
        };
    }

    @Override
    public ListenableFuture<Long> insert(final HistoryRecords record) {
        return DaoFutures.submit(__db, new Callable<Long>() {
            @Override
            public Long call() {
                // If the insert throws, endTransaction without setTransactionSuccessful rolls it
                // back and the future fails with that error.
                __db.beginTransaction();
                try {
                    // The returned id is the one SQLite assigned, for example the next rowid after
                    // the largest one in the table.
                    long _result = __insertionAdapterOfHistoryRecords.insertAndReturnId(record);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, "insert HistoryRecords");
    }

    @Override
    public ListenableFuture<Integer> deleteRecordById(final int id) {
        return DaoFutures.submit(__db, new Callable<Integer>() {
            @Override
            public Integer call() {
                // The id is rebound on each call because the statement is shared between deletes.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecordById.acquire();
                _stmt.bindLong(1, id);
                __db.beginTransaction();
                try {
                    // The row count is 1 when the id existed and 0 otherwise; the future reports
                    // it either way.
                    final int _result = _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                    // The release comes after endTransaction, so the statement is returned even
                    // when the delete threw.
                    __preparedStmtOfDeleteRecordById.release(_stmt);
                }
            }
        }, "delete HistoryRecords");
    }

    @Override
    public LiveData<RecordEntity> getRecordById(final int id) {
        // Bound now on the caller's thread, but run later each time the LiveData refreshes.
        final String _sql = "SELECT recordID, timeStamp, record FROM HistoryRecords WHERE recordID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        return __db.getInvalidationTracker().createLiveData(new String[]{"HistoryRecords"}, false, new Callable<RecordEntity>() {
            @Override
            public RecordEntity call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<RecordEntity> _rows = readRecords(_cursor);
                    // An id with no row gives null, so observers must expect a null value, for
                    // example after the record was deleted while shown.
                    return _rows.isEmpty() ? null : _rows.get(0);
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement lives as long as the callable so each rerun can use it, and it is
                // freed when the callable is collected.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<RecordEntity>> getLatestRecords(final int count) {
        // recordID DESC orders rows with the same timestamp; count 5 gives the five newest, and a
        // negative count means no limit in SQLite.
        final String _sql = "SELECT recordID, timeStamp, record FROM HistoryRecords ORDER BY timeStamp DESC, recordID DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, count);
        return createListLiveData(_statement);
    }

    @Override
    public LiveData<List<RecordEntity>> getRecordsPage(final long offset, final int limit) {
        final String _sql = "SELECT recordID, timeStamp, record FROM HistoryRecords ORDER BY timeStamp DESC, recordID DESC LIMIT ? OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // LIMIT is bound before OFFSET to match the placeholders: offset 40 and limit 20 give the
        // 41st to 60th newest rows.
        _statement.bindLong(1, limit);
        _statement.bindLong(2, offset);
        return createListLiveData(_statement);
    }

    private LiveData<List<RecordEntity>> createListLiveData(final RoomSQLiteQuery _statement) {
        // Watching HistoryRecords makes the tracker rerun the query after any insert or delete on
        // that table while the list is observed.
        return __db.getInvalidationTracker().createLiveData(new String[]{"HistoryRecords"}, false, new Callable<List<RecordEntity>>() {
            @Override
            public List<RecordEntity> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    return readRecords(_cursor);
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released only when the callable is collected, because every rerun reads the same
                // bound statement.
                _statement.release();
            }
        });
    }

    /**
     * Maps every row of a recordID, timeStamp, record result onto a RecordEntity.
     */
    static List<RecordEntity> readRecords(Cursor _cursor) {
        // Column indexes are looked up once by name rather than position, so any query that
        // selects these three columns works, and a missing one throws at once.
        final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordID");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfRecordText = CursorUtil.getColumnIndexOrThrow(_cursor, "record");
        // Sized by the row count so the list does not grow while filling.
        final List<RecordEntity> _result = new ArrayList<RecordEntity>(_cursor.getCount());
        // Starts from the cursor's initial position before the first row; an empty result gives an
        // empty list, never null.
        while (_cursor.moveToNext()) {
            final RecordEntity _item = new RecordEntity();
            _item.recordId = _cursor.getInt(_cursorIndexOfRecordId);
            _item.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            // A NULL text stays null on the entity instead of becoming an empty string.
            if (_cursor.isNull(_cursorIndexOfRecordText)) {
                _item.recordText = null;
            } else {
                _item.recordText = _cursor.getString(_cursorIndexOfRecordText);
            }
            _result.add(_item);
        }
        return _result;
    }

    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed, since every column is a plain integer or text.
        return Collections.emptyList();
    }
}
