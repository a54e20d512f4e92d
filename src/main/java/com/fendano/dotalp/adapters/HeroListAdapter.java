/*
 * Renders each Hero as a list row with an icon, a name and a role. A view holder means the three
 * child views are looked up only when a row is first inflated. One ImageLoader serves all rows,
 * and heroes are read from the same list that was passed to ArrayAdapter.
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
import com.fendano.dotalp.models.Hero;
import com.fendano.dotalp.utils.ImageLoader;

import java.util.List;

public class HeroListAdapter extends ArrayAdapter<Hero> {
    private LayoutInflater inflater;
    private List<Hero> heroes;

    /**
     * A single loader made in the constructor and shared by every row of this adapter.
     */
    public ImageLoader imageLoader;
    public HeroListAdapter(Context context, int resource, List<Hero> objects) {
        super(context, resource, objects);
        inflater = LayoutInflater.from(context);
        heroes = objects;

        imageLoader = new ImageLoader(context);
    }

    @Override

    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.heroes_lv_item, parent, false);
            HeroViewHolder holder = new HeroViewHolder();
            holder.heroIcon = (ImageView) convertView.findViewById(R.id.hero_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.itemname);
            holder.roleView = (TextView) convertView.findViewById(R.id.hero_role);

            convertView.setTag(holder);
        }
        // The holder is read from the tag for both new and recycled rows. Every field is then
        // reset, so a recycled row keeps no data from its previous hero.
        HeroViewHolder holder = (HeroViewHolder) convertView.getTag();
        Hero hero = heroes.get(position);
        imageLoader.displayImage(hero.getImageUrl(), holder.heroIcon);
        holder.nameView.setText(hero.getName());
        holder.roleView.setText(hero.getRole());
        return convertView;
    }

    private class HeroViewHolder {
        ImageView heroIcon;
        TextView nameView;
        TextView roleView;
    }
}
