/*
 * Room DAO of the FavoriteRecords table: saves a collected text, tells whether an identical text is
 * already collected, reads records newest first (the latest few, or a page from an offset) as
 * LiveData that follows later writes, and deletes one record by id or all of them. Writes and the
 * existence check run off the main thread and report through a ListenableFuture. FavoriteDaoImpl
 * does the SQL.
 */
package com.xh.xzsq.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.google.common.util.concurrent.ListenableFuture;
import com.xh.xzsq.network.bean.FavoriteRecords;

import java.util.List;

import app.db.entity.RecordEntity;

@Dao
public interface FavoriteDao {
    @Insert
    ListenableFuture<Long> insert(FavoriteRecords record);

    @Query("SELECT EXISTS(SELECT 1 FROM FavoriteRecords WHERE record = :record)")
    ListenableFuture<Boolean> existsByRecord(String record);

    @Query("SELECT recordID, timeStamp, record FROM FavoriteRecords ORDER BY timeStamp DESC, recordID DESC LIMIT :count")
    LiveData<List<RecordEntity>> getRecords(long count);

    @Query("SELECT recordID, timeStamp, record FROM FavoriteRecords ORDER BY timeStamp DESC, recordID DESC LIMIT :limit OFFSET :offset")
    LiveData<List<RecordEntity>> getRecordsPage(long offset, long limit);

    @Query("DELETE FROM FavoriteRecords WHERE recordID = :id")
    ListenableFuture<Integer> deleteById(int id);

    @Query("DELETE FROM FavoriteRecords")
    ListenableFuture<Integer> deleteAll();
}
