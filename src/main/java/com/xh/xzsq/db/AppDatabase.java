/*
 * Keeps one process-wide Room database holding three tables and hands out their DAOs through
 * static getters. initialize must run before any getter, because each getter dereferences the
 * shared instance, which stays null until then.
 */
package com.xh.xzsq.db;

import android.app.Application;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.xh.xzsq.network.bean.DBWorkInfo;
import com.xh.xzsq.network.bean.FavoriteRecords;
import com.xh.xzsq.network.bean.HistoryRecords;

@Database(entities = {HistoryRecords.class, FavoriteRecords.class, DBWorkInfo.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    // Builds the database file "app.db" and stores it in the shared field. A second call replaces
    // the stored instance with a new one. The lock only serializes concurrent initialize calls,
    // since the getters read the field without it.
    public static void initialize(Application context) {
        synchronized (AppDatabase.class) {
            instance = Room.databaseBuilder(context, AppDatabase.class, "app.db")
                    .build();
        }
    }

    // Forwards to the instance's lazily created DAO; before initialize this throws
    // NullPointerException.
    public static com.xh.xzsq.db.dao.HistoryDao getHistoryDao() {
        return instance.historyDao();
    }

    public static com.xh.xzsq.db.dao.FavoriteDao getFavoriteDao() {
        return instance.favoriteDao();
    }

    public static com.xh.xzsq.db.dao.WorkInfoDao getWorkInfoDao() {
        return instance.workInfoDao();
    }

    abstract com.xh.xzsq.db.dao.HistoryDao historyDao();
    abstract com.xh.xzsq.db.dao.FavoriteDao favoriteDao();
    abstract com.xh.xzsq.db.dao.WorkInfoDao workInfoDao();
}
