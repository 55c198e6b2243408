/*
 * Static helpers shared by the browser screen. They turn a module call's JSON options into layout
 * params and Intent extras, convert string maps between JSONObject, Bundle and Hashtable, and
 * adjust window and view flags by API level. fillIntentExtras packs the options under fixed extra
 * keys, which the receiving screen must read back under the same names, and it hands header
 * conversion to jsonToBundle. setTranslucentStatusBar reads the shared statusBarColor and finishes
 * with setDisplayCutoutMode.
 */
package com.uzmap.pkg.uzmodules.browser.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

public class BrowserUtils {

    /**
     * Status bar color applied on Lollipop and later: transparent below JELLY_BEAN, otherwise the
     * fixed value shown. The field is public and mutable, so any caller's change affects later
     * setTranslucentStatusBar calls.
     */
    public static int statusBarColor = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ? Color.TRANSPARENT : 0x01000000;

    public static RelativeLayout.LayoutParams createLayoutParams(UZModuleContext option){
        String sx = null,sy = null;
        String sw = null,sh = null;
        String stm = null,slm = null,srm = null,sbm = null;
        // Without a rect object the position and margin strings stay null and are passed to
        // parseCssPixel as they are; only width and height get the "auto" default below.
        JSONObject rect = option.optJSONObject("rect");
        if(rect!=null){
            sx = rect.optString("x");
            sx = TextUtils.isEmpty(sx)?"0":sx;

            sy = rect.optString("y");
            sy = TextUtils.isEmpty(sy)?"0":sy;

            sw = rect.optString("w");
            sw = TextUtils.isEmpty(sw)?"auto":sw;

            sh = rect.optString("h");
            sh = TextUtils.isEmpty(sh)?"auto":sh;

            stm = rect.optString("marginTop");
            stm = TextUtils.isEmpty(stm)?"0":stm;

            slm = rect.optString("marginLeft");
            slm = TextUtils.isEmpty(slm)?"0":slm;

            srm = rect.optString("marginRight");
            srm = TextUtils.isEmpty(srm)?"0":srm;

            sbm = rect.optString("marginBottom");
            sbm = TextUtils.isEmpty(sbm)?"0":sbm;
        }
        // The "auto" default is repeated here so it also applies when rect was missing.
        sw = TextUtils.isEmpty(sw)?"auto":sw;
        sh = TextUtils.isEmpty(sh)?"auto":sh;
        int x = UZUtility.parseCssPixel(sx);
        int y = UZUtility.parseCssPixel(sy);
        int w = UZUtility.parseCssPixel(sw);
        int h = UZUtility.parseCssPixel(sh);
        int tm = UZUtility.parseCssPixel(stm);
        int lm = UZUtility.parseCssPixel(slm);
        int rm = UZUtility.parseCssPixel(srm);
        int bm = UZUtility.parseCssPixel(sbm);
        // Left and top margins are each a position plus a margin: if x and marginLeft parse to 10
        // and 5, leftMargin is 15. Right and bottom margins come only from marginRight and
        // marginBottom.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w, h);
        rlp.rightMargin = 0;
        rlp.rightMargin += rm;

        rlp.bottomMargin = 0;
        rlp.bottomMargin += bm;

        rlp.leftMargin = x;
        rlp.topMargin = y;

        rlp.leftMargin += lm;
        rlp.topMargin += tm;
        return rlp;
    }

    public static void fillIntentExtras(Intent out, UZModuleContext moduleContext) {
        // Does nothing when either argument is null. Missing titleBar or progress objects are
        // replaced by empty ones, so every default below is still written.
        if (moduleContext != null && out != null) {
            JSONObject titleBar = moduleContext.optJSONObject("titleBar");
            if(titleBar == null) {
                titleBar = new JSONObject();
            }

            // titlebar
            boolean visible = titleBar.optBoolean("visible", true);
            // The extra keys used are visible, bg, textColor, scaleEnabled, color, height and
            // headers; the reading side must use these same names.
            out.putExtra("visible", visible);

            int backgroundColor = TitleBar.DEFAULT_BG_COLOR;
            String bg = titleBar.optString("bg");
            if (!TextUtils.isEmpty(bg)) {
                backgroundColor = UZUtility.parseCssColor(bg);
            }
            out.putExtra("bg", backgroundColor);

            int textColor = TitleBar.DEFAULT_TEXT_COLOR;
            String text = titleBar.optString("textColor");
            if (!TextUtils.isEmpty(text)) {
                textColor = UZUtility.parseCssColor(text);
            }
            out.putExtra("textColor", textColor);

            // scale
            boolean scaleEnable = moduleContext.optBoolean("scaleEnabled", false);
            out.putExtra("scaleEnabled", scaleEnable);

            // progress
            JSONObject progress = moduleContext.optJSONObject("progress");
            if (progress == null) {
                progress = new JSONObject();
            }

            // The default progress color applies when the color key is absent or empty.
            int progressColor = 0xFF45C01A;
            String color = progress.optString("color");
            if (!TextUtils.isEmpty(color)) {
                progressColor = UZUtility.parseCssColor(color);
            }
            out.putExtra("color", progressColor);

            int progressHeight = 3;
            // isNull is true both for a missing key and for an explicit JSON null, so either keeps
            // the height at 3; a non-numeric height gives optInt's 0.
            if (!progress.isNull("height")) {
                progressHeight = progress.optInt("height");
            }
            out.putExtra("height", progressHeight);

            JSONObject headers = moduleContext.optJSONObject("headers");
            if(headers != null) {
                // Only a non-empty headers object produces a Bundle, since jsonToBundle returns
                // null for an empty one.
                out.putExtra("headers", jsonToBundle(headers));
            }
        }
    }

