/*
 * Builds the SQLite open helper for AppDatabase and hands out its single DAO. createOpenHelper
 * wraps a RoomOpenHelper delegate at version 6 that creates, drops and checks the four message
 * tables. It then asks the configured factory for a helper under the configured name. The same
 * four table names recur in createAllTables, dropAllTables, validateMigration, the invalidation
 * tracker and clearAllTables, so adding or renaming a table means changing every one of those
 * lists. The DAO is created on first request and then shared.
 */
package com.belmevex.mould.live.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import java.lang.IllegalStateException;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Room implementation of AppDatabase, written in the shape Room 2.0 generates (no annotation
 * processing runs in this build). The CREATE statements must stay in step with the column lists
 * that GlobalMessageDao_Impl binds and reads, and validateMigration expects the same tables after
 * a migration.
 */
@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO, volatile so that a thread taking the unlocked path in globalMessageDao sees a
   * fully built instance.
   */
  private volatile GlobalMessageDao _globalMessageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 6 must equal the version on AppDatabase, since RoomOpenHelper compares it with the
    // stored database version to choose between create, migrate or, where allowed, drop and
    // recreate. The two strings after the delegate are the identity hashes it checks against
    // room_master_table on every open. The first must match the value createAllTables writes, or
    // opening an existing file fails that check.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only for a new file or after a destructive rebuild, and IF NOT EXISTS makes a
        // repeated run harmless. Column names, types and NOT NULL flags here must match
        // validateMigration exactly.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `global_notice` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msg_time` INTEGER NOT NULL, `msg` TEXT, `user_id` INTEGER NOT NULL)");
        // Column order follows PointsBean's field order, which is also the bind order of the DAO's
        // insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `system_message` (`credit_count` INTEGER NOT NULL, `point_balance` REAL NOT NULL, `msg` TEXT, `status` TEXT, `transaction_id` TEXT, `money` INTEGER NOT NULL, `credit_balance` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `type` TEXT, `userId` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_message` (`text` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `type` TEXT, `userId` TEXT)");
        // roomId, id and timestamp are the only NOT NULL columns, matching the int and long fields
        // of EggGiftMessageBean, while every String field maps to a nullable TEXT column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `egg_gift_notice` (`msg` TEXT, `formAvatar` TEXT, `formName` TEXT, `toAvatar` TEXT, `toName` TEXT, `giftAvatar` TEXT, `giftNum` TEXT, `hammerType` TEXT, `roomId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `type` TEXT, `userId` TEXT)");
        // room_master_table holds a single row whose identity_hash RoomOpenHelper reads back on
        // open, and INSERT OR REPLACE overwrites that row instead of adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Must be the same hash string as the first one passed to RoomOpenHelper above.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"75a1c743ca1302d765e86672f3864417\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called when RoomOpenHelper rebuilds instead of migrating, which discards every row of
        // all four tables before createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `global_notice`");
        _db.execSQL("DROP TABLE IF EXISTS `system_message`");
        _db.execSQL("DROP TABLE IF EXISTS `app_message`");
        _db.execSQL("DROP TABLE IF EXISTS `egg_gift_notice`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the RoomDatabase.Callback instances added through the builder and is
        // null when none were added, hence the check.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker prepared on this connection
        // before user callbacks run, so that anything those callbacks call on the database, and
        // later writes the tracker must notice, already find them in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Runs after migrations. Each table's expected shape is rebuilt here and compared with
        // what TableInfo.read finds in the file. In Column(name, type, notNull, pk), the last
        // argument is the column's position in the primary key: 1 for id and 0 for every other
        // column.
        final HashMap<String, TableInfo.Column> _columnsGlobalNotice = new HashMap<String, TableInfo.Column>(4);
        _columnsGlobalNotice.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsGlobalNotice.put("msg_time", new TableInfo.Column("msg_time", "INTEGER", true, 0));
        _columnsGlobalNotice.put("msg", new TableInfo.Column("msg", "TEXT", false, 0));
        _columnsGlobalNotice.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGlobalNotice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGlobalNotice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGlobalNotice = new TableInfo("global_notice", _columnsGlobalNotice, _foreignKeysGlobalNotice, _indicesGlobalNotice);
        final TableInfo _existingGlobalNotice = TableInfo.read(_db, "global_notice");
        // Any difference throws and the database is not opened, and the message prints both
        // shapes. For example, a migration that left msg_time as a nullable INTEGER would fail
        // here because the expected column has notNull true.
        if (! _infoGlobalNotice.equals(_existingGlobalNotice)) {
          throw new IllegalStateException("Migration didn't properly handle global_notice(com.belmevex.mould.live.dao.GlobalMessageBean).\n"
                  + " Expected:\n" + _infoGlobalNotice + "\n"
                  + " Found:\n" + _existingGlobalNotice);
        }
        // The initial capacity 11 only pre-sizes the map, one slot per PointsBean column, and is
        // not checked against anything.
        final HashMap<String, TableInfo.Column> _columnsSystemMessage = new HashMap<String, TableInfo.Column>(11);
        _columnsSystemMessage.put("credit_count", new TableInfo.Column("credit_count", "INTEGER", true, 0));
        _columnsSystemMessage.put("point_balance", new TableInfo.Column("point_balance", "REAL", true, 0));
        _columnsSystemMessage.put("msg", new TableInfo.Column("msg", "TEXT", false, 0));
        _columnsSystemMessage.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsSystemMessage.put("transaction_id", new TableInfo.Column("transaction_id", "TEXT", false, 0));
        _columnsSystemMessage.put("money", new TableInfo.Column("money", "INTEGER", true, 0));
        _columnsSystemMessage.put("credit_balance", new TableInfo.Column("credit_balance", "INTEGER", true, 0));
        _columnsSystemMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSystemMessage.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsSystemMessage.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsSystemMessage.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSystemMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSystemMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSystemMessage = new TableInfo("system_message", _columnsSystemMessage, _foreignKeysSystemMessage, _indicesSystemMessage);
        final TableInfo _existingSystemMessage = TableInfo.read(_db, "system_message");
        if (! _infoSystemMessage.equals(_existingSystemMessage)) {
          throw new IllegalStateException("Migration didn't properly handle system_message(com.belmevex.mould.live.bean.points.PointsBean).\n"
                  + " Expected:\n" + _infoSystemMessage + "\n"
                  + " Found:\n" + _existingSystemMessage);
        }
        // app_message, mapped to SystemInfoBean, has text plus the id, timestamp, type and userId
        // columns that the other message tables also carry.
        final HashMap<String, TableInfo.Column> _columnsAppMessage = new HashMap<String, TableInfo.Column>(5);
        _columnsAppMessage.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsAppMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAppMessage.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsAppMessage.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsAppMessage.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppMessage = new TableInfo("app_message", _columnsAppMessage, _foreignKeysAppMessage, _indicesAppMessage);
        final TableInfo _existingAppMessage = TableInfo.read(_db, "app_message");
        if (! _infoAppMessage.equals(_existingAppMessage)) {
          throw new IllegalStateException("Migration didn't properly handle app_message(com.belmevex.mould.live.bean.SystemInfoBean).\n"
                  + " Expected:\n" + _infoAppMessage + "\n"
                  + " Found:\n" + _existingAppMessage);
        }
        // Thirteen columns, where everything except roomId, id and timestamp may be null.
        final HashMap<String, TableInfo.Column> _columnsEggGiftNotice = new HashMap<String, TableInfo.Column>(13);
        _columnsEggGiftNotice.put("msg", new TableInfo.Column("msg", "TEXT", false, 0));
        _columnsEggGiftNotice.put("formAvatar", new TableInfo.Column("formAvatar", "TEXT", false, 0));
        _columnsEggGiftNotice.put("formName", new TableInfo.Column("formName", "TEXT", false, 0));
        _columnsEggGiftNotice.put("toAvatar", new TableInfo.Column("toAvatar", "TEXT", false, 0));
        _columnsEggGiftNotice.put("toName", new TableInfo.Column("toName", "TEXT", false, 0));
        _columnsEggGiftNotice.put("giftAvatar", new TableInfo.Column("giftAvatar", "TEXT", false, 0));
        _columnsEggGiftNotice.put("giftNum", new TableInfo.Column("giftNum", "TEXT", false, 0));
        _columnsEggGiftNotice.put("hammerType", new TableInfo.Column("hammerType", "TEXT", false, 0));
        _columnsEggGiftNotice.put("roomId", new TableInfo.Column("roomId", "INTEGER", true, 0));
        _columnsEggGiftNotice.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEggGiftNotice.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsEggGiftNotice.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsEggGiftNotice.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEggGiftNotice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEggGiftNotice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEggGiftNotice = new TableInfo("egg_gift_notice", _columnsEggGiftNotice, _foreignKeysEggGiftNotice, _indicesEggGiftNotice);
        final TableInfo _existingEggGiftNotice = TableInfo.read(_db, "egg_gift_notice");
        if (! _infoEggGiftNotice.equals(_existingEggGiftNotice)) {
          throw new IllegalStateException("Migration didn't properly handle egg_gift_notice(com.belmevex.mould.live.dao.EggGiftMessageBean).\n"
                  + " Expected:\n" + _infoEggGiftNotice + "\n"
                  + " Found:\n" + _existingEggGiftNotice);
        }
      }
    }, "75a1c743ca1302d765e86672f3864417", "c5a3b1e6d2f0478a9b3e1d6c4f2a8e07");
    // The helper opens the file named in the configuration, and _openCallback decides what happens
    // on create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder, so the SQLite helper implementation is chosen outside
    // this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These are the tables watched for writes. An Observable query in GlobalMessageDao re-runs
    // when a listed table it reads changes, so a table left out here would never trigger a
    // refresh.
    return new InvalidationTracker(this, "global_notice","system_message","app_message","egg_gift_notice");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, so callers must run this in the background.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so if one fails none of them take effect.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `global_notice`");
      _db.execSQL("DELETE FROM `system_message`");
      _db.execSQL("DELETE FROM `app_message`");
      _db.execSQL("DELETE FROM `egg_gift_notice`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even after a failure and commits only when setTransactionSuccessful was reached.
      super.endTransaction();
      // The full checkpoint moves write-ahead log pages into the main file, and VACUUM then
      // shrinks that file. VACUUM is skipped while an outer transaction is still open, because
      // SQLite cannot vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public GlobalMessageDao globalMessageDao() {
    // Lock-free fast path. The check is repeated inside the lock so that two threads racing here
    // still create only one GlobalMessageDao_Impl.
    if (_globalMessageDao != null) {
      return _globalMessageDao;
    } else {
      synchronized(this) {
        if(_globalMessageDao == null) {
          _globalMessageDao = new GlobalMessageDao_Impl(this);
        }
        return _globalMessageDao;
      }
    }
  }
}
