/*
 * Plain row mapping for three Room columns; recordText starts empty, not null.
 */
package app.db.entity;

import androidx.room.ColumnInfo;

public class RecordEntity {
    @ColumnInfo(name = "timeStamp")
    public long timeStamp;
    @ColumnInfo(name = "recordID")
    public int recordId;
    @ColumnInfo(name = "record")
    public String recordText = "";
}
