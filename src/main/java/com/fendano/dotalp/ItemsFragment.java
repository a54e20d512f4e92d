/*
 * Shows item categories as swipeable tabs. The inflated layout's ViewPager gets the inner
 * ItemPagerAdapter, which makes one ItemsListFragment per category and passes it only the page
 * index. The SlidingTabLayout is styled and then bound to that pager. Tab titles come from the
 * adapter's own array, so the titles and the page count both live in ItemPagerAdapter.
 */
package com.fendano.dotalp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendano.dotalp.widget.SlidingTabLayout;

public class ItemsFragment extends Fragment {

    public ItemsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list_items, container, false);

        ViewPager itemPager = (ViewPager) rootView.findViewById(R.id.itemPager);
        SlidingTabLayout itemSliTabs = (SlidingTabLayout) rootView.findViewById(R.id.itemSliTabs);

        FragmentManager fragmentManager = getChildFragmentManager();
        itemPager.setAdapter(new ItemPagerAdapter(fragmentManager));

        itemSliTabs.setDistributeEvenly(true);
        itemSliTabs.setCustomTabView(R.layout.custom_tabview, R.id.tabText);
        // Unlike the three-tab hero screen, this strip of twelve tabs also has
        // setMeasureAllChildren turned on.
        itemSliTabs.setMeasureAllChildren(true);
        itemSliTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.colorAccent);
            }
        });
        itemSliTabs.setViewPager(itemPager);


        return rootView;
    }

    /**
     * Pager adapter over a fixed list of twelve item categories, where each page is identified
     * only by its index.
     */
    private class ItemPagerAdapter extends FragmentPagerAdapter {

        /**
         * The order must match the order ItemsListFragment expects for "position". Adding a title
         * means raising the count in getCount() too.
         */
        String[] tabTitles = {"Consumables", "Attributes", "Armaments", "Arcane", "Common", "Support", "Caster", "Weapons", "Armor", "Artifacts", "Secret Shop", "Roshan Drop"};
        public ItemPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // A fresh ItemsListFragment is made each time the pager asks, and it learns which
            // category to show only from the "position" argument. For example, page 10 gets
            // position 10, which is the "Secret Shop" tab.
            ItemsListFragment fragment = new ItemsListFragment();

            Bundle args = new Bundle();
            // Our object is just an integer :-P
            args.putInt("position", position);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed to tabTitles' twelve entries. If it went higher, getPageTitle() would throw an
            // out-of-bounds error.
            return 12;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
