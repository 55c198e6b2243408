/*
 * Checks that user actions are stored in the action database and sent to the server only in full
 * batches of ten, with the row counter kept in step. Each test runs a local music server, drives
 * actions through MusicInfoProvider or UserActionLogService, and then polls the shared DB helper
 * and the server's received logs. The second test adds a row while a batch is being sent, to show
 * that row is not lost.
 */
package com.ralreno.migurun.service;

import android.app.Application;

import com.google.gson.JsonObject;
import com.ralreno.migurun.ShadowSQLCipher;
import com.ralreno.migurun.bean.ActData;
import com.ralreno.migurun.bean.Result;
import com.ralreno.migurun.db.DBManager;
import com.ralreno.migurun.init.MiGuRun;
import com.ralreno.migurun.net.MusicInfoProvider;
import com.ralreno.migurun.util.Constants;
import com.ralreno.migurun.util.Utils;

import net.sqlcipher.database.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import sportmusic.SportMusicServer;

import static com.ralreno.migurun.MusicTestSupport.await;
import static com.ralreno.migurun.MusicTestSupport.call;
import static com.ralreno.migurun.MusicTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowSQLCipher.Database.class, ShadowSQLCipher.OpenHelper.class})
public class UserActionLogServiceTest {

    @Test
    public void actionsStoredThenUploadedInBatchesOfTenAndCleared() throws Exception {
        final SportMusicServer server = startServer(Constants.DES_KEY);
        final Application app = RuntimeEnvironment.getApplication();
        final MusicInfoProvider mip = new MusicInfoProvider(app);
        final DBManager dbManager = DBManager.getInstanceDbManager(app);
        final SQLiteDatabase db = dbManager.getUserActDB();
        try {
            // Nine song ids, m01 repeated, give nine stored actions; nine is short of a batch, so
            // the server must have received nothing.
            Result r = call(cb -> mip.addCollect(app, "", new String[]{"m01", "m02", "m03", "m04", "m05", "m06", "m07", "m08", "m01"}, 2, 9.5, 170, 1, cb));
            assertEquals("000000", r.getResCode());
            assertEquals(9, dbManager.queryActDatas(db).size());
            // The first stored row has type 5 for an added collect; a cancel is stored below as
            // type 6.
            assertEquals(5, dbManager.queryActDatas(db).get(0).actType);
            assertEquals(0, server.actLogs().size());

            // Cancelling m02 adds the tenth action, which fills a batch: the batch is uploaded and
            // the table emptied, so the test waits for an empty table.
            call(cb -> mip.cancleCollect(app, "", new String[]{"m02"}, 2, 9.5, 170, 1, cb));
            assertTrue(await(() -> dbManager.queryActDatas(db).isEmpty()));
            List<JsonObject> logs = server.actLogs();
            assertEquals(10, logs.size());
            assertEquals("runner1", logs.get(0).get("userId").getAsString());
            // The tenth uploaded log is the cancel, so the batch keeps insertion order.
            assertEquals("m02", logs.get(9).get("songId").getAsString());
            assertEquals(6, logs.get(9).get("actType").getAsInt());
            // After a full send, the in-memory counter is back to zero, matching the empty table.
            assertEquals(0, MiGuRun.actDatas_num);
        } finally {
            server.stop();
        }
    }

    @Test
    public void actionStoredWhileUploadRunsStaysForTheNextBatch() throws Exception {
        final SportMusicServer server = startServer(Constants.DES_KEY);
        final Application app = RuntimeEnvironment.getApplication();
        final DBManager dbManager = DBManager.getInstanceDbManager(app);
        final SQLiteDatabase db = dbManager.getUserActDB();
        try {
            // Ten ids form one full batch; the extra row below is written while that batch is
            // still in progress.
            new UserActionLogService().initUserAct(app, Utils.getCurrentActData(), new String[]{"m01", "m02", "m03", "m04", "m05", "m06", "m07", "m08", "m01", "m02"});
            // songId is set first, so the row built by getCurrentActData is tagged m07 and can be
            // told apart afterwards.
            Constants.songId = "m07";
            dbManager.insertActData(db, Utils.getCurrentActData());
            // The counter is bumped by hand to 11 to match the eleven stored rows; the await ends
            // once the batch work changes it.
            MiGuRun.actDatas_num++;
            assertTrue(await(() -> MiGuRun.actDatas_num != 11));
            assertEquals(10, server.actLogs().size());
            List<ActData> left = dbManager.queryActDatas(db);
            assertEquals(1, left.size());
            assertEquals("m07", left.get(0).songId);
            // Only the ten uploaded rows are taken off: the m07 row and a count of 1 remain for
            // the next batch.
            assertEquals(1, MiGuRun.actDatas_num);
        } finally {
            server.stop();
        }
    }
}
