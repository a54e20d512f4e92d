/*
 * Lists the heroes of one attribute group. The "position" argument is passed to the database query
 * as the attribute, and each returned row becomes a Hero for the list adapter. Tapping a row
 * passes that hero's name to the host activity through BuildListener.
 */
package com.fendano.dotalp;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fendano.dotalp.adapters.HeroListAdapter;
import com.fendano.dotalp.models.Hero;
import com.fendano.dotalp.utils.BuildListener;

import java.util.ArrayList;
import java.util.List;

public class HeroesListFragment extends ListFragment {
    private BuildListener listener;
    /**
     * Filled in the same order as the adapter's hero list, so the position of a tapped row is also
     * the index of its hero id here.
     */
    private final List<String> heroIds = new ArrayList<String>();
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

        // The outer catch covers failures outside the database work, such as a missing arguments
        // bundle or adapter setup. The inner catch covers the database, and any heroes read before
        // an error are still shown.
        try {
            Bundle bundle = getArguments();
            int attribute = bundle.getInt("position");
            WikiDatabaseHelper databaseHelper = new WikiDatabaseHelper(getActivity());
            List<Hero> heroes = new ArrayList<Hero>();
            try {
                databaseHelper.openDatabase();
                Cursor cursor = databaseHelper.queryHeroesByAttribute(attribute);
                // With an empty result the cursor is already after the last row, so the loop runs
                // zero times and the list is empty.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()){
                    Hero hero = new Hero();
                    // Reads by position: column 0 is both the name and the id, 1 the role, 2 the
                    // icon. The query's column order must match.
                    hero.setRole(cursor.getString(1));
                    hero.setName(cursor.getString(0));
                    hero.setImageUrl(cursor.getString(2));
                    heroes.add(hero);
                    heroIds.add(cursor.getString(0));
                    cursor.moveToNext();
                }
                cursor.close();
                databaseHelper.close();
            } catch (Exception e){
                Log.e("HeroesFragment", e.toString());
            }
            HeroListAdapter heroListAdapter = new HeroListAdapter(getActivity(), R.layout.heroes_lv_item, heroes);
            Log.i("HeroesFragment", String.valueOf(attribute));
            setListAdapter(heroListAdapter);
        } catch (Exception e){
            Log.e("HeroesFragment", e.toString());
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // This lookup works because heroIds and the adapter's list were filled together in the
        // same loop.
        String heroId = heroIds.get(position);
        listener.showHeroDetail(heroId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // BuildListener, so the click handler can rely on listener being set.
        listener = (BuildListener) activity;
    }

}
