package com.fendano.dotalp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class ItemsTest extends AppTest {

    @Test
    public void itemsShowsTwelveTabsAndEachCategoryListsItsItems() {
        MainActivity activity = items();
        String[] titles = {"Consumables", "Attributes", "Armaments", "Arcane", "Common", "Support",
                "Caster", "Weapons", "Armor", "Artifacts", "Secret Shop", "Roshan Drop"};
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.itemSliTabs)).getChildAt(0);
        assertEquals(12, strip.getChildCount());
        for (int i = 0; i < 12; i++)
            assertEquals(titles[i], text(strip.getChildAt(i), R.id.tabText));
        ListView list = page(activity, 0);
        assertEquals(3, list.getCount());
        View row = list.getChildAt(2);
        assertEquals("Town Portal Scroll", text(row, R.id.itemname));
        assertEquals("50", text(row, R.id.cost));
        ImageView icon = (ImageView) row.findViewById(R.id.item_icon);
        waitFor(() -> icon.getDrawable() != null);
        assertEquals(0, page(activity, 6).getCount());
    }

    @Test
    public void anItemTapOpensItsDetail() {
        MainActivity activity = items();
        tap(page(activity, 4), 0);
        View v = shown(activity).getView();
        assertTrue(shown(activity) instanceof ItemDetailFragment);
        assertEquals("Magic Wand", text(v, R.id.itemName));
        assertEquals("Cost\n450", text(v, R.id.itemCost));
        assertEquals("Bought From\nCommon", text(v, R.id.itemType));
        assertEquals("A stronger stick that stores more energy from nearby spells.", text(v, R.id.itemDes));
        assertEquals("+3 all attributes", text(v, R.id.itemStat));
        assertEquals(View.VISIBLE, vis(v, R.id.itemStats));
        assertEquals(View.VISIBLE, vis(v, R.id.itemAbility));
        assertEquals(View.VISIBLE, vis(v, R.id.itemActive));
        assertEquals("Energy Charge", text(v, R.id.activeName));
        assertEquals("Instantly restores health and mana for each charge stored.", text(v, R.id.activeDes));
        assertEquals("Restore: 15 per charge, max 15 charges", text(v, R.id.activeHid));
        assertEquals("No Target", text(v, R.id.activeTarget));
        assertEquals("13", text(v, R.id.activeCd));
        assertEquals(View.GONE, vis(v, R.id.itemPassive));
        assertEquals(View.VISIBLE, vis(v, R.id.recipe));
        assertEquals(4, ((GridView) v.findViewById(R.id.recipeGrid)).getCount());
        assertEquals(View.GONE, vis(v, R.id.require));
        ImageView icon = (ImageView) v.findViewById(R.id.itemIcon);
        waitFor(() -> icon.getDrawable() != null);

        // Stout Shield: passive only, builds into Vanguard
        back(activity);
        tap(page(activity, 2), 2);
        v = shown(activity).getView();
        assertEquals("Stout Shield", text(v, R.id.itemName));
        assertEquals(View.GONE, vis(v, R.id.itemStats));
        assertEquals(View.VISIBLE, vis(v, R.id.itemAbility));
        assertEquals(View.GONE, vis(v, R.id.itemActive));
        assertEquals("Damage Block", text(v, R.id.passiveName));
        assertEquals("Gives a chance to block damage from each incoming attack.", text(v, R.id.passiveDes));
        assertEquals("Block: 20 melee, 10 ranged, 60% chance", text(v, R.id.passiveHid));
        assertEquals(View.GONE, vis(v, R.id.recipe));
        assertEquals(1, ((GridView) v.findViewById(R.id.requireGrid)).getCount());
    }

    @Test
    public void gridIconsOpenTheirItemsAndBackReturnsStepByStep() {
        MainActivity activity = items();
        tap(page(activity, 4), 0);
        GridView recipe = (GridView) activity.findViewById(R.id.recipeGrid);
        layout(recipe.getRootView());
        for (int i = 0; i < 4; i++) {
            ImageView cell = (ImageView) recipe.getChildAt(i);
            waitFor(() -> cell.getDrawable() != null);
        }
        tap(recipe, 0);
        assertEquals("Magic Stick", name(activity));
        tap((GridView) activity.findViewById(R.id.requireGrid), 0);
        assertEquals("Magic Wand", name(activity));
        tap((GridView) activity.findViewById(R.id.recipeGrid), 3);
        assertTrue(shown(activity) instanceof RecipeFragment);

        back(activity);
        assertEquals("Magic Wand", name(activity));
        back(activity);
        assertEquals("Magic Stick", name(activity));
        back(activity);
        assertEquals("Magic Wand", name(activity));
        back(activity);
        assertTrue(shown(activity) instanceof ItemsFragment);
        back(activity);
        assertTrue(shown(activity) instanceof MainFragment);
    }

    @Test
    public void noneSectionsAndZeroCountsAreHiddenAndItem138OpensTheRecipe() {
        MainActivity activity = launch();
        activity.showItemDetail(11);
        idle();
        View v = shown(activity).getView();
        assertEquals("Animal Courier", text(v, R.id.itemName));
        for (int id : new int[]{R.id.itemStats, R.id.itemAbility, R.id.itemActive, R.id.itemPassive, R.id.recipe, R.id.require})
            assertEquals(View.GONE, vis(v, id));
        activity.showItemDetail(138);
        idle();
        assertTrue(shown(activity) instanceof RecipeFragment);
    }

    static MainActivity items() {
        MainActivity activity = launch();
        tap((GridView) activity.findViewById(R.id.mainGrid), 1);
        return activity;
    }

    static ListView page(MainActivity activity, int tab) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.itemSliTabs)).getChildAt(0);
        strip.getChildAt(tab).performClick();
        layout(activity.getWindow().getDecorView());
        idle();
        Fragment f = shown(activity).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.itemPager + ":" + tab);
        ListView list = ((ListFragment) f).getListView();
        layout(list.getRootView());
        return list;
    }

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.listItemContainer);
    }

    static int vis(View v, int id) {
        return v.findViewById(id).getVisibility();
    }

    static String name(MainActivity activity) {
        return text(shown(activity).getView(), R.id.itemName);
    }

    static void back(MainActivity activity) {
        activity.onBackPressed();
        idle();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
