/*
 * Two-page pager for one hero: page 0 is a HeroDetailFragment and page 1 a BuildFragment. Both
 * pages receive the hero name given at construction under the "heroname" argument, and the titles
 * follow the same two indexes.
 */
package com.fendano.dotalp.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fendano.dotalp.BuildFragment;
import com.fendano.dotalp.HeroDetailFragment;

public class HeroDetailPagerAdapter extends FragmentPagerAdapter {
    /**
     * Fixed for the adapter's whole life; every page built by getItem gets this same name.
     */
    private String heroName;
    public HeroDetailPagerAdapter(FragmentManager fm, String name) {
        super(fm);
        heroName = name;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // passing heroname to the detail fragment
        Bundle args = new Bundle();
        // The bundle is new on each call, so the two pages never share one arguments object.
        args.putString("heroname", heroName);

        // Any position other than 0 or 1 returns null. That cannot happen while getCount() returns 2.
        switch (position) {
            case 0:
                fragment = new HeroDetailFragment();
                fragment.setArguments(args);
                break;
            case 1:
                fragment = new BuildFragment();
                fragment.setArguments(args);
                break;

        }

        return fragment;
    }


    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Unknown indexes keep this empty title through the default branch.
        String title = "";
        switch (position) {
            case 0:
                title = "Hero's Detail";
                break;
            case 1:
                title = "Build";
                break;
            default:
                break;
        }
        return title;
    }
}
