/*
 * Lists the items of one shop type. The "position" argument is passed to the query as the type,
 * and each row becomes an Item for the list adapter while its id goes into a parallel list.
 * Tapping a row sends that id to the host activity through BuildListener.
 */
package com.fendano.dotalp;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fendano.dotalp.adapters.ItemListAdapter;
import com.fendano.dotalp.models.Item;
import com.fendano.dotalp.utils.BuildListener;

import java.util.ArrayList;
import java.util.List;

public class ItemsListFragment extends ListFragment {
    private BuildListener listener;
    /**
     * Filled in the same order as the adapter's items, so a row's list position indexes its id.
     */
    private List<Integer> itemIds = new ArrayList<Integer>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_hero, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle b = getArguments();
        int type = b.getInt("position");
        WikiDatabaseHelper database = new WikiDatabaseHelper(getActivity());
        List<Item> items = new ArrayList<Item>();
        try {
            database.openDatabase();
            Cursor cursor = database.queryItemsByType(type);
            // An empty result skips the loop and shows an empty list; after a database error, the
            // items read so far are still shown.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Item item = new Item();
                item.setImageUrl(cursor.getString(cursor.getColumnIndex("icon")));
                item.setName(cursor.getString(cursor.getColumnIndex("name")));
                item.setCost(cursor.getString(cursor.getColumnIndex("cost")));
                items.add(item);
                itemIds.add(cursor.getInt(cursor.getColumnIndex("id")));
                cursor.moveToNext();
            }
            cursor.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ItemListAdapter itemListAdapter = new ItemListAdapter(getActivity(), R.layout.items_lv_item, items);
        setListAdapter(itemListAdapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // This lookup relies on itemIds matching the adapter's order.
        listener.showItemDetail(itemIds.get(position));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // BuildListener, so clicks can rely on listener being set.
        listener = (BuildListener) activity;
    }

}
