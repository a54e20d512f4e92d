/*
 * Walks the heroes section end to end: three attribute tabs with two heroes each, a hero's detail
 * page, the Build page's skill grid, Back and Home, recreation, derived level figures, sub-skill
 * visibility and an unknown name. Helpers keep the activity in a field and find pager pages by the
 * 'android:switcher:' tag plus pager id and position; texts and titles join several TextViews with
 * '|' so one string compares them all.
 */
package com.fendano.dotalp;

import static com.fendano.dotalp.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.StringJoiner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HeroesTest extends AppTest {

    /**
     * Expected rows per attribute tab as 'name|role', the way texts() joins them; each tab lists
     * its heroes by name.
     */
    static final String[][] HEROES = {
            {"Axe|Initiator, Durable, Disabler, Jungler", "Tusk|Initiator, Disabler, Nuker, Roamer"},
            {"Anti-Mage|Carry, Escape, Nuker", "Juggernaut|Carry, Pusher, Escape"},
            {"Crystal Maiden|Support, Disabler, Nuker, Jungler", "Lion|Support, Disabler, Nuker, Lane Support"}};
    MainActivity activity;

    @Test
    public void tabsListEachAttributesHeroesAndMarkTheSelectedTab() {
        start();
        ViewGroup strip = strip(herosliTabs);
        assertEquals("Strength|Agility|Inteligent", titles(strip));
        int accent = activity.getResources().getColor(R.color.colorAccent);
        // Walking from the last tab down makes every click a real page change, so each selection
        // passes through the page-selected path.
        for (int t = 2; t >= 0; t--) {
            ListView list = list(t);
            assertEquals(t, current(heroPager));
            for (int i = 0; i < 3; i++)
                assertEquals(i == t, bg(strip.getChildAt(i)) == accent);
            assertEquals(2, list.getCount());
            for (int r = 0; r < 2; r++) {
                View row = list.getChildAt(r);
                assertEquals(HEROES[t][r], texts(row, itemname, hero_role));
                loaded(row, hero_icon);
            }
        }
    }

    @Test
    public void heroTapOpensDetailWithStatsLoreAndAbilities() {
        start();
        View page = open(0, 0);
        assertTrue(host() instanceof HeroDetailTabsFragment);
        assertEquals("Hero's Detail|Build", titles(strip(hero_detail__sliTabs)));
        // The name's background is the strength colour, as Axe is on the first tab.
        assertEquals(activity.getResources().getColor(R.color.strTitle), bg(page.findViewById(heroName)));
        assertEquals("Axe|Initiator, Durable, Disabler, Jungler|25 + 2.8|20 + 2.2|18 + 1.6|675|234|49 - 53|1.8"
                + "|310|0.6|1800/800|128|Instant|0.5/0.5|0.4/0.51|1.7"
                + "|Berserker's Call|Battle Hunger|Counter Helix|Culling Blade",
                texts(page, heroName, role, baseStr, baseAgi, baseInt, hplv1,
                manalv1, damlv1, armorlv1, movespeed, turnrate, sightRange,
                atkRange, missileSpeed, atkDuration, castDuration, baseAttacktime,
                skill1Name, skill2Name, skill3Name, skill4Name));
        loaded(page, heroFace);
        TextView lore = page.findViewById(tvlore);
        assertEquals(View.GONE, lore.getVisibility());
        page.findViewById(btnlore).performClick();
        assertEquals(View.VISIBLE, lore.getVisibility());
        assertTrue(lore.getText().toString().startsWith("Mogul Khan"));
    }

    @Test
    public void buildTabShowsSkillIconsAndSkillBuild() {
        start();
        open(0, 0);
        // Clicks the strip's second tab rather than setting the pager, so the tab click path is
        // what moves the page.
        strip(hero_detail__sliTabs).getChildAt(1).performClick();
        settle();
        assertEquals(1, current(hero_detail_pager));
        View build = page(1).getView();
        loaded(build, skillplus, skill1, skill2, skill3, skill4);
        // One digit per level 1 to 25: 0 for the stats column, 1 to 4 for a skill.
        assertBuild(build, "3132343111422204000000000");
    }

    @Test
    public void backAndHomeReturnToListsAndNextHeroShowsItsOwnPages() {
        start();
        open(0, 0);
        activity.onBackPressed();
        settle();
        assertTrue(host() instanceof HeroesFragment);
        ListView list = list(0);
        assertEquals(2, list.getCount());
        assertEquals(HEROES[0][1], texts(list.getChildAt(1), itemname, hero_role));
        View page = open(0, 1);
        assertEquals("Tusk|637|Ice Shards", texts(page, heroName, hplv1, skill1Name));
        // Tusk's own build, not Axe's, shows the pages were rebuilt for the new hero.
        assertBuild(page(1).getView(), "1213142331422304000000000");

        // Afterwards the heroes grid must still open the lists from the home screen.
        activity.onDrawerItemClick(0);
        settle();
        assertTrue(host() instanceof MainFragment);
        heroes();
        assertEquals("Juggernaut", texts(list(1).getChildAt(1), itemname));
    }

    @Test
    public void rotationKeepsTheOpenHeroAndItsBackStack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        heroes();
        open(0, 1);
        // recreate() destroys and rebuilds the activity, so the field must take the new instance;
        // the open hero and its back stack must come back with it.
        activity = controller.recreate().get();
        settle();
        assertTrue(host() instanceof HeroDetailTabsFragment);
        assertEquals("Tusk|Ice Shards", texts(page(0).getView(), heroName, skill1Name));
        activity.onBackPressed();
        settle();
        assertTrue(host() instanceof HeroesFragment);
    }

    @Test
    public void levelSixAndSixteenFiguresPerAttribute() {
        // One row per attribute tab for its first hero: hp, mana, damage and armour at levels 6
        // and 16.
        String[] expected = {
                "1511|2328|572|988|93 - 97|136 - 140|6.70|11.99",
                "960|1492|572|1014|93 - 97|136 - 140|8.24|14.29",
                "1017|1644|858|1430|83 - 89|127 - 133|4.88|9.42"};
        for (int t = 0; t < 3; t++) {
            // Launches afresh each round so every tab is reached from the home screen.
            start();
            assertEquals(expected[t], texts(open(t, 0), hplv6, hplv16, manalv6, manalv16,
                    damlv6, damlv16, armorlv6, armorlv16));
        }
    }

    @Test
    public void onlySubSkillsFlaggedOneAreShown() {
        start();
        View tusk = open(0, 1);
        // Only the first of the four sub-skill slots is visible, for Tusk and for Lion alike.
        assertEquals("Ynnn", shown(tusk));
        assertEquals("Walrus Kick", texts(tusk, subSkill1Name));
        loaded(tusk, subskill1Pic);
        start();
        View lion = open(2, 1);
        assertEquals("Ynnn", shown(lion));
        assertEquals("Finger of Death (Aghanim's)|", texts(lion, subSkill1Name, subSkill3Name));
    }

    @Test
    public void unknownHeroShowsEmptyPagesAndAppStaysUsable() {
        activity = launch();
        activity.showHeroDetail("Nobody");
        settle();
        View detail = page(0).getView(), build = page(1).getView();
        // A name with no row leaves every field empty: four empty texts joined give three bare
        // separators.
        assertEquals("|||", texts(detail, heroName, role, damlv6, skill4Name));
        assertEquals("nnnn", shown(detail));
        assertEquals(0, ((ViewGroup) build.findViewById(skillbuid)).getChildCount());
        assertNull(((ImageView) build.findViewById(skill1)).getDrawable());
        activity.onBackPressed();
        settle();
        assertTrue(host() instanceof MainFragment);
        heroes();
        assertEquals("Lion", texts(open(2, 1), heroName));
    }

    /**
     * Each call gives a fresh activity already on the heroes lists.
     */
    private void start() {
        activity = launch();
        heroes();
    }

    private void heroes() {
        tap((GridView) activity.findViewById(mainGrid), 0);
        settle();
    }

    /**
     * Needed after each tap or click so newly added fragments have measured views before the test
     * reads them.
     */
    private void settle() {
        layout(activity.getWindow().getDecorView());
        idle();
    }

    private static int bg(View v) {
        // Throws ClassCastException when the background is not a plain colour, which fails the
        // test.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    private int current(int pagerId) {
        return ((ViewPager) activity.findViewById(pagerId)).getCurrentItem();
    }

    private Fragment host() {
        return activity.getSupportFragmentManager().findFragmentById(listItemContainer);
    }

    private ViewGroup strip(int tabsId) {
        // The tab views live in the scroll view's only child, the strip.
        return (ViewGroup) ((ViewGroup) activity.findViewById(tabsId)).getChildAt(0);
    }

    private ListView list(int tab) {
        strip(herosliTabs).getChildAt(tab).performClick();
        settle();
        // A tag that does not match the pager's naming gives null here, and getListView then
        // throws.
        return ((ListFragment) host().getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + heroPager + ":" + tab)).getListView();
    }

    private View open(int tab, int row) {
        tap(list(tab), row);
        settle();
        return page(0).getView();
    }

    private Fragment page(int pos) {
        return host().getChildFragmentManager().findFragmentByTag("android:switcher:" + hero_detail_pager + ":" + pos);
    }

    private static void loaded(View root, int... ids) {
        // Waits for each image in turn, each wait with its own timeout.
        for (int id : ids) {
            ImageView image = root.findViewById(id);
            waitFor(() -> image.getDrawable() != null);
        }
    }

    private static String shown(View root) {
        String s = "";
        for (int id : new int[]{subSkill1, subSkill2, subSkill3, subSkill4})
            s += root.findViewById(id).getVisibility() == View.VISIBLE ? "Y" : "n";
        return s;
    }

    private static String texts(View root, int... ids) {
        StringJoiner s = new StringJoiner("|");
        for (int id : ids)
            s.add(((TextView) root.findViewById(id)).getText());
        return s.toString();
    }

    private static String titles(ViewGroup strip) {
        StringJoiner s = new StringJoiner("|");
        for (int i = 0; i < strip.getChildCount(); i++)
            s.add(((TextView) strip.getChildAt(i)).getText());
        return s.toString();
    }

    private static void assertBuild(View build, String skills) {
        int[] cols = {pl, sk1, sk2, sk3, sk4};
        ViewGroup rows = build.findViewById(skillbuid);
        assertEquals(50, rows.getChildCount());
        for (int l = 1; l <= 25; l++) {
            // Level l's row sits at index 2l-2 and its divider at 2l-1: level 3 uses children 4
            // and 5.
            View row = rows.getChildAt(2 * l - 2), divider = rows.getChildAt(2 * l - 1);
            assertTrue(row instanceof TableRow);
            // The divider must be a plain View, not a subclass, and one pixel tall.
            assertEquals(View.class, divider.getClass());
            assertEquals(1, divider.getLayoutParams().height);
            for (int c = 0; c < 5; c++)
                assertEquals(skills.charAt(l - 1) - '0' == c ? "" + l : "", texts(row, cols[c]));
        }
    }
}
