package com.ralreno.migurun.db;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * userAct数据库的帮助类
 */
public class DBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "userAct.db";
    /**
     * onUpgrade adds the version 2 columns without checking oldVersion. Raising this number would
     * run those ALTER TABLE statements again, and they fail on a table that already has the
     * columns.
     */
    public static final int DATABASE_VERSION = 2;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public DBHelper(Context context) {
        // Passing null for the factory makes SQLCipher use its default cursor factory.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * 创建userAct表
     *
     * @param db sqlite数据库对象
     */
    public void onCreate(SQLiteDatabase db) {
        // insertActData writes by position, so the column order here must match its 13 values,
        // from actTime through chCode.
        String sqlStr = "CREATE TABLE IF NOT EXISTS userAct (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "actTime TEXT, " +
                "userId TEXT, " +
                "songId TEXT, " +
                "localList INTEGER, " +
                "sportType INTEGER, " +
                "speed double, " +
                "freq double, " +
                "powerStatus INTEGER, " +
                "actType INTEGER, " +
                "sheetId TEXT, " +
                "smartDeviceId TEXT, " +
                "duration INTEGER, " +
                "chCode INTEGER)";

        db.execSQL(sqlStr);
        // The song table DBManager's song methods use; its column order is that of their inserts,
        // and state is what updateState sets.
        db.execSQL("CREATE TABLE IF NOT EXISTS song (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "songName TEXT, singer TEXT, duration TEXT, songUrl TEXT, songIcon TEXT, songBPM TEXT, state TEXT)");
    }

    /**
     * 数据库版本变更时使用的方法
     *
     * @param db         sqlit数据库对象
     * @param oldVersion 旧数据库版本
     * @param newVersion 新数据库版本
     */

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //1->2
        db.execSQL("ALTER TABLE userAct ADD COLUMN sheetId TEXT DEFAULT ''");
        // ADD COLUMN appends at the end of the table, so an upgraded table keeps the same column
        // order as one created by onCreate.
        db.execSQL("ALTER TABLE userAct ADD COLUMN smartDeviceId TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE userAct ADD COLUMN duration INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE userAct ADD COLUMN chCode INTEGER DEFAULT ''");
    }
}
