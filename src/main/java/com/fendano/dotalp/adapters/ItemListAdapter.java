/*
 * Renders each Item as a row with an icon, a name and a cost, caching the row's three child views
 * in an ItemViewHolder stored as the row's tag. Rows are inflated only when the list offers no
 * recycled view. Otherwise the holder from the tag is reused and all three views are overwritten.
 */
package com.fendano.dotalp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendano.dotalp.R;
import com.fendano.dotalp.models.Item;
import com.fendano.dotalp.utils.ImageLoader;

import java.util.List;

public class ItemListAdapter extends ArrayAdapter<Item> {

    private Context context;
    private List<Item> items;

    public ItemListAdapter(Context context, int resource, List<Item> objects) {
        super(context, resource, objects);
        this.context = context;
        this.items = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // The holder is filled before being set as the tag, so every later tag read finds all
            // three views.
            ItemViewHolder holder = new ItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.items_lv_item, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.itemname);
            holder.costView = (TextView) convertView.findViewById(R.id.cost);

            convertView.setTag(holder);
        }
        ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
        // This following line initialized and downloaded image with image url
        Item item = items.get(position);
        new ImageLoader(context).displayImage(item.getImageUrl(), holder.icon);
        holder.nameView.setText(item.getName());
        holder.costView.setText(item.getCost());

        return convertView;
    }


    /**
     * Per-row cache of the child views, so findViewById runs once per inflated row rather than on
     * every bind.
     */
    class ItemViewHolder {
        ImageView icon;
        TextView nameView;
        TextView costView;

    }


}
