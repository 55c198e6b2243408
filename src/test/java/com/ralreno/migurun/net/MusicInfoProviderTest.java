/*
 * Tests MusicInfoProvider's network calls end to end against a local SportMusicServer seeded from
 * the catalogue file. Each test starts a fresh server and resets the SDK statics in setUp, then
 * makes calls through call(), which waits for the callback on the main looper. Some tests also
 * check the SDK's shared state: MiGuRun.musicIDs, MiGuRun.map and Constants.speed. The last test
 * covers server error codes, network failure and a reply encrypted with a different key.
 */
package com.ralreno.migurun.net;

import android.app.Application;

import com.ralreno.migurun.ShadowSQLCipher;
import com.ralreno.migurun.bean.AddSheetInfo;
import com.ralreno.migurun.bean.CollectionMusic;
import com.ralreno.migurun.bean.MultipleSearch;
import com.ralreno.migurun.bean.MusicInfo;
import com.ralreno.migurun.bean.QueryIDMusic;
import com.ralreno.migurun.bean.QueryMusicSheetInfo;
import com.ralreno.migurun.bean.QuerySheetMusicInfo;
import com.ralreno.migurun.bean.QueryTagInfo;
import com.ralreno.migurun.bean.QueryTagMusicInfo;
import com.ralreno.migurun.bean.RecommendMusic;
import com.ralreno.migurun.bean.Result;
import com.ralreno.migurun.bean.SearchMusic;
import com.ralreno.migurun.bean.SheetList;
import com.ralreno.migurun.init.MiGuRun;
import com.ralreno.migurun.util.Constants;
import com.ralreno.migurun.util.JsonParse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sportmusic.SportMusicServer;

import static com.ralreno.migurun.MusicTestSupport.call;
import static com.ralreno.migurun.MusicTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowSQLCipher.Database.class, ShadowSQLCipher.OpenHelper.class})
public class MusicInfoProviderTest {
    private SportMusicServer server;
    private Application app;
    private MusicInfoProvider mip;

