/*
 * Robolectric shadows that route SQLCipher's database and open-helper calls to Android's SQLite.
 * The helper shadow builds a SQLCipher database through reflection, and the database shadow
 * intercepts that constructor to open a plain file. The helper shadow then runs the real helper's
 * onCreate or onUpgrade according to the stored version. Every other shadowed database call
 * forwards to the Android database in the field db.
 */
package com.ralreno.migurun;

import android.content.ContentValues;
import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * SQLCipher's native library cannot load on the JVM: these shadows hand its SQLiteDatabase and
 * SQLiteOpenHelper on to Android's SQLite (the passphrase is taken but not applied).
 */
public class ShadowSQLCipher {

    @Implements(className = "net.sqlcipher.database.SQLiteDatabase", isInAndroidSdk = false)
    public static class Database {
        /**
         * Set only by the constructor shadow; every other shadowed method assumes it is already
         * open.
         */
        android.database.sqlite.SQLiteDatabase db;

        /**
         * An empty body, so no native code is loaded.
         */
        @Implementation
        protected static void loadLibs(Context context) {
        }

        @Implementation
        protected void __constructor__(String path, char[] password, SQLiteDatabase.CursorFactory factory, int flags) {
            // Creates the parent folder first, because openOrCreateDatabase cannot create missing
            // directories. The password, factory and flags are dropped.
            new File(path).getParentFile().mkdirs();
            db = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null);
        }

        @Implementation
        protected void execSQL(String sql) {
            db.execSQL(sql);
        }

        @Implementation
        protected void execSQL(String sql, Object[] args) {
            db.execSQL(sql, args);
        }

        @Implementation
        protected net.sqlcipher.Cursor rawQuery(String sql, String[] args) {
            final android.database.Cursor cursor = db.rawQuery(sql, args);
            // Wraps the Android cursor in a proxy for net.sqlcipher.Cursor. Each call is matched
            // to the android.database.Cursor method with the same name and parameter types.
            return (net.sqlcipher.Cursor) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{net.sqlcipher.Cursor.class}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method m, Object[] a) throws Throwable {
                            try {
                                return android.database.Cursor.class.getMethod(m.getName(), m.getParameterTypes()).invoke(cursor, a);
                            } catch (InvocationTargetException e) {
                                // Unwraps the reflective wrapper, so callers get the cursor's own
                                // exception.
                                throw e.getCause();
                            }
                        }
                    });
        }

        @Implementation
        protected int update(String table, ContentValues values, String where, String[] args) {
            return db.update(table, values, where, args);
        }

        @Implementation
        protected int delete(String table, String where, String[] args) {
            return db.delete(table, where, args);
        }

        @Implementation
        protected void beginTransaction() {
            db.beginTransaction();
        }

        @Implementation
        protected void setTransactionSuccessful() {
            db.setTransactionSuccessful();
        }

        @Implementation
        protected void endTransaction() {
            db.endTransaction();
        }

        @Implementation
        protected boolean isOpen() {
            return db.isOpen();
        }

        @Implementation
        protected void close() {
            db.close();
        }

        @Implementation
        protected int getVersion() {
            return db.getVersion();
        }

        @Implementation
        protected void setVersion(int version) {
            db.setVersion(version);
        }
    }

    @Implements(className = "net.sqlcipher.database.SQLiteOpenHelper", isInAndroidSdk = false)
    public static class OpenHelper {
        /**
         * The helper under the shadow, whose onCreate and onUpgrade hold the schema code.
         */
        @RealObject
        SQLiteOpenHelper real;
        Context context;
        String name;
        int version;
        SQLiteDatabase open;

        /**
         * Only records the arguments; the factory is dropped and nothing is opened yet.
         */
        @Implementation
        protected void __constructor__(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            this.context = context;
            this.name = name;
            this.version = version;
        }

        @Implementation
        protected SQLiteDatabase getWritableDatabase(String password) {
            // Reuses the open database and reopens only when none exists or the last one was
            // closed.
            if (open == null || !open.isOpen()) {
                // Calling the SQLCipher constructor reflectively lands in the Database shadow,
                // which opens the file at the context's database path.
                open = ReflectionHelpers.callConstructor(SQLiteDatabase.class,
                        ClassParameter.from(String.class, context.getDatabasePath(name).getPath()),
                        ClassParameter.from(char[].class, password.toCharArray()),
                        ClassParameter.from(SQLiteDatabase.CursorFactory.class, null),
                        ClassParameter.from(int.class, 0));
                int old = open.getVersion();
                // A stored version of 0 marks a new file and triggers onCreate. A lower version
                // triggers onUpgrade; for example, a file at 1 with helper version 2 calls
                // onUpgrade(open, 1, 2). The version is then written, so the next open runs
                // neither callback.
                if (old == 0) {
                    real.onCreate(open);
                } else if (old < version) {
                    real.onUpgrade(open, old, version);
                }
                open.setVersion(version);
            }
            return open;
        }
    }
}
