/*
 * Drives the main activity's navigation drawer: it checks the five entry labels in order, that
 * entries swap the fragment in the shared container or start the streams screen, and that the
 * feedback entry sends a mail intent which becomes aimed at one mail app's compose activity only
 * once the package manager reports that app for plain-text sends.
 */
package com.fendano.dotalp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class DrawerTest extends AppTest {

    @Test
    public void drawerEntriesNavigate() {
        MainActivity activity = launch();
        ListView drawer = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.drawer_frag).getView();
        // Lays out the whole window so the drawer's list creates a child view for each of its
        // rows.
        layout(drawer.getRootView());
        String[] labels = new String[drawer.getCount()];
        for (int i = 0; i < labels.length; i++)
            labels[i] = ((TextView) drawer.getChildAt(i).findViewById(R.id.nav_name)).getText().toString();
        assertArrayEquals(new String[]{"Home", "Heroes", "Items", "Live Streams", "Send Feedback"}, labels);

        tap(drawer, 1);
        assertTrue(shown(activity) instanceof HeroesFragment);
        tap(drawer, 0);
        assertTrue(shown(activity) instanceof MainFragment);
        // Returning Home leaves nothing on the back stack, even though Heroes was shown just
        // before.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        tap(drawer, 2);
        assertTrue(shown(activity) instanceof ItemsFragment);
        tap(drawer, 3);
        // Live Streams starts a separate activity rather than swapping a fragment into the
        // container.
        assertEquals(LiveStreamActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackIsAMailAimedAtGmailWhereInstalled() {
        MainActivity activity = launch();
        ListView drawer = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.drawer_frag).getView();
        tap(drawer, 4);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Dota 2 Guide Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // With no mail app registered the intent stays implicit, leaving the choice of app to the
        // system.
        assertNull(mail.getComponent());

        ResolveInfo gmail = new ResolveInfo();
        gmail.activityInfo = new ActivityInfo();
        gmail.activityInfo.packageName = "com.google.android.gm";
        gmail.activityInfo.name = "com.google.android.gm.ComposeActivityGmail";
        // Registering a resolver for plain-text sends makes the second tap target that app's
        // compose activity by class name.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), gmail);
        tap(drawer, 4);
        assertEquals("com.google.android.gm.ComposeActivityGmail",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static Object shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.listItemContainer);
    }
}
