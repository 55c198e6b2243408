package com.welvorio;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.common.utils.StringUtil;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.alilibrary.AliVideoPlayActivity;
import com.alilibrary.NetWatchdog;
import com.alivc.player.AliVcMediaPlayer;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amaplibrary.AmapLocationActivity;
import com.apicloud.CommonScanActivity;
import com.baselibrary.MessageBus;
import com.baselibrary.WebUserInfo;
import com.baselibrary.manager.LoadingManager;
import com.baselibrary.utils.CommonUtil;
import com.baselibrary.utils.FileSizeUtil;
import com.baselibrary.utils.GlideLoader;
import com.baselibrary.utils.LogUtil;
import com.baselibrary.utils.MsgCache;
import com.baselibrary.utils.PermissionUtils;
import com.baselibrary.utils.SharedPreferencesUtils;
import com.baselibrary.utils.ToastUtils;
import com.baselibrary.utils.WebFileUtils;
import com.baselibrary.view.ProgressView;
import com.baselibrary.view.WebVoiceRecorderView;
import com.citypicker.CityPickerActivity;
import com.cjt2325.cameralibrary.CameraActivity;
import com.downloader.TasksDownLoaderActivity;
import com.edmodo.cropper.ClipPictureActivity;
import com.iflytek.aiui.demo.chat.ChatActivity;
import com.keyboard.NumberKeyboardActivity;
import com.keyboard.WebPassWordManagerActivity;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.media.GalleryActivity;
import com.media.MediaActivity;
import com.media.image.ImageModel;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.welvorio.verify.VerifyActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uzmap.pkg.openapi.ExternalActivity;
import com.uzmap.pkg.openapi.WebViewProvider;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity implements LocationSource and AMapLocationListener itself, so the map built in
 * initLocation calls activate and deactivate on this activity, and fixes from the location client
 * arrive in onLocationChanged here.
 */
