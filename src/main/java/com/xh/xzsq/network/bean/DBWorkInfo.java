/*
 * Room entity of the WorkInfo table: one AI video work as stored on the device and as the backend
 * returns it: the source text and its fields, the image, voice, subtitle and music settings with
 * their local and remote paths, the video ratio, resolution and frame rate, its type, status and
 * error text. Column names and nullability follow the schema AppDatabase_Impl creates and checks.
 */
package com.xh.xzsq.network.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "WorkInfo")
public class DBWorkInfo {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "workID")
    public int workID;
    @ColumnInfo(name = "timeStamp")
    public long timeStamp;
    @ColumnInfo(name = "field")
    public String field;
    @ColumnInfo(name = "keyField")
    public String keyField;
    @ColumnInfo(name = "imagesUrl")
    public String imagesUrl;
    @ColumnInfo(name = "imageLocal")
    public String imageLocal;
    @ColumnInfo(name = "videoLocal")
    public String videoLocal;
    @ColumnInfo(name = "mp3Url")
    public String mp3Url;
    @ColumnInfo(name = "srtUrl")
    public String srtUrl;
    @ColumnInfo(name = "txt")
    public String txt;
    @ColumnInfo(name = "mainIdea")
    public String mainIdea;
    @ColumnInfo(name = "title")
    public String title;
    @ColumnInfo(name = "userId")
    public String userId;
    @ColumnInfo(name = "status")
    public String status;
    @ColumnInfo(name = "imageSavePath")
    public String imageSavePath;
    @ColumnInfo(name = "ttsSavePath")
    public String ttsSavePath;
    @ColumnInfo(name = "anchorId")
    public String anchorId;
    @ColumnInfo(name = "anchorName")
    public String anchorName;
    @ColumnInfo(name = "anchorSpeed")
    public String anchorSpeed;
    @ColumnInfo(name = "anchorVolume")
    public String anchorVolume;
    @ColumnInfo(name = "bgmPath")
    public String bgmPath;
    @ColumnInfo(name = "bgmVolume")
    public String bgmVolume;
    @ColumnInfo(name = "videoRatio")
    public float videoRatio;
    @ColumnInfo(name = "resolution")
    public String resolution;
    @ColumnInfo(name = "videoSubtitle")
    public String videoSubtitle;
    @ColumnInfo(name = "videoSubtitlePosition")
    public String videoSubtitlePosition;
    @ColumnInfo(name = "videoSubtitleColor")
    public String videoSubtitleColor;
    @ColumnInfo(name = "videoSubtitleSize")
    public String videoSubtitleSize;
    @ColumnInfo(name = "mp4CachePath")
    public String mp4CachePath;
    @ColumnInfo(name = "mp4ExportPath")
    public String mp4ExportPath;
    @ColumnInfo(name = "frameRate")
    public int frameRate;
    @ColumnInfo(name = "type")
    public int type;
    @ColumnInfo(name = "error")
    public String error;
    @ColumnInfo(name = "bgmTemplate")
    public String bgmTemplate;

    /**
     * Folder the work's drawn pictures are saved in.
     */
    public String getSaveImagePath() {
        return imageSavePath;
    }
}
