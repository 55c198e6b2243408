/*
 * Exercises DBManager's song table through the SQLCipher shadows: batch and single inserts, list
 * and single queries, the state update and the delete methods. The singleton is reset first, so
 * the database is created for this test's application.
 */
package com.ralreno.migurun.db;

import android.app.Application;
import android.database.Cursor;

import com.ralreno.migurun.ShadowSQLCipher;

import net.sqlcipher.database.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowSQLCipher.Database.class, ShadowSQLCipher.OpenHelper.class})
public class DBManagerTest {

    @Test
    public void songTableInsertQueryDelete() {
        // Drops any manager from an earlier test, so this one opens its own database.
        ReflectionHelpers.setStaticField(DBManager.class, "instancedDbManager", null);
        Application app = RuntimeEnvironment.getApplication();
        DBManager manager = DBManager.getInstanceDbManager(app);
        SQLiteDatabase db = manager.getUserActDB();
        manager.insertSongs(db, Arrays.asList(new Song("Easy Pace", "Lena Park", "188", "http://a/m02.mp3", "http://a/m02.jpg", "104"),
                new Song("City Loop", "Tomas Ried", "224", "http://a/m03.mp3", "http://a/m03.jpg", "118")));
        // a second batch is not inserted into a filled table
        manager.insertSongs(db, Arrays.asList(new Song("Red Line", "Mei Lin", "197", "u", "i", "150")));
        // A single insert still adds a row after the batch, giving 3 rows in all.
        manager.insertSong(db, new Song("Cool Down", "Ana Souza", "240", "http://a/m07.mp3", "http://a/m07.jpg", "84"));
        List<Song> songs = manager.querySongs(db);
        assertEquals(3, songs.size());
        // querySongs returns rows in insertion order, so index 1 is the second song of the first
        // batch.
        assertEquals("City Loop", songs.get(1).songName);
        assertEquals("118", songs.get(1).songBPM);
        // querySong looks a row up by _id without being given the database.
        Song song = manager.querySong(songs.get(2)._id);
        assertEquals("Ana Souza", song.singer);
        assertEquals("http://a/m07.mp3", song.songUrl);
        manager.updateState(db, songs.get(2)._id);
        // Reads the column directly through the proxied cursor, to check what updateState wrote.
        Cursor state = db.rawQuery("SELECT state FROM song WHERE _id = ?", new String[]{"" + songs.get(2)._id});
        assertTrue(state.moveToFirst());
        // The state column reads back as the string "1".
        assertEquals("1", state.getString(0));
        state.close();

        manager.deleteSong(db, songs.get(0)._id);
        // delete reports success with true; together with deleteSong it removes the first two
        // rows.
        assertTrue(manager.delete(db, songs.get(1)._id));
        songs = manager.querySongs(db);
        assertEquals(1, songs.size());
        assertEquals("Cool Down", songs.get(0).songName);
        // deleteAllData empties the table.
        manager.deleteAllData(db);
        assertEquals(0, manager.querySongs(db).size());
    }
}
