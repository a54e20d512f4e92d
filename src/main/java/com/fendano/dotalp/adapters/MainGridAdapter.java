/*
 * Backs the home grid with three fixed tiles, Heroes, Items and Live Streams, each made of a title
 * and an icon resource. Tile order fixes the position the grid reports on a tap: 0 is Heroes, 1
 * Items and 2 Live Streams. Each tile's child views are stored as keyed tags on the inflated view
 * and read back on every bind.
 */
package com.fendano.dotalp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendano.dotalp.R;

import java.util.ArrayList;
import java.util.List;

public class MainGridAdapter extends BaseAdapter {
    private static class MainMenuItem {
        public final String title;
        public final int iconRes;
        MainMenuItem(String title, int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }

    }

    private final List<MainMenuItem> items = new ArrayList<MainMenuItem>();
    private final LayoutInflater inflater;

    public MainGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);

        items.add(new MainMenuItem("Heroes", R.drawable.ic_main_hero));
        items.add(new MainMenuItem("Items", R.drawable.ic_main_item));
        items.add(new MainMenuItem("Live Streams", R.drawable.dota2_stream));
    }

    @Override public int getCount() {
        return items.size();
    }

    @Override public Object getItem(int i) {
        return items.get(i);
    }

    @Override public long getItemId(int i) {
        // The icon resource id serves as the item id, so ids stay distinct only while each tile
        // has its own icon.
        return items.get(i).iconRes;
    }

    @Override public View getView(int position, View view, ViewGroup container) {
        if (view == null) {
            view = inflater.inflate(R.layout.custom_main_grid, container, false);
            // Tags keyed by view id keep both children on the view, so recycled views skip
            // findViewById.
            view.setTag(R.id.picture, view.findViewById(R.id.picture));
            view.setTag(R.id.text, view.findViewById(R.id.text));
        }

        ImageView picture = (ImageView) view.getTag(R.id.picture);
        TextView text = (TextView) view.getTag(R.id.text);

        MainMenuItem item = (MainMenuItem) getItem(position);

        picture.setImageResource(item.iconRes);
        text.setText(item.title);

        return view;
    }
}
