/*
 * Launches the main screen, lays out its window at the fixed test size and prints the toolbar
 * title, the home grid's tile labels and the drawer's entry labels.
 */
package com.fendano.dotalp;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;

/**
 * The README's start command: launches MainActivity under Robolectric with the stand-ins running
 * and prints what the home screen shows.
 */
public class AppLauncher extends AppTest {

    @Test
    public void start() {
        MainActivity activity = launch();
        View window = activity.getWindow().getDecorView();
        // Without this layout the grid and drawer have no child views and both label lists would
        // print empty.
        layout(window);
        System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.app_bar)).getTitle());
        System.out.println("Tiles: " + labels((AdapterView<?>) activity.findViewById(R.id.mainGrid), R.id.text));
        System.out.println("Drawer: " + labels((AdapterView<?>) activity.getSupportFragmentManager()
                .findFragmentById(R.id.drawer_frag).getView(), R.id.nav_name));
    }

    private static String labels(AdapterView<?> list, int textId) {
        StringBuilder labels = new StringBuilder();
        // Reads only laid-out children, so rows off-screen are left out of the labels.
        for (int i = 0; i < list.getChildCount(); i++)
            labels.append(i == 0 ? "" : ", ").append(((TextView) list.getChildAt(i).findViewById(textId)).getText());
        return labels.toString();
    }
}
