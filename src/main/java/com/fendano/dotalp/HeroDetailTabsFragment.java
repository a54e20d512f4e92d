/*
 * Shows a hero's detail as swipeable pages under a strip of tabs. The "heroname" argument is
 * handed to the pager adapter, and the sliding tab strip is then tied to that pager.
 */
package com.fendano.dotalp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendano.dotalp.adapters.HeroDetailPagerAdapter;
import com.fendano.dotalp.widget.SlidingTabLayout;

public class HeroDetailTabsFragment extends Fragment {
    private ViewPager pager = null;
    private SlidingTabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_hero_detail, container, false);
        Bundle bundle = getArguments();
        // Logged and passed on unchanged, so the arguments must carry a "heroname" string.
        String heroId = bundle.getString("heroname");
        Log.i("heroname", heroId);
        pager = (ViewPager) view.findViewById(R.id.hero_detail_pager);
        // The pages are owned by this fragment's child manager, so each hero gets its own pages.
        FragmentManager fragmentManager = getChildFragmentManager();
        HeroDetailPagerAdapter adapter = new HeroDetailPagerAdapter(fragmentManager, heroId);
        pager.setAdapter(adapter);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.hero_detail__sliTabs);
        // Tabs share the width evenly and use the custom_tabview layout with its tabText view for
        // each label, and every position gets the accent color as its indicator color.
        tabLayout.setDistributeEvenly(true);
        tabLayout.setCustomTabView(R.layout.custom_tabview, R.id.tabText);
        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(
                        R.color.colorAccent);
            }
        });
        // This is called last, once the pager holds its adapter and the strip's styling is set.
        tabLayout.setViewPager(pager);
        return view;
    }

}
