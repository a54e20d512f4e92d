/*
 * Follows a hero from the home grid into its detail tabs and checks the Build page: the guide's
 * item blocks each shown as a grid, the skill-build rows, and that icons arrive through the image
 * loader. A hero without a guide must show skill rows but no item blocks, and Back must return
 * home. The helpers read the shared activity field, so axeItems or launch must run first.
 */
package com.fendano.dotalp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

public class GuideBuildTest extends AppTest {

    private MainActivity activity;

    /**
     * Selects the pager's second page, laying out and draining the looper before and after so the
     * pager has built that page and its views exist.
     */
    private LinearLayout buildTab() {
        View root = activity.getWindow().getDecorView();
        layout(root);
        idle();
        ((ViewPager) activity.findViewById(R.id.hero_detail_pager)).setCurrentItem(1);
        layout(root);
        idle();
        return (LinearLayout) activity.findViewById(R.id.itemBuildLayout);
    }

    private LinearLayout axeItems() {
        activity = launch();
        tap((GridView) activity.findViewById(R.id.mainGrid), 0);
        layout(activity.getWindow().getDecorView());
        idle();
        ListView heroes = (ListView) activity.findViewById(android.R.id.list);
        assertEquals("Axe", text(heroes.getChildAt(0), R.id.itemname));
        tap(heroes, 0);
        LinearLayout items = buildTab();
        // The item blocks come from a background load, so the test polls until both blocks have
        // been added.
        waitFor(() -> items.getChildCount() == 2);
        layout(activity.getWindow().getDecorView());
        return items;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static GridView grid(LinearLayout items, int block) {
        return (GridView) items.getChildAt(block).findViewById(R.id.itemBuildGrid);
    }

    private static boolean loaded(View view) {
        return ((ImageView) view).getDrawable() != null;
    }

    @Test
    public void buildTabShowsTheBestGuidesItemBlocksAndIconsLoad() {
        LinearLayout items = axeItems();
        assertEquals("Starting Items", text(items.getChildAt(0), R.id.itemBuildTitle));
        assertEquals("Core Items", text(items.getChildAt(1), R.id.itemBuildTitle));
        for (int block = 0; block < 2; block++) {
            assertEquals(3, grid(items, block).getCount());
            assertEquals(3, grid(items, block).getNumColumns());
        }
        // Fifty children: 25 levels, each a row followed by a divider.
        assertEquals(50, ((LinearLayout) activity.findViewById(R.id.skillbuid)).getChildCount());
        // Index 2 is the last of the core block's three icons; the hero face and first skill icon
        // must load as well.
        waitFor(() -> loaded(grid(items, 1).getChildAt(2)) && loaded(activity.findViewById(R.id.skill1))
                && loaded(activity.findViewById(R.id.heroFace)));
    }

    @Test
    public void tapOnAnItemIconOpensThatItemsDetail() {
        // The third icon of the core block belongs to Chainmail, as the opened detail's name
        // shows.
        tap(grid(axeItems(), 1), 2);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.listItemContainer) instanceof ItemDetailFragment);
        assertEquals("Chainmail", text(activity.getWindow().getDecorView(), R.id.itemName));
    }

    @Test
    public void heroWithoutGuideShowsSkillRowsOnlyAndBackWorks() {
        activity = launch();
        activity.showHeroDetail("Lion");
        idle();
        LinearLayout items = buildTab();
        LinearLayout skills = (LinearLayout) activity.findViewById(R.id.skillbuid);
        assertEquals(50, skills.getChildCount());
        assertEquals("1", text(skills.getChildAt(0), R.id.sk1));
        // the guide loader has finished once a task queued after it runs
        AtomicBoolean done = new AtomicBoolean();
        // SERIAL_EXECUTOR runs tasks in submission order, so this one runs only after every task
        // queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        waitFor(done::get);
        // No guide, so no item blocks are added.
        assertEquals(0, items.getChildCount());
        activity.onBackPressed();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.listItemContainer) instanceof MainFragment);
    }
}
