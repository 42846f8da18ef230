/*
 * Reads and writes Song rows in SQLite tables reached through the shared MusicDbHelper. The caller
 * names the table on every call, so one DAO serves several tables with the same columns (ID,
 * singer, name, path, pathUrl, duration, size). Each method opens a database, does one statement
 * and closes the database in finally. Errors are swallowed: readers then return an empty list or
 * false, and writers silently do nothing.
 */
package com.xh.media.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xh.xzsq.manager.bean.Song;

import java.util.ArrayList;
import java.util.List;

public class SongDao {
    MusicDbHelper dbHelper;
    public SongDao(Context ctx) {
        // The constructor is public, so instances other than the getInstance one can exist; they
        // all share MusicDbHelper.getInstance's helper.
        this.dbHelper= MusicDbHelper.getInstance(ctx);
    }
    private static SongDao instance;
    /**
     * Synchronized so that concurrent first calls create just one SongDao; later ctx arguments are
     * ignored.
     */
    public static synchronized SongDao getInstance(Context ctx) {
        if (instance != null) return instance;
        instance=new SongDao(ctx);
        return instance;
    }
    public void clearTable(String tableName) {
        SQLiteDatabase database = null;
        try {
            database=dbHelper.getReadableDatabase();
            // tableName is joined into the SQL text, not bound as a parameter, so it must be a
            // plain table name. All rows are removed and the table itself stays.
            database.execSQL("delete from "+tableName);
        } catch (Exception e) {
        }finally{
            if (database != null) {
                database.close();
            }
        }
    }
    public List<Song> searchSongs(String tab,String name) {
        List<Song> songs=new ArrayList<>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database=dbHelper.getReadableDatabase();
            // The search term is bound and wrapped in %, so it matches anywhere in name: "love"
            // finds "My Love Song", and SQLite's LIKE ignores ASCII case. The table name is joined
            // into the SQL text.
            cursor = database.rawQuery("SELECT * FROM "+tab+" where name like ?", new String[]{"%"+name+"%"});
            // Each row is copied column by column, looking each index up by name, so the table
            // must hold all seven columns or the read throws and the list comes back short.
            while (cursor!=null&&cursor.moveToNext()) {
                Song song=new Song();
                song.ID=cursor.getInt(cursor.getColumnIndex("ID"));
                song.singer=cursor.getString(cursor.getColumnIndex("singer"));
                song.name=cursor.getString(cursor.getColumnIndex("name"));
                song.path=cursor.getString(cursor.getColumnIndex("path"));
                song.pathUrl=cursor.getString(cursor.getColumnIndex("pathUrl"));
                song.duration=cursor.getInt(cursor.getColumnIndex("duration"));
                song.size=cursor.getLong(cursor.getColumnIndex("size"));
                songs.add(song);
            }
        } catch (Exception e) {
        }finally{
            try{
                if (cursor != null) {
                    cursor.close();
                }
                database.close();
            }catch(Exception e){}
        }
        // An exception ends the loop early and is swallowed, so callers get the rows read so far,
        // or an empty list, never null.
        return songs;
    }
    public List<Song> getAllSongs(String tab) {
        List<Song> songs=new ArrayList<>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database=dbHelper.getReadableDatabase();
            // Rows come back with the highest ID first.
            cursor = database.rawQuery("SELECT * FROM "+tab+" order by ID DESC", null);
            while (cursor!=null&&cursor.moveToNext()) {
                Song song=new Song();
                song.ID=cursor.getInt(cursor.getColumnIndex("ID"));
                song.singer=cursor.getString(cursor.getColumnIndex("singer"));
                song.name=cursor.getString(cursor.getColumnIndex("name"));
                song.path=cursor.getString(cursor.getColumnIndex("path"));
                song.pathUrl=cursor.getString(cursor.getColumnIndex("pathUrl"));
                song.duration=cursor.getInt(cursor.getColumnIndex("duration"));
                song.size=cursor.getLong(cursor.getColumnIndex("size"));
                songs.add(song);
            }
        } catch (Exception e) {
        }finally{
            try{
                if (cursor != null) {
                    cursor.close();
                }
                database.close();
            }catch(Exception e){}
        }
        return songs;
    }

    public boolean existsByName(String name,String tab) {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        boolean isExist=false;
        try {
            database=dbHelper.getReadableDatabase();
            cursor = database.rawQuery("SELECT * FROM "+tab+" where name=?", new String[]{name});
            // moveToFirst is true when at least one row has exactly this name, so duplicates still
            // give true. A failed query gives false.
            isExist=cursor!=null&&cursor.moveToFirst();
        } catch (Exception e) {
        }finally{
            try{
                if (cursor != null) {
                    cursor.close();
                }
                database.close();
            }catch(Exception e){}
        }
        return isExist;
    }

    public void deleteSong(Song song,String tab) {
        SQLiteDatabase database = null;
        try {
            database=dbHelper.getWritableDatabase();
            // Only song.ID is used; other fields of the song play no part in choosing the row.
            database.delete(tab, "ID="+song.ID, null);
        } catch (Exception e) {
        }finally{
            if (database != null) {
                database.close();
            }
        }
    }

    public void updateSong(Song song,String tab) {
        SQLiteDatabase database = null;
        try {
            database=dbHelper.getWritableDatabase();
            ContentValues contentValues=new ContentValues();
            // All columns, ID included, are written to the row whose ID equals song.ID. If no row
            // matches, nothing changes and no row is added.
            contentValues.put("ID", song.ID);
            contentValues.put("singer", song.singer);
            contentValues.put("name", song.name);
            contentValues.put("path", song.path);
            contentValues.put("pathUrl", song.pathUrl);
            contentValues.put("duration", song.duration);
            contentValues.put("size", song.size);
            database.update(tab, contentValues, "ID="+song.ID, null);
        } catch (Exception e) {
        }finally{
            if (database != null) {
                database.close();
            }
        }
    }
    public void insertSong(Song song,String tab) {
        SQLiteDatabase database = null;
        try {
            database=dbHelper.getWritableDatabase();
            // ID is not put, so song.ID is ignored and the new row's ID comes from the table's own
            // definition.
            ContentValues contentValues=new ContentValues();
            contentValues.put("singer", song.singer);
            contentValues.put("path", song.path);
            contentValues.put("pathUrl", song.pathUrl);
            contentValues.put("name", song.name);
            contentValues.put("duration", song.duration);
            contentValues.put("size", song.size);
            // A failed insert is not reported; callers cannot tell whether the row was written.
            database.insert(tab, null, contentValues);
        } catch (Exception e) {
        }finally{
            if (database != null) {
                database.close();
            }
        }
    }
}
