/*
 * Robolectric tests for WebPageModule's picture, video and sound requests, each ending in an
 * upload whose URL reaches the page. setUp starts one local HttpServer for every path. /upload
 * replies with a cdn.test URL built from the multipart filename, and /storage/createSecurityToken
 * replies with the current sts text. Every other path, and any empty reply, gets a 500. setUp then
 * starts the module and logs in with /upload as the upload URL. Store answers MediaStore queries
 * with one file path, ShortRecording makes MediaRecorder.stop throw, and tests change the server's
 * behaviour by logging in again or by changing sts.
 */
package com.welvorio;

import static com.welvorio.PageRequests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;

import com.baselibrary.utils.PermissionUtils;
import com.baselibrary.utils.WebFileUtils;
import com.cjt2325.cameralibrary.CameraActivity;
import com.edmodo.cropper.ClipPictureActivity;
import com.media.MediaActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class WebPageModuleMediaTest {

    /** The device's media store, holding one picture. */
    public static class Store extends ContentProvider {
        /**
         * Path every query returns; the test sets it before the provider is registered.
         */
        static String picture;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets one row holding picture. addRow needs the projection to have
            // exactly one column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{picture});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Insert only returns the URI it was given.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return uri; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private HttpServer server;
    private String host;
    /**
     * Body of the security-token reply. It is volatile because the server thread reads it while
     * the test thread changes it. "{}" gives a reply with no keys, and "" turns into a 500.
     */
    private volatile String sts = "{data: {AccessKeyId: 'k', AccessKeySecret: 's', SecurityToken: 't', Expiration: '2099-01-01T00:00:00Z', returnUrl: 'http://vod.test/'}}";
    /**
     * Every request URI the server saw, including its query string; filled from the server thread.
     */
    private final List<String> asked = new ArrayList<>();
    private WebPageModule page;

    /** An upload server: /upload answers {ok: http://cdn.test/<file name>}, /fail a 500. */
    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Reads the whole request body, byte by byte, before answering.
            for (int b; (b = in.read()) >= 0; ) body.write(b);
            asked.add(exchange.getRequestURI().toString());
            // ISO-8859-1 maps each byte to one char, so the multipart body can be searched as text
            // whatever bytes it holds.
            Matcher name = Pattern.compile("filename=\"([^\"]+)\"").matcher(body.toString("ISO-8859-1"));
            String path = exchange.getRequestURI().getPath();
            byte[] reply = (path.equals("/upload") && name.find() ? "{\"ok\": \"http://cdn.test/" + name.group(1) + "\"}"
                    : path.equals("/storage/createSecurityToken") ? sts : "").getBytes();
            // An empty reply is sent as a 500 with length -1, which tells HttpServer there is no
            // body.
            exchange.sendResponseHeaders(reply.length > 0 ? 200 : 500, reply.length > 0 ? reply.length : -1);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        page = start();
        // Every test starts logged in with /upload as the upload URL.
        login("/upload");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void login(String upload) throws Exception {
        // upload is appended to host, so login("/fail") makes every image upload get a 500.
        send(page, "login", "{id: '7', token: 'tk', uploadImgUrl: '" + host + upload + "', domain: '" + host + "'}");
    }

    private static String file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // Writes a 40x30 PNG into the cache folder whatever the name, so clip.mp4 holds PNG bytes
        // too.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }

    /** Taps an item of the dialog openAlbum shows. */
    private static void pick(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // Runs the click's main-looper work so the chosen action has started before the test
        // checks it.
        shadowMainLooper().idle();
    }

    private static String pics(JSONObject event) throws Exception {
        // JSONArray.toString escapes slashes as \/; undoing that lets the tests compare plain
        // URLs.
        return event.getJSONArray("pic").toString().replace("\\/", "/");
    }

    @Test
    public void uploadImgsSendsTheUrlsAndAFailedUploadEndsItsDialog() throws Exception {
        send(page, "uploadImgs", "{files: ['" + file("a.png") + "', '" + file("b.png") + "']}");
        // Both files upload in order and the page gets their URLs in one array; the progress
        // dialog must be closed afterwards.
        assertEquals("[\"http://cdn.test/a.png\",\"http://cdn.test/b.png\"]", pics(awaitEvent(page, "cameraAccessData")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With uploads answered by 500, no event reaches the page within the wait, but the dialog
        // must still close.
        login("/fail");
        send(page, "uploadImgs", "{files: ['" + file("a.png") + "']}");
        assertNull(awaitEvent(page, "cameraAccessData"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void openAlbumUploadsTheGalleryPickOrTheCroppedPhoto() throws Exception {
        // Both permissions are granted up front so openAlbum does not stop to ask.
        shadowOf(page.getApplication()).grantPermissions(PermissionUtils.camera);
        shadowOf(page.getApplication()).grantPermissions(PermissionUtils.storage);
        Store.picture = file("g.png");
        Robolectric.setupContentProvider(Store.class, MediaStore.AUTHORITY);
        send(page, "openAlbum", "{crop: 0}");
        // Item 0 opens the gallery; with crop 0 the picked URI resolves through Store to g.png,
        // which is uploaded as it is.
        pick(0);
        answer(page, null, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        assertEquals("[\"http://cdn.test/g.png\"]", pics(awaitEvent(page, "cameraAccessData")));

        send(page, "openAlbum", "{crop: 1}");
        pick(1);
        answer(page, null, null);
        // Cancelling the camera starts no further screen.
        assertNull(shadowOf(page).peekNextStartedActivityForResult());
        send(page, "openAlbum", "{crop: 1}");
        pick(1);
        // Item 1 starts ACTION_IMAGE_CAPTURE; an OK answer without data then starts the crop
        // screen with the photo's path in its path extra.
        Intent capture = shadowOf(page).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        answer(page, null, new Intent());
        Intent crop = shadowOf(page).peekNextStartedActivityForResult().intent;
        String photo = crop.getStringExtra("path");
        // Writes a real picture to that path before the crop screen opens it.
        Files.copy(new File(file("photo.png")).toPath(), new File(photo).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Activity screen = Robolectric.buildActivity(ClipPictureActivity.class, crop).setup().get();
        // Tapping done makes ClipPictureActivity set a result whose clipPicture extra names the
        // cropped file; the upload URL ends with that file's name.
        screen.findViewById(R.id.clip_done).performClick();
        answer(page, ClipPictureActivity.class, shadowOf(screen).getResultIntent());
        String name = new File(shadowOf(screen).getResultIntent().getStringExtra("clipPicture")).getName();
        assertEquals("[\"http://cdn.test/" + name + "\"]", pics(awaitEvent(page, "cameraAccessData")));
    }

    @Test
    public void uploadVideoSendsTheVodUrlAndTheCoverUrlOrFailsWithoutStsKeys() throws Exception {
        String cover = file("cover.png");
        String video = file("clip.mp4");
        send(page, "uploadVideo", "{cover: '" + cover + "', video: '" + video + "'}");
        JSONObject sent = awaitEvent(page, "cameraAccessData");
        assertEquals("http://cdn.test/cover.png", sent.getString("videoIconUrl"));
        // The video URL is built from the token reply's returnUrl and ends in .mp4; the cover goes
        // through /upload.
        assertTrue(sent.getString("videoUrl").matches("http://vod\\.test/.+\\.mp4"));
        // The token is requested with the logged-in id 7 as session.
        assertTrue(asked.contains("/storage/createSecurityToken?session=7"));

        // A token reply without keys makes the video upload fail: no event reaches the page, and
        // the failure toast shows.
        sts = "{}";
        send(page, "uploadVideo", "{cover: '" + cover + "', video: '" + video + "'}");
        assertNull(awaitEvent(page, "cameraAccessData"));
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());

        // the key server answers 500: the wait ends and the user is told
        sts = "";
        // Resets the toast record so the toast checked next comes from this attempt, not the
        // previous one.
        ShadowToast.reset();
        send(page, "uploadVideo", "{cover: '" + cover + "', video: '" + video + "'}");
        assertNull(awaitEvent(page, "cameraAccessData"));
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void openMediaUploadsThePickedImagesAndOpenMediaAccessAsksForItsType() throws Exception {
        send(page, "openMedia", "{maxstr: 3, type: 'img'}");
        Intent started = shadowOf(page).peekNextStartedActivityForResult().intent;
        // openMedia passes maxstr through to MediaActivity.
        assertEquals(3, started.getIntExtra("maxstr", 0));
        // MediaActivity's result is JSON text in resultJson, listing the picked image paths under
        // imgsList.
        String picked = new JSONObject().put("type", "img").put("imgsList", new JSONArray().put(file("m.png"))).toString();
        answer(page, MediaActivity.class, new Intent().putExtra("resultJson", picked));
        assertEquals("[\"http://cdn.test/m.png\"]", pics(awaitEvent(page, "cameraAccessData")));

        // Type 2 asks MediaActivity for videos, with picNum sent as maxstr.
        send(page, "openMediaAccess", "{type: 2, picNum: 4, domain: '" + host + "'}");
        started = shadowOf(page).peekNextStartedActivityForResult().intent;
        assertEquals("video", started.getStringExtra("type"));
        assertEquals(4, started.getIntExtra("maxstr", 0));
        // Answered as cancelled, so no upload follows.
        answer(page, MediaActivity.class, null);
    }

    @Test
    public void recordVideoUploadsTheCaptureAndOpenCameraAccessAsksForItsType() throws Exception {
        send(page, "recordVideo", "{minTime: 2, maxTime: 9}");
        Intent started = shadowOf(page).peekNextStartedActivityForResult().intent;
        // maxTime is sent as maxSeconds, and recordVideo sets buttonState 258.
        assertEquals(9, started.getIntExtra("maxSeconds", 0));
        assertEquals(258, started.getIntExtra("buttonState", 0));
        // A capture result carrying a picturePath uploads that file.
        answer(page, CameraActivity.class, new Intent().putExtra("type", "capture").putExtra("picturePath", file("c.png")));
        assertEquals("[\"http://cdn.test/c.png\"]", pics(awaitEvent(page, "cameraAccessData")));

        send(page, "openCameraAccess", "{type: 1, videoTime: 15, domain: '" + host + "'}");
        started = shadowOf(page).peekNextStartedActivityForResult().intent;
        // openCameraAccess with type 1 gives buttonState 257 and sends videoTime as maxSeconds.
        assertEquals(257, started.getIntExtra("buttonState", 0));
        assertEquals(15, started.getIntExtra("maxSeconds", 0));
        answer(page, CameraActivity.class, null);
    }

    @Test
    public void recordSoundAsksForTheMicrophoneThenUploadsTheRecording() throws Exception {
        send(page, "recordSound", "{maxTime: 2}");
        // Without the microphone permission, recordSound only requests RECORD_AUDIO.
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);

        // the user allows: the recording starts
        shadowOf(page.getApplication()).grantPermissions(asked.requestedPermissions);
        // Grant result 0 is PERMISSION_GRANTED. Recording then starts and creates a file ending in
        // _AMR.amr beside WebFileUtils' temp files.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        File[] recordings = WebFileUtils.createTempFile("x").getParentFile().listFiles((dir, name) -> name.endsWith("_AMR.amr"));
        assertEquals(1, recordings.length);
        // Gives the recording some bytes before it is uploaded.
        Files.write(recordings[0].toPath(), "#!AMR\n".getBytes());
        // awaitEvent moves the looper clock past maxTime, so the recording stops and uploads; the
        // URL, ending with the file's name, comes back as recordSoundListener.
        assertEquals("http://cdn.test/" + recordings[0].getName(), awaitEvent(page, "recordSoundListener").getString("url"));
    }

    /** A recorder that, as a device's does, cannot stop a recording too short to hold any sound. */
    @Implements(MediaRecorder.class)
    public static class ShortRecording extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            // Every stop throws, whatever the length of the recording.
            throw new RuntimeException("stop failed");
        }
    }

    @Test
    @Config(shadows = ShortRecording.class)
    public void recordSoundStoppedAtOnceClosesTheRecorderView() throws Exception {
        // The record permission is granted, so the recorder view opens at once.
        shadowOf(page.getApplication()).grantPermissions(PermissionUtils.record);
        send(page, "recordSound", "{maxTime: 5}");
        assertNotNull(page.findViewById(R.id.voice_recorder));
        // Back stops the recording at once; even though stop throws, the recorder view must be
        // removed.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowMainLooper().idle();
        assertNull(page.findViewById(R.id.voice_recorder));
    }
}
