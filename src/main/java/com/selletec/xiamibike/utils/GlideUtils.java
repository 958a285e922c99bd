package com.selletec.xiamibike.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {

    /**
     * Loads the image at url into the view, bound to the view's lifecycle.
     */
    public static void displayImageNormal(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }
}
