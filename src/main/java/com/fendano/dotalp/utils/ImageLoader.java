package com.fendano.dotalp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Shows images from the web. Picasso downloads them off the UI thread and caches them.
 */
public class ImageLoader {
    private Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void displayImage(String url, ImageView imageView) {
        // This returns at once. The view keeps its old image until the download arrives.
        Picasso.with(context).load(url).into(imageView);
    }
}
