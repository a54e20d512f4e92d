/*
 * Shows heroes grouped by attribute in swipeable pages. The inflated layout's ViewPager gets an
 * AttributePagerAdapter built on the child fragment manager. The SlidingTabLayout is given even
 * tab widths, a custom tab view and an accent-coloured indicator, and only then is it bound to
 * that pager.
 */
package com.fendano.dotalp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendano.dotalp.adapters.AttributePagerAdapter;
import com.fendano.dotalp.widget.SlidingTabLayout;

public class HeroesFragment extends Fragment {

    private ViewPager heroPager = null;
    private SlidingTabLayout tabLayout;
    View rootView;

    public HeroesFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_listheroes, container, false);
        heroPager = (ViewPager)rootView.findViewById(R.id.heroPager);
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.herosliTabs);

        // The child manager is used because the pages are fragments nested inside this one, so
        // they are owned by it and removed with it.
        FragmentManager fragmentManager = getChildFragmentManager();
        heroPager.setAdapter(new AttributePagerAdapter(fragmentManager));

        tabLayout.setDistributeEvenly(true);
        tabLayout.setCustomTabView(R.layout.custom_tabview, R.id.tabText);
        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.colorAccent);
            }
        });
        tabLayout.setViewPager(heroPager);

        return rootView;
    }




}
