/*
 * A stateless singleton whose getters each read one parameter of the page's call, applying the
 * defaults listed above when a value is absent or empty. Every rect getter looks the rect object
 * up again. h calls w for its default, so the width actually used also sets the default height.
 */
package com.zendetia;

import android.content.Context;
import android.text.TextUtils;

import com.baselibrary.utils.CommonUtil;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import org.json.JSONObject;

/**
 * Reads UIScrollVideo's parameters from the page:
 * {url, cover, title, titleSize (sp, 14), titleColor (CSS, "#fff"), rect: {x, y, w, h} (CSS px;
 * w defaults to the screen width, h to 9/16 of w), fixedOn, fixed (true)}.
 */
public class JsParamsUtil {

    /**
     * Created eagerly; it holds no state, so one instance serves every call.
     */
    private static final JsParamsUtil instance = new JsParamsUtil();

    public static JsParamsUtil getInstance() {
        return instance;
    }

    public String url(UZModuleContext moduleContext) {
        return moduleContext.optString("url");
    }

    public String cover(UZModuleContext moduleContext) {
        return moduleContext.optString("cover");
    }

    public String title(UZModuleContext moduleContext) {
        return moduleContext.optString("title");
    }

    public int titleSize(UZModuleContext moduleContext) {
        return moduleContext.optInt("titleSize", 14);
    }

    public int titleColor(UZModuleContext moduleContext) {
        String color = moduleContext.optString("titleColor");
        // A missing or empty titleColor parses as "#fff"; any other text goes to parseCssColor
        // unchanged.
        return UZUtility.parseCssColor(TextUtils.isEmpty(color) ? "#fff" : color);
    }

    public String fixedOn(UZModuleContext moduleContext) {
        return moduleContext.optString("fixedOn");
    }

    public boolean fixed(UZModuleContext moduleContext) {
        return moduleContext.optBoolean("fixed", true);
    }

    public int x(UZModuleContext moduleContext) {
        return UZUtility.parseCssPixel(rect(moduleContext).optString("x"));
    }

    public int y(UZModuleContext moduleContext) {
        return UZUtility.parseCssPixel(rect(moduleContext).optString("y"));
    }

    public int w(UZModuleContext moduleContext, Context context) {
        String w = rect(moduleContext).optString("w");
        // An empty or missing w gives the full screen width in pixels, as CommonUtil reports it.
        return TextUtils.isEmpty(w) ? CommonUtil.getScreenWidth(context) : UZUtility.parseCssPixel(w);
    }

    public int h(UZModuleContext moduleContext, Context context) {
        String h = rect(moduleContext).optString("h");
        // Integer arithmetic: with a width of 1080 the default height is 1080 * 9 / 16 = 607, the
        // fraction dropped.
        return TextUtils.isEmpty(h) ? w(moduleContext, context) * 9 / 16 : UZUtility.parseCssPixel(h);
    }

    private JSONObject rect(UZModuleContext moduleContext) {
        JSONObject rect = moduleContext.optJSONObject("rect");
        // A missing rect, or one that is not an object, becomes an empty object, so w and h fall
        // back to their defaults instead of failing.
        return rect != null ? rect : new JSONObject();
    }
}