    @Before
    public void setUp() throws Exception {
        // The server uses the SDK's own DES key, so replies can be decoded.
        server = startServer(Constants.DES_KEY);
        app = RuntimeEnvironment.getApplication();
        mip = new MusicInfoProvider(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // Turns a result's tracks into their ids, in order, for list comparison.
    private static List<String> ids(List<MusicInfo> infos) {
        List<String> ids = new ArrayList<>();
        for (MusicInfo m : infos) {
            ids.add(m.getMusicId());
        }
        return ids;
    }

    @Test
    public void collectionsAddCancelQuery() throws Exception {
        Result added = call(cb -> mip.addCollect(app, "", new String[]{"m01", "m03"}, 1, 8.5, 160, 1, cb));
        // "000000" is the success code the server returns on every call that works.
        assertEquals("000000", added.getResCode());
        CollectionMusic c = call(cb -> mip.queryCollect(app, 1, 10, "", cb));
        assertEquals(Arrays.asList("m01", "m03"), ids(c.getMusicInfos()));
        // Tracks returned from collections are flagged with isCollection "1".
        assertEquals("1", c.getMusicInfos().get(0).getIsCollection());
        assertEquals("000000", call(cb -> mip.cancleCollect(app, "", new String[]{"m01"}, 1, 8.5, 160, 1, cb)).getResCode());
        c = call(cb -> mip.queryCollect(app, 1, 10, "", cb));
        // After cancelling m01, only m03 remains and the count drops to 1.
        assertEquals(1, c.getCount());
        assertEquals(Arrays.asList("m03"), ids(c.getMusicInfos()));
    }

    @Test
    public void sheetsCreateQueryModifyDelete() throws Exception {
        AddSheetInfo created = call(cb -> mip.addsheet(app, "Run", new String[]{"m02", "m04"}, cb));
        // The sheet id returned here is used by every later sheet call.
        String id = created.getSheetId();
        SheetList sheets = call(cb -> mip.querySheet(app, 1, 10, cb));
        assertEquals(1, sheets.getCount());
        assertEquals("Run", sheets.getSheetInfos().get(0).getSheetName());
        // The sheet's count field is a string holding its number of tracks.
        assertEquals("2", sheets.getSheetInfos().get(0).getCount());
        // Passing a sheet id to queryCollect lists that sheet's tracks; an empty id lists the
        // plain collection.
        CollectionMusic inSheet = call(cb -> mip.queryCollect(app, 1, 10, id, cb));
        assertEquals(Arrays.asList("m02", "m04"), ids(inSheet.getMusicInfos()));
        assertEquals("000000", call(cb -> mip.modifysheet(app, "Long run", id, cb)).getResCode());
        sheets = call(cb -> mip.querySheet(app, 1, 10, cb));
        assertEquals("Long run", sheets.getSheetInfos().get(0).getSheetName());
        assertEquals("000000", call(cb -> mip.delsheet(app, id, cb)).getResCode());
        sheets = call(cb -> mip.querySheet(app, 1, 10, cb));
        assertEquals(0, sheets.getCount());
    }

    @Test
    public void tagsMusicByTagAndById() throws Exception {
        QueryTagInfo tags = call(cb -> mip.queryTagList(app, cb));
        assertEquals("000000", tags.getResCode());
        assertEquals("Sport", tags.getGroupInfos().get(1).getGroupName());
        assertEquals("t4", tags.getGroupInfos().get(1).getTagInfos().get(1).getTagId());
        QueryTagMusicInfo byTag = call(cb -> mip.queryMusicByTag(app, "t4", 1, 10, cb));
        assertEquals(Arrays.asList("m03", "m05", "m08"), ids(byTag.getMusicInfos()));
        // A tag query replaces MiGuRun.musicIDs with the returned ids, and a query by id replaces
        // it with that one id.
        assertEquals(Arrays.asList("m03", "m05", "m08"), MiGuRun.musicIDs);
        // a tag without tracks still answers
        byTag = call(cb -> mip.queryMusicByTag(app, "t5", 1, 10, cb));
        assertEquals(0, byTag.getCount());
        MusicInfo byId = call(cb -> mip.queryMusicByID(app, "m07", cb));
        assertEquals("Cool Down", byId.getMusicName());
        assertEquals("Tide", byId.getAlbumNames()[0]);
        assertEquals(Arrays.asList("m07"), MiGuRun.musicIDs);
        byId = call(cb -> mip.queryMusicByID(app, "m99", cb));
        // An unknown id still calls back, with resCode "100003".
        assertEquals("100003", byId.getResCode());
        // a track without albums is still stored
        MusicInfo bare = JsonParse.parseQueryIDMusic("{\"resCode\":\"000000\",\"musicInfo\":{\"musicId\":\"m09\",\"musicName\":\"Warm Up\"}}", new QueryIDMusic());
        assertEquals("Warm Up", bare.getMusicName());
        // Parsing stores the exact same object in MiGuRun.map under its musicId.
        assertEquals(bare, MiGuRun.map.get("m09"));
        assertEquals(Arrays.asList("m09"), MiGuRun.musicIDs);
    }

    @Test
    public void musicSheetsPlayCountAndSheetCollection() throws Exception {
        QueryMusicSheetInfo sheets = call(cb -> mip.queryMusicSheet(app, 1, "100", "130", cb));
        assertEquals(2, sheets.getCount());
        assertEquals("s2", sheets.getMusicSheetInfos().get(1).getMusicSheetId());
        assertEquals("3", sheets.getMusicSheetInfos().get(1).getMusicCount());
        QuerySheetMusicInfo music = call(cb -> mip.querySheetMusic(app, "s2", 1, 10, cb));
        assertEquals(Arrays.asList("m03", "m04", "m05"), ids(music.getMusicInfos()));
        // Tracks fetched through a sheet are stored in MiGuRun.map tagged with that sheet's id.
        assertEquals("s2", MiGuRun.map.get("m04").getSheetId());
        // Posting a play count of 3 for s3 shows up below as its audition count "3".
        assertEquals("000000", call(cb -> mip.postMusicSheetCount(app, "1", "s3", 3, cb)).getResCode());
        call(cb -> mip.addMusicSheetCollcetion(app, new String[]{"s3"}, cb));
        QueryMusicSheetInfo collected = call(cb -> mip.querycollectionSheet(app, 1, 10, cb));
        assertEquals("s3", collected.getMusicSheetInfos().get(0).getMusicSheetId());
        assertEquals("3", collected.getMusicSheetInfos().get(0).getAuditionCount());
        assertEquals("1", collected.getMusicSheetInfos().get(0).getIsCollection());
        call(cb -> mip.delMusicSheetCollcetion(app, new String[]{"s3"}, cb));
        collected = call(cb -> mip.querycollectionSheet(app, 1, 10, cb));
        assertEquals(0, collected.getCount());
    }

    @Test
    public void searchByKeyAndMultiField() throws Exception {
        SearchMusic byKey = call(cb -> mip.searchMusic(app, "mei", "singerName", 1, 10, cb));
        // The search count comes back as a string.
        assertEquals("2", byKey.getCount());
        assertEquals(Arrays.asList("m04", "m06"), ids(byKey.getMusicInfos()));
        MultipleSearch multi = call(cb -> mip.searchMusic(app, 0, 2, 2, "a", 0, 0, 0, cb));
        assertEquals("000000", multi.getResCode());
        // The count is the total number of matches, while only two tracks are returned here.
        assertEquals("6", multi.getCount());
        assertEquals(Arrays.asList("m03", "m05"), ids(multi.getMusicInfos()));
    }

    @Test
    public void recommendByTempo() throws Exception {
        RecommendMusic rec = call(cb -> mip.recommend(app, 1, 3, "120", cb));
        assertEquals(Arrays.asList("m03", "m04", "m02"), ids(rec.getMusicInfos()));
        // recommend also stores the tempo it was given in Constants.speed, parsed to 120.0.
        assertEquals(120.0, Constants.speed, 0);
    }

    @Test
    public void errors_networkFailureServerCodeUnreadableReply() throws Exception {
        // Deleting an unknown sheet returns the server's error code rather than failing.
        assertEquals("100003", call(cb -> mip.delsheet(app, "nope", cb)).getResCode());
        server.stop();
        // With the server stopped, the request fails and the callback gets a result with resCode
        // "-1".
        SheetList failed = call(cb -> mip.querySheet(app, 1, 10, cb));
        assertEquals("-1", failed.getResCode());
        // A server using another key sends replies the SDK cannot decode.
        server = startServer("otherkey");
        SheetList unreadable = call(cb -> mip.querySheet(app, 1, 10, cb));
        // call() returns null here: the callback either received null or did not fire within 10 s.
        assertNull(unreadable);
    }
}
