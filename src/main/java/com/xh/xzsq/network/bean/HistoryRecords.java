/*
 * Room entity of the HistoryRecords table: one saved result text with its save time. The id is
 * assigned by the database on insert; the time is taken when the record is created.
 */
package com.xh.xzsq.network.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "HistoryRecords")
public class HistoryRecords {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "recordID")
    public int recordID;
    @ColumnInfo(name = "timeStamp")
    public long timeStamp = System.currentTimeMillis();
    @ColumnInfo(name = "record")
    public String record;
}
