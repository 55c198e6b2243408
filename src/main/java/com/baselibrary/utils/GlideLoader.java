/*
 * A single static helper that hands image loading to Glide, which ties the request to the given
 * context's lifecycle.
 */
package com.baselibrary.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideLoader {

    /** Loads the image at url (a web address or a file path) into imageView. */
    public static void LoderImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
