/*
 * Inflates the recipe layout and returns it unchanged; with no logic, state or listeners, all of
 * its content comes from that layout resource.
 */
package com.fendano.dotalp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class RecipeFragment extends Fragment {

    public RecipeFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recipe, container, false);
        return rootView;
    }
}