    public static boolean isXiaomiDevice() {
        String fingerprint;
        // Checked only on JELLY_BEAN (API 16); every other level returns false. A null fingerprint
        // is treated as empty so toLowerCase cannot throw, and the match is a lowercase substring
        // test.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
            fingerprint = Build.FINGERPRINT;
            if(fingerprint == null){
                fingerprint = "";
            }
            String fingerprintLC = fingerprint.toLowerCase();

            if(fingerprintLC.contains("xiaomi")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将视图的图层类型重置为 LAYER_TYPE_NONE
     */
    public static void disableHardwareLayer(View view) {
        // setLayerType exists from HONEYCOMB on. The layer type is reset only when it is not
        // already NONE, and a null view is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && view != null) {
            if (view.getLayerType() != View.LAYER_TYPE_NONE) {
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
    }

    public static Hashtable<String, String> jsonToHashtable(JSONObject data) {
        // Null or empty input gives null rather than an empty table, so callers must check for
        // null.
        if (data == null || data.length() == 0) {
            return null;
        }

        Hashtable<String, String> maps = new Hashtable<String, String>(data.length());
        Iterator<?> iter = data.keys();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            // optString turns non-string values into their string form. Entries with an empty key
            // are skipped, and a null value would become an empty string because Hashtable rejects
            // null values.
            String v = data.optString(key);
            if (TextUtils.isEmpty(key)) {
                continue;
            } else {
                maps.put(key, v != null ? v : "");
            }
        }
        return maps;
    }

    public static Bundle jsonToBundle(JSONObject data) {
        // Follows the same rules as jsonToHashtable but builds a Bundle of strings; null or empty
        // input returns null.
        if (data == null || data.length() == 0) {
            return null;
        }

        Bundle maps = new Bundle();
        Iterator<?> iter = data.keys();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            String v = data.optString(key);
            if (TextUtils.isEmpty(key)) {
                continue;
            } else {
                maps.putString(key, v != null ? v : "");
            }
        }
        return maps;
    }

    public static Hashtable<String, String> bundleToHashtable(Bundle data) {
        if (data == null || data.size() == 0) {
            return null;
        }

        Hashtable<String, String> maps = new Hashtable<String, String>(data.size());
        Set<String> keys = data.keySet();
        for (String key : keys) {
            // Bundle.getString yields null for non-string values, and that is stored as an empty
            // string because Hashtable cannot hold null.
            String v = data.getString(key);
            if (TextUtils.isEmpty(key)) {
                continue;
            } else {
                maps.put(key, v != null ? v : "");
            }
        }
        return maps;
    }

    /**
     * Set translucent status bar
     */
    public static void setTranslucentStatusBar(Activity activity) {
        // Has no effect before KITKAT, where the translucent status flag does not exist.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(statusBarColor);
        }

        int statusBarFlag = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        statusBarFlag |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Both translucent flags are cleared first and only the status flag is added back below.
        // The net result is a translucent status bar with the navigation bar no longer
        // translucent.
        window.clearFlags(statusBarFlag);

        // The flags are read after the clear, so re-adding them leaves every other existing window
        // flag as it was.
        int flags = window.getAttributes().flags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        }
        flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.addFlags(flags);

        int vis = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        vis |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // This replaces the decor view's whole system UI visibility with layout-stable plus
        // layout-fullscreen, so content is laid out under the status bar and any other visibility
        // flags are dropped.
        window.getDecorView().setSystemUiVisibility(vis);

        setDisplayCutoutMode(window);
    }

    private static void setDisplayCutoutMode(Window window) {
        // From P on, the window may extend into display cutouts on the short edges; earlier levels
        // are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }
}