public class WebPageModule extends ExternalActivity implements LocationSource, AMapLocationListener {
    private static final String TAG = "WebPageModule";
    /**
     * Request codes shared by startActivityForResult and requestPermissions. REQUEST_GALLERY,
     * REQUEST_CAMERA, REQUEST_LOCATION, REQUEST_LOCATION_SEARCH and REQUEST_RECORD double as
     * permission codes, so onRequestPermissionsResult can resume exactly the action that was
     * waiting for the grant.
     */
    private static final int REQUEST_GALLERY = 100;
    private static final int REQUEST_CAMERA = 200;
    private static final int REQUEST_CROP = 300;
    private static final int REQUEST_SCAN = 400;
    private static final int REQUEST_MEDIA = 500;
    private static final int REQUEST_WXCAMERA = 600;
    private static final int REQUEST_PASSWORD = 700;
    private static final int REQUEST_LOCATION = 800;
    private static final int REQUEST_LOCATION_SEARCH = 900;
    private static final int REQUEST_RECORD = 1000;
    /**
     * Recording overlay, inflated once in onCreate and attached or detached around each recording;
     * while it has a parent, a recording is on screen and the back key stops it.
     */
    private View voiceContentView;
    /**
     * Inflated anew by every showVideoView and set back to null by removeVideoView, so a non-null
     * value with a parent means the embedded player is showing; onPause, onBackPressed and
     * removeVideoView all test exactly that.
     */
    private View videoContentView;
    private SurfaceView mSurfaceView;
    private TextView positionTxt, durationTxt;
    private SeekBar progressBar;
    private OkHttpClient client;
    private VODSVideoUploadClient vodsVideoUploadClient;
    private ProgressView progressView;
    /**
     * Paths of the current batch upload; each entry is overwritten with its uploaded URL at the
     * same index as responses arrive, so after the last response it holds URLs in the original
     * order.
     */
    private List<String> list;
    /**
     * Count of successful batch responses, reset to 0 by uploadFiles; the batch is done when it
     * equals the list size.
     */
    private int progress = 0;
    private WebVoiceRecorderView webVoiceRecorderView;
    /**
     * Request code for the city picker; its result is handled in the same onActivityResult switch
     * as the others.
     */
    private static final int REQUEST_CODE_PICK_CITY = 0;
    /**
     * Message codes for handler: WHAT_START carries minimum and maximum seconds in arg1 and arg2,
     * WHAT_STOP ends a recording, and the two progress codes show or hide loadingLayout.
     */
    private static final int WHAT_START = 1;
    private static final int WHAT_STOP = 2;
    private static final int WHAT_TIME = 3;
    private static final int WHAT_SHOW_PROGRESS = 4;
    private static final int WHAT_HIDE_PROGRESS = 5;
    private MediaPlayer mediaPlayer = null;
    private MediaRecorder mediaRecorder = null;
    /**
     * Set just after the recorder starts and cleared first thing in stopRecordSound; the amplitude
     * polling thread from initVoiceRecorderView keeps looping only while it is true.
     */
    private boolean isRecording = false;
    /**
     * Maximum recording length in seconds, kept so onRequestPermissionsResult can schedule
     * WHAT_STOP after a late grant, when the original message arguments are gone.
     */
    private int recordMaxTime;
    /**
     * Path of the file the current recording writes to; stopRecordSound reads it to size and
     * upload the result.
     */
    private String curSoundPath = "";
    /**
     * Created while the activity is constructed on the main thread, so its messages run there and
     * may touch views and the recorder.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_START:
                    int minTime = msg.arg1;
                    int maxTime = msg.arg2;
                    recordMaxTime = maxTime;
                    // When permissions are missing, checkPermissionsAll requests them and returns
                    // false; recording then starts from onRequestPermissionsResult instead of
                    // here.
                    if (checkPermissionsAll(PermissionUtils.RECORD, REQUEST_RECORD)) {
                        // arg2 is in seconds, so a maxTime of 60 schedules WHAT_STOP 60000 ms
                        // later, ending the recording even if the user never stops it; a manual
                        // stop removes this pending message.
                        handler.sendEmptyMessageDelayed(WHAT_STOP, maxTime * 1000);
                        startRecordSound();
                    }
                    break;
                case WHAT_STOP:
                    stopRecordSound();
                    break;
                case WHAT_SHOW_PROGRESS:
                    loadingLayout.setVisibility(View.VISIBLE);
                    break;
                case WHAT_HIDE_PROGRESS:
                    // Dropping a still-pending WHAT_SHOW_PROGRESS means a hide that arrives within
                    // the 2000 ms delay used by showProgress keeps the overlay from ever
                    // appearing.
                    handler.removeMessages(WHAT_SHOW_PROGRESS);
                    loadingLayout.setVisibility(View.GONE);
                    break;
            }
        }
    };
    private View loadingLayout;

    /**
     * Builds the long-lived helpers once: the recording overlay, the HTTP client used for upload
     * credentials, the video upload client, the progress dialog, the hidden loading overlay, the
     * bus registration and the payment API handle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once and reused for every recording; initVoiceRecorderView attaches it only
        // while it has no parent.
        voiceContentView = getLayoutInflater().inflate(R.layout.web_view_voice_play, null);
        client = new OkHttpClient.Builder().hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                if ("demo-vod.cn-shanghai.aliyuncs.com".equals(hostname) || HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)) {
                    return true;
                }
                return false;
            }
        }).build();
        // The upload client follows the activity lifecycle: onResume resumes it, onPause pauses it
        // and onDestroy releases it.
        vodsVideoUploadClient = new VODSVideoUploadClientImpl(getApplicationContext());
        vodsVideoUploadClient.init();
        progressView = new ProgressView(this, R.style.ProgressDialogTheme);
        // Dismissing this dialog for any reason, by the user or by the code after a batch image
        // upload ends or a video upload finishes, calls cancel on the video upload client.
        progressView.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                vodsVideoUploadClient.cancel();
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Added hidden on top of the content; WHAT_SHOW_PROGRESS and WHAT_HIDE_PROGRESS only
        // change its visibility.
        loadingLayout = getLayoutInflater().inflate(R.layout.web_view_loading_dialog, null);
        loadingLayout.setVisibility(View.GONE);
        addContentView(loadingLayout, layoutParams);
        // Registered here and unregistered in onDestroy; onEvent receives player times, location
        // search picks, payment results and verification results through it.
        EventBus.getDefault().register(this);
        SharedPreferencesUtils.getInstance().setAdvertising("");
        // Created and registered once, then used by payForWechat for every payment request.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Dispatches a page request by its name; the payload sits under extra, and most branches read
     * it without a null check, so callers must send extra for them. No branch returns a result
     * directly: each either finishes at once or answers later through a sendEventToHtml5 event
     * from a callback.
     */
    @Override
    protected boolean onHtml5AccessRequest(WebViewProvider webviewProvider, UZModuleContext moduleContext) {
        String name = moduleContext.optString("name");
        LogUtil.i(TAG, "onHtml5AccessRequest: name " + name);
        JSONObject extra = moduleContext.optJSONObject("extra");
        if (!CommonUtil.isBlank(extra)) {
            LogUtil.i(TAG, "onHtml5AccessRequest: extra " + extra.names());
        }
        // Rebuilds the cached WebUserInfo from scratch on every login, so any field the page
        // leaves out is stored as an empty string; adTime falls back to 5000 when absent.
        if (name.equals("login")) {
            String token = extra.optString("token");
            String id = extra.optString("id");
            String chatid = extra.optString("chatid");
            String noticeId = extra.optString("noticeId");
            String icon = extra.optString("icon");
            String chatServerUrl = extra.optString("chatServerUrl");
            String chatPort = extra.optString("chatPort");
            String pushServerUrl = extra.optString("pushServerUrl");
            String pushPort = extra.optString("pushPort");
            String uploadImgUrl = extra.optString("uploadImgUrl");
            String domain = extra.optString("domain");
            String userName = extra.optString("name");
            String adImageURL = extra.optString("adImageURL");
            String adLinkURL = extra.optString("adLinkURL");
            int adTime = extra.optInt("adTime", 5 * 1000);
            WebUserInfo webUserInfo = new WebUserInfo();
            webUserInfo.setToken(token);
            webUserInfo.setId(id);
            webUserInfo.setChatid(chatid);
            webUserInfo.setNoticeId(noticeId);
            webUserInfo.setIcon(icon);
            webUserInfo.setHOST(chatServerUrl);
            webUserInfo.setChatPort(chatPort);
            webUserInfo.setPushServerUrl(pushServerUrl);
            webUserInfo.setTzPoint(pushPort);
            webUserInfo.setUploadImgUrl(uploadImgUrl);
            webUserInfo.setDomain(domain);
            webUserInfo.setName(userName);
            webUserInfo.setAdImageURL(adImageURL);
            webUserInfo.setAdLinkURL(adLinkURL);
            webUserInfo.setAdTime(adTime);
            setWebUserInfo(webUserInfo);
            // The ad image is saved under the external files dir in download/, named after the
            // last URL path segment, so a URL ending in /ads/banner.png is stored as
            // download/banner.png.
            if (!CommonUtil.isBlank(adImageURL)) {
                final File file = new File(getExternalFilesDir(null) + File.separator + "download" + File.separator + adImageURL.substring(adImageURL.lastIndexOf("/") + 1));
                BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(adImageURL);
                TasksDownLoaderActivity.add(this, adImageURL);
                // setCallbackProgressTimes(1000) allows up to 1000 progress callbacks, but only
                // completion does any work here.
                baseDownloadTask.setPath(file.getPath()).setCallbackProgressTimes(1000).setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Reloads the cached info before writing, so anything saved since login
                        // survives and only the local image path is added.
                        WebUserInfo webUserInfo = getWebUserInfo();
                        webUserInfo.setAdImagePath(task.getPath());
                        setWebUserInfo(webUserInfo);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {

                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                });
                baseDownloadTask.start();
            }
        } else if ("openVideoPlay".equals(name)) {
            // The box, source URL, cover and resume data must be in fields before showVideoView
            // builds the player from them.
            setPlaySource(extra.optJSONObject("param"));
            showVideoView();
        } else if ("paseVideo".equals(name)) {
            // Pauses and reports type 2 together with the current position, but leaves the player
            // view in place.
            pause();
            closeVideoListener(2);
        } else if ("closeVideo".equals(name)) {
            // Type 2 marks a close requested by the page; closes from the back button report type
            // 1.
            removeVideoView(2);
        } else if (name.equals("openAlbum")) {
            // crop is kept in a field because it is only consulted when the gallery or camera
            // result returns: 0 uploads the picture as picked, any other value opens the square
            // cropper first.
            crop = extra.optInt("crop");
            showPhotoDialog(crop);
        } else if (name.equals("hotUpdate")) {
            final String url = extra.optString("url");
            // Runs on a plain thread because DownloadWidget does blocking HttpURLConnection I/O;
            // the outcome reaches the page as hotUpdateListener.
            new Thread(new DownloadWidget(url)).start();
        } else if (name.equals("DownloadNewVersion")) {  //检查版本
            // downloadUrl is kept in a field because the download dialog's retry button and its
            // dismiss handler both need it after this call returns.
            downloadUrl = extra.optString("url");
            downLoadFile(downloadUrl);
        } else if (name.equals("scanning")) {
            Intent intent = new Intent(this, CommonScanActivity.class);
            intent.putExtra("ScanMode", 768);
            startActivityForResult(intent, REQUEST_SCAN);
        } else if (name.equals("uploadImgs")) {
            // files is an array of local paths; an empty array makes uploadFiles return without
            // showing the dialog or sending an event.
            JSONArray files = extra.optJSONArray("files");
            uploadFiles(files);
        } else if (name.equals("uploadVideo")) {
            try {
                String cover = extra.optString("cover");
                String video = extra.optString("video");
                // Uploads the cover image first; the video itself is only uploaded after the cover
                // URL comes back.
                uploadPicture(cover, video);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (name.equals("openMedia")) {
            int maxstr = extra.optInt("maxstr");
            String type = extra.optString("type");
            Intent intent = new Intent(this, MediaActivity.class);
            intent.putExtra("maxstr", maxstr);
            intent.putExtra("type", type);
            intent.putExtra("compressor", false);
            startActivityForResult(intent, REQUEST_MEDIA);
        } else if (name.equals("openMediaAccess")) {
            // Maps the numeric type to the string MediaActivity expects: 0 gives all, 1 img, 2
            // video, and any other value stays all.
            String type = "all";
            if (extra.optInt("type") == 0) {
                type = "all";
            } else if (extra.optInt("type") == 1) {
                type = "img";
            } else if (extra.optInt("type") == 2) {
                type = "video";
            }
            int picNum = extra.optInt("picNum");
            int videoNum = extra.optInt("videoNum");
            String domain = extra.optString("domain");
            // With no logged-in user, stores a placeholder user holding id 0 and the given domain,
            // so later calls to getWebUserInfo see a domain and an id.
            if (CommonUtil.isBlank(getWebUserInfo().id)) {
                WebUserInfo webUserInfo = new WebUserInfo();
                webUserInfo.setId("0");
                webUserInfo.setDomain(domain);
                setWebUserInfo(webUserInfo);
            }
            Intent intent = new Intent(this, MediaActivity.class);
            // picNum is passed as maxstr, the same limit key openMedia uses.
            intent.putExtra("maxstr", picNum);
            intent.putExtra("type", type);
            intent.putExtra("compressor", false);
            startActivityForResult(intent, REQUEST_MEDIA);
        } else if (name.equals("recordVideo")) {
            int type = extra.optInt("type");
            int minTime = extra.optInt("minTime");
            int maxTime = extra.optInt("maxTime");
            // Records only; minTime and maxTime go to the camera screen, and its result returns
            // under REQUEST_WXCAMERA.
            CameraActivity.startCameraActivity(WebPageModule.this, minTime, maxTime,
                    "#44bf19", CameraActivity.BUTTON_STATE_ONLY_RECORDER, REQUEST_WXCAMERA);
        } else if (name.equals("openCameraAccess")) {
            int time = extra.optInt("videoTime");
            String domain = extra.optString("domain");
            if (CommonUtil.isBlank(getWebUserInfo().id)) {
                WebUserInfo webUserInfo = new WebUserInfo();
                webUserInfo.setId("0");
                webUserInfo.setDomain(domain);
                setWebUserInfo(webUserInfo);
            }
            // Maps type 0, 1 and 2 to both buttons, capture only and record only; any other value
            // passes 0 to startCameraActivity. The camera gets 0 as its minimum and videoTime as
            // its maximum.
            int type = 0;
            if (extra.optInt("type") == 0) {
                type = CameraActivity.BUTTON_STATE_BOTH;
            } else if (extra.optInt("type") == 1) {
                type = CameraActivity.BUTTON_STATE_ONLY_CAPTURE;
            } else if (extra.optInt("type") == 2) {
                type = CameraActivity.BUTTON_STATE_ONLY_RECORDER;
            }
            CameraActivity.startCameraActivity(WebPageModule.this, 0, time,
                    "#44bf19", type, REQUEST_WXCAMERA);
        } else if (name.equals("photoBrowser")) {
            String placeholderimg = extra.optString("placeholderImg");
            JSONArray thumbnails = extra.optJSONArray("thumbnails");
            JSONArray imgs = extra.optJSONArray("imgs");
            JSONArray orgimgs = extra.optJSONArray("orgImgs");
            int activeIndex = extra.optInt("activeIndex");
            // Nothing opens for an empty imgs array. Each path becomes an ImageModel, and the
            // whole model list is stored as the single element of the bundle's data list, next to
            // activeIndex and placeholderImg.
            if (imgs.length() > 0) {
                List<ImageModel> imgList = new ArrayList<>();
                for (int i = 0; i < imgs.length(); i++) {
                    ImageModel imageModel = new ImageModel.Builder().path(imgs.optString(i)).build();
                    imgList.add(imageModel);
                }
                Intent intent = new Intent(WebPageModule.this, GalleryActivity.class);
                Bundle bundle = new Bundle();
                ArrayList mlist = new ArrayList();
                mlist.add(imgList);
                bundle.putParcelableArrayList("data", mlist);
                bundle.putInt("activeIndex", activeIndex);
                bundle.putString("placeholderImg", placeholderimg);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (name.equals("videoBrowser")) {
            // Only url and title are forwarded; liguiPlay below also passes viewTime, playTime and
            // outh to the same player screen.
            int type = extra.optInt("crop");
            String url = extra.optString("url");
            String title = extra.optString("title");
            Intent intent = new Intent(WebPageModule.this, AliVideoPlayActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            startActivity(intent);
        } else if (name.equals("liguiPlay")) {
            String url = extra.optString("url");
            String title = extra.optString("title");
            int viewTime = extra.optInt("viewTime");
            int playTime = extra.optInt("playTime");
            int outh = extra.optInt("outh");
            Intent intent = new Intent(WebPageModule.this, AliVideoPlayActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("viewTime", viewTime);
            intent.putExtra("playTime", playTime);
            intent.putExtra("outh", outh);
            startActivity(intent);
        } else if (name.equals("passwordPage")) {
            // Both screens report back under REQUEST_PASSWORD, whose handler reads the number
            // extra; any other type value does nothing.
            String state = extra.optString("type");
            if (state.equals("Controller")) {
                Intent intent = new Intent(this, WebPassWordManagerActivity.class);
                startActivityForResult(intent, REQUEST_PASSWORD);
            } else if (state.equals("Keyboard")) {
                Intent intent = new Intent(this, NumberKeyboardActivity.class);
                startActivityForResult(intent, REQUEST_PASSWORD);
            }
        } else if (name.equals("recordSound")) {
            int minTime = extra.optInt("minTime");
            int maxTime = extra.optInt("maxTime");
            // Goes through the handler so recording always starts on the main thread, where the
            // permission check and the WHAT_STOP timer live.
            Message message = handler.obtainMessage();
            message.what = WHAT_START;
            message.arg1 = minTime;
            message.arg2 = maxTime;
            handler.sendMessage(message);
        } else if (name.equals("locationInfo")) {
            // With permissions present, location starts now; otherwise onRequestPermissionsResult
            // calls initLocation after the grant.
            if (checkPermissionsAll(PermissionUtils.LOCATION, REQUEST_LOCATION)) {
                initLocation();
            }
        } else if (name.equals("openAmapSearch")) {
            // The place the user picks comes back later as an amapSearch bus message, handled in
            // onEvent.
            if (checkPermissionsAll(PermissionUtils.LOCATION, REQUEST_LOCATION_SEARCH)) {
                startActivity(new Intent(this, AmapLocationActivity.class));
            }
        } else if (name.equals("openWin")) {
            // Routes by a nested name or by the crop key: videoBrowser opens the player with
            // values read from param, wifi and positioning open system settings pages, and
            // currConnectedWifiInfo reports the Wi-Fi info only when Wi-Fi is on, sending nothing
            // otherwise.
            if (extra.optString("name").equals("videoBrowser")) {
                JSONObject param = extra.optJSONObject("param");
                String url = param.optString("url");
                String title = param.optString("title");
                int viewTime = param.optInt("viewTime");
                int playTime = param.optInt("playTime");
                int outh = param.optInt("outh");
                Intent intent = new Intent(WebPageModule.this, AliVideoPlayActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                intent.putExtra("viewTime", viewTime);
                intent.putExtra("playTime", playTime);
                intent.putExtra("outh", outh);
                startActivity(intent);
            } else if (extra.optString("crop").equals("wifi")) {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            } else if (extra.optString("crop").equals("positioning")) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            } else if (extra.optString("crop").equals("currConnectedWifiInfo")) {
                if (CommonUtil.isWifiEnabled(getApplicationContext())) {
                    String wifiInfo = CommonUtil.obtainWifiInfo(getApplicationContext());
                    getWifiListener(wifiInfo);
                }
            }
        } else if ("getWifi".equals(name)) {
            if (CommonUtil.isWifiEnabled(getApplicationContext())) {
                String wifiInfo = CommonUtil.obtainWifiInfo(getApplicationContext());
                getWifiListener(wifiInfo);
            }
        } else if (name.equals("openMiniPage")) {
        } else if (name.equals("cityList")) {
            // A constant list of cities is handed to the picker as JSON; AllCityList and
            // HotCityList entries share one shape, and the choice returns under
            // REQUEST_CODE_PICK_CITY.
            String cityJson = "{ \"AllCityList\":[{\"id\":35,\"level\":2,\"name\":\"北京\",\"parentId\":1,\"status\":1,\"ctime\":0,\"utime\":0},{\"id\":37,\"level\":2,\"name\":\"天津\",\"parentId\":1,\"status\":1,\"ctime\":0,\"utime\":0},{\"id\":39,\"level\":2,\"name\":\"石家庄\",\"parentId\":3,\"status\":1,\"ctime\":0,\"utime\":0},{\"id\":40,\"level\":2,\"name\":\"唐山\",\"parentId\":3,\"status\":1,\"ctime\":0,\"utime\":0},{\"id\":41,\"level\":2,\"name\":\"秦皇岛\",\"parentId\":3,\"status\":1,\"ctime\":0,\"utime\":0},{\"id\":42,\"level\":2,\"name\":\"邯郸\",\"parentId\":3,\"status\":1,\"ctime\":0,\"utime\":0},{\"id\":43,\"level\":2,\"name\":\"邢台\",\"parentId\":3,\"status\":1,\"ctime\":0,\"utime\":0},{\"id\":44,\"level\":2,\"name\":\"保定\",\"parentId\":3,\"status\":1,\"ctime\":0,\"utime\":0},{\"id\":45,\"level\":2,\"name\":\"张家口\",\"parentId\":3,\"status\":1,\"ctime\":0,\"utime\":0},{\"id\":46,\"level\":2,\"name\":\"承德\",\"parentId\":3,\"status\":1,\"ctime\":0,\"utime\":0},{\"id\":75,\"level\":2,\"name\":\"鞍山\",\"parentId\":6,\"status\":1,\"ctime\":0,\"utime\":0}], \"HotCityList\": [{\"id\":35,\"level\":2,\"name\":\"北京\",\"parentId\":1,\"status\":1,\"ctime\":0,\"utime\":0},{\"id\":37,\"level\":2,\"name\":\"天津\",\"parentId\":1,\"status\":1,\"ctime\":0,\"utime\":0},{\"id\":39,\"level\":2,\"name\":\"石家庄\",\"parentId\":3,\"status\":1,\"ctime\":0,\"utime\":0},{\"id\":40,\"level\":2,\"name\":\"唐山\",\"parentId\":3,\"status\":1,\"ctime\":0,\"utime\":0},{\"id\":41,\"level\":2,\"name\":\"秦皇岛\",\"parentId\":3,\"status\":1,\"ctime\":0,\"utime\":0},{\"id\":42,\"level\":2,\"name\":\"邯郸\",\"parentId\":3,\"status\":1,\"ctime\":0,\"utime\":0},{\"id\":43,\"level\":2,\"name\":\"邢台\",\"parentId\":3,\"status\":1,\"ctime\":0,\"utime\":0},{\"id\":44,\"level\":2,\"name\":\"保定\",\"parentId\":3,\"status\":1,\"ctime\":0,\"utime\":0},{\"id\":45,\"level\":2,\"name\":\"张家口\",\"parentId\":3,\"status\":1,\"ctime\":0,\"utime\":0}]}";
            Intent intent = new Intent(this, CityPickerActivity.class);
            intent.putExtra("city", cityJson);
            this.startActivityForResult(intent, REQUEST_CODE_PICK_CITY);
        } else if (name.equals("firstInstallation")) {
            // Sends the app's external files dir, with a trailing separator, as
            // getFirstInstallation from a background thread after a 50 ms pause.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(50);
                        JSONObject extra = new JSONObject();
                        extra.put("path", getExternalFilesDir(null) + File.separator);
                        sendEventToHtml5("getFirstInstallation", extra);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else if (name.equals("downLoader")) {
            Intent intent = new Intent(this, TasksDownLoaderActivity.class);
            startActivity(intent);
        } else if (name.equals("showProgress")) {
            // The overlay appears only if the request is still pending after 2000 ms; a
            // hideProgress sent before then cancels it.
            handler.sendEmptyMessageDelayed(WHAT_SHOW_PROGRESS, 2000);
        } else if (name.equals("hideProgress")) {
            handler.sendEmptyMessage(WHAT_HIDE_PROGRESS);
        } else if (name.equals("openAIUI")) {
            startActivity(new Intent(this, ChatActivity.class));
        } else if (name.equals("openAuth")) {
            String token = extra.optString("token");
            String ticketId = extra.optString("ticketId");
            Intent intent = new Intent(this, VerifyActivity.class);
            intent.putExtra("token", token);
            intent.putExtra("ticketId", ticketId);
            startActivity(intent);
        } else if (name.equals("payForWechat")) {
            // Every payment field comes from the page; payForWechat only adds the check that the
            // installed app supports payment. The outcome arrives later as a payResult bus
            // message.
            String timeStamp = extra.optString("timestamp");
            String appId = extra.optString("appId");
            String partnerId = extra.optString("partnerId");
            String prepayId = extra.optString("prepayId");
            String nonceStr = extra.optString("nonceStr");
            String packageValue = extra.optString("package");
            String sign = extra.optString("sign");
            payForWechat(timeStamp, appId, partnerId, prepayId, nonceStr, packageValue, sign);

        } else if (name.equals("saveImageToAlum")) {
            // img is an encoded image in header,payload form; stringToBitmap yields null when it
            // cannot decode it, and save2Album then reports code 0.
            String img = extra.optString("img");
            Bitmap bitmap = stringToBitmap(img);
            save2Album(bitmap);

        } else if (name.equals("copyString")) {
            String text = extra.optString("text");
            copy(text);
        }
        // Returning true for every name, including ones with no branch, marks the request as
        // handled.
        return true;
    }

    /**
     * Downloads the hot-update archive to widget.zip and unpacks it into the widget path; any
     * exception in downloading or unpacking reports status false, while success is reported from
     * inside unWidgetZip.
     */
    private class DownloadWidget implements Runnable {
        private String url = "";

        public DownloadWidget(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            LogUtil.i(TAG, "downloading " + url);
            // downloadTask holds URLs currently in flight; it is a synchronized list because
            // several of these runnables can run at once, each on its own thread.
            downloadTask.add(url);
            InputStream is = null;
            OutputStream os = null;
            try {
                File widgetFile = WebFileUtils.createWidgetFile("widget.zip");
                URL u = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) u
                        .openConnection();
                conn.setRequestMethod("GET");
                // Connecting may take up to 15 s and each read may block up to 30 s before an
                // exception ends the update with status false.
                conn.setConnectTimeout(15 * 1000);
                conn.setReadTimeout(30 * 1000);
                is = conn.getInputStream();
                os = new FileOutputStream(widgetFile);
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                byte[] bs = new byte[1024];
                int len;
                while ((len = is.read(bs)) != -1) {
                    os.write(bs, 0, len);
                }
                // Unpacks the same file name createWidgetFile was given; an exception thrown while
                // unpacking lands in the catch below and reports false.
                unWidgetZip("widget.zip", WebFileUtils.getWidgetPath());
            } catch (Exception e) {
                e.printStackTrace();
                hotUpdateListener(false);
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs after the try/finally, so the URL leaves the in-flight list whether the update
            // succeeded or failed.
            downloadTask.remove(url);

        }
    }

    /**
     * Finishes actions that checkPermissionsAll deferred: when every permission of the group is
     * granted it runs the step the original request would have run, otherwise it opens the app's
     * settings page with a label naming the missing permission kind.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 权限请求被打断（如用户关掉对话框）时结果为空，按取消处理
        if (grantResults.length == 0) {
            return;
        }
        boolean flag = true;
        if (requestCode == REQUEST_GALLERY) {
            // Only the first PermissionUtils.storage.length results are read, so grantResults must
            // be at least that long; the same holds for the camera and location branches below.
            for (int i = 0; i < PermissionUtils.storage.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_GALLERY);

            } else {
                PermissionUtils.openAppDetails(this, "储存");
            }
        } else if (requestCode == REQUEST_CAMERA) {
            for (int i = 0; i < PermissionUtils.camera.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                openCamera();
            } else {
                PermissionUtils.openAppDetails(this, "储存和相机");
            }
        } else if (requestCode == REQUEST_LOCATION) {
            for (int i = 0; i < PermissionUtils.location.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                initLocation();
            } else {
                PermissionUtils.openAppDetails(this, "定位");
            }
        } else if (requestCode == REQUEST_LOCATION_SEARCH) {
            for (int i = 0; i < PermissionUtils.location.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                startActivity(new Intent(this, AmapLocationActivity.class));
            } else {
                PermissionUtils.openAppDetails(this, "定位");
            }
        } else if (requestCode == REQUEST_RECORD) {
            // Unlike the branches above, this one checks every returned result rather than a fixed
            // count.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                // Uses recordMaxTime saved by WHAT_START, since the original message's arguments
                // are no longer available.
                handler.sendEmptyMessageDelayed(WHAT_STOP, recordMaxTime * 1000);
                startRecordSound();
            } else {
                PermissionUtils.openAppDetails(this, "录音和储存");
            }
        }
    }

    /**
     * Crop choice from the last openAlbum request; read when the gallery or camera result returns.
     */
    private int crop = 0;

    /**
     * Only RESULT_OK results are handled; a cancelled picker, camera, scanner or password screen
     * leaves the page without any event.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_GALLERY:
                    if (data != null) {
                        if (data.getData() != null) {
                            // The file path is read from the MediaStore DATA column of the
                            // returned row, and the cursor is closed before the upload or crop
                            // starts.
                            Uri uri = CommonUtil.getPictureUri(data, this);
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            Cursor cursor = this.getContentResolver().query(uri, filePathColumn, null, null, null);
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            String picturePath = cursor.getString(columnIndex);
                            cursor.close();
                            if (crop == 0) {
                                uploadAlbum(picturePath);
                            } else {
                                startPhotoClip(picturePath);
                            }
                        }
                    }
                    break;
                case REQUEST_CAMERA:
                    if (crop == 0) {
                        // outputImage was set by openCamera just before the capture intent, and
                        // the camera wrote to that file through EXTRA_OUTPUT.
                        uploadAlbum(outputImage.getPath());
                    } else {
                        startPhotoClip(outputImage.getPath());
                    }
                    break;
                case REQUEST_CROP:
                    if (data != null) {
                        // The cropper returns the path of the cropped file, which is uploaded
                        // without consulting crop again.
                        String clipPicture = data.getStringExtra("clipPicture");
                        uploadAlbum(clipPicture);
                    }
                    break;
                case REQUEST_SCAN:
                    if (data != null) {
                        final String result = data.getStringExtra("result");
                        // Forwards the scanned text under url as scanningListener.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject extra = new JSONObject();
                                    extra.put("url", result);
                                    sendEventToHtml5("scanningListener", extra);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                    break;
                case REQUEST_MEDIA:
                    if (data != null) {
                        String resultJson = data.getStringExtra("resultJson");
                        try {
                            JSONObject jsonObject = new JSONObject(resultJson);
                            // resultJson carries type img with an imgsList array, or type video
                            // with video and cover paths; any other type does nothing.
                            if (jsonObject.optString("type").equals("img")) {
                                JSONArray files = jsonObject.optJSONArray("imgsList");
                                uploadFiles(files);
                            } else if (jsonObject.optString("type").equals("video")) {
                                try {
                                    String video = jsonObject.optString("video");
                                    String cover = jsonObject.optString("cover");
                                    uploadPicture(cover, video);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case REQUEST_WXCAMERA:
                    if (data != null) {
                        String type = data.getStringExtra("type");
                        // capture uploads the photo and reports it like an album pick; record
                        // sends cover and video through the same chain as uploadVideo.
                        if (type.equals("capture")) {
                            String picturePath = data.getStringExtra("picturePath");
                            String thumbnailPath = data.getStringExtra("thumbnailPath");
                            uploadAlbum(picturePath);
                        } else if (type.equals("record")) {
                            String coverPath = data.getStringExtra("coverPath");
                            String videoPath = data.getStringExtra("videoPath");

                            uploadPicture(coverPath, videoPath);
                        }
                    }
                    break;
                case REQUEST_PASSWORD:
                    if (data != null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject extra = new JSONObject();
                                    // Both password screens return the entered value under the
                                    // number extra, which reaches the page as password.
                                    extra.put("password", data.getStringExtra("number"));
                                    sendEventToHtml5("passwordPageListener", extra);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                    break;
                case REQUEST_CODE_PICK_CITY:
                    if (data != null) {
                        final String result = data.getStringExtra("result");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject extra = new JSONObject();
                                    // result must be a JSON object string; if parsing fails the
                                    // exception is printed and no Selectcity event is sent.
                                    extra.put("cityDic", new JSONObject(result));
                                    sendEventToHtml5("Selectcity", extra);
                                    LogUtil.e(TAG, "Selectcity: " + extra.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                    break;
            }
        }
    }

    /**
     * Runs on the main thread for every MessageBus post. Each code casts param1 to what its sender
     * stored there: an int in milliseconds for playTime and closePlay, a JSONObject for
     * amapSearch, and an int result code for payResult and verifyResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageBus messageBus) {
        if (messageBus.getCodeType().equals("playTime")) {
            playTimeListener((int) messageBus.getParam1());
        }
        if (messageBus.getCodeType().equals("closePlay")) {
            closePlayListener((int) messageBus.getParam1());
        }
        if (messageBus.getCodeType().equals("amapSearch")) {   //高德定位
            JSONObject jsonObject = (JSONObject) messageBus.getParam1();
            choiceLocationListener(jsonObject);
        }
        if (messageBus.getCodeType().equals("payResult")) {  //微信支付结果
            int errCode = (int) messageBus.getParam1();
            wechatPayResultListener(errCode);
        }
        if (messageBus.getCodeType().equals("verifyResult")) {  //实名认证结果
            int errCode = (int) messageBus.getParam1();
            verifyPayResultListener(errCode);
        }
    }

    /**
     * Converts milliseconds to whole seconds by integer division, so 95400 becomes 95, and sends
     * it as playTime.
     */
    private void playTimeListener(final int time) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject extra = new JSONObject();
                    extra.put("time", time / 1000);
                    sendEventToHtml5("playTime", extra);
                    LogUtil.i(TAG, "playTime: " + extra.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Same conversion as playTimeListener, sent as closePlay when the full-screen player closes.
     */
    private void closePlayListener(final int time) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject extra = new JSONObject();
                    extra.put("time", time / 1000);
                    sendEventToHtml5("closePlay", extra);
                    LogUtil.i(TAG, "closePlay: " + extra.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Parses resultJson and forwards it unchanged as openMediaListener; invalid JSON is only
     * printed.
     */
    private void openMediaListener(final String resultJson) {
        LogUtil.i(TAG, "openMediaListener: resultJson " + resultJson);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(resultJson);
                    sendEventToHtml5("openMediaListener", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Sends the Wi-Fi info string from CommonUtil under name as getWifiListener.
     */
    private void getWifiListener(final String name) {
        LogUtil.i(TAG, "getWifiListener: name " + name);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject extra = new JSONObject();
                    extra.put("name", name);
                    sendEventToHtml5("getWifiListener", extra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Forwards the picked location object as received from the search screen.
     */
    private void choiceLocationListener(final JSONObject jsonObject) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendEventToHtml5("choiceLocationListener", jsonObject);
                LogUtil.i(TAG, "choiceLocationListener: " + jsonObject.toString());
            }
        }).start();
    }

    /**
     * Reports the close reason passed in, the vid from setPlaySource, and curPosition, the last
     * position in whole seconds seen by the progress tick, as againTime.
     */
    private void closeVideoListener(final int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject extra = new JSONObject();
                    extra.put("type", type);
                    extra.put("vid", vid);
                    extra.put("againTime", curPosition);
                    sendEventToHtml5("closeVIdeoListen", extra);
                    LogUtil.i(TAG, "run: closeVIdeoListen " + extra.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Sends a GET to the search service with content appended to the query as is; the response is
     * only logged and errors are ignored.
     */
    private void baiduSearch(String content) {
        OkHttpUtils.get()
                .url("https://www.baidu.com/s?wd=" + content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.i(TAG, "onResponse: " + response);
                    }
                });
    }

    /**
     * 定位
     */
    private AMap mAMap;
    /**
     * Both mLocationOption and mlocationClient are created in activate and cleared in deactivate;
     * setUpMap uses them, so they only exist after the map has called activate.
     */
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;
    /**
     * Non-null between activate and deactivate; onLocationChanged ignores every fix while it is
     * null.
     */
    private OnLocationChangedListener mListener;

    /**
     * The map comes from a MapView that is never added to the layout; it only hosts this activity
     * as a LocationSource. It is created once and reused by later locationInfo requests.
     */
    private void initLocation() {
        if (mAMap == null) {
            mAMap = new MapView(this).getMap();
        }
        setUpMap();
    }

    /**
     * The lines after setMyLocationEnabled use mLocationOption and mlocationClient, which only
     * activate creates, so they depend on the map having called activate by this point.
     */
    private void setUpMap() {
        mAMap.setLocationSource(this);
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);
        mAMap.setMyLocationEnabled(true);
        mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        // Switches to a single fix and restarts, so one locationInfoListener event answers each
        // request.
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
        // Zooms the camera to level 16, then clears the minimum and maximum zoom limits again.
        mAMap.setMinZoomLevel(Float.valueOf("16"));
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(Float.valueOf("16")));
        mAMap.resetMinMaxZoomPreference();
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
    }

    /**
     * A successful fix sends province, city, district, POI name, address and coordinates with
     * success true; any error code sends empty strings, 0 for both coordinates and success false,
     * and the error text is only logged.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        LogUtil.i(TAG, "onLocationChanged: ");
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                locationInfoListener(amapLocation.getProvince(), amapLocation.getCity(), amapLocation.getDistrict(),
                        amapLocation.getPoiName(), amapLocation.getAddress(), amapLocation.getLongitude(), amapLocation.getLatitude(), true);
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode()
                        + ": " + amapLocation.getErrorInfo();
                LogUtil.i(TAG, "AmapErr: " + errText);
                locationInfoListener("", "", "", "", "", 0, 0, false);
            }
        }
    }

    /**
     * Creates and starts a high-accuracy client only when none exists; a second activate while a
     * client is running just replaces the listener.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        LogUtil.i(TAG, "activate: ");
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * Stops and destroys the client and nulls it, so the next activate builds a fresh one.
     */
    @Override
    public void deactivate() {
        LogUtil.i(TAG, "deactivate: ");
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * Sends the location fields as locationInfoListener after a 50 ms pause on a background
     * thread; latitude and longitude are plain JSON numbers.
     */
    private void locationInfoListener(final String province, final String city, final String district,
                                      final String addrName, final String detailAddr, final double longitude,
                                      final double latitude, final boolean state) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(50);
                    JSONObject extra = new JSONObject();
                    extra.put("province", province);
                    extra.put("city", city);
                    extra.put("district", district);
                    extra.put("addrName", addrName);
                    extra.put("detailAddr", detailAddr);
                    extra.put("latitude", latitude);
                    extra.put("longitude", longitude);
                    extra.put("success", state);
                    sendEventToHtml5("locationInfoListener", extra);
                    LogUtil.i(TAG, "locationInfoListener: " + extra.toString());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Uploads every path in files concurrently to uploadImgUrl as multipart field file, named
     * after its last path segment. Each response must be JSON with the URL under ok; that URL
     * replaces the path at the same index, and when the success count reaches the list size the
     * dialog closes and all URLs go out as cameraAccessData. With 3 files the dialog reads 0/3,
     * then 1/3, 2/3 and 3/3.
     */
    private void uploadFiles(final JSONArray files) {
        if (files.length() == 0) {
            return;
        }
        list = new ArrayList<>();
        for (int i = 0; i < files.length(); i++) {
            try {
                list.add((String) files.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        progress = 0;
        // runOnUiThread shows the dialog at once when already on the main thread and posts it
        // otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressView.show();
                progressView.updateProgress(String.format("正在上传 %s/%s", progress, list.size()));

            }
        });
        for (int i = 0; i < list.size(); i++) {
            final int finalI = i;
            OkHttpUtils.post()
                    .addFile("file", list.get(i).substring(list.get(i).lastIndexOf("/") + 1), new File(list.get(i)))
                    .url(getWebUserInfo().uploadImgUrl)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request, int id) {

                        }

                        @Override
                        public void onAfter(int id) {

                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // One failed upload closes the dialog, and because progress can then
                            // never reach the list size, no cameraAccessData event follows for
                            // this batch.
                            progressView.dismiss();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.i(TAG, "onResponse: " + response);
                            try {
                                // The count rises before the response is parsed, so a response
                                // without ok is counted while its slot keeps the local path and
                                // the rest of this block is skipped for that response.
                                progress++;
                                JSONObject jsonObject = new JSONObject(response);
                                String url = jsonObject.getString("ok");
                                list.set(finalI, url);
                                LogUtil.i(TAG, "onResponse: " + progress);
                                progressView.updateProgress(String.format("正在上传 %s/%s", progress, list.size()));
                                if (progress == list.size()) {
                                    // new Handler() binds to the calling thread's Looper, so this
                                    // callback must run on a thread that has one; the final count
                                    // stays visible for 500 ms before the dialog closes.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (progressView != null) {
                                                        progressView.dismiss();
                                                    }
                                                }
                                            });
                                            // Passes the list field as it is when this runs, so a
                                            // new batch started in those 500 ms would replace the
                                            // URLs sent.
                                            uploadImgsListener(list);
                                        }
                                    }, 500);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);
                        }
                    });
        }
    }

    /**
     * Sends the URLs as a pic array under cameraAccessData; an empty list sends nothing.
     */
    private void uploadImgsListener(final List<String> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (list.size() > 0) {
                        JSONObject extra = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        for (String url : list) {
                            jsonArray.put(url);
                        }
                        extra.put("pic", jsonArray);
                        sendEventToHtml5("cameraAccessData", extra);
                        LogUtil.i(TAG, "cameraAccessData :" + extra);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }

    /**
     * 录音
     */
    private synchronized void startRecordSound() {
        // Stops and drops a MediaPlayer that is playing, releases any previous recorder, and
        // records AMR narrowband audio from the microphone into a new temp file. It is
        // synchronized with stopRecordSound, so a start and a stop never interleave on the
        // recorder.
        LogUtil.i(TAG, "startRecordSound: ");
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);//设置麦克为录音源（这个有好几种选择，一般设置麦克）
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);//设置录音文件保存的格式（有两种格式3gp和amr）
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);//设置以何种方式进行录音编码
        // The name begins with System.currentTimeMillis, so each recording gets its own file.
        String fileName = System.currentTimeMillis() + "_AMR.amr";
        File file = WebFileUtils.createTempFile(fileName);
        // Recording starts only when createTempFile returned an existing file; otherwise nothing
        // happens and the later WHAT_STOP finds no recorder.
        if (file != null && file.exists()) {
            curSoundPath = file.getPath();
            mediaRecorder.setOutputFile(curSoundPath);
            try {
                mediaRecorder.prepare();
                mediaRecorder.start();
                // isRecording is set before initVoiceRecorderView so its polling thread sees true
                // on its first check and does not exit at once.
                isRecording = true;
                initVoiceRecorderView();
            } catch (Exception e) {
                // If prepare or start throws, isRecording stays false and no overlay appears.
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止录音
     */
    private synchronized void stopRecordSound() {
        // Clears isRecording first, which ends the amplitude polling loop, then stops and releases
        // the recorder and uploads the file when it exists with a size above 0. It does nothing
        // when no recorder exists, for example when recording never started.
        LogUtil.i(TAG, "stopRecordSound: ");
        isRecording = false;
        if (mediaRecorder != null) {
            try {
                mediaRecorder.setOnErrorListener(null);
                mediaRecorder.setOnInfoListener(null);
                mediaRecorder.setPreviewDisplay(null);
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
                // as with a very short press; the catch branches log it and the upload is skipped.
                mediaRecorder.stop();
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
                File soundFile = new File(curSoundPath);
                // Only a size above 0 leads to an upload; an empty file stays on disk without
                // being sent.
                double size = FileSizeUtil.getFileOrFilesSize(curSoundPath, 1);
                LogUtil.i(TAG, "stopRecordSound: size " + size);
                if (soundFile.exists() && size > 0) {
                    uploadSound(curSoundPath);
                }
            } catch (IllegalStateException e) {
                LogUtil.i(TAG, "Exception " + Log.getStackTraceString(e));
            } catch (RuntimeException e) {
                LogUtil.i(TAG, "Exception " + Log.getStackTraceString(e));
            } catch (Exception e) {
                LogUtil.i(TAG, "Exception " + Log.getStackTraceString(e));
            } finally {
                // Releases the recorder if an exception left it set, removes the overlay, and
                // drops a pending WHAT_STOP so the old timer cannot stop a later recording.
                if (mediaRecorder != null) {
                    mediaRecorder.release();
                    mediaRecorder = null;
                }
                removeVoiceRecorderView();
                handler.removeMessages(WHAT_STOP);
            }
        }
    }

    /**
     * Attaches the overlay only when it is not already attached, which also keeps a second polling
     * thread from starting. The thread posts a level every 100 ms while isRecording is true.
     */
    public void initVoiceRecorderView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (voiceContentView != null && voiceContentView.getParent() == null) {
                    addContentView(voiceContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    webVoiceRecorderView = voiceContentView.findViewById(R.id.voice_recorder);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            while (isRecording) {
                                try {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (webVoiceRecorderView != null && mediaRecorder != null) {
                                                // Scales the maximum amplitude since the last call,
                                                // 0 to 32767, to a level from 0 to 6: 16384 * 7 /
                                                // 32768 gives 3.
                                                int level = mediaRecorder.getMaxAmplitude() * 7
                                                        / 32768;
                                                webVoiceRecorderView.startRecorder(level);
                                            }
                                        }
                                    });
                                    Thread.sleep(100);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).start();
                }
            }
        });


    }

    /**
     * Detaches the overlay on the main thread when it is attached; calling it again has no effect.
     */
    private void removeVoiceRecorderView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (voiceContentView != null && voiceContentView.getParent() != null) {
                    LogUtil.i(TAG, "removeVoiceRecorderView: ");
                    ((ViewGroup) voiceContentView.getParent()).removeView(voiceContentView);
                }
            }
        });
    }

    /**
     * Uploads the recording to uploadImgUrl as multipart field file, with the loading dialog shown
     * from onBefore to onAfter; the URL under ok goes to the page as recordSoundListener. Errors
     * and responses without ok send nothing.
     */
    private void uploadSound(final String sysPath) {
        LogUtil.i(TAG, "uploadSound: " + sysPath);
        String filename = sysPath.substring(sysPath.lastIndexOf("/") + 1);
        OkHttpUtils.post()
                .addFile("file", filename, new File(sysPath))
                .url(getWebUserInfo().uploadImgUrl)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(Request request, int id) {
                        LoadingManager.showLoadingDialog(WebPageModule.this);
                    }

                    @Override
                    public void onAfter(int id) {
                        LoadingManager.hideLoadingDialog(WebPageModule.this);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.i(TAG, "onResponse: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String url = jsonObject.getString("ok");
                            recordSoundListener(url);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                    }
                });
    }

    /**
     * Sends the uploaded recording URL under url as recordSoundListener.
     */
    private void recordSoundListener(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject extra = new JSONObject();
                try {
                    extra.put("url", url);
                    sendEventToHtml5("recordSoundListener", extra);
                    LogUtil.i(TAG, "run: recordSoundListener " + extra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 文件下载
     */
    FileDownloadListener taskDownloadListener = new FileDownloadListener() {
        // pending only logs; the progress dialog appears in started.
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            LogUtil.i(TAG, "pending: ");
        }

        // Opens a progress dialog at 0%; its left button calls downLoadFile again with the saved
        // downloadUrl and its right button hides it. Dismissing the dialog pauses the task by
        // rebuilding its id from downloadUrl and file, the same pair downLoadFile gave the task,
        // so the id matches the running task.
        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
            LogUtil.i(TAG, "started: ");
            LoadingManager.showProgress(WebPageModule.this, String.format("正在下载%s", " 0%"), true, new LoadingManager.Listener() {
                @Override
                public void onItemLeft() {
                    downLoadFile(downloadUrl);
                }

                @Override
                public void onItemRight() {
                    LoadingManager.hideProgress(WebPageModule.this);
                }
            });
            LoadingManager.OnDismissListener(WebPageModule.this, new LoadingManager.OnDismissListener() {
                @Override
                public void onDismiss() {
                    int id = FileDownloadUtils.generateId(downloadUrl, file.getPath());
                    LogUtil.i(TAG, "onDismiss: " + id);
                    FileDownloader.getImpl().pause(id);
                }
            });
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            LogUtil.i(TAG, "connected: ");
        }

        // Percent from bytes: 512000 of 2048000 gives 25. A totalBytes of 0 makes the double
        // infinite or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            int progress = (int) (soFarBytes / (double) totalBytes * 100);
            LogUtil.i(TAG, "progress: " + progress);
            LoadingManager.updateProgress(WebPageModule.this, String.format("正在下载%s", " " + progress + "%"));
        }

        // Hides the dialog and opens the package installer for file. From Android N on, the file
        // is shared through the app's FileProvider authority with a read grant, because file URIs
        // cannot be passed to other apps there.
        @Override
        protected void completed(BaseDownloadTask task) {
            LogUtil.i(TAG, "completed: ");
            LoadingManager.hideProgress(WebPageModule.this);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(getApplication(), getPackageName() + ".provider", file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            startActivity(intent);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            LogUtil.i(TAG, "paused: ");
        }

        // Hides the dialog and shows a short failure toast; the page gets no event.
        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            LogUtil.i(TAG, "error: ");
            LoadingManager.hideProgress(WebPageModule.this);
            ToastUtils.showShort(WebPageModule.this, "下载失败");
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            LogUtil.i(TAG, "warn: ");
        }
    };
    /**
     * URLs of hot-update downloads in flight, added and removed by DownloadWidget from its own
     * threads.
     */
    private List<String> downloadTask = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Target of the latest downLoadFile call, read by the shared listener's dismiss and completed
     * handlers, so starting a newer download redirects both.
     */
    private File file;
    /**
     * URL of the latest package download, reused by the retry button and the pause on dismiss.
     */
    private String downloadUrl;
    /**
     * Receiver for system download completion, registered at most once by downLoadApk and
     * unregistered in onDestroy.
     */
    private DownloadBroadcast mDownloadBroadcast;

    /**
     * Builds the target as download/ plus the last URL segment under the external files dir,
     * records the URL in the registry shown by TasksDownLoaderActivity, and starts the task with
     * the shared listener.
     */
    private void downLoadFile(String url) {
        file = new File(getExternalFilesDir(null) + File.separator + "download" + File.separator + url.substring(url.lastIndexOf("/") + 1));
        BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(url);
        baseDownloadTask.setPath(file.getPath()).setCallbackProgressTimes(1000).setListener(taskDownloadListener);
        TasksDownLoaderActivity.add(this, url);
        baseDownloadTask.start();
    }

    /**
     * Opens the package installer for the given file when a system download completes; the other
     * actions in its filter do nothing.
     */
    private class DownloadBroadcast extends BroadcastReceiver {
        private final File file;

        public DownloadBroadcast(File file) {
            this.file = file;
            LogUtil.i(TAG, "DownloadBroadcast: " + file.getAbsolutePath());
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri contentUri = FileProvider.getUriForFile(getApplication(), getPackageName() + ".provider", file);
                    intent1.setDataAndType(contentUri, "application/vnd.android.package-archive");

                } else {
                    intent1.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }
                startActivity(intent1);
            }

        }
    }

    /**
     * Queues a Wi-Fi-only DownloadManager download named after the app name, first deleting an
     * existing copy in the public download folder, and registers the completion receiver the first
     * time only.
     */
    public void downLoadApk(Context context, String url) {
        // 通知栏管理
        Uri uri = Uri.parse(url);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // 仅允许在WiFi下下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        // 设置文件名

        String path = getResources().getString(R.string.app_name) + ".apk";

        File file = new File(Environment.getExternalStorageDirectory() + "/download", path);
        if (file.exists()) {
            file.delete();
        }
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, path);
        // This call replaces the destination set just above, so the file lands in the public
        // download folder the receiver reads from.
        request.setDestinationInExternalPublicDir("/download", getResources().getString(R.string.app_name) + ".apk");

        request.setVisibleInDownloadsUi(true);// 该下载文件能显示在系统的下载管理器里
        request.allowScanningByMediaScanner();
        request.setTitle(getResources().getString(R.string.app_name) + "更新下载");
        request.setDescription(getResources().getString(R.string.app_name) + "更新下载");
        // 将下载请求放入队列
        manager.enqueue(request);
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);// 下载完毕广播
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);// 下载通知栏被点击广播
        intentFilter.addAction(DownloadManager.ACTION_VIEW_DOWNLOADS);// 下载管理页面点击广播
        if (mDownloadBroadcast == null) {
            mDownloadBroadcast = new DownloadBroadcast(file);
            registerReceiver(mDownloadBroadcast, intentFilter);
        }
    }

    /**
     * Unpacks descFile plus widgetFile into descFile, skipping entries whose canonical path falls
     * outside descFile, then reports success and saves the top folder of the last directory entry
     * as the downloaded widget path. An I/O error propagates to DownloadWidget, which reports
     * failure.
     */
    @TargetApi(24)
    public boolean unWidgetZip(String widgetFile, String descFile)
            throws IOException {

        File pathFile = new File(descFile);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        LogUtil.i(TAG, "unWidgetZip: widgetFile " + descFile + widgetFile);
        // The archive path is descFile and widgetFile joined with no separator added between them.
        InputStream is = new FileInputStream(descFile + widgetFile);
        ZipInputStream zis = new ZipInputStream(is);
        try {
            // One 1 MB buffer is reused for every file entry.
            byte[] buf = new byte[1024 * 1024];
            ZipEntry ze = zis.getNextEntry();
            String h5widgetFileName = null;
            // The trailing separator keeps a sibling from passing the prefix check: for a target
            // /data/w, an entry resolving to /data/wx/f does not start with /data/w/ and is
            // skipped.
            String descCanonicalPath = new File(descFile).getCanonicalPath() + File.separator;
            while (ze != null) {
                // 跳过解压后会落在目标目录之外的条目
                if (!new File(descFile + File.separator + ze.getName()).getCanonicalPath().startsWith(descCanonicalPath)) {
                    ze = zis.getNextEntry();
                    continue;
                }
                if (ze.isDirectory()) {
                    // Keeps only the first path component, so an entry h5app/css/ gives h5app; the
                    // last directory entry seen decides the saved path.
                    h5widgetFileName = ze.getName();
                    h5widgetFileName = h5widgetFileName.substring(0, h5widgetFileName.indexOf("/"));
                    LogUtil.i(TAG, "unWidgetZip: h5widgetFileName " + h5widgetFileName);
                    pathFile = new File(descFile + File.separator + ze.getName());
                    pathFile.mkdir();
                    ze = zis.getNextEntry();
                } else {
                    pathFile = new File(descFile + File.separator + ze.getName());
                    // createNewFile throws IOException when the parent directory does not exist,
                    // which aborts unpacking, so each file's folders must come from earlier
                    // directory entries.
                    pathFile.createNewFile();

                    FileOutputStream fos = new FileOutputStream(pathFile);
                    try {
                        int len;

                        while ((len = zis.read(buf)) > 0) {
                            fos.write(buf, 0, len);
                        }
                    } finally {
                        fos.close();
                    }

                    ze = zis.getNextEntry();
                }
            }
            // Reported only after every entry is written; the saved path is the widget path plus
            // the top folder and a separator.
            hotUpdateListener(true);
            SharedPreferencesUtils.getInstance().setDownloadWidget(WebFileUtils.getWidgetPath() + h5widgetFileName + File.separator);
        } finally {
            zis.close();
        }
        return true;
    }

    /**
     * Sends status true or false as hotUpdateListener from a background thread.
     */
    private void hotUpdateListener(final boolean status) {
        LogUtil.i(TAG, "hotUpdateListener: status " + status);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject extra = new JSONObject();
                    extra.put("status", status);
                    sendEventToHtml5("hotUpdateListener", extra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 提示对话框
     */
    public void showPhotoDialog(int crop) {
        // Stores crop for onActivityResult, then offers gallery as item 0 or camera as item 1;
        // each runs only when its permissions are granted, otherwise onRequestPermissionsResult
        // continues it.
        this.crop = crop;
        final android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
        dialog.setTitle("");
        dialog.setItems(R.array.media_list_dialog, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        if (checkPermissionsAll(PermissionUtils.STORAGE, REQUEST_GALLERY)) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            startActivityForResult(intent, REQUEST_GALLERY);
                        }
                        break;
                    case 1:
                        if (checkPermissionsAll(PermissionUtils.CAMERA, REQUEST_CAMERA)) {
                            openCamera();
                        }
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * File the camera was asked to write to; it must survive until the REQUEST_CAMERA result
     * arrives.
     */
    private File outputImage;

    /**
     * Creates a temp file and asks the camera app to write the photo there; from Android N on the
     * path goes through a MediaStore insert that yields a content URI, before that a plain file
     * URI. Nothing happens when the temp file could not be created.
     */
    private void openCamera() {
        String fileName = System.currentTimeMillis() + "_Avatar.jpg";
        File file = WebFileUtils.createTempFile(fileName);
        if (file != null && file.exists()) {
            outputImage = file;
            Intent camera = new Intent();
            camera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                Uri uri = getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            }
            startActivityForResult(camera, REQUEST_CAMERA);
        }
    }

    /**
     * Opens the cropper locked to a 1:1 ratio; the cropped file path returns under REQUEST_CROP.
     */
    private void startPhotoClip(String picturePath) {
        Intent intent = new Intent(this, ClipPictureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("path", picturePath);
        bundle.putBoolean("fixed_ratio", true);
        bundle.putFloat("width", 1f);
        bundle.putFloat("height", 1f);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * First step of the video chain: uploads the cover to uploadImgUrl, then hands its URL to
     * getVodUploadInfo with type 1, which fetches credentials and starts the video upload. Upload
     * errors send no event to the page.
     */
    private void uploadPicture(final String coverPath, final String videoPath) {
        String filename = coverPath.substring(coverPath.lastIndexOf("/") + 1);
        OkHttpUtils.post()
                .addFile("file", filename, new File(coverPath))
                .url(getWebUserInfo().uploadImgUrl)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(Request request, int id) {
                        LoadingManager.showLoadingDialog(WebPageModule.this);
                    }

                    @Override
                    public void onAfter(int id) {
                        LoadingManager.hideLoadingDialog(WebPageModule.this);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.i(TAG, "onResponse: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            final String url = jsonObject.getString("ok");
                            try {
                                getVodUploadInfo("1", coverPath, videoPath, url);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                    }
                });
    }

    /**
     * Poster image URL from setPlaySource, shown over the player until the first frame arrives.
     */
    private String coverUrl;

    /**
     * Uploads one image and sends its URL as a one-element pic array under cameraAccessData, the
     * same event batch uploads use.
     */
    private void uploadAlbum(final String clipPicture) {
        LogUtil.i(TAG, "uploadAlbum: " + clipPicture);
        String filename = clipPicture.substring(clipPicture.lastIndexOf("/") + 1);
        OkHttpUtils.post()
                .addFile("file", filename, new File(clipPicture))
                .url(getWebUserInfo().uploadImgUrl)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(Request request, int id) {
                        LoadingManager.showLoadingDialog(WebPageModule.this);
                    }

                    @Override
                    public void onAfter(int id) {
                        LoadingManager.hideLoadingDialog(WebPageModule.this);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.i(TAG, "onResponse: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String url = jsonObject.getString("ok");
                            openAlbumListener(url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                    }
                });
    }

    /**
     * Wraps the single URL in a pic array so the page handles it like a batch of one.
     */
    private void openAlbumListener(final String url) {
        LogUtil.i(TAG, "openAlbumListener: url " + url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject extra = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(url);
                    extra.put("pic", jsonArray);
                    sendEventToHtml5("cameraAccessData", extra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Values from setPlaySource; vid is echoed back by closeVideoListener.
     */
    private int time, againTime, vid;
    private String mUrl;
    /**
     * Player box in dp from setPlaySource; showVideoView and smallScreen convert it to pixels,
     * while fullScreen ignores it.
     */
    private int x, y, width, height;
    private View videoContainer;
    private ImageView videoPlay, thumbnails;
    private View playView, back, fullscreen;
    private AliVcMediaPlayer mPlayer;
    /**
     * Temporary upload credentials and the video base URL, filled from the last successful
     * getVodUploadInfo response and read by startVodsVideoUpload and its success callback.
     */
    private String accessKeyId = "";
    private String accessKeySecret = "";
    private String securityToken = "";
    private String expriedTime = "";
    private String returnUrl = "";
    private String requestID = null;

    /**
     * Fetches temporary upload credentials from the domain's createSecurityToken endpoint, using
     * the cached user id as session. Type 1 then starts uploading imgPath and videoPath with url
     * as the cover URL; type 2 only refreshes the running upload's token. A non-success status
     * hides the dialog, shows a failure toast and throws, ending the callback; a response without
     * data also shows the toast.
     */
    public void getVodUploadInfo(String type, String imgPath, String videoPath, String url) throws Exception {
        LogUtil.i(TAG, "getVodUploadInfo: ");
        LoadingManager.showLoadingDialog(WebPageModule.this);
        Request request = new Request.Builder()
                .url(getWebUserInfo().getDomain() + "/storage/createSecurityToken?session=" + getWebUserInfo().id)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                LogUtil.i(TAG, "onFailure: ");
                LoadingManager.hideLoadingDialog(WebPageModule.this);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();
                if (!response.isSuccessful()) {
                    LoadingManager.hideLoadingDialog(WebPageModule.this);
                    ToastUtils.showLong(getApplication(), "上传失败");
                    throw new IOException("Unexpected code " + response);
                }
                Headers responseHeaders = response.headers();
                for (int i = 0, size = responseHeaders.size(); i < size; i++) {
                    System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                }
                LoadingManager.hideLoadingDialog(WebPageModule.this);
                try {
                    // The body string can be read only once, so it is parsed straight into one
                    // JSONObject.
                    JSONObject json = new JSONObject(responseBody.string());
                    LogUtil.i(TAG, "onResponse: json");
                    JSONObject data = json.optJSONObject("data");
                    if (!CommonUtil.isBlank(data)) {
                        accessKeyId = data.optString("AccessKeyId");
                        accessKeySecret = data.optString("AccessKeySecret");
                        securityToken = data.optString("SecurityToken");
                        expriedTime = data.optString("Expiration");
                        returnUrl = data.optString("returnUrl");
                        if (type.equals("1")) {
                            startVodsVideoUpload(imgPath, videoPath, url);
                        } else if (type.equals("2")) {
                            vodsVideoUploadClient.refreshSTSToken(accessKeyId, accessKeySecret, securityToken, expriedTime);
                        }
                    } else {
                        ToastUtils.showLong(getApplication(), "上传失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Refuses to start, with a failure toast, when any credential is empty or either file is
     * missing. Otherwise it uploads video and image with up to 2 retries, 15 s timeouts and 500 KB
     * parts, showing progress as a percentage out of 100.
     */
    private void startVodsVideoUpload(String imgPath, String videoPath, final String url) {
        if (StringUtil.isEmpty(accessKeyId) || StringUtil.isEmpty(accessKeySecret) ||
                StringUtil.isEmpty(securityToken) || StringUtil.isEmpty(expriedTime)
                || !new File(videoPath).exists() || !new File(imgPath).exists()) {
            ToastUtils.showLong(getApplication(), "上传失败");
            LoadingManager.hideLoadingDialog(WebPageModule.this);
            return;
        }
        VodHttpClientConfig config = new VodHttpClientConfig.Builder()
                .setMaxRetryCount(2)
                .setConnectionTimeout(15 * 1000)
                .setSocketTimeout(15 * 1000)
                .build();
        SvideoInfo svideoInfo = new SvideoInfo();
        // The title is the video's file name; category id 1 and an empty description are always
        // used.
        svideoInfo.setTitle(new File(videoPath).getName());
        svideoInfo.setDesc("");
        svideoInfo.setCateId(1);
        VodSessionCreateInfo vodSessionCreateInfo = new VodSessionCreateInfo.Builder()
                .setImagePath(imgPath)
                .setVideoPath(videoPath)
                .setAccessKeyId(accessKeyId)
                .setAccessKeySecret(accessKeySecret)
                .setSecurityToken(securityToken)
                .setRequestID(requestID)
                .setExpriedTime(expriedTime)
                .setIsTranscode(true)
                .setSvideoInfo(svideoInfo)
                .setPartSize(500 * 1024)
                .setVodHttpClientConfig(config)
                .build();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressView.show();
                progressView.updateProgress(String.format("正在上传 %s/%s", 0, 100));
            }
        });
        vodsVideoUploadClient.uploadWithVideoAndImg(vodSessionCreateInfo, new VODSVideoUploadCallback() {
            @Override
            public void onUploadSucceed(String videoId, String imageUrl) {
                LogUtil.i(TAG, "onUploadSucceedvideoId: " + videoId + "  imageUrl " + imageUrl);
                try {
                    JSONObject jsonObject=new JSONObject();
                    // videoUrl is returnUrl followed by the returned id and .mp4, so returnUrl R/
                    // and id abc give R/abc.mp4; videoIconUrl is the cover URL from uploadPicture.
                    jsonObject.put("videoUrl",returnUrl+ videoId + ".mp4");
                    jsonObject.put("videoIconUrl",url);
                    uploadVideoListener(jsonObject);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressView != null) {
                                progressView.dismiss();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // On failure the dialog closes and the page gets no event.
            @Override
            public void onUploadFailed(String code, String message) {
                LogUtil.i(TAG, "onUploadFailedcode" + code + "message" + message);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressView != null) {
                            progressView.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onUploadProgress(long uploadedSize, long totalSize) {
                // Multiplies before dividing so the integer percent keeps precision: 256000 of
                // 1024000 gives 25.
                LogUtil.i(TAG, "onUploadProgress" + (uploadedSize * 100) / totalSize);
                progressView.updateProgress(String.format("正在上传 %s/%s", uploadedSize * 100 / totalSize, 100));
            }

            // Fetches fresh credentials with type 2, which only calls refreshSTSToken and leaves
            // the running upload going.
            @Override
            public void onSTSTokenExpried() {
                LogUtil.i(TAG, "onSTSTokenExpried");
                try {
                    getVodUploadInfo("2", null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onUploadRetry(String code, String message) {
                LogUtil.i(TAG, "onUploadRetrycode" + code + "message" + message);
            }

            @Override
            public void onUploadRetryResume() {
                LogUtil.i(TAG, "onUploadRetryResume");
            }
        });
    }

    /**
     * Sends videoUrl and videoIconUrl under cameraAccessData, the event images use as well.
     */
    private void uploadVideoListener(final JSONObject jsonObject) {
        LogUtil.i(TAG, "cameraAccessData: " + jsonObject.toString());
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendEventToHtml5("cameraAccessData", jsonObject);
            }
        }).start();
    }

    /**
     * Created by init for each player and stopped by removeVideoView.
     */
    private NetWatchdog netWatchdog;

    /**
     * Rebuilds the player on the main thread: any existing player view is removed first, reporting
     * type 2, then a fresh layout is placed by x, y, width and height in dp, wired to the play,
     * fullscreen and back buttons, and shows the cover until the first frame; init then starts
     * playback.
     */
    private void showVideoView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // runOnUiThread runs inline on the main thread, so the old view and player are
                // gone before the new layout is inflated.
                removeVideoView(2);
                videoContentView = getLayoutInflater().inflate(R.layout.web_view_video_play, null);
                addContentView(videoContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                videoContainer = videoContentView.findViewById(R.id.videoContainer);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = CommonUtil.dip2px(WebPageModule.this, x);
                layoutParams.topMargin = CommonUtil.dip2px(WebPageModule.this, y);
                layoutParams.width = CommonUtil.dip2px(WebPageModule.this, width);
                layoutParams.height = CommonUtil.dip2px(WebPageModule.this, height);
                videoContainer.setLayoutParams(layoutParams);
                mSurfaceView = videoContentView.findViewById(R.id.surfaceView);
                positionTxt = videoContentView.findViewById(R.id.currentPosition);
                durationTxt = videoContentView.findViewById(R.id.totalDuration);
                progressBar = videoContentView.findViewById(R.id.progress);
                playView = videoContentView.findViewById(R.id.playView);
                videoPlay = videoContentView.findViewById(R.id.videoPlay);
                thumbnails = videoContentView.findViewById(R.id.thumbnails);
                back = videoContentView.findViewById(R.id.back);
                fullscreen = videoContentView.findViewById(R.id.fullscreen);
                // loading is looked up on the whole activity, which by now includes the just-added
                // player layout.
                loading = findViewById(R.id.loading);
                playView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.i(TAG, "onClick: getPlayerState " + mPlayer.getPlayerState());
                        // 2：播放中，4：已暂停，3：播放完成
                        if (mPlayer.getPlayerState() == 2) {
                            pause();
                        } else if (mPlayer.getPlayerState() == 4) {
                            resume();
                        } else if (mPlayer.getPlayerState() == 3) {
                            replay();
                        }
                    }
                });
                fullscreen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleOrientation();
                    }
                });
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In landscape, back only returns to the small box; in portrait it closes
                        // the player and reports type 1.
                        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            smallScreen();
                        } else {
                            removeVideoView(1);
                        }
                    }
                });
                GlideLoader.LoderImage(WebPageModule.this, coverUrl, thumbnails);
                thumbnails.setVisibility(View.VISIBLE);
                init();
            }
        });

    }

    /**
     * Resets the controls to 0, disables the seek bar, hooks the surface to the player, creates
     * the player and starts preparing mUrl, then begins watching network changes.
     */
    private void init() {
        progressBar.setProgress(0);
        positionTxt.setText(Formatter.formatTime(0));
        durationTxt.setText(Formatter.formatTime(0));
        videoPlay.setImageResource(R.mipmap.ic_media_pause);
        progressBar.setEnabled(false);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (mPlayer != null) {
                    // Seeks to the bar position in milliseconds; while inSeek is true,
                    // showVideoProgressInfo leaves the text and bar alone so the user's position
                    // is not overwritten.
                    mPlayer.seekTo(seekBar.getProgress());
                    //vid源需要在onSeekCompleted回调以后才能把seek置为false
                    if (isCompleted) {
                        inSeek = false;
                    } else {
                        inSeek = true;
                    }
                    LogUtil.i(TAG, "onStopTrackingTouch , inSeek= " + inSeek);
                }
            }
        });
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Keeps the screen on while the video surface exists.
                holder.setKeepScreenOn(true);
                LogUtil.i(TAG, "surfaceCreated ");
                if (mPlayer != null) {
                    mPlayer.setVideoSurface(holder.getSurface());
                }
            }

            public void surfaceChanged(SurfaceHolder holder, int format,
                                       int w, int h) {
                LogUtil.i(TAG, "surfaceChanged ");
                if (mPlayer != null) {
                    mPlayer.setSurfaceChanged();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                LogUtil.i(TAG, "surfaceDestroyed ");
            }
        });
        initVodPlayer();
        start();
        netWatchdog = new NetWatchdog(this);
        netWatchdog.setNetChangeListener(new MyNetChangeListener(this));
        netWatchdog.startWatch();
    }

    /**
     * True between a user seek and the player's seek completion or next frame info; while set, the
     * tick updates curPosition only.
     */
    private boolean inSeek = false;
    private AlertDialog netChangeDialog = null;
    /**
     * Set by onCompleted; after completion a seek clears inSeek at once instead of waiting for a
     * callback.
     */
    private boolean isCompleted = false;

    /**
     * Copies the box, source URL, cover and resume data from the page; a missing int reads as 0
     * and a missing string as empty, so a page that omits width and height gets a zero-size box.
     */
    private void setPlaySource(JSONObject jsonObject) {
        LogUtil.i(TAG, "setPlaySource: ");
        x = jsonObject.optInt("x");
        y = jsonObject.optInt("y");
        width = jsonObject.optInt("width");
        height = jsonObject.optInt("height");
        mUrl = jsonObject.optString("url");
        coverUrl = jsonObject.optString("coverUrl");
        time = jsonObject.optInt("time");
        againTime = jsonObject.optInt("againTime");
        vid = jsonObject.optInt("vid");
    }

    /**
     * Holds the activity only through a weak reference, so network changes reported after the
     * activity has been collected do nothing; the player listener classes below follow the same
     * pattern.
     */
    private static class MyNetChangeListener implements NetWatchdog.NetChangeListener {

        private WeakReference<WebPageModule> activityWeakReference;

        public MyNetChangeListener(WebPageModule activity) {
            super();
            activityWeakReference = new WeakReference<WebPageModule>(activity);
        }

        @Override
        public void onWifiTo4G() {
            WebPageModule activity = activityWeakReference.get();
            if (activity != null) {
                activity.onWifiTo4G();
            }
        }

        @Override
        public void on4GToWifi() {
            WebPageModule activity = activityWeakReference.get();
            if (activity != null) {
                activity.on4GToWifi();
            }
        }

        @Override
        public void onNetDisconnected() {
            WebPageModule activity = activityWeakReference.get();
            if (activity != null) {
                activity.onNetDisconnected();
            }
        }
    }

    /**
     * Ignores the switch when mUrl names an existing local file. Otherwise it pauses playback and,
     * unless the dialog is already up, asks whether to go on: yes resumes a paused player (state
     * 4) or restarts from the seek bar position, and no leaves it paused.
     */
    private void onWifiTo4G() {
        if (mUrl != null) {
            File f = new File(mUrl);
            if (f.exists()) {
                return;
            }
        }
        if (mPlayer.isPlaying()) {
            pause();
        }

        if (netChangeDialog == null || !netChangeDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.net_change_to_4g));
            builder.setMessage(getString(R.string.net_change_to_continue));
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (mPlayer.getPlayerState() == 4) {
                        resume();
                    } else {
                        stop();
                        mPlayer.seekTo(progressBar.getProgress());
                        start();
                    }
                }
            });
            builder.setNegativeButton(getString(R.string.no), null);
            netChangeDialog = builder.create();
            netChangeDialog.show();
        }
        Toast.makeText(getApplicationContext(), R.string.net_change_to_4g, Toast.LENGTH_SHORT).show();
    }

    private void on4GToWifi() {
        Toast.makeText(getApplicationContext(), R.string.net_change_to_wifi, Toast.LENGTH_SHORT).show();
    }

    private void onNetDisconnected() {
        Toast.makeText(getApplicationContext(), R.string.net_disconnect, Toast.LENGTH_SHORT).show();
    }

    /**
     * Forwards the prepared callback, which starts playback in onPrepared.
     */
    private static class MyPrepareListener implements com.alivc.player.MediaPlayer.MediaPlayerPreparedListener {
        private WeakReference<WebPageModule> activityWeakReference;

        public MyPrepareListener(WebPageModule activity) {
            super();
            activityWeakReference = new WeakReference<WebPageModule>(activity);
        }

        @Override
        public void onPrepared() {
            WebPageModule activity = activityWeakReference.get();
            if (activity != null) {
                activity.onPrepared();
            }
        }
    }

    /**
     * 初始化播放器
     */
    private void initVodPlayer() {
        // Creates the player on the surface view with a playing cache under test_save_cache on
        // external storage, no looping, and every callback routed through the weak-reference
        // listeners below.
        mPlayer = new AliVcMediaPlayer(this, mSurfaceView);

        String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        sdDir = sdDir + "/test_save_cache";
        mPlayer.setPlayingCache(true, sdDir, 60 * 60 /*时长, s */, 300 /*大小，MB*/);
        mPlayer.setCirclePlay(false);
        mPlayer.setPreparedListener(new MyPrepareListener(this));
        mPlayer.setPcmDataListener(new MyPcmDataListener(this));
        mPlayer.setCircleStartListener(new MyCircleStartListener(this));
        mPlayer.setFrameInfoListener(new MyFrameInfoListener(this));
        mPlayer.setErrorListener(new MyErrorListener(this));
        mPlayer.setCompletedListener(new MyCompletedListener(this));
        mPlayer.setSeekCompleteListener(new MySeekCompleteListener(this));
        mPlayer.setStoppedListener(new MyPlayerStoppedListener(this));
        mPlayer.setRefer("http://aliyun.com");
        mPlayer.enableNativeLog();
        if (mPlayer != null) {
            mPlayer.setVideoScalingMode(com.alivc.player.MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        }
    }

    /**
     * Forwards decoded audio data to onPcmData.
     */
    private static class MyPcmDataListener implements com.alivc.player.MediaPlayer.MediaPlayerPcmDataListener {

        private WeakReference<WebPageModule> activityWeakReference;

        public MyPcmDataListener(WebPageModule activity) {
            super();
            activityWeakReference = new WeakReference<WebPageModule>(activity);
        }

        @Override
        public void onPcmData(byte[] pcmData, int size) {
            WebPageModule activity = activityWeakReference.get();
            if (activity != null) {
                activity.onPcmData(pcmData, size);
            }
        }

    }

    /**
     * Forwards the loop-start callback to onCircleStart.
     */
    private static class MyCircleStartListener implements com.alivc.player.MediaPlayer.MediaPlayerCircleStartListener {
        private WeakReference<WebPageModule> activityWeakReference;

        public MyCircleStartListener(WebPageModule activity) {
            super();
            activityWeakReference = new WeakReference<WebPageModule>(activity);
        }

        @Override
        public void onCircleStart() {
            WebPageModule activity = activityWeakReference.get();
            if (activity != null) {
                activity.onCircleStart();
            }
        }
    }

    /**
     * Forwards frame info, which hides the cover and drives the progress tick.
     */
    private static class MyFrameInfoListener implements com.alivc.player.MediaPlayer.MediaPlayerFrameInfoListener {
        private WeakReference<WebPageModule> activityWeakReference;

        public MyFrameInfoListener(WebPageModule activity) {
            super();
            activityWeakReference = new WeakReference<WebPageModule>(activity);
        }

        @Override
        public void onFrameInfoListener() {
            WebPageModule activity = activityWeakReference.get();
            if (activity != null) {
                activity.onFrameInfoListener();
            }
        }
    }

    /**
     * Forwards player errors to onError, which pauses and shows a toast.
     */
    private static class MyErrorListener implements com.alivc.player.MediaPlayer.MediaPlayerErrorListener {
        private WeakReference<WebPageModule> activityWeakReference;

        public MyErrorListener(WebPageModule activity) {
            super();
            activityWeakReference = new WeakReference<WebPageModule>(activity);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            WebPageModule activity = activityWeakReference.get();
            if (activity != null) {
                activity.onError(errorCode, errorMsg);
            }
        }
    }

    /**
     * Forwards completion to onCompleted, which stops the progress tick.
     */
    private static class MyCompletedListener implements com.alivc.player.MediaPlayer.MediaPlayerCompletedListener {
        private WeakReference<WebPageModule> activityWeakReference;

        public MyCompletedListener(WebPageModule activity) {
            super();
            activityWeakReference = new WeakReference<WebPageModule>(activity);
        }

        @Override
        public void onCompleted() {
            WebPageModule activity = activityWeakReference.get();
            if (activity != null) {
                activity.onCompleted();
            }
        }
    }

    /**
     * Forwards seek completion, which clears inSeek.
     */
    private static class MySeekCompleteListener implements com.alivc.player.MediaPlayer.MediaPlayerSeekCompleteListener {
        private WeakReference<WebPageModule> activityWeakReference;

        public MySeekCompleteListener(WebPageModule activity) {
            super();
            activityWeakReference = new WeakReference<WebPageModule>(activity);
        }

        @Override
        public void onSeekCompleted() {
            WebPageModule activity = activityWeakReference.get();
            if (activity != null) {
                activity.onSeekCompleted();
            }
        }
    }

    /**
     * Forwards the stopped callback, which only logs.
     */
    private static class MyPlayerStoppedListener implements com.alivc.player.MediaPlayer.MediaPlayerStoppedListener {
        private WeakReference<WebPageModule> activityWeakReference;

        public MyPlayerStoppedListener(WebPageModule activity) {
            super();
            activityWeakReference = new WeakReference<WebPageModule>(activity);
        }

        @Override
        public void onStopped() {
            WebPageModule activity = activityWeakReference.get();
            if (activity != null) {
                activity.onStopped();
            }
        }
    }

    /**
     * Spinner shown from start until onPrepared, onError or onCompleted hides it.
     */
    private ProgressBar loading;

    /**
     * Starts playback as soon as the source is ready, switches the button image and hides the
     * spinner.
     */
    private void onPrepared() {
        LogUtil.i(TAG, "onPrepared: ");
        mPlayer.play();
        videoPlay.setImageResource(R.mipmap.ic_media_play);
        loading.setVisibility(View.GONE);
    }

    private void onPcmData(byte[] pcmData, int size) {

    }

    private void onCircleStart() {
        LogUtil.i("lfj0929", "MediaPlayerCircleStartListener onCircleStart  ");

    }

    /**
     * A frame clears inSeek, hides the cover and runs the progress tick, which then keeps
     * rescheduling itself.
     */
    private void onFrameInfoListener() {
        inSeek = false;
        thumbnails.setVisibility(View.GONE);
        showVideoProgressInfo();
        updateLogInfo();
    }

    /**
     * Parses timing entries from the player's debug map; Double.parseDouble throws
     * NumberFormatException for any value that is not a number.
     */
    private void updateLogInfo() {
        // Log Info
        Map<String, String> debugInfo = mPlayer.getAllDebugInfo();
        // 创建播放器
        if (debugInfo.get("create_player") != null) {
            String timeStr = debugInfo.get("create_player");
            long time = (long) Double.parseDouble(timeStr);
        }
        // 网络连接
        if (debugInfo.get("open-url") != null) {
            String timeStr = debugInfo.get("open-url");
            double time = Double.parseDouble(timeStr);
        }
        // 查找流信息
        if (debugInfo.get("find-stream") != null) {
            String timeStr = debugInfo.get("find-stream");
            double time = Double.parseDouble(timeStr);
        }
        // 打开流
        if (debugInfo.get("open-stream") != null) {
            String timeStr = debugInfo.get("open-stream");
            double time = Double.parseDouble(timeStr);
        }
    }

    /**
     * Reads position, duration and buffer in milliseconds, keeps the position in whole seconds for
     * closeVideoListener, updates text and bar unless a seek is in progress, and schedules the
     * next run 1 s later.
     */
    private void showVideoProgressInfo() {
        if (mPlayer != null) {
            int position = mPlayer.getCurrentPosition();
            int duration = mPlayer.getDuration();
            int bufferPosition = mPlayer.getBufferPosition();
            // Integer division drops the fraction, so 61999 ms becomes 61.
            curPosition = position / 1000;
            if (!inSeek) {
                positionTxt.setText(Formatter.formatTime(position));
                durationTxt.setText(Formatter.formatTime(duration));
                progressBar.setMax(duration);
                progressBar.setSecondaryProgress(bufferPosition);
                progressBar.setProgress(position);
            }
        }
        startUpdateTimer();
    }

    /**
     * Main-thread handler for the once-per-second tick; message code 0 is the only one it uses.
     */
    private Handler progressUpdateTimer = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 更新播放进度
            showVideoProgressInfo();
        }
    };

    /**
     * Removing first keeps at most one tick pending, however often this is called.
     */
    private void startUpdateTimer() {
        progressUpdateTimer.removeMessages(0);
        progressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
    }

    private void stopUpdateTimer() {
        progressUpdateTimer.removeMessages(0);
    }

    /**
     * Pauses, hides the spinner and shows a network toast; the page receives no event.
     */
    private void onError(int errorCode, String errorMsg) {
        LogUtil.i(TAG, "onError: i=" + errorCode + " msg=" + errorMsg);
        pause();
        loading.setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(), "网络连接似乎出现问题，请重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * Draws the final position, then cancels the tick that call just scheduled, so updates stop at
     * the end.
     */
    private void onCompleted() {
        LogUtil.i(TAG, "onCompleted: ");
        isCompleted = true;
        showVideoProgressInfo();
        stopUpdateTimer();
        videoPlay.setImageResource(R.mipmap.ic_media_pause);
        loading.setVisibility(View.GONE);
    }

    /**
     * Ends the seek phase so the progress tick may update the bar again.
     */
    private void onSeekCompleted() {
        inSeek = false;
        LogUtil.i(TAG, "MediaPlayerSeekCompleteListener inSeek = " + inSeek);
    }

    private void onStopped() {
        LogUtil.i(TAG, "onStopped: " + getString(R.string.log_play_stopped));
    }

    /**
     * Prepares mUrl asynchronously and shows the spinner; onPrepared plays it.
     */
    private void start() {
        LogUtil.i(TAG, "VodmodeAtivity start() mPlayer  =  " + mPlayer);
        if (mPlayer != null) {
            mPlayer.prepareToPlay(mUrl);
            loading.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Last playback position in whole seconds, written by the progress tick and sent as againTime.
     */
    private int curPosition;

    /**
     * Pauses and switches the button image; does nothing when no player exists.
     */
    private void pause() {
        if (mPlayer != null) {
            LogUtil.i("lfj0927", "mPlayer.pause start");
            mPlayer.pause();
            videoPlay.setImageResource(R.mipmap.ic_media_pause);
            LogUtil.i("lfj0927", "mPlayer.pause end");
        }
    }

    private void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    private void resume() {
        if (mPlayer != null) {
            LogUtil.i("lfj0927", "mPlayer.play start");
            mPlayer.play();
            videoPlay.setImageResource(R.mipmap.ic_media_play);
            LogUtil.i("lfj0927", "mPlayer.play end");
        }
    }

    /**
     * Stops and destroys the player; removeVideoView nulls the field afterwards.
     */
    private void destroyPlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.destroy();
        }
    }

    /**
     * Stops and prepares again from the beginning; onPrepared then plays it.
     */
    private void replay() {
        LogUtil.i(TAG, "VodmodeAtivity replay()");
        stop();
        start();
    }

    /**
     * Acts only while the player view is attached, so repeated calls do nothing. Order: report the
     * close with the position, stop and destroy the player, stop the tick and watchdog, then
     * detach the view. onDestroy calls this before nulling netWatchdog, and because runOnUiThread
     * runs inline on the main thread, stopWatch still finds the watchdog.
     */
    private void removeVideoView(final int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoContentView != null && videoContentView.getParent() != null) {
                    closeVideoListener(type);
                    stop();
                    destroyPlayer();
                    stopUpdateTimer();
                    netWatchdog.stopWatch();
                    mPlayer = null;
                    ((ViewGroup) videoContentView.getParent()).removeView(videoContentView);
                    videoContentView = null;
                }
            }
        });
    }

    /**
     * Flips between portrait with the dp box and landscape filling the parent.
     */
    private void toggleOrientation() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            smallScreen();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            fullScreen();
        }
    }

    /**
     * Fills the parent with no margins; smallScreen restores the dp box from setPlaySource.
     */
    private void fullScreen() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
        layoutParams.leftMargin = CommonUtil.dip2px(WebPageModule.this, 0);
        layoutParams.topMargin = CommonUtil.dip2px(WebPageModule.this, 0);
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        videoContainer.setLayoutParams(layoutParams);
    }

    /**
     * Converts the stored dp box back to pixels, undoing fullScreen.
     */
    private void smallScreen() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
        layoutParams.leftMargin = CommonUtil.dip2px(WebPageModule.this, x);
        layoutParams.topMargin = CommonUtil.dip2px(WebPageModule.this, y);
        layoutParams.width = CommonUtil.dip2px(WebPageModule.this, width);
        layoutParams.height = CommonUtil.dip2px(WebPageModule.this, height);
        videoContainer.setLayoutParams(layoutParams);
    }

    /**
     * Time text helpers for the player controls.
     */
    public static class Formatter {

        /**
         * Rounds to the nearest second, then builds mm:ss with hh: in front only from one hour on:
         * 3725400 ms gives 01:02:05, 65000 gives 01:05 and 0 gives 00:00.
         */
        public static String formatTime(int ms) {
            int totalSeconds = (ms + 500) / 1000;
            int seconds = totalSeconds % 60;
            int minutes = (totalSeconds / 60) % 60;
            int hours = totalSeconds / 60 / 60;
            String timeStr = "";
            if (hours > 9) {
                timeStr += hours + ":";
            } else if (hours > 0) {
                timeStr += "0" + hours + ":";
            }
            if (minutes > 9) {
                timeStr += minutes + ":";
            } else if (minutes > 0) {
                timeStr += "0" + minutes + ":";
            } else {
                timeStr += "00:";
            }
            if (seconds > 9) {
                timeStr += seconds;
            } else if (seconds > 0) {
                timeStr += "0" + seconds;
            } else {
                timeStr += "00";
            }
            return timeStr;
        }

        /**
         * Formats seconds since the epoch as the local time of day in HH:mm:ss, dropping the date;
         * 0 gives the local time at the epoch.
         */
        public String formatDate(long seconds) {
            String finalStr = "";
            long mills = seconds * 1000;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(mills);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            finalStr += ((hour < 10) ? ("0" + hour) : hour) + ":";
            int minute = calendar.get(Calendar.MINUTE);
            finalStr += ((minute < 10) ? ("0" + minute) : minute) + ":";
            int second = calendar.get(Calendar.SECOND);
            finalStr += ((second < 10) ? ("0" + second) : second);
            return finalStr;
        }
    }

    /**
     * Stores the object in MsgCache under web_user_info; every upload and token request reads it
     * back through getWebUserInfo.
     */
    public void setWebUserInfo(WebUserInfo webUserInfo) {
        MsgCache.get(getApplication()).put("web_user_info", webUserInfo);
    }

    /**
     * Falls back to a new empty WebUserInfo when the cached value is blank.
     */
    public WebUserInfo getWebUserInfo() {
        WebUserInfo userinfo = (WebUserInfo) MsgCache.get(getApplication()).getAsObject("web_user_info");
        if (!CommonUtil.isBlank(userinfo)) {
            return userinfo;
        }
        return new WebUserInfo();
    }

    /**
     * Returns true below Android M or when every permission of the named group is granted.
     * Otherwise it requests them with code and returns false, and the caller's action continues in
     * onRequestPermissionsResult for that code.
     */
    public boolean checkPermissionsAll(String name, int code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isAllGranted = PermissionUtils.checkPermissionAllGranted(WebPageModule.this, name);
            if (!isAllGranted) {
                PermissionUtils.requestPermissions(WebPageModule.this, name, code);
                return false;
            }
        }
        return true;
    }

    /**
     * Resumes an upload that onPause paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        vodsVideoUploadClient.resume();
    }

    /**
     * Pauses an on-screen video and the upload client while the activity is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoContentView != null && videoContentView.getParent() != null) {
            pause();
        }
        vodsVideoUploadClient.pause();
    }

    /**
     * Back in landscape returns to portrait, shrinks an on-screen player and posts a fullScreen
     * bus message; in portrait it first closes an on-screen player with type 1 and only otherwise
     * leaves the page.
     */
    @Override
    public void onBackPressed() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (videoContentView != null && videoContentView.getParent() != null) {
                smallScreen();
            }
            MessageBus.Builder builder = new MessageBus.Builder();
            MessageBus messageBus = builder.codeType("fullScreen").build();
            EventBus.getDefault().post(messageBus);
        } else {
            if (videoContentView != null && videoContentView.getParent() != null) {
                removeVideoView(1);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Tears down the player before nulling the tick handler and watchdog it uses, unregisters the
     * download receiver when one was registered, releases the upload client and leaves the bus.
     */
    @Override
    protected void onDestroy() {
        removeVideoView(1);
        progressUpdateTimer = null;
        netWatchdog = null;
        if (mDownloadBroadcast != null) {
            unregisterReceiver(mDownloadBroadcast);
        }
        LogUtil.i(TAG, "onDestroy()");
        vodsVideoUploadClient.release();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * While the recording overlay is shown, back stops the recording and uploads it instead of
     * leaving; returning true consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (voiceContentView != null && voiceContentView.getParent() != null) {
                    stopRecordSound();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Payment API handle created and registered in onCreate.
     */
    private IWXAPI api;

    /**
     * Sends the payment request only when the installed app supports payment at
     * PAY_SUPPORTED_SDK_INT or above; otherwise it shows a toast and no result event follows.
     */
    private void payForWechat(String timeStamp, String appid, String partnerid, String prepayid,
                              String noncestr, String packageValue, String sign) {
        if (api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            PayReq req = new PayReq();
            req.appId = appid;
            req.partnerId = partnerid;
            req.prepayId = prepayid;
            req.nonceStr = noncestr;
            req.timeStamp = timeStamp;
            req.packageValue = packageValue;
            req.sign = sign;
            Toast.makeText(this, "支付页面拉取中...", Toast.LENGTH_SHORT).show();
            api.sendReq(req);
        } else {
            Toast.makeText(this, "您的手机不支持微信支付", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 微信支付结果返回
     */
    private void wechatPayResultListener(final int errCode) {
        // Forwards the payment result code from the bus as wechatPayResultCode after a 50 ms
        // pause.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(50);
                    JSONObject extra = new JSONObject();
                    extra.put("wechatPayResultCode", errCode);
                    sendEventToHtml5("wechatPayResultListener", extra);
                    LogUtil.i(TAG, "wechatPayResultListener: " + extra.toString());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 实名认证状态
     */
    private void verifyPayResultListener(final int errCode) {
        // Forwards the verification result code from the bus as resultCode after a 50 ms pause.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(50);
                    JSONObject extra = new JSONObject();
                    extra.put("resultCode", errCode);
                    sendEventToHtml5("verifyPayResultListener", extra);
                    LogUtil.i(TAG, "getVerifyResultCode: " + extra.toString());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Expects header,payload form and decodes only the part after the first comma as Base64; input
     * without a comma, with bad Base64, or with bytes BitmapFactory cannot read yields null.
     */
    public static Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string.split(",")[1], Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Writes the bitmap as a quality 100 JPEG under DCIM, or DCIM/Camera for one device brand,
     * inserts it into MediaStore and always sends saveImageToAlumResult: code 1 on success, 0 when
     * compress fails or anything throws, including a null bitmap.
     */
    private void save2Album(Bitmap bitmap) {
        String fileName = System.currentTimeMillis() + ".jpeg";
        if (Build.BRAND.equals("Xiaomi")) {
            fileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName;
        } else {
            fileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + fileName;
        }
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
        JSONObject json = new JSONObject();
        try {
            json.put("code", 0);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    fos.flush();
                    fos.close();
                    MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
                    json.put("code", 1);
                }
            } finally {
                fos.close();
            }
        } catch (Exception e) {

        }
        sendEventToHtml5("saveImageToAlumResult", json);
    }

    /**
     * Puts plain text on the clipboard and sends copyResult with code 1; if anything throws, no
     * event is sent at all, unlike save2Album.
     */
    private void copy(String copyStr) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", 0);
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", copyStr);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            json.put("code", 1);
            sendEventToHtml5("copyResult", json);
        } catch (Exception e) {

        }
    }
}
