// Stand-in for the APICloud engine (host program, not served): unit and CSS value helpers.
package com.uzmap.pkg.uzkit;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.ViewGroup;

public class UZUtility {

    public static int dipToPix(int dip) {
        return Math.round(dip * Resources.getSystem().getDisplayMetrics().density);
    }

    /** "12" or "12px" in CSS pixels (dp) to device pixels; "auto" fills the parent; null or bad input is 0. */
    public static int parseCssPixel(String value) {
        if (value == null) {
            return 0;
        }
        value = value.trim();
        if ("auto".equals(value)) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        try {
            return dipToPix((int) Float.parseFloat(value.replace("px", "")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "#rgb", "#rrggbb", "#aarrggbb", colour names, or "rgb(r,g,b)" / "rgba(r,g,b,a)"; bad input is transparent. */
    public static int parseCssColor(String value) {
        try {
            value = value.trim();
            if (value.startsWith("rgb")) {
                String[] p = value.substring(value.indexOf('(') + 1, value.indexOf(')')).split(",");
                int alpha = p.length > 3 ? Math.round(Float.parseFloat(p[3].trim()) * 255) : 255;
                return Color.argb(alpha, Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()),
                        Integer.parseInt(p[2].trim()));
            }
            if (value.length() == 4 && value.charAt(0) == '#') {
                value = "#" + value.charAt(1) + value.charAt(1) + value.charAt(2) + value.charAt(2)
                        + value.charAt(3) + value.charAt(3);
            }
            return Color.parseColor(value);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }
}
