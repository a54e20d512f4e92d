/*
 * Lists live streams as rows showing a preview image, a channel name, a title and a viewer count.
 * Child views are looked up once per inflated row and cached in a StreamViewHolder tag. Each bind
 * overwrites the texts and asks Picasso to load the preview URL into the row's image, with the
 * bundled placeholder drawable shown until the download finishes.
 */
package com.fendano.dotalp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.fendano.dotalp.R;
import com.fendano.dotalp.models.LiveStream;

import java.util.ArrayList;
import java.util.List;

public class LiveStreamAdapter extends ArrayAdapter<LiveStream> {
    private Context context;
    private List<LiveStream> streams = new ArrayList<LiveStream>();

    public LiveStreamAdapter(Context context, int resource, List<LiveStream> objects) {
        super(context, resource, objects);
        this.context = context;
        streams = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.live_stream_rowview, parent, false);
            StreamViewHolder holder = new StreamViewHolder();
            holder.preview = (ImageView) convertView.findViewById(R.id.channelPreview);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvChannelName);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvChannelTitle);
            holder.viewersView = (TextView) convertView.findViewById(R.id.tvChannelViewers);

            convertView.setTag(holder);
        }
        StreamViewHolder holder = (StreamViewHolder) convertView.getTag();
        LiveStream stream = streams.get(position);
        holder.nameView.setText(stream.getChannelName());
        holder.titleView.setText(stream.getTitle());
        // String.valueOf turns the viewer count into text, so a count of 1500 shows as "1500".
        holder.viewersView.setText(String.valueOf(stream.getViewers()));

        // Picasso targets the recycled ImageView, so a new request for the same view replaces the
        // old one and a scrolled row does not get a stale preview.
        Picasso.with(context)
            .load(stream.getPreviewUrl())
            .placeholder(R.drawable.dota2)
            .into(holder.preview);

        return convertView;
    }


    private class StreamViewHolder {
        ImageView preview;
        TextView nameView;
        TextView titleView;
        TextView viewersView;

    }
}
