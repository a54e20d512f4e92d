/*
 * Turns a ViewPager adapter's pages into a row of tab views inside a horizontally scrolling strip
 * and keeps that row in step with the pager. setViewPager reads the custom tab layout and the
 * even-distribution flag while building, so setCustomTabView and setDistributeEvenly must come
 * before it; the colorizer is read at each selection. Tab taps move the pager, and the pager's
 * page-selected events call markSelected, which recolours the tabs and scrolls the chosen one into
 * view.
 */
package com.fendano.dotalp.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A strip of tabs over a ViewPager, one tab a page titled by the pager's adapter. A tap on a tab
 * selects its page; the selected tab is marked in the colorizer's colour and follows the pager.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    private final LinearLayout tabStrip;
    private ViewPager viewPager;
    private TabColorizer tabColorizer;
    private boolean distributeEvenly;
    private int tabViewLayoutId;
    private int tabViewTextViewId;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the scroll view's width when the tabs are narrower, which even
        // distribution needs to have any width to share.
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        this.tabColorizer = tabColorizer;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Drops tabs from an earlier call so a second call does not append a duplicate row.
        tabStrip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = inflater.inflate(tabViewLayoutId, tabStrip, false);
            TextView title = (TextView) tabView.findViewById(tabViewTextViewId);
            title.setText(adapter.getPageTitle(i));
            // Width 0 with weight 1 shares the strip's width equally: three tabs each get a third.
            if (distributeEvenly) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.width = 0;
                params.weight = 1;
            }
            // A final copy of the index, because the anonymous listener cannot capture the
            // changing loop variable.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tabView);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected(position);
            }
        });
        // Marks the pager's current page at once, since no page-selected event fires for the page
        // already showing.
        markSelected(pager.getCurrentItem());
    }

    /**
     * Gives the selected tab the colorizer's colour, clears the others and scrolls it into view.
     */
    private void markSelected(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tab = tabStrip.getChildAt(i);
            tab.setSelected(i == position);
            // With no colorizer every tab stays transparent; only the selected flag tells the
            // chosen tab apart.
            tab.setBackgroundColor(i == position && tabColorizer != null
                    ? tabColorizer.getIndicatorColor(i) : Color.TRANSPARENT);
        }
        // Null when the position is past the last tab, e.g. position 0 on an empty adapter, and
        // then no scroll is posted.
        final View selected = tabStrip.getChildAt(position);
        if (selected != null) {
            // Posted so the scroll runs after layout, when the tab's left edge has its final
            // value.
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(selected.getLeft(), 0);
                }
            });
        }
    }
}
