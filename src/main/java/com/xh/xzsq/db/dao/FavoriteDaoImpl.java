/*
 * FavoriteDao written the way Room's annotation processor would generate it (the build runs no
 * room-compiler): an insertion adapter and shared delete statements bound with parameters, queries
 * acquired from RoomSQLiteQuery, LiveData through the invalidation tracker so open lists refresh
 * after a write, and writes and the existence check run on the query executor.
 */
package com.xh.xzsq.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.common.util.concurrent.ListenableFuture;
import com.xh.xzsq.network.bean.FavoriteRecords;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.db.entity.RecordEntity;

/**
 * Each write and the existence check go through DaoFutures.submit and run on the query executor;
 * the list queries only build LiveData, which runs its SQL when observed.
 */
public final class FavoriteDaoImpl implements FavoriteDao {
    private final RoomDatabase __db;

    /**
     * Compiles the insert once and rebinds it for each record, so only bind has to match the
     * column list.
     */
    private final EntityInsertionAdapter<FavoriteRecords> __insertionAdapterOfFavoriteRecords;

    /**
     * Each shared statement is one compiled statement reused across calls, so every acquire must
     * be paired with a release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public FavoriteDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFavoriteRecords = new EntityInsertionAdapter<FavoriteRecords>(__db) {
            @Override
            public String createQuery() {
                // nullif turns the unset id 0 into NULL, so SQLite assigns the next rowid.
                return "INSERT OR ABORT INTO `FavoriteRecords` (`recordID`,`timeStamp`,`record`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FavoriteRecords value) {
                // The parameter order follows the column list, recordID, timeStamp and record; a
                // null text is stored as SQL NULL.
                stmt.bindLong(1, value.recordID);
                stmt.bindLong(2, value.timeStamp);
                if (value.record == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.record);
                }
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM FavoriteRecords WHERE recordID = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM FavoriteRecords";
            }
        };
    }

    @Override
    public ListenableFuture<Long> insert(final FavoriteRecords record) {
        return DaoFutures.submit(__db, new Callable<Long>() {
            @Override
            public Long call() {
                // The insert runs in its own transaction; if it throws, endTransaction rolls back
                // and DaoFutures fails the future with that error.
                __db.beginTransaction();
                try {
                    // Returns the new row id, which for a record whose recordID was 0 is the id
                    // SQLite just assigned.
                    long _result = __insertionAdapterOfFavoriteRecords.insertAndReturnId(record);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, "insert FavoriteRecords");
    }

    @Override
    public ListenableFuture<Boolean> existsByRecord(final String record) {
        // The statement is built and bound on the caller's thread but run later on the executor.
        final String _sql = "SELECT EXISTS(SELECT 1 FROM FavoriteRecords WHERE record = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null text is bound as NULL; since record = NULL is never true in SQL, the future then
        // resolves to false.
        if (record == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, record);
        }
        return DaoFutures.submit(__db, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // EXISTS yields one row holding 0 or 1, so 1 gives true and 0, or no row at
                    // all, gives false.
                    return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
                } finally {
                    _cursor.close();
                    // The query runs once, so it goes back to the RoomSQLiteQuery pool right after
                    // its only use.
                    _statement.release();
                }
            }
        }, "exists FavoriteRecords");
    }

    @Override
    public ListenableFuture<Integer> deleteById(final int id) {
        return DaoFutures.submit(__db, new Callable<Integer>() {
            @Override
            public Integer call() {
                // The id is rebound on every call because the same compiled statement serves each
                // delete.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
                _stmt.bindLong(1, id);
                __db.beginTransaction();
                try {
                    // The count of rows removed: 1 when the id existed and 0 when it did not.
                    final int _result = _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                    // Released only after the transaction ends, so the statement is free for the
                    // next delete even if this one threw.
                    __preparedStmtOfDeleteById.release(_stmt);
                }
            }
        }, "delete FavoriteRecords");
    }

    @Override
    public ListenableFuture<Integer> deleteAll() {
        return DaoFutures.submit(__db, new Callable<Integer>() {
            @Override
            public Integer call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                __db.beginTransaction();
                try {
                    // Returns how many rows were removed, 0 on an empty table.
                    final int _result = _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, "clear FavoriteRecords");
    }

    @Override
    public LiveData<List<RecordEntity>> getRecords(final long count) {
        // recordID DESC breaks ties between equal timestamps, so rows saved in the same
        // millisecond keep a fixed order; SQLite treats a negative LIMIT as no limit.
        final String _sql = "SELECT recordID, timeStamp, record FROM FavoriteRecords ORDER BY timeStamp DESC, recordID DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, count);
        return createListLiveData(_statement);
    }

    @Override
    public LiveData<List<RecordEntity>> getRecordsPage(final long offset, final long limit) {
        final String _sql = "SELECT recordID, timeStamp, record FROM FavoriteRecords ORDER BY timeStamp DESC, recordID DESC LIMIT ? OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // LIMIT is bound before OFFSET to match the placeholders: offset 20 and limit 10 give the
        // 21st to 30th newest rows.
        _statement.bindLong(1, limit);
        _statement.bindLong(2, offset);
        return createListLiveData(_statement);
    }

    private LiveData<List<RecordEntity>> createListLiveData(final RoomSQLiteQuery _statement) {
        // The invalidation tracker reruns the callable whenever FavoriteRecords changes while the
        // LiveData is observed, which is how a delete or insert reaches an open list.
        return __db.getInvalidationTracker().createLiveData(new String[]{"FavoriteRecords"}, false, new Callable<List<RecordEntity>>() {
            @Override
            public List<RecordEntity> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The columns match HistoryRecords, so the mapping in HistoryDaoImpl is
                    // reused; a column change there changes this list too.
                    return HistoryDaoImpl.readRecords(_cursor);
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The bound statement is reused on every rerun, so it is released only when the
                // callable itself is collected.
                _statement.release();
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed, since every column is a plain long, int or text.
        return Collections.emptyList();
    }
}
