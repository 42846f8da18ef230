/*
 * Opens the SQLite file music.db, stored in the voice data directory, as one shared helper at
 * schema version 1. On first creation it builds two tables with the same columns: MusicData and
 * ChoiceMusic.
 */
package com.xh.media.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xh.xzsq.utils.CommonConfig;
import androidx.annotation.Nullable;

public class MusicDbHelper extends SQLiteOpenHelper {
    
    private static MusicDbHelper instance;
    public MusicDbHelper(@Nullable Context context) {
        // The file name is appended to the path with no separator, so getVoiceDataPath must end
        // with one.
        super(context, CommonConfig.getVoiceDataPath()+"music.db", null, 1);
    }
    
    public static synchronized MusicDbHelper getInstance(Context context){
        if (instance==null){
            instance=new MusicDbHelper(context);
        }
        return instance;
    }
    
    private void createMusicTable(SQLiteDatabase db) {
        // IF NOT EXISTS makes running this statement twice harmless. Under SQLite's affinity rules
        // the declared type LONG gives size NUMERIC affinity, not INTEGER.
        String sql = "CREATE TABLE IF NOT EXISTS MusicData (ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "singer TEXT,name TEXT,path TEXT,pathUrl TEXT,duration INTEGER,size LONG)";
        db.execSQL(sql);
    }
    
    private void createChoiceTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS ChoiceMusic (ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "singer TEXT,name TEXT,path TEXT,pathUrl TEXT,duration INTEGER,size LONG)";
        db.execSQL(sql);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file does not yet exist, so both tables are created
        // together there.
        createMusicTable(db);
        createChoiceTable(db);
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    
    }
}
