/*
 * WorkInfoDao written the way Room's annotation processor would generate it (the build runs no
 * room-compiler). The DAO declares no queries, so this only keeps the database it belongs to.
 */
package com.xh.xzsq.db.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class WorkInfoDaoImpl implements WorkInfoDao {
    private final RoomDatabase __db;

    public WorkInfoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
