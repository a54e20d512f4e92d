/*
 * Home screen that first records a screen view in analytics, then shows a grid of menu tiles from
 * MainGridAdapter. Each tap's position is handed to the hosting activity through BuildListener.
 * The listener is captured in onAttach, which runs before onCreateView, so it is set before any
 * grid item can be clicked.
 */
package com.fendano.dotalp;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fendano.dotalp.adapters.MainGridAdapter;
import com.fendano.dotalp.utils.BuildListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MainFragment extends Fragment {

    /**
     * Set from the host activity in onAttach; the cast there requires the activity to implement
     * BuildListener, or a ClassCastException is thrown.
     */
    BuildListener listener;

    private GridView gridView;

    public MainFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // log in google analytics for this action
        Tracker trackerApp = ((MyApp) getActivity().getApplication()).getTracker(
                MyApp.TrackerName.APP_TRACKER);
            // The screen name is set on the shared tracker before sending, so the screen view hit
            // is recorded under "Home view".
            trackerApp.setScreenName("Home view");
            // Build and send the hit.
            trackerApp.send(new HitBuilders.ScreenViewBuilder().build());

        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        gridView = (GridView) rootView.findViewById(R.id.mainGrid);
        gridView.setAdapter(new MainGridAdapter(getActivity()));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Notify the parent activity of selected item
                listener.onNavigate(position);
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        listener = (BuildListener) activity;
    }

}
