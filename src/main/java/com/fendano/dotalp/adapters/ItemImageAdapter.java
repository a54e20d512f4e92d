/*
 * Shows item preview images in a list or grid. Each ImagePreview supplies a full image URL, which
 * ImageLoader loads into an ImageView with no prefix added. Only newly created views get the size
 * and stretch-to-fill scaling; recycled ones keep what they already have.
 */
package com.fendano.dotalp.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fendano.dotalp.models.ImagePreview;
import com.fendano.dotalp.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ItemImageAdapter extends BaseAdapter {
    private Context context;
    private List<ImagePreview> images = new ArrayList<ImagePreview>();

    public ItemImageAdapter(Context context, List<ImagePreview> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they describe places in the list, not particular images.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(context);
            // 85 by 64 are raw pixels, because AbsListView.LayoutParams takes pixel sizes.
            imageView.setLayoutParams(new AbsListView.LayoutParams(85, 64));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            imageView = (ImageView) convertView;
        }

        ImageLoader imgLoader = new ImageLoader(context);

        imgLoader.displayImage(images.get(position).getImageUrl(), imageView);
        return imageView;
    }
}
