/*
 * Shows one item. The "itemid" argument selects a database row, and its values fill the icon,
 * name, cost, shop type, description and stats, plus active and passive ability sections and the
 * recipe and require grids of linked items. Sections whose column holds "None" or a zero count are
 * hidden. The cursor and database are kept in fields because setupGrid reads the current row and
 * fetches each linked item's icon while both are still open. Tapping a grid icon hands that item's
 * id to the host activity.
 */
package com.fendano.dotalp;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendano.dotalp.adapters.ItemImageAdapter;
import com.fendano.dotalp.models.ImagePreview;
import com.fendano.dotalp.utils.BuildListener;
import com.fendano.dotalp.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ItemDetailFragment extends Fragment {
    private int itemId;
    private BuildListener listener;
    private WikiDatabaseHelper database;
    private TextView activeNameText;
    private TableRow statsRow;
    private LinearLayout passiveContainer;
    private LinearLayout activeContainer;
    private LinearLayout recipeContainer;
    private LinearLayout requireContainer;
    /**
     * Indexed by the integer type column, so that column must hold 0 through 12; any other value
     * throws inside bindItem, and the exception is caught in onCreateView.
     */
    private String[] typeNames = {"Consumables", "Attributes", "Armaments", "Arcane", "Common", "Support",
            "Caster", "Weapons", "Armor", "Artifacts", "Secret Shop", "Roshan Drop", ""};
    private GridView requireGrid;
    private GridView recipeGrid;
    private View rootView;
    private TextView passiveNameText;
    private TextView costText;
    private TextView typeText;
    private TextView nameText;
    private TextView descriptionText;
    private TextView statText;
    private TextView abilityText;
    /**
     * Shared with setupGrid, which reads the current row through this field rather than through a
     * parameter.
     */
    private Cursor cursor;
    private TextView activeDescText;
    private TextView activeHiddenText;
    private TextView activeCdText;
    private TextView activeTargetText;
    private TextView passiveDescText;
    private TextView passiveHiddenText;
    private TextView passiveCdText;
    private TextView passiveTargetText;
    private ImageLoader iconLoader;
    private ImageView iconView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle b = getArguments();
        // Bundle.getInt returns 0 when the key is absent.
        itemId = b.getInt("itemid");
        rootView = inflater.inflate(
                R.layout.items_detail, container, false);
        iconLoader = new ImageLoader(getActivity());
        // The views must be found before bindItem writes to them.
        bindViews();
        database = new WikiDatabaseHelper(getActivity());
        try {
            database.openDatabase();
            cursor = database.queryItemById(itemId);
            // With no matching row, bindItem's reads throw, and the exception is caught below,
            // leaving the layout as inflated.
            cursor.moveToFirst();
            // bindItem, and setupGrid through it, must finish before the cursor and database
            // close, since setupGrid still reads both.
            bindItem(cursor);
            cursor.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Each name lookup needs that column in the query result. The stats, ability, recipe and
     * require parts each either fill their views or hide their container, depending on a marker
     * string or a count.
     */
    private void bindItem(Cursor cursor) {
        iconLoader.displayImage(cursor.getString(cursor.getColumnIndex("icon")), iconView);
        nameText.setText(cursor.getString(cursor.getColumnIndex("name")));
        costText.setText("Cost\n" + cursor.getString(cursor.getColumnIndex("cost")));
        String type = typeNames[cursor.getInt(cursor.getColumnIndex("type"))];
        typeText.setText("Bought From\n" + type);
        descriptionText.setText(cursor.getString(cursor.getColumnIndex("description")));
        // A stats value of "None", in any letter case, hides the whole stats row; any other value
        // is shown as text.
        if (cursor.getString(cursor.getColumnIndex("stats")).equalsIgnoreCase("None")) {
            statsRow.setVisibility(View.GONE);
        } else {
            statText.setText(cursor.getString(cursor.getColumnIndex("stats")));
        }
        // abilityText is hidden in bindViews and shown when either the active or the passive part
        // exists, so with neither part the ability heading stays hidden.
        if (cursor.getString(cursor.getColumnIndex("activeName")).equalsIgnoreCase("None")) {
            activeContainer.setVisibility(View.GONE);
        } else {
            abilityText.setVisibility(View.VISIBLE);
            activeNameText.setText(cursor.getString(cursor.getColumnIndex("activeName")));
            activeDescText.setText(cursor.getString(cursor.getColumnIndex("activeDescrip")));
            activeHiddenText.setText(cursor.getString(cursor.getColumnIndex("activeHidden")));
            activeTargetText.setText(cursor.getString(cursor.getColumnIndex("activeTarget")));
            activeCdText.setText(cursor.getString(cursor.getColumnIndex("activeCD")));
        }
        if (cursor.getString(cursor.getColumnIndex("passiveName")).equalsIgnoreCase("None")) {
            passiveContainer.setVisibility(View.GONE);
        } else {
            abilityText.setVisibility(View.VISIBLE);
            passiveNameText.setText(cursor.getString(cursor.getColumnIndex("passiveName")));
            passiveDescText.setText(cursor.getString(cursor.getColumnIndex("passiveDescrip")));
            passiveHiddenText.setText(cursor.getString(cursor.getColumnIndex("passiveHidden")));
            passiveTargetText.setText(cursor.getString(cursor.getColumnIndex("passiveTarget")));
            passiveCdText.setText(cursor.getString(cursor.getColumnIndex("passiveCD")));
        }
        // A zero count hides the section; any other count sets how many numbered columns setupGrid
        // reads.
        int recipeCount = cursor.getInt(cursor.getColumnIndex("recipeCount"));
        if (recipeCount == 0) {
            recipeContainer.setVisibility(View.GONE);
        } else
            setupGrid(recipeGrid, "recipe", recipeCount);
        int requireCount = cursor.getInt(cursor.getColumnIndex("requireCount"));
        if (requireCount == 0)
            requireContainer.setVisibility(View.GONE);
        else
            setupGrid(requireGrid, "require", requireCount);

    }

    /**
     * Builds one row of linked items. For prefix "recipe" and count 3 it reads columns recipe1,
     * recipe2 and recipe3, each holding an item id, and fetches each icon through the database
     * helper. Each column gets an equal share of the screen width.
     */
    private void setupGrid(GridView gridView,final String prefix, final int count) {
        final List<ImagePreview> images = new ArrayList<ImagePreview>();
        // Columns are named prefix1..prefixN and hold the ids of the linked items
        for (int i = 1; i <= count; i++) {
            final String column = prefix + String.valueOf(i);
            ImagePreview imagePreview = new ImagePreview();
            Log.i("data", column);
            Log.i("data", String.valueOf(cursor.getInt(cursor.getColumnIndex(column))));
            imagePreview.setImageUrl(database.getItemIcon(cursor.getInt(cursor.getColumnIndex(column))));
            imagePreview.setId(cursor.getInt(cursor.getColumnIndex(column)));
            images.add(imagePreview);
        }
        // On a screen 1080 px wide with count 3, each column is 360 px; count is never 0 here
        // because bindItem hides the section instead.
        int columnWidth = getResources().getDisplayMetrics().widthPixels / count;
        gridView.setColumnWidth(columnWidth);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setAdapter(new ItemImageAdapter(getActivity(), images));
        // One column per linked item keeps all of them on a single row.
        gridView.setNumColumns(count);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The captured images list is in grid order, so the tapped position selects the
                // matching item id.
                listener.showItemDetail(images.get(position).getId());
            }
        });
    }

    private void bindViews() {
        statsRow = (TableRow) rootView.findViewById(R.id.itemStats);
        recipeContainer = (LinearLayout) rootView.findViewById(R.id.recipe);
        requireContainer = (LinearLayout) rootView.findViewById(R.id.require);
        activeContainer = (LinearLayout) rootView.findViewById(R.id.itemActive);
        passiveContainer = (LinearLayout) rootView.findViewById(R.id.itemPassive);
        iconView = (ImageView) rootView.findViewById(R.id.itemIcon);
        nameText = (TextView) rootView.findViewById(R.id.itemName);
        descriptionText = (TextView) rootView.findViewById(R.id.itemDes);
        costText = (TextView) rootView.findViewById(R.id.itemCost);
        typeText = (TextView) rootView.findViewById(R.id.itemType);
        statText = (TextView) rootView.findViewById(R.id.itemStat);
        abilityText = (TextView) rootView.findViewById(R.id.itemAbility);
        // Hidden until bindItem finds an active or a passive ability.
        abilityText.setVisibility(View.GONE);
        activeNameText = (TextView) rootView.findViewById(R.id.activeName);
        activeDescText = (TextView) rootView.findViewById(R.id.activeDes);
        activeHiddenText = (TextView) rootView.findViewById(R.id.activeHid);
        activeTargetText = (TextView) rootView.findViewById(R.id.activeTarget);
        activeCdText = (TextView) rootView.findViewById(R.id.activeCd);
        passiveNameText = (TextView) rootView.findViewById(R.id.passiveName);
        passiveDescText = (TextView) rootView.findViewById(R.id.passiveDes);
        passiveHiddenText = (TextView) rootView.findViewById(R.id.passiveHid);
        passiveTargetText = (TextView) rootView.findViewById(R.id.passiveTarget);
        passiveCdText = (TextView) rootView.findViewById(R.id.passiveCd);
        recipeGrid = (GridView) rootView.findViewById(R.id.recipeGrid);
        requireGrid = (GridView) rootView.findViewById(R.id.requireGrid);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // BuildListener; the grid click handler depends on it.
        listener = (BuildListener) activity;
    }

}
