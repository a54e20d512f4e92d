package com.fendano.dotalp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.Toolbar;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;

public class HomeTest extends AppTest {

    @Test
    public void homeShowsTheToolbarAndThreeTilesThatOpenTheirScreens() {
        MainActivity activity = launch();
        assertEquals("Dota 2 Wiki", ((Toolbar) activity.findViewById(R.id.app_bar)).getTitle().toString());
        GridView grid = (GridView) activity.findViewById(R.id.mainGrid);
        assertEquals(3, grid.getCount());
        layout(grid.getRootView());
        assertEquals("Heroes", ((TextView) grid.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals("Items", ((TextView) grid.getChildAt(1).findViewById(R.id.text)).getText().toString());
        assertEquals("Live Streams", ((TextView) grid.getChildAt(2).findViewById(R.id.text)).getText().toString());

        tap(grid, 0);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.listItemContainer) instanceof HeroesFragment);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        activity.getSupportFragmentManager().popBackStackImmediate();

        grid = (GridView) activity.findViewById(R.id.mainGrid);
        tap(grid, 1);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.listItemContainer) instanceof ItemsFragment);
        activity.getSupportFragmentManager().popBackStackImmediate();

        grid = (GridView) activity.findViewById(R.id.mainGrid);
        tap(grid, 2);
        assertEquals(LiveStreamActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
