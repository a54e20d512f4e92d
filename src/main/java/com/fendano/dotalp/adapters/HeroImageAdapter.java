/*
 * Feeds fixed-size hero images to a list or grid. Each position's path from the list is joined to
 * a fixed host prefix and loaded into an ImageView through ImageLoader. Recycled views are reused
 * as they are; only new views get their size and stretch-to-fill scaling.
 */
package com.fendano.dotalp.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fendano.dotalp.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HeroImageAdapter extends BaseAdapter {
    private Context context;
    private List<String> imageUrls = new ArrayList<String>();

    public HeroImageAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids describe places in the list rather than particular
        // images.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(context);
            // 85 by 64 are raw pixels, not dp, because AbsListView.LayoutParams takes pixel sizes.
            imageView.setLayoutParams(new AbsListView.LayoutParams(85, 64));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            imageView = (ImageView) convertView;
        }

        ImageLoader imgLoader = new ImageLoader(context);

        imgLoader.displayImage("http://www.dotafire.com" +
                imageUrls.get(position), imageView);

        return imageView;
    }
}
