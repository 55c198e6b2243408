/*
 * Wraps the music service's HTTP endpoints for an Android client: each public method builds a
 * request bean, turns it into JSON with Gson, encrypts the body and the Authorization header with
 * enString, and posts it through OkHttpUtils. Responses come back to an anonymous
 * MyStringCallback, which decrypts the body with deString, parses it with JsonParse into a result
 * bean, and passes that bean to the caller's MiGuCallback. A resCode of "000000" is the only value
 * treated as success; any other code is copied into the bean before the callback is called.
 * Transport errors get resCode "-1". The collection add and remove calls also update the shared
 * MiGuRun.map cache. postUserAct is the exception: it sends and reads plain JSON against a
 * different base URL.
 */
package com.ralreno.migurun.net;

import android.content.Context;

import com.google.gson.Gson;
import com.ralreno.migurun.bean.ActData;
import com.ralreno.migurun.bean.AddCollection;
import com.ralreno.migurun.bean.AddOnlySheetRequestInfo;
import com.ralreno.migurun.bean.AddSheetInfo;
import com.ralreno.migurun.bean.AddSheetRequestInfo;
import com.ralreno.migurun.bean.CollectionMusic;
import com.ralreno.migurun.bean.DelSheetRequestInfo;
import com.ralreno.migurun.bean.ModifySheetRequestInfo;
import com.ralreno.migurun.bean.MultipleSearch;
import com.ralreno.migurun.bean.MusicInfo;
import com.ralreno.migurun.bean.PostMusicSheetCountInfo;
import com.ralreno.migurun.bean.QueryCollection;
import com.ralreno.migurun.bean.QueryIDMusic;
import com.ralreno.migurun.bean.QueryIDMusicRequestInfo;
import com.ralreno.migurun.bean.QueryMusicSheetInfo;
import com.ralreno.migurun.bean.QueryMusicSheetRequestInfo;
import com.ralreno.migurun.bean.QuerySheetMusicInfo;
import com.ralreno.migurun.bean.QuerySheetMusicRequestInfo;
import com.ralreno.migurun.bean.QueryTagInfo;
import com.ralreno.migurun.bean.QueryTagMusicInfo;
import com.ralreno.migurun.bean.QueryTagMusicRequestInfo;
import com.ralreno.migurun.bean.Recommend;
import com.ralreno.migurun.bean.RecommendMusic;
import com.ralreno.migurun.bean.Result;
import com.ralreno.migurun.bean.SearchMusic;
import com.ralreno.migurun.bean.SearchMusicRequestInfo;
import com.ralreno.migurun.bean.SearchMusicRequestInfoV2;
import com.ralreno.migurun.bean.SheetList;
import com.ralreno.migurun.bean.SheetRequestInfo;
import com.ralreno.migurun.bean.UserActRequestInfo;
import com.ralreno.migurun.bean.UserActResult;
import com.ralreno.migurun.init.MiGuRun;
import com.ralreno.migurun.interfaces.MiGuCallback;
import com.ralreno.migurun.util.Constants;
import com.ralreno.migurun.util.DesUtils;
import com.ralreno.migurun.util.JsonParse;
import com.ralreno.migurun.util.LogUtil;
import com.ralreno.migurun.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-request state; every method creates its own result bean, so one instance can issue
 * several requests at once without the results mixing.
 */
public class HttpRequest {

    /**
     * Set only by the one-argument constructor; every request method takes its own context
     * argument and uses that for the request tag and for Utils.getAuthorization.
     */
    private Context mContext;
    /**
     * Log tag for every message below, including those written from inside the anonymous callbacks
     * and MyStringCallback.
     */
    private final String TAG = "HttpRequest";

    /**
     * Leaves mContext null; the request methods still work because each one receives its context
     * as a parameter.
     */
    public HttpRequest(){}

    /**
     * Stores the context in mContext; the request methods below do not read this field.
     */
    public HttpRequest(Context context) {
        mContext = context;
    }

