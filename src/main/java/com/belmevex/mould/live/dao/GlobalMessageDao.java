/*
 * Declares every read and write of the four local message tables. Inserts replace a row whose id
 * already exists. Observable reads emit again when their table changes, while the two
 * egg_gift_notice List methods run once on the caller's thread. Paged and single-row reads sort
 * newest first by their time column.
 */
package com.belmevex.mould.live.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.belmevex.mould.live.bean.SystemInfoBean;
import com.belmevex.mould.live.bean.points.PointsBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * 本地消息表的读写：助手消息(global_notice)、系统消息(system_message)、
 * 应用消息(app_message)、砸蛋礼物墙(egg_gift_notice)。
 * GlobalMessageDao_Impl is the implementation; the queries here are the ones it runs.
 */
@Dao
public interface GlobalMessageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUsers(GlobalMessageBean... users);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUser(GlobalMessageBean users);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSystemMsg(PointsBean users);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAppMsg(SystemInfoBean users);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertEggGiftMessage(EggGiftMessageBean users);

    /**
     * Delete and update match rows by primary key id only. updateUsers returns how many rows it
     * changed, which is 0 when no matching id exists.
     */
    @Delete
    void deleteUsers(GlobalMessageBean... users);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateUsers(GlobalMessageBean... users);

    /**
     * Returns every global_notice row, in no set order and without paging.
     */
    @Query("SELECT * FROM global_notice")
    Observable<List<GlobalMessageBean>> loadAllUsers();

    /**
     * 分页：startIndex 为跳过的条数，maxIndex 为返回的条数
     */
    @Query("SELECT * FROM global_notice  order by msg_time desc limit ?,?")
    Observable<List<GlobalMessageBean>> loadAllUsers(int startIndex, int maxIndex);

    @Query("SELECT * FROM global_notice order by msg_time desc limit 1")
    Observable<GlobalMessageBean> loadLastMsg();

    /**
     * LIMIT ?,? takes the offset, then the count. For example, startIndex 20 and maxIndex 10 skip
     * the 20 newest rows and return the next 10.
     */
    @Query("SELECT * FROM system_message  order by timestamp desc limit ?,?")
    Observable<List<PointsBean>> loadAllSystemMsg(int startIndex, int maxIndex);

    @Query("SELECT * FROM system_message order by timestamp desc limit 1")
    Observable<PointsBean> loadLastSystemMsg();

    @Query("SELECT * FROM app_message order by timestamp desc limit 1")
    Observable<SystemInfoBean> loadLastAppMsg();

    /**
     * Returns only the 300 newest rows; older ones stay in the table but are never returned.
     */
    @Query("SELECT * FROM egg_gift_notice order by timestamp desc limit 300 ")
    Observable<List<EggGiftMessageBean>> loadAllEggGiftMessage();

    /**
     * Blocking version of the query above, which Room refuses on the main thread unless the
     * database allows main-thread queries.
     */
    @Query("SELECT * FROM egg_gift_notice order by timestamp desc limit 300 ")
    List<EggGiftMessageBean> loadAllEggGiftList();

    /**
     * Returns rows oldest first with no limit, unlike the two reads above.
     */
    @Query("SELECT * FROM egg_gift_notice WHERE type = ? order by timestamp")
    List<EggGiftMessageBean> loadAllEggGiftListMessage(String type);
}
