/*
 * Stores and reads four kinds of notice rows through Room: global notices, point and credit
 * messages, app messages and gift notices, each kept in its own table. The constructor builds one
 * prepared-statement adapter per write, and each write method wraps its adapter call in a
 * transaction on the shared database. Most reads return RxJava Observables from
 * RxRoom.createObservable, which run the query again whenever the named table changes. The last
 * two reads run at once on the caller's thread. Every read finds column indexes by name, then
 * copies each column into a new bean through its setters.
 */
package com.belmevex.mould.live.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belmevex.mould.live.bean.SystemInfoBean;
import com.belmevex.mould.live.bean.points.PointsBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The adapter fields are declared as raw types, so calls to insert and handleMultiple on them
 * would otherwise raise unchecked warnings.
 */
@SuppressWarnings("unchecked")
public final class GlobalMessageDao_Impl implements GlobalMessageDao {
  /**
   * The one database that every adapter, transaction and query in this class uses.
   */
  private final RoomDatabase __db;

  /**
   * Writes GlobalMessageBean rows into global_notice. Both insertUsers and insertUser use it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfGlobalMessageBean;

  /**
   * Writes PointsBean rows into system_message. Only insertSystemMsg uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPointsBean;

  /**
   * Writes SystemInfoBean rows into app_message. Only insertAppMsg uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSystemInfoBean;

  /**
   * Writes EggGiftMessageBean rows into egg_gift_notice. Only insertEggGiftMessage uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEggGiftMessageBean;

  /**
   * Deletes global_notice rows by id. Only deleteUsers uses it.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfGlobalMessageBean;

  /**
   * Rewrites global_notice rows that match by id. Only updateUsers uses it.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfGlobalMessageBean;

  /**
   * Only stores the database and builds the six adapters, each pairing an SQL string with a bind
   * method. No SQL runs until one of the methods below is called.
   */
  public GlobalMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGlobalMessageBean = new EntityInsertionAdapter<GlobalMessageBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `global_notice`(`id`,`msg_time`,`msg`,`user_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GlobalMessageBean value) {
        // Bind indexes are 1-based and must follow the column order written in createQuery. If
        // that list is reordered, these indexes must change with it.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMsg_time());
        // The Android bindString does not accept null, so a null msg is written as SQL NULL
        // through bindNull. Every nullable String field below uses the same branch.
        if (value.getMsg() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMsg());
        }
        stmt.bindLong(4, value.getUser_id());
      }
    };
    this.__insertionAdapterOfPointsBean = new EntityInsertionAdapter<PointsBean>(__db) {
      @Override
      public String createQuery() {
        // The id placeholder is the eighth of eleven and is wrapped in nullif. Example: a
        // PointsBean with id 0 binds 0 at index 8, nullif(0, 0) yields NULL, and the row goes in
        // as new instead of replacing row 0.
        return "INSERT OR REPLACE INTO `system_message`(`credit_count`,`point_balance`,`msg`,`status`,`transaction_id`,`money`,`credit_balance`,`id`,`timestamp`,`type`,`userId`) VALUES (?,?,?,?,?,?,?,nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PointsBean value) {
        stmt.bindLong(1, value.getCredit_count());
        // point_balance is the only column bound as a double. loadAllSystemMsg and
        // loadLastSystemMsg read it back with getDouble.
        stmt.bindDouble(2, value.getPoint_balance());
        if (value.getMsg() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMsg());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStatus());
        }
        if (value.getTransaction_id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTransaction_id());
        }
        // money and credit_balance are bound through bindLong, but both readers of this table
        // fetch them with getInt.
        stmt.bindLong(6, value.getMoney());
        stmt.bindLong(7, value.getCredit_balance());
        stmt.bindLong(8, value.getId());
        stmt.bindLong(9, value.getTimestamp());
        if (value.getType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getType());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUserId());
        }
      }
    };
    this.__insertionAdapterOfSystemInfoBean = new EntityInsertionAdapter<SystemInfoBean>(__db) {
      @Override
      public String createQuery() {
        // Here id is the second column, so index 2 in bind carries the id that nullif checks.
        return "INSERT OR REPLACE INTO `app_message`(`text`,`id`,`timestamp`,`type`,`userId`) VALUES (?,nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SystemInfoBean value) {
        if (value.getText() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getText());
        }
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getTimestamp());
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserId());
        }
      }
    };
    this.__insertionAdapterOfEggGiftMessageBean = new EntityInsertionAdapter<EggGiftMessageBean>(__db) {
      @Override
      public String createQuery() {
        // id is the tenth of thirteen columns. roomId, just before it, is numeric, while giftNum
        // and hammerType are stored as text.
        return "INSERT OR REPLACE INTO `egg_gift_notice`(`msg`,`formAvatar`,`formName`,`toAvatar`,`toName`,`giftAvatar`,`giftNum`,`hammerType`,`roomId`,`id`,`timestamp`,`type`,`userId`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EggGiftMessageBean value) {
        if (value.getMsg() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMsg());
        }
        if (value.getFormAvatar() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFormAvatar());
        }
        if (value.getFormName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFormName());
        }
        if (value.getToAvatar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getToAvatar());
        }
        if (value.getToName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getToName());
        }
        if (value.getGiftAvatar() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGiftAvatar());
        }
        // giftNum is a String, so it is stored as text and may be NULL, not as a number.
        if (value.getGiftNum() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGiftNum());
        }
        if (value.getHammerType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHammerType());
        }
        // roomId is bound as a long and read back with getInt in every egg_gift_notice query.
        stmt.bindLong(9, value.getRoomId());
        stmt.bindLong(10, value.getId());
        stmt.bindLong(11, value.getTimestamp());
        if (value.getType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getType());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUserId());
        }
      }
    };
    this.__deletionAdapterOfGlobalMessageBean = new EntityDeletionOrUpdateAdapter<GlobalMessageBean>(__db) {
      @Override
      public String createQuery() {
        // The row is matched on id alone, so the other fields of the bean passed in have no effect
        // on which row is deleted.
        return "DELETE FROM `global_notice` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GlobalMessageBean value) {
        // Only the id is bound. If no row has that id, the statement changes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfGlobalMessageBean = new EntityDeletionOrUpdateAdapter<GlobalMessageBean>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE removes any other row whose key would clash with the new values
        // instead of failing. The id appears both in SET and in WHERE. Example: a bean with id 7
        // runs SET id = 7 … WHERE id = 7, so a row's key cannot be changed this way. There is no
        // nullif here, so id 0 updates only a row whose id is literally 0.
        return "UPDATE OR REPLACE `global_notice` SET `id` = ?,`msg_time` = ?,`msg` = ?,`user_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GlobalMessageBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMsg_time());
        if (value.getMsg() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMsg());
        }
        stmt.bindLong(4, value.getUser_id());
        // The WHERE value takes getId again, so each bean can only rewrite the row that already
        // carries its own id.
        stmt.bindLong(5, value.getId());
      }
    };
  }

  /**
   * Inserts every bean inside one transaction. If any insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back the whole batch. With an empty array, nothing is written
   * and the empty transaction commits.
   */
  @Override
  public void insertUsers(GlobalMessageBean... users) {
    // The order matters: begin the transaction, write, mark it successful only after the write
    // returns, then end it in finally. Marking it successful earlier would commit a partial batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGlobalMessageBean.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts a single global notice with the same transaction pattern, so a failing bind leaves
   * nothing half-written.
   */
  @Override
  public void insertUser(GlobalMessageBean users) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfGlobalMessageBean.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores one PointsBean in system_message. A row whose id matches an existing row replaces it.
   */
  @Override
  public void insertSystemMsg(PointsBean users) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPointsBean.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores one SystemInfoBean in app_message, with the same replace rule on id.
   */
  @Override
  public void insertAppMsg(SystemInfoBean users) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSystemInfoBean.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores one EggGiftMessageBean in egg_gift_notice, with the same replace rule on id.
   */
  @Override
  public void insertEggGiftMessage(EggGiftMessageBean users) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEggGiftMessageBean.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple runs the delete once per bean inside one transaction. Beans with no matching
   * row are skipped silently, and the count of deleted rows is discarded.
   */
  @Override
  public void deleteUsers(GlobalMessageBean... users) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfGlobalMessageBean.handleMultiple(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows the updates changed, summed by handleMultiple. _total starts at 0, so an
   * empty array returns 0. Example: three beans of which two ids exist returns 2.
   */
  @Override
  public int updateUsers(GlobalMessageBean... users) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfGlobalMessageBean.handleMultiple(users);
      __db.setTransactionSuccessful();
      // The return value is fixed here, but the finally block still runs endTransaction before the
      // caller gets it. If the commit throws, that exception replaces the return.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Emits the whole global_notice table in no defined order, once on subscribe and again after
   * each change to that table, so large tables are read in full each time.
   */
  @Override
  public Observable<List<GlobalMessageBean>> loadAllUsers() {
    final String _sql = "SELECT * FROM global_notice";
    // The statement is acquired with zero arguments and shared by every run of the Callable below.
    // It goes back to Room's pool only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createObservable(__db, new String[]{"global_notice"}, new Callable<List<GlobalMessageBean>>() {
      @Override
      public List<GlobalMessageBean> call() throws Exception {
        // Each emission opens a fresh cursor over the same statement, so every run sees the
        // table's current contents.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indexes are looked up by name on each run. getColumnIndexOrThrow throws
          // IllegalArgumentException if a column is missing, so a schema mismatch shows up as an
          // error in the stream.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msg_time");
          final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          // getCount sizes the list up front so it does not grow while rows are added.
          final List<GlobalMessageBean> _result = new ArrayList<GlobalMessageBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GlobalMessageBean _item;
            _item = new GlobalMessageBean();
            // id and user_id are read as int and msg_time as long. A NULL msg stays null, while a
            // NULL integer column reads as 0.
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setMsg_time(_cursor.getLong(_cursorIndexOfMsgTime));
            _item.setMsg(_cursor.getString(_cursorIndexOfMsg));
            _item.setUser_id(_cursor.getInt(_cursorIndexOfUserId));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when mapping a row throws.
          _cursor.close();
        }
      }

      // The shared statement is released only when the Callable is garbage-collected, because
      // every re-emission still needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns one page of global notices, newest msg_time first. SQLite reads LIMIT a,b as offset a,
   * count b, so maxIndex is a page size, not an end index. Example: startIndex 20 and maxIndex 10
   * return the 21st to 30th newest rows.
   */
  @Override
  public  Observable<List<GlobalMessageBean>> loadAllUsers(int startIndex,int maxIndex) {
    final String _sql = "SELECT * FROM global_notice  order by msg_time desc limit "+"?,?"+"   ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Both values are bound once, when the Observable is built. Every later emission returns the
    // same offset and count, even after new rows push older ones onto later pages.
    _statement.bindLong(_argIndex, startIndex);
    _argIndex++;
    _statement.bindLong(_argIndex, maxIndex);
    return RxRoom.createObservable(__db, new String[]{"global_notice"}, new Callable<List<GlobalMessageBean>>() {
      @Override
      public List<GlobalMessageBean> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msg_time");
          final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final List<GlobalMessageBean> _result = new ArrayList<GlobalMessageBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GlobalMessageBean _item;
            _item = new GlobalMessageBean();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setMsg_time(_cursor.getLong(_cursorIndexOfMsgTime));
            _item.setMsg(_cursor.getString(_cursorIndexOfMsg));
            _item.setUser_id(_cursor.getInt(_cursorIndexOfUserId));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Picks the single newest row by msg_time. If two rows share that time, SQLite may return either
   * one.
   */
  @Override
  public Observable<GlobalMessageBean> loadLastMsg() {
    final String _sql = "SELECT * FROM global_notice order by msg_time desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createObservable(__db, new String[]{"global_notice"}, new Callable<GlobalMessageBean>() {
      @Override
      public GlobalMessageBean call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msg_time");
          final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final GlobalMessageBean _result;
          // moveToFirst is false on an empty table, and call then returns null instead of
          // throwing.
          if(_cursor.moveToFirst()) {
            _result = new GlobalMessageBean();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.setMsg_time(_cursor.getLong(_cursorIndexOfMsgTime));
            _result.setMsg(_cursor.getString(_cursorIndexOfMsg));
            _result.setUser_id(_cursor.getInt(_cursorIndexOfUserId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Pages through system_message, newest timestamp first, with the same offset-and-count reading
   * of LIMIT ?,?. Example: (0, 15) gives the 15 newest rows.
   */
  @Override
  public Observable<List<PointsBean>> loadAllSystemMsg(int startIndex, int maxIndex) {
    final String _sql = "SELECT * FROM system_message  order by timestamp desc limit "+"?,?"+"   ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startIndex);
    _argIndex++;
    _statement.bindLong(_argIndex, maxIndex);
    return RxRoom.createObservable(__db, new String[]{"system_message"}, new Callable<List<PointsBean>>() {
      @Override
      public List<PointsBean> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // All eleven columns are looked up by name, so the order of the bind list in the insert
          // adapter does not matter when reading.
          final int _cursorIndexOfCreditCount = _cursor.getColumnIndexOrThrow("credit_count");
          final int _cursorIndexOfPointBalance = _cursor.getColumnIndexOrThrow("point_balance");
          final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfTransactionId = _cursor.getColumnIndexOrThrow("transaction_id");
          final int _cursorIndexOfMoney = _cursor.getColumnIndexOrThrow("money");
          final int _cursorIndexOfCreditBalance = _cursor.getColumnIndexOrThrow("credit_balance");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final List<PointsBean> _result = new ArrayList<PointsBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PointsBean _item;
            _item = new PointsBean();
            _item.setCredit_count(_cursor.getInt(_cursorIndexOfCreditCount));
            // point_balance is read with getDouble to match how it was bound. Every other numeric
            // field here goes through getInt or getLong.
            _item.setPoint_balance(_cursor.getDouble(_cursorIndexOfPointBalance));
            _item.setMsg(_cursor.getString(_cursorIndexOfMsg));
            _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
            _item.setTransaction_id(_cursor.getString(_cursorIndexOfTransactionId));
            _item.setMoney(_cursor.getInt(_cursorIndexOfMoney));
            _item.setCredit_balance(_cursor.getInt(_cursorIndexOfCreditBalance));
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
            _item.setType(_cursor.getString(_cursorIndexOfType));
            _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the newest system_message row by timestamp, or null from call when the table is empty.
   */
  @Override
  public Observable<PointsBean> loadLastSystemMsg() {
    final String _sql = "SELECT * FROM system_message order by timestamp desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createObservable(__db, new String[]{"system_message"}, new Callable<PointsBean>() {
      @Override
      public PointsBean call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfCreditCount = _cursor.getColumnIndexOrThrow("credit_count");
          final int _cursorIndexOfPointBalance = _cursor.getColumnIndexOrThrow("point_balance");
          final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfTransactionId = _cursor.getColumnIndexOrThrow("transaction_id");
          final int _cursorIndexOfMoney = _cursor.getColumnIndexOrThrow("money");
          final int _cursorIndexOfCreditBalance = _cursor.getColumnIndexOrThrow("credit_balance");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final PointsBean _result;
          // With no rows, _result is null and no bean is built.
          if(_cursor.moveToFirst()) {
            _result = new PointsBean();
            _result.setCredit_count(_cursor.getInt(_cursorIndexOfCreditCount));
            _result.setPoint_balance(_cursor.getDouble(_cursorIndexOfPointBalance));
            _result.setMsg(_cursor.getString(_cursorIndexOfMsg));
            _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
            _result.setTransaction_id(_cursor.getString(_cursorIndexOfTransactionId));
            _result.setMoney(_cursor.getInt(_cursorIndexOfMoney));
            _result.setCredit_balance(_cursor.getInt(_cursorIndexOfCreditBalance));
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
            _result.setType(_cursor.getString(_cursorIndexOfType));
            _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the newest app_message row by timestamp, or null from call when the table is empty.
   */
  @Override
  public Observable<SystemInfoBean> loadLastAppMsg() {
    final String _sql = "SELECT * FROM app_message order by timestamp desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createObservable(__db, new String[]{"app_message"}, new Callable<SystemInfoBean>() {
      @Override
      public SystemInfoBean call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final SystemInfoBean _result;
          // Only the first row is mapped, because the query is limited to 1.
          if(_cursor.moveToFirst()) {
            _result = new SystemInfoBean();
            _result.setText(_cursor.getString(_cursorIndexOfText));
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
            _result.setType(_cursor.getString(_cursorIndexOfType));
            _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the 300 newest gift notices, newest first, again after each change to egg_gift_notice.
   * Older rows stay stored but are never returned here.
   */
  @Override
  public Observable<List<EggGiftMessageBean>> loadAllEggGiftMessage() {
    final String _sql = "SELECT * FROM egg_gift_notice order by timestamp desc limit 300 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createObservable(__db, new String[]{"egg_gift_notice"}, new Callable<List<EggGiftMessageBean>>() {
      @Override
      public List<EggGiftMessageBean> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
          final int _cursorIndexOfFormAvatar = _cursor.getColumnIndexOrThrow("formAvatar");
          final int _cursorIndexOfFormName = _cursor.getColumnIndexOrThrow("formName");
          final int _cursorIndexOfToAvatar = _cursor.getColumnIndexOrThrow("toAvatar");
          final int _cursorIndexOfToName = _cursor.getColumnIndexOrThrow("toName");
          final int _cursorIndexOfGiftAvatar = _cursor.getColumnIndexOrThrow("giftAvatar");
          final int _cursorIndexOfGiftNum = _cursor.getColumnIndexOrThrow("giftNum");
          final int _cursorIndexOfHammerType = _cursor.getColumnIndexOrThrow("hammerType");
          final int _cursorIndexOfRoomId = _cursor.getColumnIndexOrThrow("roomId");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          // The list is sized by getCount, which is at most 300 because of the LIMIT.
          final List<EggGiftMessageBean> _result = new ArrayList<EggGiftMessageBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EggGiftMessageBean _item;
            _item = new EggGiftMessageBean();
            _item.setMsg(_cursor.getString(_cursorIndexOfMsg));
            _item.setFormAvatar(_cursor.getString(_cursorIndexOfFormAvatar));
            _item.setFormName(_cursor.getString(_cursorIndexOfFormName));
            _item.setToAvatar(_cursor.getString(_cursorIndexOfToAvatar));
            _item.setToName(_cursor.getString(_cursorIndexOfToName));
            _item.setGiftAvatar(_cursor.getString(_cursorIndexOfGiftAvatar));
            _item.setGiftNum(_cursor.getString(_cursorIndexOfGiftNum));
            _item.setHammerType(_cursor.getString(_cursorIndexOfHammerType));
            _item.setRoomId(_cursor.getInt(_cursorIndexOfRoomId));
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
            _item.setType(_cursor.getString(_cursorIndexOfType));
            _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the same capped query as loadAllEggGiftMessage, but once and on the caller's thread. Room
   * rejects calls on the main thread unless the database was built to allow them.
   */
  @Override
  public List<EggGiftMessageBean> loadAllEggGiftList() {
    final String _sql = "SELECT * FROM egg_gift_notice order by timestamp desc limit 300 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // No transaction is opened, so a write running at the same time may or may not be included.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
      final int _cursorIndexOfFormAvatar = _cursor.getColumnIndexOrThrow("formAvatar");
      final int _cursorIndexOfFormName = _cursor.getColumnIndexOrThrow("formName");
      final int _cursorIndexOfToAvatar = _cursor.getColumnIndexOrThrow("toAvatar");
      final int _cursorIndexOfToName = _cursor.getColumnIndexOrThrow("toName");
      final int _cursorIndexOfGiftAvatar = _cursor.getColumnIndexOrThrow("giftAvatar");
      final int _cursorIndexOfGiftNum = _cursor.getColumnIndexOrThrow("giftNum");
      final int _cursorIndexOfHammerType = _cursor.getColumnIndexOrThrow("hammerType");
      final int _cursorIndexOfRoomId = _cursor.getColumnIndexOrThrow("roomId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final List<EggGiftMessageBean> _result = new ArrayList<EggGiftMessageBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EggGiftMessageBean _item;
        _item = new EggGiftMessageBean();
        _item.setMsg(_cursor.getString(_cursorIndexOfMsg));
        _item.setFormAvatar(_cursor.getString(_cursorIndexOfFormAvatar));
        _item.setFormName(_cursor.getString(_cursorIndexOfFormName));
        _item.setToAvatar(_cursor.getString(_cursorIndexOfToAvatar));
        _item.setToName(_cursor.getString(_cursorIndexOfToName));
        _item.setGiftAvatar(_cursor.getString(_cursorIndexOfGiftAvatar));
        _item.setGiftNum(_cursor.getString(_cursorIndexOfGiftNum));
        _item.setHammerType(_cursor.getString(_cursorIndexOfHammerType));
        _item.setRoomId(_cursor.getInt(_cursorIndexOfRoomId));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.add(_item);
      }
      // An empty table yields an empty list, never null.
      return _result;
    } finally {
      // With no Observable holding the statement, it is released right after the cursor closes.
      // Both happen even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every gift notice whose type equals the argument, oldest first by timestamp, with no
   * cap on the number of rows. A null type binds SQL NULL, and since type = NULL is never true in
   * SQL, the result is then an empty list.
   */
  @Override
  public List<EggGiftMessageBean> loadAllEggGiftListMessage(String type) {
    // This is the only query here that sorts ascending, so the newest row comes last.
    final String _sql = "SELECT * FROM egg_gift_notice WHERE type = ? order by timestamp";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // bindString does not accept null, so a null type needs its own bindNull branch.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
      final int _cursorIndexOfFormAvatar = _cursor.getColumnIndexOrThrow("formAvatar");
      final int _cursorIndexOfFormName = _cursor.getColumnIndexOrThrow("formName");
      final int _cursorIndexOfToAvatar = _cursor.getColumnIndexOrThrow("toAvatar");
      final int _cursorIndexOfToName = _cursor.getColumnIndexOrThrow("toName");
      final int _cursorIndexOfGiftAvatar = _cursor.getColumnIndexOrThrow("giftAvatar");
      final int _cursorIndexOfGiftNum = _cursor.getColumnIndexOrThrow("giftNum");
      final int _cursorIndexOfHammerType = _cursor.getColumnIndexOrThrow("hammerType");
      final int _cursorIndexOfRoomId = _cursor.getColumnIndexOrThrow("roomId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final List<EggGiftMessageBean> _result = new ArrayList<EggGiftMessageBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EggGiftMessageBean _item;
        _item = new EggGiftMessageBean();
        _item.setMsg(_cursor.getString(_cursorIndexOfMsg));
        _item.setFormAvatar(_cursor.getString(_cursorIndexOfFormAvatar));
        _item.setFormName(_cursor.getString(_cursorIndexOfFormName));
        _item.setToAvatar(_cursor.getString(_cursorIndexOfToAvatar));
        _item.setToName(_cursor.getString(_cursorIndexOfToName));
        _item.setGiftAvatar(_cursor.getString(_cursorIndexOfGiftAvatar));
        _item.setGiftNum(_cursor.getString(_cursorIndexOfGiftNum));
        _item.setHammerType(_cursor.getString(_cursorIndexOfHammerType));
        _item.setRoomId(_cursor.getInt(_cursorIndexOfRoomId));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.add(_item);
      }
      // If no row matches, the list is empty rather than null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
