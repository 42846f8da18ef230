/*
 * Room DAO of the WorkInfo table. The app declares it with the database but runs no query on the
 * table yet, so it has no methods; WorkInfoDaoImpl is its implementation.
 */
package com.xh.xzsq.db.dao;

import androidx.room.Dao;

@Dao
public interface WorkInfoDao {
}
