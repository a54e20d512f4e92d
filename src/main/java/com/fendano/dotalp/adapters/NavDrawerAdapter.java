/*
 * Backs the navigation drawer with five fixed entries: Home, Heroes, Items, Live Streams and Send
 * Feedback. Each entry is an icon resource plus a label, and positions follow that order, so a tap
 * at position 4 is Send Feedback. Rows cache their icon and name views as tags keyed by view id
 * and reuse them when the list recycles a row.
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

public class NavDrawerAdapter extends BaseAdapter {
    private List<NavDrawerItem> navItems = new ArrayList<NavDrawerItem>();
    private final LayoutInflater inflater;


    public NavDrawerAdapter(Context context) {
        inflater = LayoutInflater.from(context);

        navItems.add(new NavDrawerItem(R.drawable.ic_home, "Home"));
        navItems.add(new NavDrawerItem(R.drawable.ic_action_cc_bcc, "Heroes"));
        navItems.add(new NavDrawerItem(R.drawable.ic_action_storage, "Items"));
        navItems.add(new NavDrawerItem(R.drawable.ic_action_video, "Live Streams"));
        navItems.add(new NavDrawerItem(R.drawable.ic_action_email, "Send Feedback"));
    }

    @Override
    public int getCount() {
        return navItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the icon resource id, which is distinct here because each of the five
        // entries uses a different drawable.
        return navItems.get(position).iconRes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.nav_drawer_row_item, parent, false);
            convertView.setTag(R.id.nav_icon, convertView.findViewById(R.id.nav_icon));
            convertView.setTag(R.id.nav_name, convertView.findViewById(R.id.nav_name));
        }

        ImageView icon = (ImageView) convertView.getTag(R.id.nav_icon);
        TextView name = (TextView) convertView.getTag(R.id.nav_name);

        NavDrawerItem item = navItems.get(position);

        icon.setImageResource(item.iconRes);
        name.setText(item.label);

        return convertView;


    }


    /**
     * Pairs an icon resource with a label and has no setters. Its private fields are read directly
     * by the outer adapter, which Java allows for a nested class.
     */
    public static class NavDrawerItem {
        private String label;
        private int iconRes;
        public NavDrawerItem(int iconRes, String label) {
            this.iconRes = iconRes;
            this.label = label;
        }

    }


}
