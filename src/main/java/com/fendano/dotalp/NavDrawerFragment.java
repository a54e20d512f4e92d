/*
 * Drawer panel that shows a list of navigation entries and passes each tap's position to the host
 * activity, which must implement BuildListener. onAttach captures the host. The host calls
 * setUpDrawer after the view exists, which creates an ActionBarDrawerToggle linking the
 * DrawerLayout and the toolbar.
 */
package com.fendano.dotalp;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fendano.dotalp.adapters.NavDrawerAdapter;
import com.fendano.dotalp.utils.BuildListener;

public class NavDrawerFragment extends Fragment {
    /**
     * Set in onAttach. Tap positions are passed on unchanged, so the adapter's entry order must
     * match the host's switch in onDrawerItemClick.
     */
    private BuildListener navigationListener;
    private ActionBarDrawerToggle drawerToggle;
    private ListView drawerListView;
    private DrawerLayout drawerLayout;

    // Creates the drawer view with its navigation list
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.nav_drawer_fragment, container, false);

        drawerListView = (ListView) view.findViewById(R.id.lv_nav_drawer);
        NavDrawerAdapter navAdapter = new NavDrawerAdapter(getActivity());

        drawerListView.setAdapter(navAdapter);
        drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                navigationListener.onDrawerItemClick(position);
            }
        });
        return view;
    }

    public void setUpDrawer(DrawerLayout drawerLayout,
                            Toolbar toolbar) {
        this.drawerLayout = drawerLayout;

        // The overrides only call super. Registered below as the drawer listener, so opening and
        // closing the drawer update the toolbar icon.
        drawerToggle = new ActionBarDrawerToggle (getActivity(), drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close) {


            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

        };

        this.drawerLayout.setDrawerListener(drawerToggle);
        // Posted so that syncState runs after the drawer has laid out and restored its open state,
        // keeping the toolbar icon in step.
        this.drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });

    }

    // The attached activity receives the drawer clicks
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host does not implement BuildListener.
        navigationListener = (BuildListener) activity;
    }


}
