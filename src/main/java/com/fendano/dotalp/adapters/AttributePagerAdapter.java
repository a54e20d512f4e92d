/*
 * Supplies the three hero attribute pages. Each page is a new HeroesListFragment told its index
 * through a "position" argument, and getPageTitle maps the same index to its tab label.
 */
package com.fendano.dotalp.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fendano.dotalp.HeroesListFragment;

public class AttributePagerAdapter extends FragmentPagerAdapter {

    public AttributePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Only the index reaches the list fragment under "position", so page 0 matches the
        // Strength tab, 1 Agility and 2 the third title.
        Fragment fragment = new HeroesListFragment();

        Bundle args = new Bundle();
        // Our object is just an integer :-P
        args.putInt("position", position);
        fragment.setArguments(args);

        return fragment;

     }

    @Override
    public int getCount() {
        // Must match the titles in getPageTitle(): 0 Strength, 1 Agility, 2 the third attribute.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any index outside 0 to 2 falls through every branch and gets this empty title.
        String title = "";

        if (position == 2)
            title = "Inteligent";
        else if (position == 1)
            title = "Agility";
        else if (position == 0)
            title = "Strength";


        return title;
    }
}
