/*
 * Keeps one shared DBManager that opens the SQLCipher database userAct.db through DBHelper with
 * Constants.PWD, and offers inserts, updates, deletes and queries on its song and userAct tables.
 * Most methods take the SQLiteDatabase as a parameter, usually the handle from getUserActDB.
 * querySong and queryUserAct instead use the instance's own db field. getUserActDB reads the
 * static mContext, which only the Context constructor sets. So getInstanceDbManager(Context) has
 * to run first. Rows are read back by column name, so queries do not depend on column order.
 * Inserts, by contrast, list their values in the exact column order that DBHelper.onCreate
 * creates.
 */
package com.ralreno.migurun.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.widget.Toast;

import com.ralreno.migurun.bean.ActData;
import com.ralreno.migurun.util.Constants;
import com.ralreno.migurun.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class DBManager {
    private DBHelper helper;
    private SQLiteDatabase db;
    /**
     * Static, so one context is shared by every instance. It is assigned only after the database
     * has opened in the Context constructor.
     */
    static Context mContext;

    public DBManager() {
    }

    /**
     * Built once. A later call with a different Context still returns this first instance.
     */
    private static DBManager instancedDbManager;

    /**
     * loadLibs runs on every call, before the null check, because the SQLCipher native libraries
     * must be loaded before the constructor opens the database.
     */
    public static DBManager getInstanceDbManager(Context context) {
        SQLiteDatabase.loadLibs(context);
        if (instancedDbManager == null) {
            instancedDbManager = new DBManager(context);
        }
        return instancedDbManager;
    }

    /**
     * Returns the existing instance if there is one. Otherwise it creates one through the
     * no-argument constructor, which leaves helper and db null and does not set mContext.
     */
    public static DBManager getInstanceDbManager() {
        if (instancedDbManager == null) {
            instancedDbManager = new DBManager();
        }
        return instancedDbManager;
    }

    /**
     * Reuses the cached handle while it is open, so after closeDB the next call reopens the
     * database. If opening throws, the exception is printed and the current db field is returned
     * unchanged, which may be null.
     */
    public SQLiteDatabase getUserActDB() {
        if (db != null && db.isOpen()) {
            return db;
        }
        try {
            File f = mContext.getDatabasePath(DBHelper.DATABASE_NAME);
            // getDatabasePath only builds the path, so the databases folder is created here before
            // SQLCipher opens the file.
            if (!f.getParentFile().exists()) {
                // 检查是否存在,存在则自动忽略创建,不存在就去创建相应的文件夹
                f.getParentFile().mkdirs();
            }
            // This must use the same password as the constructor, or the encrypted file cannot be
            // opened.
            db = new DBHelper(mContext).getWritableDatabase(Constants.PWD);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (db == null) {
            LogUtil.i("DBManager", "db is null");
        }
        return db;
    }

    /**
     * Opens the database straight away. If that throws, mContext is never assigned and the
     * instance is not stored.
     */
    public DBManager(Context context) {
        helper = new DBHelper(context);
        // 因为getWritableDatabase内部调用了mContext.openOrCreateDatabase(mName, 0,
        // mFactory);
        // 所以要确保context已初始化,我们可以把实例化DBManager的步骤放在Activity的onCreate里
        db = helper.getWritableDatabase(Constants.PWD);
        this.mContext = context;
    }

    /**
     * 批量插入歌曲,song表中已有数据时不插入
     *
     * @param songs
     */
    public void insertSongs(SQLiteDatabase db, List<Song> songs) {
        // The row count is checked inside the transaction. If any song already exists, the method
        // returns early: finally ends the transaction without marking it successful, and nothing
        // has been written.
        db.beginTransaction(); // 开始事务
        try {
            Cursor cursor = db.rawQuery("select * from song", null);
            LogUtil.e("DBManager", "cursor.getCount()=" + cursor.getCount());
            LogUtil.e("DBManager", "songs.size()=" + songs.size());
            if (cursor.getCount() != 0) {
                cursor.close();
                return;
            }
            cursor.close();
            for (Song song : songs) {
                // The null lets AUTOINCREMENT assign _id. The other six values follow the table's
                // column order, and state stays null until updateState.
                db.execSQL("INSERT INTO song VALUES(null, ?, ?, ?, ?, ?, ?, null)",
                        new Object[]{song.songName, song.singer, song.duration, song.songUrl, song.songIcon, song.songBPM});
            }
            // Reached only after every insert succeeds. An exception partway through the loop
            // rolls back all songs inserted so far.
            db.setTransactionSuccessful(); // 设置事务成功完成
        } finally {
            db.endTransaction(); // 结束事务
        }
    }

    /**
     * 插入userAct数据到数据库中
     *
     * @param db
     * @param actData
     */
    public void insertActData(SQLiteDatabase db, ActData actData) {
        db.beginTransaction(); // 开始事务
        try {
            // A null actData still commits an empty transaction and still logs that the insert
            // finished.
            if (actData != null) {
                LogUtil.e("DBManager", "开始数据插入");
                // After the null for _id, the thirteen values follow DBHelper.onCreate's column
                // order, from actTime through chCode. chCode is written through getChCode().
                db.execSQL("INSERT INTO userAct VALUES(null, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                        new Object[]{
                                actData.actTime, actData.userId, actData.songId,
                                actData.localList, actData.sportType, actData.speed,
                                actData.freq, actData.powerStatus, actData.actType,
                                actData.sheetId, actData.smartDeviceId, actData.duration, actData.getChCode()});
            }
            LogUtil.e("DBManager", "数据插入完毕");
            db.setTransactionSuccessful(); // 设置事务成功完成
        } finally {
            db.endTransaction(); // 结束事务
        }
    }

    /**
     * 插入歌曲信息到数据库中
     *
     * @param db
     * @param song
     */
    public void insertSong(SQLiteDatabase db, Song song) {
        db.beginTransaction(); // 开始事务
        try {
            if (song != null) {
                db.execSQL("INSERT INTO song VALUES(null, ?, ?, ?, ?, ?, ?, null)",
                        new Object[]{song.songName, song.singer, song.duration, song.songUrl, song.songIcon, song.songBPM});
            }
            db.setTransactionSuccessful();//设置事务成功完成
        } finally {
            db.endTransaction(); // 结束事务
        }
    }


    /**
     * 更新下载歌曲状态
     *
     * @param db
     * @param songID
     */
    public void updateState(SQLiteDatabase db, int songID) {
        // State "1" is the only value set here. insertSong and insertSongs leave state null.
        ContentValues cv = new ContentValues();
        try {
            cv.put("state", "1");
            db.update("song", cv, "_id=?", new String[]{String.valueOf(songID)});//执行修改
        } catch (SQLException e) {
            // Needs mContext to be set. A failure shows a Toast and is not rethrown.
            Toast.makeText(mContext.getApplicationContext(), "修改数据库失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 删除userAct表中指定songId的数据
     */
    public void deleteActData(SQLiteDatabase db, int songID) {
        // The delete runs once when userAct has any row and removes every match; when the table
        // is empty nothing runs. songId is compared as text, for example 42 becomes "42".
        Cursor cursor = db.rawQuery("SELECT * FROM userAct", null);
        if (cursor.moveToNext()) {
            db.delete("userAct", "songId=?", new String[]{"" + songID});
        }
        cursor.close();
    }

    /**
     * 删除song表中指定_id的歌曲
     */
    public void deleteSong(SQLiteDatabase db, int songID) {
        // As in deleteActData, the delete runs once when the song table has any row, and an empty
        // song table means no delete.
        Cursor cursor = db.rawQuery("SELECT * FROM song", null);
        if (cursor.moveToNext()) {
            db.delete("song", "_id=?", new String[]{"" + songID});
        }
        cursor.close();
    }

    /**
     * 删除数据,返回修改数据的结果
     *
     * @param db
     * @param id 待删除数据在数据库中的位置
     */
    public boolean delete(SQLiteDatabase db, int id) {
        // Returns true whenever no SQLException is thrown, even if no row had this _id, because
        // the delete count is ignored. On failure it shows a Toast through mContext and returns
        // false.
        String where = "_id=?";
        String[] whereValue = {String.valueOf(id)};
        boolean flag = false;
        try {
            db.delete("song", where, whereValue);
            flag = true;
        } catch (SQLException e) {
            Toast.makeText(mContext.getApplicationContext(), "删除数据库失败", Toast.LENGTH_LONG).show();
        }
        return flag;
    }

    /**
     * 删除数据库song表中的所有数据
     *
     * @param db
     */
    public void deleteAllData(SQLiteDatabase db) {
        // Only the song table is cleared. SQLite AUTOINCREMENT keeps its counter, so new songs
        // continue from the last _id used.
        String sql = "delete from song";
        db.execSQL(sql);
    }

    /**
     * 删除数据库userAct表中的所有数据
     *
     * @param db
     */
    public void deleteUserActAllData(SQLiteDatabase db) {
        String sql = "delete from userAct";
        db.execSQL(sql);
    }

    /**
     * 删除userAct表中已上传的数据: only the given rows, by _id, so rows stored since they were
     * queried stay.
     *
     * @param db
     * @param actDatas
     */
    public void deleteActDatas(SQLiteDatabase db, List<ActData> actDatas) {
        // Runs one delete per item, without a transaction. An empty list does nothing, and _id
        // values that are not in the table are skipped silently.
        for (ActData actData : actDatas) {
            db.delete("userAct", "_id=?", new String[]{String.valueOf(actData._id)});
        }
    }


    /**
     * 查询所有歌曲, return List<Song>
     *
     * @param db
     * @return List<Song>
     */
    public List<Song> querySongs(SQLiteDatabase db) {
        ArrayList<Song> songs = new ArrayList<Song>();
        Song song;
        // Rows come back in ascending _id order, which is insertion order. The state column is not
        // read into Song.
        Cursor c = db.rawQuery("SELECT * FROM song order by _id ASC", null);
        while (c.moveToNext()) {
            song = new Song();
            song._id = c.getInt(c.getColumnIndex("_id"));
            song.songName = c.getString(c.getColumnIndex("songName"));
            song.singer = c.getString(c.getColumnIndex("singer"));
            song.duration = c.getString(c.getColumnIndex("duration"));
            song.songUrl = c.getString(c.getColumnIndex("songUrl"));
            song.songIcon = c.getString(c.getColumnIndex("songIcon"));
            song.songBPM = c.getString(c.getColumnIndex("songBPM"));
            songs.add(song);
        }
        c.close();
        return songs;
    }

    /**
     * 查询userAct表中的所有内容
     * query all userAct, return List<ActData>
     *
     * @param db
     * @return actDatas List<ActData>
     */
    public List<ActData> queryActDatas(SQLiteDatabase db) {
        ArrayList<ActData> actDatas = new ArrayList<>();
        ActData actData;
        // Ascending _id order, so the list can be passed to deleteActDatas later to remove exactly
        // these rows.
        Cursor cursor = queryTheCursor(db);
        while (cursor.moveToNext()) {
            actData = new ActData();
            actData._id = cursor.getInt(cursor.getColumnIndex("_id"));
            actData.actTime = cursor.getString(cursor.getColumnIndex("actTime"));
            actData.userId = cursor.getString(cursor.getColumnIndex("userId"));
            actData.songId = cursor.getString(cursor.getColumnIndex("songId"));
            actData.localList = cursor.getInt(cursor.getColumnIndex("localList"));
            actData.sportType = cursor.getInt(cursor.getColumnIndex("sportType"));
            actData.freq = cursor.getDouble(cursor.getColumnIndex("freq"));
            actData.speed = cursor.getDouble(cursor.getColumnIndex("speed"));
            actData.powerStatus = cursor.getInt(cursor.getColumnIndex("powerStatus"));
            actData.actType = cursor.getInt(cursor.getColumnIndex("actType"));
            // chCode is read as a string although its column is declared INTEGER.
            actData.chCode = cursor.getString(cursor.getColumnIndex("chCode"));
            // sheetId, duration and smartDeviceId are null, or DEFAULT values, in rows that the
            // version 1 to 2 upgrade added columns to.
            actData.sheetId = cursor.getString(cursor.getColumnIndex("sheetId"));
            actData.duration = cursor.getInt(cursor.getColumnIndex("duration"));
            actData.smartDeviceId = cursor.getString(cursor.getColumnIndex("smartDeviceId"));
            actDatas.add(actData);
        }
        cursor.close();
        return actDatas;
    }

    /**
     * 根据song数据表中对应的_id获取歌曲对象
     *
     * @param id int
     * @return song Song
     */
    public Song querySong(int id) {
        // Uses the instance field db, not a parameter. An unknown id returns a Song with null
        // fields and _id 0, not null.
        Cursor cursor = db.rawQuery("SELECT * FROM song WHERE _id = ?",
                new String[]{"" + id});
        Song song = new Song();
        while (cursor.moveToNext()) {
            song.songName = cursor.getString(cursor.getColumnIndex("songName"));
            song.singer = cursor.getString(cursor.getColumnIndex("singer"));
            song.duration = cursor.getString(cursor.getColumnIndex("duration"));
            song.songUrl = cursor.getString(cursor.getColumnIndex("songUrl"));
            song.songIcon = cursor.getString(cursor.getColumnIndex("songIcon"));
            song.songBPM = cursor.getString(cursor.getColumnIndex("songBPM"));
        }
        cursor.close();
        return song;
    }

    /**
     * 根据userAct数据表中对应的_id获取用户行为数据
     *
     * @param id int
     * @return actData ActData
     */
    public ActData queryUserAct(int id) {
        // Uses the instance field db as well. An unknown id yields an empty ActData. Only the
        // original userAct columns are copied, so _id, sheetId, smartDeviceId, duration and chCode
        // keep their defaults.
        Cursor cursor = db.rawQuery("SELECT * FROM userAct WHERE _id = ?",
                new String[]{"" + id});
        ActData actData = new ActData();
        while (cursor.moveToNext()) {
            actData.actTime = cursor.getString(cursor.getColumnIndex("actTime"));
            actData.userId = cursor.getString(cursor.getColumnIndex("userId"));
            actData.songId = cursor.getString(cursor.getColumnIndex("songId"));
            actData.localList = cursor.getInt(cursor.getColumnIndex("localList"));
            actData.sportType = cursor.getInt(cursor.getColumnIndex("sportType"));
            actData.freq = cursor.getDouble(cursor.getColumnIndex("freq"));
            actData.speed = cursor.getDouble(cursor.getColumnIndex("speed"));
            actData.powerStatus = cursor.getInt(cursor.getColumnIndex("powerStatus"));
            actData.actType = cursor.getInt(cursor.getColumnIndex("actType"));
        }
        cursor.close();
        return actData;
    }

    /**
     * The caller owns the returned cursor and must close it, as queryActDatas does.
     */
    public Cursor queryTheCursor(SQLiteDatabase db) {
        Cursor c = db.rawQuery("SELECT * FROM userAct order by _id ASC", null);
        return c;
    }

    /**
     * close database
     */
    public void closeDB(SQLiteDatabase db) {
        // If this is the cached handle, getUserActDB sees it closed and opens a new one.
        db.close();
    }
}