    /**
     * 添加歌曲到收藏夹
     *
     * @param context context
     * @param callback 回调接口
     */
    public void addCollect(Context
                                   context, String uid, String sheetId, final String[] list,
                           final MiGuCallback<Result> callback) {
        // Captured by both anonymous callback methods; a call ends in onError or onResponse, so
        // this bean is filled and sent down only one path.
        final Result result = new Result();
        // AddCollection carries the target sheet id and the song ids; the Gson JSON is passed
        // through enString before it is sent. If encryption throws, enString returns "" and an
        // empty body is posted.
        String strJson = new Gson().toJson(new AddCollection(sheetId, list));
        // The Authorization header is built from context and uid, then encrypted the same way as
        // the body; the context also serves as the request tag.
        OkHttpUtils.postString().content(enString(strJson))
                .url(Constants.MUSIC_URL + "/sportMusic/2.0/rest/collection/add").tag(context)
                .addHeader("Authorization", enString(Utils.getAuthorization(context, uid)))
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build()
                .execute(
                        new MyStringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Network or HTTP failure path: resCode "-1" marks a client-side
                                // error, and the exception text becomes resMsg so the caller can
                                // still tell the failure apart from a server code.
                                LogUtil.e(TAG, "onError:  " + e.toString());
                                result.setResCode("-1");
                                result.setResMsg(e.toString());
                                callback.operationResult(result);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // Logs the decrypted text; deString runs again for each later use,
                                // so the body is decrypted three times per response.
                                LogUtil.e(TAG, "onResponse1:  " + deString(response));
                                // A null body reaches neither branch below, so the caller's
                                // callback is not called for it.
                                if (response != null) {
                                    try {
                                        // If decryption failed, deString returned "", and this
                                        // constructor throws JSONException. The catch at the end
                                        // swallows it, and no callback is called.
                                        JSONObject jo = new JSONObject(deString(response));
                                        // Lets JsonParse copy the server's fields into result
                                        // before the code is checked, so on success the caller
                                        // receives the fully parsed bean.
                                        JsonParse.parseResult(deString(response), result);
                                        // "000000" is compared against the raw JSON rather than
                                        // the parsed bean; a missing resCode gives "" from
                                        // optString and falls to the else branch.
                                        if ("000000".equals(jo.optString("resCode"))) {
                                            // The callback runs before the cache loop below, so
                                            // code inside operationResult still sees the old
                                            // isCollection flags in MiGuRun.map.
                                            callback.operationResult(result);
                                            // Marks each song id that was sent as collected in the
                                            // shared MiGuRun.map cache. Ids with no cached
                                            // MusicInfo are skipped. For example, list {"a","b"}
                                            // where only "a" is cached updates one entry.
                                            for (int i = 0; i < list.length; i++) {
                                                LogUtil.e(TAG, "list[" + i + "]:  " + list[i]);
                                                MusicInfo mi = MiGuRun.map.get(list[i]);
                                                if (mi != null) {
                                                    mi.setIsCollection("1");
                                                    LogUtil.e(TAG, "onResponse1:  " + mi.toString());
                                                }
                                            }
                                        } else {
                                            // Overwrites whatever JsonParse put in resCode and
                                            // resMsg with the raw values; optString yields "" for
                                            // an absent key, so the caller always gets non-null
                                            // strings here.
                                            result.setResCode(jo.optString("resCode"));
                                            result.setResMsg(jo.optString("resMsg"));
                                            callback.operationResult(result);
                                        }
                                    } catch (JSONException e1) {
                                        // Only JSONException is caught here; other runtime
                                        // exceptions from JsonParse or the callback escape into
                                        // the HTTP library's callback dispatch.
                                        e1.printStackTrace();
                                    }
                                }
                            }
                        });
    }



    /**
     * 取消收藏
     *
     * @param context context
     * @param callback 回调接口
     */
    public void cancelCollect(Context
                                      context, String uid, String sheetId, final String[] list,
                              final MiGuCallback<Result> callback) {
        // Same flow as addCollect, against the collection/del endpoint, and the cache is flagged
        // "0" instead of "1".
        final Result result = new Result();
        // The body reuses the AddCollection bean for removal; only the URL tells the server which
        // action is meant.
        String strJson = new Gson().toJson(new AddCollection(sheetId, list));
        OkHttpUtils.postString().content(enString(strJson))
                .url(Constants.MUSIC_URL + "/sportMusic/2.0/rest/collection/del").tag(context)
                .addHeader("Authorization", enString(Utils.getAuthorization(context, uid)))
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(
                new MyStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(TAG, "onError:  " + e.toString());
                        result.setResCode("-1");
                        result.setResMsg(e.toString());
                        callback.operationResult(result);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // Decrypted body is logged before parsing; a failed decryption shows up
                        // here as an empty log message.
                        LogUtil.e(TAG, "onResponse:  " + deString(response));
                        if (response != null) {
                            try {
                                JSONObject jo = new JSONObject(deString(response));
                                // Fills result from the decrypted body; a non-success code read
                                // from the raw JSON later overwrites resCode and resMsg.
                                JsonParse.parseResult(deString(response), result);
                                // On success the caller is notified first, and then each removed
                                // id that exists in MiGuRun.map gets isCollection "0".
                                if ("000000".equals(jo.optString("resCode"))) {
                                    callback.operationResult(result);
                                    for (int i = 0; i < list.length; i++) {
                                        LogUtil.e(TAG, "list[" + i + "]:  " + list[i]);
                                        MusicInfo mi = MiGuRun.map.get(list[i]);
                                        if (mi != null) {
                                            // Only songs already cached are touched; no MusicInfo
                                            // is created for unknown ids.
                                            mi.setIsCollection("0");
                                        }
                                    }

                                } else {
                                    // Failure branch: the raw code and message replace the parsed
                                    // ones, and the cache is left unchanged.
                                    result.setResCode(jo.optString("resCode"));
                                    result.setResMsg(jo.optString("resMsg"));
                                    callback.operationResult(result);
                                }
                            } catch (JSONException e) {
                                // A JSON parse failure ends the request silently; the caller's
                                // callback is not called.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 查询收藏音乐列表 verison2.0
     *
     * @param context context
     */
    public void queryCollect(Context
                                     context, String uid, int startNum, int endNum, String sheetId,
                             final MiGuCallback<CollectionMusic> callback) {
        // CollectionMusic is both filled by JsonParse and given the copied song list on success.
        final CollectionMusic result = new CollectionMusic();
        // startNum and endNum are passed unchanged as the paging range, together with the sheet
        // whose songs are wanted; no range check happens here.
        String strJson = new Gson().toJson(new QueryCollection(startNum, endNum, sheetId));
        OkHttpUtils.postString().content(enString(strJson))
                .url(Constants.MUSIC_URL + "/sportMusic/2.0/rest/collection/query").tag(context)
                .addHeader("Authorization", enString(Utils.getAuthorization(context, uid)))
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(
                new MyStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(TAG, "onError:  " + e.toString());
                        result.setResCode("-1");
                        result.setResMsg(e.toString());
                        callback.operationResult(result);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // All response handling below works on the decrypted text; the raw
                        // encrypted string is only null-checked.
                        LogUtil.e(TAG, "onResponse:  " + deString(response));
                        if (response != null) {
                            try {
                                JSONObject jo = new JSONObject(deString(response));
                                // Receives fresh MusicInfo copies, so the beans handed to the
                                // caller are not the ones returned by JsonParse.
                                ArrayList<MusicInfo> list = new ArrayList<>();
                                // parseCollectionMusic both returns the parsed songs and writes
                                // the remaining response fields into result.
                                ArrayList<MusicInfo> parsed = JsonParse.parseCollectionMusic(deString(response), result);
                                if ("000000".equals(jo.optString("resCode"))) {
                                    // With a null or empty parsed list, setMusicInfos is not
                                    // called, so result keeps whatever the parser set, and the
                                    // callback still runs.
                                    if (parsed != null && parsed.size() > 0) {
                                        for (int i = 0; i < parsed.size(); i++) {
                                            // Copies ten fields: collection flag, singer, picture,
                                            // name, lyric URL, bmp, id, resCode, resMsg and
                                            // CP-auth flag. Any other MusicInfo field, such as the
                                            // listen URL, is left at its default in the copy.
                                            MusicInfo musicInfo = new MusicInfo();
                                            MusicInfo dataBean = parsed.get(i);
                                            musicInfo.setIsCollection(dataBean.getIsCollection());
                                            musicInfo.setSingerName(dataBean.getSingerName());
                                            musicInfo.setPicUrl(dataBean.getPicUrl());
                                            musicInfo.setMusicName(dataBean.getMusicName());
                                            musicInfo.setLrcUrl(dataBean.getLrcUrl());
                                            musicInfo.setBmp(dataBean.getBmp());
                                            musicInfo.setMusicId(dataBean.getMusicId());
                                            musicInfo.setResCode(dataBean.getResCode());
                                            musicInfo.setResMsg(dataBean.getResMsg());
                                            musicInfo.setIsCpAuth(dataBean.getIsCpAuth());
                                            list.add(musicInfo);
                                        }
                                        // Replaces the bean's song list with the copies made
                                        // above.
                                        result.setMusicInfos(list);
                                    }
                                    // Success is reported even when the list was empty.
                                    callback.operationResult(result);
                                } else {
                                    result.setResCode(jo.optString("resCode"));
                                    result.setResMsg(jo.optString("resMsg"));
                                    callback.operationResult(result);
                                }
                            } catch (JSONException e) {
                                // As in the other handlers, a parse failure leaves the caller
                                // without a callback.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 获取推荐音乐列表
     *
     * @param context context
     */
    public void recommend(Context
                                  context, String uid, int startNum, int endNum, String tempo,
                          final MiGuCallback<RecommendMusic> callback) {
        // RecommendMusic gets the copied songs on success, in the same way as queryCollect.
        final RecommendMusic result = new RecommendMusic();
        // The request carries the paging range plus tempo as a string; this call goes to a 1.0
        // path, unlike the 2.0 collection calls.
        String strJson = new Gson().toJson(new Recommend(startNum, endNum, tempo));
        OkHttpUtils.postString().content(enString(strJson))
                .url(Constants.MUSIC_URL + "/sportMusic/1.0/rest/recommend/music").tag(context)
                .addHeader("Authorization", enString(Utils.getAuthorization(context, uid)))
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(
                new MyStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(TAG, "onError:  " + e.toString());
                        result.setResCode("-1");
                        result.setResMsg(e.toString());
                        callback.operationResult(result);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Logged text is the decrypted body; the encrypted form is never logged.
                        LogUtil.e(TAG, "onResponse:  " + deString(response));
                        if (response != null) {
                            try {
                                JSONObject jo = new JSONObject(deString(response));
                                ArrayList<MusicInfo> list = new ArrayList<>();
                                // parseRecommendMusic fills result's own fields and returns the
                                // song entries used for the copy loop.
                                ArrayList<MusicInfo> parsed = JsonParse.parseRecommendMusic(deString(response), result);
                                if ("000000".equals(jo.optString("resCode"))) {
                                    // An empty recommendation list skips the copy, but the
                                    // callback below still reports success.
                                    if (parsed != null && parsed.size() > 0) {
                                        for (int i = 0; i < parsed.size(); i++) {
                                            // Each entry is copied field by field, with the same
                                            // ten fields as in queryCollect; the listen URL is not
                                            // carried over.
                                            MusicInfo musicInfo = new MusicInfo();
                                            MusicInfo dataBean = parsed.get(i);
                                            musicInfo.setIsCollection(dataBean.getIsCollection());
                                            musicInfo.setSingerName(dataBean.getSingerName());
                                            musicInfo.setPicUrl(dataBean.getPicUrl());
                                            musicInfo.setMusicName(dataBean.getMusicName());
                                            musicInfo.setLrcUrl(dataBean.getLrcUrl());
                                            musicInfo.setBmp(dataBean.getBmp());
                                            musicInfo.setMusicId(dataBean.getMusicId());
                                            musicInfo.setResCode(dataBean.getResCode());
                                            musicInfo.setResMsg(dataBean.getResMsg());
                                            musicInfo.setIsCpAuth(dataBean.getIsCpAuth());
                                            list.add(musicInfo);
                                        }
                                        result.setMusicInfos(list);
                                    }
                                    // Reached only for "000000"; the bean then holds both the
                                    // parsed fields and the copied list.
                                    callback.operationResult(result);
                                } else {
                                    // Server-side failure: the code and message come straight from
                                    // the JSON and replace the parsed values.
                                    result.setResCode(jo.optString("resCode"));
                                    result.setResMsg(jo.optString("resMsg"));
                                    callback.operationResult(result);
                                }
                            } catch (JSONException e) {
                                // Malformed or undecryptable responses end here without notifying
                                // the caller.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 获取专辑列表 verison2.0
     *
     * @param context context
     */
    public void querySheet(Context
                                   context, String uid, int startNum, int endNum,
                           final MiGuCallback<SheetList> callback) {
        // SheetList is filled entirely by JsonParse.parseQuerySheet; no post-processing happens in
        // this method.
        final SheetList result = new SheetList();
        // SheetRequestInfo holds only the paging range; the user is identified solely by the
        // Authorization header built from uid.
        String strJson = new Gson().toJson(new SheetRequestInfo(startNum, endNum));
        OkHttpUtils.postString().content(enString(strJson))
                .url(Constants.MUSIC_URL + "/sportMusic/2.0/rest/collection/sheet/query").tag(context)
                .addHeader("Authorization", enString(Utils.getAuthorization(context, uid)))
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(
                new MyStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(TAG, "onError:  " + e.toString());
                        result.setResCode("-1");
                        result.setResMsg(e.toString());
                        callback.operationResult(result);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Decrypted body is logged for debugging before parsing.
                        LogUtil.e(TAG, "onResponse:  " + deString(response));
                        if (response != null) {
                            try {
                                JSONObject jo = new JSONObject(deString(response));
                                // The parse runs before the code check, so on failure the bean may
                                // hold partly parsed data as well as the overwritten code.
                                JsonParse.parseQuerySheet(deString(response), result);
                                if ("000000".equals(jo.optString("resCode"))) {
                                    // Success hands over the bean exactly as the parser left it.
                                    callback.operationResult(result);
                                } else {
                                    result.setResCode(jo.optString("resCode"));
                                    result.setResMsg(jo.optString("resMsg"));
                                    callback.operationResult(result);
                                }
                            } catch (JSONException e) {
                                // JSONException is printed and swallowed; no callback follows.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 创建专辑 verison2.0
     *
     * @param context context
     * @param uid userid
     * @param sheetName 专辑名称
     * @param list 歌曲id列表
     * @param callback 回调接口
     */
    public void addsheet(Context
                                 context, String uid, String sheetName, String[] list,
                         final MiGuCallback<AddSheetInfo> callback) {
        // AddSheetInfo is the response bean for sheet creation and is filled by parseAddSheet.
        final AddSheetInfo result = new AddSheetInfo();
        // The bean constructor takes the song ids first and the name second, the reverse of this
        // method's parameter order; keep that in mind when changing either signature.
        String strJson = new Gson().toJson(new AddSheetRequestInfo(list, sheetName));
        OkHttpUtils.postString().content(enString(strJson))
                .url(Constants.MUSIC_URL + "/sportMusic/2.0/rest/collection/sheet/create").tag(context)
                .addHeader("Authorization", enString(Utils.getAuthorization(context, uid)))
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(
                new MyStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(TAG, "onError:  " + e.toString());
                        result.setResCode("-1");
                        result.setResMsg(e.toString());
                        callback.operationResult(result);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Decrypted response is logged before parsing.
                        LogUtil.e(TAG, "onResponse:  " + deString(response));
                        if (response != null) {
                            try {
                                JSONObject jo = new JSONObject(deString(response));
                                // Parsing runs whether or not the call succeeded; the code check
                                // below decides which callback path is used.
                                JsonParse.parseAddSheet(deString(response), result);
                                if ("000000".equals(jo.optString("resCode"))) {
                                    // Success returns the bean as filled by parseAddSheet.
                                    callback.operationResult(result);
                                } else {
                                    result.setResCode(jo.optString("resCode"));
                                    result.setResMsg(jo.optString("resMsg"));
                                    callback.operationResult(result);
                                }
                            } catch (JSONException e) {
                                // A response that cannot be parsed ends the request without a
                                // callback.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 删除专辑 verison2.0
     *
     * @param context context
     * @param uid userid
     * @param sheetId 专辑id
     * @param callback 回调接口
     */
    public void delsheet(Context
                                 context, String uid, String sheetId,
                         final MiGuCallback<Result> callback) {
        // Deleting a sheet yields only a plain Result with code and message.
        final Result result = new Result();
        // DelSheetRequestInfo wraps only the sheet id.
        String strJson = new Gson().toJson(new DelSheetRequestInfo(sheetId));
        OkHttpUtils.postString().content(enString(strJson))
                .url(Constants.MUSIC_URL + "/sportMusic/2.0/rest/collection/sheet/del").tag(context)
                .addHeader("Authorization", enString(Utils.getAuthorization(context, uid)))
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(
                new MyStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(TAG, "onError:  " + e.toString());
                        result.setResCode("-1");
                        result.setResMsg(e.toString());
                        callback.operationResult(result);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "onResponse:  " + deString(response));
                        if (response != null) {
                            try {
                                JSONObject jo = new JSONObject(deString(response));
                                // parseResult is the generic code-and-message parser shared by all
                                // calls that return a bare Result.
                                JsonParse.parseResult(deString(response), result);
                                // Only "000000" counts as success; any other string, including "",
                                // takes the failure branch.
                                if ("000000".equals(jo.optString("resCode"))) {
                                    callback.operationResult(result);
                                } else {
                                    result.setResCode(jo.optString("resCode"));
                                    result.setResMsg(jo.optString("resMsg"));
                                    callback.operationResult(result);
                                }
                            } catch (JSONException e) {
                                // Parse errors are swallowed here, with no callback.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 修改专辑 verison2.0
     *
     * @param context context
     * @param uid userid
     * @param sheetName 专辑名称
     * @param sheetId 专辑id
     * @param callback 回调接口
     */
    public void modifysheet(Context
                                    context, String uid, String sheetName, String sheetId,
                            final MiGuCallback<Result> callback) {
        // Renaming a sheet also returns a plain Result.
        final Result result = new Result();
        // The bean constructor takes the name before the id, in the same order as this method's
        // parameters.
        String strJson = new Gson().toJson(new ModifySheetRequestInfo(sheetName, sheetId));
        OkHttpUtils.postString().content(enString(strJson))
                .url(Constants.MUSIC_URL + "/sportMusic/2.0/rest/collection/sheet/modify").tag(context)
                .addHeader("Authorization", enString(Utils.getAuthorization(context, uid)))
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(
                new MyStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(TAG, "onError:  " + e.toString());
                        result.setResCode("-1");
                        result.setResMsg(e.toString());
                        callback.operationResult(result);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "onResponse:  " + deString(response));
                        if (response != null) {
                            try {
                                JSONObject jo = new JSONObject(deString(response));
                                // Result fields come from parseResult before the success check.
                                JsonParse.parseResult(deString(response), result);
                                if ("000000".equals(jo.optString("resCode"))) {
                                    callback.operationResult(result);
                                } else {
                                    // A failure code from the server replaces the parsed code so
                                    // the caller sees the raw value.
                                    result.setResCode(jo.optString("resCode"));
                                    result.setResMsg(jo.optString("resMsg"));
                                    callback.operationResult(result);
                                }
                            } catch (JSONException e) {
                                // No callback is called when the body cannot be parsed.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 查询标签列表
     *
     * @param context context
     * @param uid userid
     * @param callback 回调接口
     */
    public void queryTagList(Context
                                     context, String uid, final MiGuCallback<QueryTagInfo> callback) {
        // QueryTagInfo is filled wholly by parseQueryTag.
        final QueryTagInfo result = new QueryTagInfo();
        // This endpoint takes no parameters, but an empty JSON object is still encrypted and
        // posted so the request has the same shape as the others.
        String strJson = "{}";
        OkHttpUtils.postString().content(enString(strJson))
                .url(Constants.MUSIC_URL + "/sportMusic/1.0/rest/tag/query").tag(context)
                .addHeader("Authorization", enString(Utils.getAuthorization(context, uid)))
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(
                new MyStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(TAG, "onError:  " + e.toString());
                        result.setResCode("-1");
                        result.setResMsg(e.toString());
                        callback.operationResult(result);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "onResponse:  " + deString(response));
                        if (response != null) {
                            try {
                                JSONObject jo = new JSONObject(deString(response));
                                // The tag list is parsed straight into result; nothing is copied
                                // afterwards.
                                JsonParse.parseQueryTag(deString(response), result);
                                if ("000000".equals(jo.optString("resCode"))) {
                                    // The bean goes to the caller as parsed when the code is
                                    // "000000".
                                    callback.operationResult(result);
                                } else {
                                    result.setResCode(jo.optString("resCode"));
                                    result.setResMsg(jo.optString("resMsg"));
                                    callback.operationResult(result);
                                }
                            } catch (JSONException e) {
                                // An unparseable tag response ends without a callback.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 根据ID查询音乐
     *
     * @param context context
     * @param callback 回调接口
     */
    public void queryMusicByID(Context
                                       context, String uid, String musicId, final MiGuCallback<MusicInfo> callback) {
        // QueryIDMusic holds the parsed song internally but is never passed to the caller; the
        // callback type is MusicInfo.
        final QueryIDMusic result = new QueryIDMusic();
        // Separate bean used only for the error and non-success paths, so those paths return a
        // MusicInfo that carries just a code and a message.
        final MusicInfo musicInfo = new MusicInfo();
        // The request body wraps the single music id.
        String strJson = new Gson().toJson(new QueryIDMusicRequestInfo(musicId));
        OkHttpUtils.postString().content(enString(strJson))
                .url(Constants.MUSIC_URL + "/sportMusic/2.0/rest/music/get").tag(context)
                .addHeader("Authorization", enString(Utils.getAuthorization(context, uid)))
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(
                new MyStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport errors are reported through musicInfo, not result, to match
                        // the MusicInfo callback type.
                        LogUtil.e(TAG, "onError:  " + e.toString());
                        musicInfo.setResCode("-1");
                        musicInfo.setResMsg(e.toString());
                        callback.operationResult(musicInfo);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "onResponse:  " + deString(response));
                        if (response != null) {
                            try {
                                JSONObject jo = new JSONObject(deString(response));
                                // parseQueryIDMusic returns the song bean and also stores response
                                // fields in result.
                                MusicInfo m = JsonParse.parseQueryIDMusic(deString(response), result);
                                if ("000000".equals(jo.optString("resCode"))) {
                                    // When Constants.OPEN_URL is false the listen URL is cleared,
                                    // so callers get metadata without a playable address. With
                                    // OPEN_URL true the parsed URL is passed through.
                                    if (!Constants.OPEN_URL) {
                                        m.setListenUrl("");
                                    }
                                    // Keeps result's musicInfo pointing at the same bean that is
                                    // sent to the caller.
                                    result.setMusicInfo(m);
                                    // The caller receives the parsed song itself, not a copy,
                                    // unlike the list queries.
                                    callback.operationResult(m);
                                } else {
                                    // Non-success codes are reported through the empty musicInfo
                                    // bean, not through the parsed m.
                                    musicInfo.setResCode(jo.optString("resCode"));
                                    musicInfo.setResMsg(jo.optString("resMsg"));
                                    callback.operationResult(musicInfo);
                                }
                            } catch (JSONException e) {
                                // A parse failure leaves the caller without any callback, even the
                                // error one.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 根据标签查询音乐
     *
     * @param context context
     * @param callback 回调接口
     */
    public void queryMusicByTag(Context
                                        context, String uid, String tagId, int startNum, int endNum, final MiGuCallback<QueryTagMusicInfo> callback) {
        // QueryTagMusicInfo receives the copied song list on success.
        final QueryTagMusicInfo result = new QueryTagMusicInfo();
        // The request pairs one tag id with the paging range.
        String strJson = new Gson().toJson(new QueryTagMusicRequestInfo(tagId, startNum, endNum));
        OkHttpUtils.postString().content(enString(strJson))
                .url(Constants.MUSIC_URL + "/sportMusic/1.0/rest/tag/music/query").tag(context)
                .addHeader("Authorization", enString(Utils.getAuthorization(context, uid)))
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(
                new MyStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(TAG, "onError:  " + e.toString());
                        result.setResCode("-1");
                        result.setResMsg(e.toString());
                        callback.operationResult(result);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "onResponse:  " + deString(response));
                        if (response != null) {
                            try {
                                JSONObject jo = new JSONObject(deString(response));
                                ArrayList<MusicInfo> list = new ArrayList<>();
                                // parseQueryMusicByTag returns the tag's songs and fills result's
                                // other fields.
                                ArrayList<MusicInfo> parsed = JsonParse.parseQueryMusicByTag(deString(response), result);
                                if ("000000".equals(jo.optString("resCode"))) {
                                    // An empty page skips the copy but still reports success
                                    // below.
                                    if (parsed != null && parsed.size() > 0) {
                                        for (int i = 0; i < parsed.size(); i++) {
                                            // Same ten-field copy as the other list queries; the
                                            // listen URL is not copied.
                                            MusicInfo musicInfo = new MusicInfo();
                                            MusicInfo dataBean = parsed.get(i);
                                            musicInfo.setIsCollection(dataBean.getIsCollection());
                                            musicInfo.setSingerName(dataBean.getSingerName());
                                            musicInfo.setPicUrl(dataBean.getPicUrl());
                                            musicInfo.setMusicName(dataBean.getMusicName());
                                            musicInfo.setLrcUrl(dataBean.getLrcUrl());
                                            musicInfo.setBmp(dataBean.getBmp());
                                            musicInfo.setMusicId(dataBean.getMusicId());
                                            musicInfo.setResCode(dataBean.getResCode());
                                            musicInfo.setResMsg(dataBean.getResMsg());
                                            musicInfo.setIsCpAuth(dataBean.getIsCpAuth());
                                            list.add(musicInfo);
                                        }
                                        // The copies replace the parser's list on result.
                                        result.setMusicInfos(list);
                                    }
                                    callback.operationResult(result);
                                } else {
                                    result.setResCode(jo.optString("resCode"));
                                    result.setResMsg(jo.optString("resMsg"));
                                    callback.operationResult(result);
                                }
                            } catch (JSONException e) {
                                // JSONException stops processing silently.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 根据bpm 查询歌单
     *
     * @param context context
     * @param callback 回调接口
     */
    public void queryMusicSheet(Context
                                        context, String uid, int typeId, String minBpm, String maxBpm, final MiGuCallback<QueryMusicSheetInfo> callback) {
        // QueryMusicSheetInfo is also the response type of querycollectionSheet; both use the same
        // parser.
        final QueryMusicSheetInfo result = new QueryMusicSheetInfo();
        // typeId is an int while the bpm bounds are passed as strings, unchanged, to the request
        // bean.
        String strJson = new Gson().toJson(new QueryMusicSheetRequestInfo(typeId, minBpm, maxBpm));
        OkHttpUtils.postString().content(enString(strJson))
                .url(Constants.MUSIC_URL + "/sportMusic/1.0/rest/musicSheet/query").tag(context)
                .addHeader("Authorization", enString(Utils.getAuthorization(context, uid)))
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(
                new MyStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(TAG, "onError:  " + e.toString());
                        result.setResCode("-1");
                        result.setResMsg(e.toString());
                        callback.operationResult(result);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "onResponse:  " + deString(response));
                        if (response != null) {
                            try {
                                JSONObject jo = new JSONObject(deString(response));
                                // The sheet list is parsed straight into result; no copying
                                // happens.
                                JsonParse.parseQueryMusicSheet(deString(response), result);
                                // Logs the parsed bean through its toString before the code is
                                // checked.
                                LogUtil.e("parseQueryMusicSheet", result.toString());
                                if ("000000".equals(jo.optString("resCode"))) {
                                    callback.operationResult(result);
                                } else {
                                    result.setResCode(jo.optString("resCode"));
                                    result.setResMsg(jo.optString("resMsg"));
                                    callback.operationResult(result);
                                }
                            } catch (JSONException e) {
                                // Parse failure means the callback is not called.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 根据musicsheet 查询歌单内歌曲
     *
     * @param context context
     * @param callback 回调接口
     */
    public void querySheetMusic(Context
                                        context, String uid, final String musicSheetId, int startNum, int endNum, final MiGuCallback<QuerySheetMusicInfo> callback) {
        // QuerySheetMusicInfo gets the copied songs, each tagged with the sheet id that was
        // queried.
        final QuerySheetMusicInfo result = new QuerySheetMusicInfo();
        // musicSheetId is final because the callback below stamps it onto every returned song.
        String strJson = new Gson().toJson(new QuerySheetMusicRequestInfo(musicSheetId, startNum, endNum));
        OkHttpUtils.postString().content(enString(strJson))
                .url(Constants.MUSIC_URL + "/sportMusic/1.0/rest/musicSheet/music/query").tag(context)
                .addHeader("Authorization", enString(Utils.getAuthorization(context, uid)))
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(
                new MyStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(TAG, "onError:  " + e.toString());
                        result.setResCode("-1");
                        result.setResMsg(e.toString());
                        callback.operationResult(result);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "onResponse:  " + deString(response));
                        if (response != null) {
                            try {
                                JSONObject jo = new JSONObject(deString(response));
                                ArrayList<MusicInfo> list = new ArrayList<>();
                                // parseQuerySheetMusic returns the sheet's songs and fills
                                // result's own fields.
                                ArrayList<MusicInfo> parsed = JsonParse.parseQuerySheetMusic(deString(response), result);
                                if ("000000".equals(jo.optString("resCode"))) {
                                    if (parsed != null && parsed.size() > 0) {
                                        for (int i = 0; i < parsed.size(); i++) {
                                            // The copy covers the same ten fields as the other
                                            // list queries and also sets the sheet id from the
                                            // request.
                                            MusicInfo musicInfo = new MusicInfo();
                                            MusicInfo dataBean = parsed.get(i);
                                            musicInfo.setIsCollection(dataBean.getIsCollection());
                                            musicInfo.setSingerName(dataBean.getSingerName());
                                            musicInfo.setPicUrl(dataBean.getPicUrl());
                                            musicInfo.setMusicName(dataBean.getMusicName());
                                            musicInfo.setLrcUrl(dataBean.getLrcUrl());
                                            musicInfo.setMusicId(dataBean.getMusicId());
                                            musicInfo.setBmp(dataBean.getBmp());
                                            musicInfo.setResCode(dataBean.getResCode());
                                            musicInfo.setResMsg(dataBean.getResMsg());
                                            musicInfo.setIsCpAuth(dataBean.getIsCpAuth());
                                            musicInfo.setSheetId(musicSheetId);
                                            // The parsed bean is tagged too, so both it and the
                                            // copy carry the sheet id, even though only the copy
                                            // reaches the caller.
                                            dataBean.setSheetId(musicSheetId);
                                            list.add(musicInfo);
                                        }
                                        // The tagged copies become the caller's list.
                                        result.setMusicInfos(list);
                                    }
                                    callback.operationResult(result);
                                } else {
                                    result.setResCode(jo.optString("resCode"));
                                    result.setResMsg(jo.optString("resMsg"));
                                    callback.operationResult(result);
                                }
                            } catch (JSONException e) {
                                // A parse error ends the request with no callback.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 上报计数
     *
     * @param context context
     * @param callback 回调接口
     */
    public void postMusicSheetCount(Context
                                            context, String uid, String type, String id, int count, final MiGuCallback<Result> callback) {
        // Count reporting returns only a code and message.
        final Result result = new Result();
        // type, id and count go into PostMusicSheetCountInfo as given; inside the callbacks below,
        // id is the callback's int request id, which hides this String parameter.
        String strJson = new Gson().toJson(new PostMusicSheetCountInfo(type, id, count));
        OkHttpUtils.postString().content(enString(strJson))
                .url(Constants.MUSIC_URL + "/sportMusic/1.0/rest/count/music").tag(context)
                .addHeader("Authorization", enString(Utils.getAuthorization(context, uid)))
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(
                new MyStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(TAG, "onError:  " + e.toString());
                        result.setResCode("-1");
                        result.setResMsg(e.toString());
                        callback.operationResult(result);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "onResponse:  " + deString(response));
                        if (response != null) {
                            try {
                                JSONObject jo = new JSONObject(deString(response));
                                // Generic code-and-message parse before the success check.
                                JsonParse.parseResult(deString(response), result);
                                if ("000000".equals(jo.optString("resCode"))) {
                                    // The caller gets the parsed Result when the code is "000000".
                                    callback.operationResult(result);
                                } else {
                                    result.setResCode(jo.optString("resCode"));
                                    result.setResMsg(jo.optString("resMsg"));
                                    callback.operationResult(result);
                                }
                            } catch (JSONException e) {
                                // Malformed responses are dropped without a callback.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 添加乐单收藏
     *
     * @param context context
     * @param callback 回调接口
     */
    public void addMusicSheetCollcetion(Context
                                                context, String uid, String[] list, final MiGuCallback<Result> callback) {
        // Adds whole sheets to the user's sheet collection; only a Result comes back.
        final Result result = new Result();
        // AddOnlySheetRequestInfo wraps just the array of sheet ids.
        String strJson = new Gson().toJson(new AddOnlySheetRequestInfo(list));
        OkHttpUtils.postString().content(enString(strJson))
                .url(Constants.MUSIC_URL + "/sportMusic/1.0/rest/music/sheet/collection/add").tag(context)
                .addHeader("Authorization", enString(Utils.getAuthorization(context, uid)))
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(
                new MyStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(TAG, "onError:  " + e.toString());
                        result.setResCode("-1");
                        result.setResMsg(e.toString());
                        callback.operationResult(result);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "onResponse:  " + deString(response));
                        if (response != null) {
                            try {
                                JSONObject jo = new JSONObject(deString(response));
                                // Code and message are parsed into result first; a failure code
                                // below overwrites them.
                                JsonParse.parseResult(deString(response), result);
                                if ("000000".equals(jo.optString("resCode"))) {
                                    callback.operationResult(result);
                                } else {
                                    result.setResCode(jo.optString("resCode"));
                                    result.setResMsg(jo.optString("resMsg"));
                                    callback.operationResult(result);
                                }
                            } catch (JSONException e) {
                                // JSON errors end the call silently.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 删除乐单收藏
     *
     * @param context context
     * @param callback 回调接口
     */
    public void delMusicSheetCollcetion(Context
                                                context, String uid, String[] list, final MiGuCallback<Result> callback) {
        // Removal mirrors addMusicSheetCollcetion: the same body bean is used and only the
        // endpoint path differs.
        final Result result = new Result();
        // The same AddOnlySheetRequestInfo bean carries the ids to remove.
        String strJson = new Gson().toJson(new AddOnlySheetRequestInfo(list));
        OkHttpUtils.postString().content(enString(strJson))
                .url(Constants.MUSIC_URL + "/sportMusic/1.0/rest/music/sheet/collection/del").tag(context)
                .addHeader("Authorization", enString(Utils.getAuthorization(context, uid)))
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(
                new MyStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(TAG, "onError:  " + e.toString());
                        result.setResCode("-1");
                        result.setResMsg(e.toString());
                        callback.operationResult(result);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "onResponse:  " + deString(response));
                        if (response != null) {
                            try {
                                JSONObject jo = new JSONObject(deString(response));
                                // parseResult fills the code and message used on success.
                                JsonParse.parseResult(deString(response), result);
                                if ("000000".equals(jo.optString("resCode"))) {
                                    callback.operationResult(result);
                                } else {
                                    result.setResCode(jo.optString("resCode"));
                                    result.setResMsg(jo.optString("resMsg"));
                                    callback.operationResult(result);
                                }
                            } catch (JSONException e) {
                                // No callback is called when parsing fails.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 获取单独歌单收藏
     *
     * @param context context
     * @param callback 回调接口
     */
    public void querycollectionSheet(Context
                                             context, String uid, int startNum, int endNum,
                                     final MiGuCallback<QueryMusicSheetInfo> callback) {
        // Returns the user's collected sheets in the same bean type as queryMusicSheet.
        final QueryMusicSheetInfo result = new QueryMusicSheetInfo();
        // Reuses the paging-only SheetRequestInfo, as querySheet does.
        String strJson = new Gson().toJson(new SheetRequestInfo(startNum, endNum));
        OkHttpUtils.postString().content(enString(strJson))
                .url(Constants.MUSIC_URL + "/sportMusic/1.0/rest/music/sheet/collection/query").tag(context)
                .addHeader("Authorization", enString(Utils.getAuthorization(context, uid)))
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(
                new MyStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(TAG, "onError:  " + e.toString());
                        result.setResCode("-1");
                        result.setResMsg(e.toString());
                        callback.operationResult(result);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "onResponse:  " + deString(response));
                        if (response != null) {
                            try {
                                JSONObject jo = new JSONObject(deString(response));
                                // Uses the same parser as queryMusicSheet, so both responses must
                                // share one JSON shape.
                                JsonParse.parseQueryMusicSheet(deString(response), result);
                                if ("000000".equals(jo.optString("resCode"))) {
                                    callback.operationResult(result);
                                } else {
                                    result.setResCode(jo.optString("resCode"));
                                    result.setResMsg(jo.optString("resMsg"));
                                    callback.operationResult(result);
                                }
                            } catch (JSONException e) {
                                // Parse failures are swallowed without a callback.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 根据关键字查音乐
     *
     * @param context context
     * @param callback 回调接口
     */
    public void searchMusicListbykey(Context
                                             context, String uid, String key, String keyType, int pageIndex, int pageSize, final MiGuCallback<SearchMusic> callback) {
        // SearchMusic receives the copied search hits on success.
        final SearchMusic result = new SearchMusic();
        // key and keyType select what is searched; pageIndex and pageSize are sent as given.
        String strJson = new Gson().toJson(new SearchMusicRequestInfo(key, keyType, pageIndex, pageSize));
        OkHttpUtils.postString().content(enString(strJson))
                .url(Constants.MUSIC_URL + "/sportMusic/2.0/search/music/listbykey").tag(context)
                .addHeader("Authorization", enString(Utils.getAuthorization(context, uid)))
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(
                new MyStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(TAG, "onError:  " + e.toString());
                        result.setResCode("-1");
                        result.setResMsg(e.toString());
                        callback.operationResult(result);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "onResponse:  " + deString(response));
                        if (response != null) {
                            try {
                                JSONObject jo = new JSONObject(deString(response));
                                ArrayList<MusicInfo> list = new ArrayList<>();
                                // parseSearchMusic returns the hits and fills result's other
                                // fields.
                                ArrayList<MusicInfo> parsed = JsonParse.parseSearchMusic(deString(response), result);
                                if ("000000".equals(jo.optString("resCode"))) {
                                    // An empty result page skips the copy; success is still
                                    // reported.
                                    if (parsed != null && parsed.size() > 0) {
                                        for (int i = 0; i < parsed.size(); i++) {
                                            // The copy holds the same ten fields as the other list
                                            // queries; isCpAuth is simply set twice.
                                            MusicInfo musicInfo = new MusicInfo();
                                            MusicInfo dataBean = parsed.get(i);
                                            musicInfo.setIsCollection(dataBean.getIsCollection());
                                            musicInfo.setSingerName(dataBean.getSingerName());
                                            musicInfo.setPicUrl(dataBean.getPicUrl());
                                            musicInfo.setMusicName(dataBean.getMusicName());
                                            musicInfo.setLrcUrl(dataBean.getLrcUrl());
                                            musicInfo.setMusicId(dataBean.getMusicId());
                                            musicInfo.setBmp(dataBean.getBmp());
                                            musicInfo.setIsCpAuth(dataBean.getIsCpAuth());
                                            musicInfo.setResCode(dataBean.getResCode());
                                            musicInfo.setResMsg(dataBean.getResMsg());
                                            musicInfo.setIsCpAuth(dataBean.getIsCpAuth());

                                            // Unlike the other list queries, the listen URL is
                                            // carried over, but only when Constants.OPEN_URL is
                                            // true; otherwise the copy leaves it at its default.
                                            if (Constants.OPEN_URL) {
                                                musicInfo.setListenUrl(dataBean.getListenUrl());
                                            }
                                            list.add(musicInfo);
                                        }
                                        // The copies replace the parsed list on result.
                                        result.setMusicInfos(list);
                                    }
                                    callback.operationResult(result);
                                } else {
                                    result.setResCode(jo.optString("resCode"));
                                    result.setResMsg(jo.optString("resMsg"));
                                    callback.operationResult(result);
                                }
                            } catch (JSONException e) {
                                // JSONException ends the request with no callback.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }




    /**
     * 根据关键字查音乐 2.0
     *
     * @param context context
     * @param callback 回调接口
     */
    public void searchMusicListbykeyV2(Context
                                               context, String uid, int type, int pageIndex, int pageSize, String text, int searchType, int issemantic, int isCorrect, final MiGuCallback<MultipleSearch> callback) {


        // Used only on the error path; a successful response produces a separate MultipleSearch
        // straight from Gson.
        final MultipleSearch result = new MultipleSearch();
        // The seven search options are serialized in the order the bean constructor takes them,
        // which differs from this method's parameter order.
        String strJson = new Gson().toJson(new SearchMusicRequestInfoV2(type, pageIndex, pageSize, text, searchType, issemantic, isCorrect));
        OkHttpUtils.postString().content(enString(strJson))
                .url(Constants.MUSIC_URL + "/sportMusic/2.0/search/music/new/listbykey").tag(context)
                .addHeader("Authorization", enString(Utils.getAuthorization(context, uid)))
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(
                new MyStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(TAG, "onError:  " + e.toString());
                        result.setResCode("-1");
                        result.setResMsg(e.toString());
                        callback.operationResult(result);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "onResponse:  " + deString(response));
                        if (response != null) {
                            try {
                                // The whole decrypted body is mapped onto MultipleSearch by Gson;
                                // no resCode check is made, so server-side failures reach the
                                // caller as a normally parsed bean.
                                String str = deString(response);
                                Gson gson = new Gson();
                                // If decryption failed and str is "", Gson returns null here, and
                                // the caller's callback receives null.
                                MultipleSearch multipleSearch = gson.fromJson(str, MultipleSearch.class);
                                callback.operationResult(multipleSearch);
                             } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }




    /**
     * 行为数据上报
     *
     * @param context context
     * @param callback 回调接口
     */
    public void postUserAct(Context
                                    context, ArrayList<ActData> actDatas, final MiGuCallback<UserActResult> callback) {
        // UserActResult uses retCode and retMsg instead of the resCode and resMsg used everywhere
        // else.
        final UserActResult result = new UserActResult();
        // The action records are sent as plain JSON with no encryption and no Authorization
        // header, to Constants.ACT_URL instead of MUSIC_URL.
        String strJson = new Gson().toJson(new UserActRequestInfo(actDatas));
        OkHttpUtils.postString().content(strJson)
                .url(Constants.ACT_URL + "/mgsp/re/userAct").tag(context)
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(
                new MyStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(TAG, "onError:  " + e.toString());
                        // Transport failures use the same "-1" convention, written into the ret
                        // fields.
                        result.setRetCode("-1");
                        result.setRetMsg(e.toString());
                        callback.operationResult(result);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The response is logged and parsed as is; deString is not used because
                        // this endpoint answers in plain text.
                        LogUtil.e(TAG, "onResponse:  " + response);
                        if (response != null) {
                            try {
                                // Parsing the raw body means a non-JSON reply throws
                                // JSONException, which is caught below without a callback.
                                JSONObject jo = new JSONObject(response);
                                JsonParse.parseUserActResult(response, result);
                                // The success check reads retCode, not resCode; "000000" is still
                                // the success value.
                                if ("000000".equals(jo.optString("retCode"))) {
                                    callback.operationResult(result);
                                } else {
                                    // A failure code and message are copied from the raw JSON into
                                    // the ret fields.
                                    result.setRetCode(jo.optString("retCode"));
                                    result.setRetMsg(jo.optString("retMsg"));
                                    callback.operationResult(result);
                                }
                            } catch (JSONException e) {
                                // Parse errors are swallowed; the caller is not notified.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Inner, not static, so it can read TAG; every request above uses an anonymous subclass that
     * supplies onError and onResponse.
     */
    public abstract class MyStringCallback extends StringCallback {

        @Override
        public String parseNetworkResponse(Response response, int id) throws IOException {
            // Headers are logged only when the response sets a cookie; the response itself is not
            // changed.
            if (response.header("Set-Cookie") != null) {
                LogUtil.d(TAG, "response.headers().toString: " + response.headers().toString());
            }
            // Delegates to StringCallback, which reads the body as a string; that string is what
            // onResponse receives.
            return super.parseNetworkResponse(response, id);
        }
    }

    /**
     * 加密传输数据
     *
     * @param srcStr 需要加密的字符串
     * @return 加密后的字符串
     */
    public String enString(String srcStr) {
        // Stays "" if encryption throws, so a failure sends an empty body or header instead of
        // stopping the request.
        String encryptStr = "";
        try {
            // A new DesUtils is created on every call; no cipher object is shared between requests
            // or threads.
            DesUtils des = new DesUtils();
            encryptStr = des.encrypt(srcStr);
        } catch (Exception e) {
            // The exception is only printed; callers cannot tell an empty result from an
            // encryption failure.
            e.printStackTrace();
        }
        // Returns the encrypted text, or "" after any failure.
        return encryptStr;
    }

    /**
     * 接收解密数据
     *
     * @param srcStr 需要解密的字符串
     * @return 解密后的字符串
     */
    public String deString(String srcStr) {
        // Stays "" if decryption throws. The handlers then build a JSONObject from "", which
        // throws, so such responses get no callback.
        String decryptStr = "";
        try {
            // A fresh DesUtils per call, matching enString.
            DesUtils des = new DesUtils();
            decryptStr = des.decrypt(srcStr);
        } catch (Exception e) {
            // The exception is printed and swallowed; callers only see the empty string.
            e.printStackTrace();
        }
        // Decrypted text, or "" when decryption failed.
        return decryptStr;
    }

}
