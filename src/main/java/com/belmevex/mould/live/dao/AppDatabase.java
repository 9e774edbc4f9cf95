package com.belmevex.mould.live.dao;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.belmevex.mould.live.bean.SystemInfoBean;
import com.belmevex.mould.live.bean.points.PointsBean;

/**
 * 本地数据库 android_room_dev.db，由 MyApplication.getAppDatabase() 创建。
 * Version 6: MyApplication registers the 4 to 6 migration. AppDatabase_Impl is the implementation
 * Room loads by name (this class's name plus "_Impl").
 */
@Database(entities = {GlobalMessageBean.class, PointsBean.class, SystemInfoBean.class, EggGiftMessageBean.class}, version = 6, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract GlobalMessageDao globalMessageDao();
}
