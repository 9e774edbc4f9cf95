package com.belmevex.mould.live.music;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belmevex.mould.live.bean.MusicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地歌单数据库（music.db 的 music 表）：扫描到的歌曲存这里，房间播放列表从这里读取。
 * Every statement takes its values as bound parameters. A song is keyed by its file path, so
 * adding the same file twice keeps one row.
 */
public class DBManager {

    private static final String DB_NAME = "music.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_MUSIC = "music";

    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String SINGER = "singer";
    private static final String DURATION = "duration";
    private static final String PATH = "path";

    private static volatile DBManager instance;
    private final MusicDBHelper helper;
    private final Gson gson = new Gson();

    private DBManager(Context context) {
        helper = new MusicDBHelper(context.getApplicationContext());
    }

    public static DBManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 所有歌曲，按加入顺序（id 升序）; an empty list when there are none.
     * Rows become MusicInfo through Gson from their column values (id, name, singer, duration in
     * ms as text, path), so the bean needs fields of those names.
     */
    public List<MusicInfo> getAllMusicFromMusicTable() {
        List<MusicInfo> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        try (Cursor cursor = db.query(TABLE_MUSIC, new String[]{ID, NAME, SINGER, DURATION, PATH},
                null, null, null, null, ID + " ASC")) {
            while (cursor.moveToNext()) {
                JsonObject row = new JsonObject();
                row.addProperty(ID, cursor.getInt(0));
                row.addProperty(NAME, cursor.getString(1));
                row.addProperty(SINGER, cursor.getString(2));
                row.addProperty(DURATION, cursor.getString(3));
                row.addProperty(PATH, cursor.getString(4));
                list.add(gson.fromJson(row, MusicInfo.class));
            }
        }
        return list;
    }

    /**
     * 添加歌曲; a song whose path is already in the list is left as it is.
     *
     * @return false when the song has no path or was already there
     */
    public boolean insertMusic(MusicInfo musicInfo) {
        if (musicInfo == null || musicInfo.getPath() == null || musicInfo.getPath().isEmpty()) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(NAME, musicInfo.getName());
        values.put(SINGER, musicInfo.getSinger());
        values.put(DURATION, musicInfo.getDuration());
        values.put(PATH, musicInfo.getPath());
        long rowId = helper.getWritableDatabase().insertWithOnConflict(TABLE_MUSIC, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        return rowId != -1;
    }

    /**
     * 批量添加歌曲，在一个事务里
     *
     * @return 新加入的歌曲数
     */
    public int insertMusicList(List<MusicInfo> musicInfos) {
        if (musicInfos == null || musicInfos.isEmpty()) {
            return 0;
        }
        int added = 0;
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (MusicInfo musicInfo : musicInfos) {
                if (insertMusic(musicInfo)) {
                    added++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return added;
    }

    /**
     * 按 id 删除歌曲（只删列表记录，不删文件）
     */
    public void deleteMusic(long id) {
        helper.getWritableDatabase().delete(TABLE_MUSIC, ID + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * 按 id 删除歌曲; for an id held as text. Text that is not a number deletes nothing.
     */
    public void deleteMusic(String id) {
        if (id == null) {
            return;
        }
        helper.getWritableDatabase().delete(TABLE_MUSIC, ID + " = ?", new String[]{id.trim()});
    }

    private static class MusicDBHelper extends SQLiteOpenHelper {

        MusicDBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MUSIC + " ("
                    + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + NAME + " TEXT, "
                    + SINGER + " TEXT, "
                    + DURATION + " TEXT, "
                    + PATH + " TEXT NOT NULL UNIQUE)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
