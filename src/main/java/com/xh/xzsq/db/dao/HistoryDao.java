/*
 * Room DAO of the HistoryRecords table: saves a result text, reads records newest first (the
 * latest few, or a page from an offset) and one record by id as LiveData that follows later
 * writes, and deletes a record by id. Writes run off the main thread and report through a
 * ListenableFuture. HistoryDaoImpl does the SQL.
 */
package com.xh.xzsq.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.google.common.util.concurrent.ListenableFuture;
import com.xh.xzsq.network.bean.HistoryRecords;

import java.util.List;

import app.db.entity.RecordEntity;

@Dao
public interface HistoryDao {
    @Insert
    ListenableFuture<Long> insert(HistoryRecords record);

    @Query("SELECT recordID, timeStamp, record FROM HistoryRecords WHERE recordID = :id")
    LiveData<RecordEntity> getRecordById(int id);

    @Query("SELECT recordID, timeStamp, record FROM HistoryRecords ORDER BY timeStamp DESC, recordID DESC LIMIT :count")
    LiveData<List<RecordEntity>> getLatestRecords(int count);

    @Query("SELECT recordID, timeStamp, record FROM HistoryRecords ORDER BY timeStamp DESC, recordID DESC LIMIT :limit OFFSET :offset")
    LiveData<List<RecordEntity>> getRecordsPage(long offset, int limit);

    @Query("DELETE FROM HistoryRecords WHERE recordID = :id")
    ListenableFuture<Integer> deleteRecordById(int id);
}
