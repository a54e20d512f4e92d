/*
 * Checks that screen views reach the analytics library by reading the hits it queues in its own
 * SQLite store, polling until the expected screen names and tracker id appear, then that the app's
 * two trackers carry their expected ids.
 */
package com.fendano.dotalp;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AnalyticsTest extends AppTest {

    @Test
    public void screenHitsReachTheAnalyticsTrackers() {
        MainActivity activity = launch();
        // Each stored hit gets a trailing '&', so a pattern ending in '&' matches that exact value
        // and not a longer one that starts with it.
        waitFor(() -> storedHits().contains("cd=Home%20view&") && storedHits().contains("tid=UA-XXXXXXXX-X&"));

        Robolectric.buildActivity(LiveStreamActivity.class).setup();
        waitFor(() -> storedHits().contains("cd=List%20Stream&"));

        MyApp app = (MyApp) activity.getApplication();
        assertEquals("UA-XXXXXXXX-X", app.getTracker(MyApp.TrackerName.APP_TRACKER).get("&tid"));
        assertEquals("UA-XXXXXXXX-Y", app.getTracker(MyApp.TrackerName.GLOBAL_TRACKER).get("&tid"));
    }

    /** The hits that the analytics library has queued in its own store. */
    private static String storedHits() {
        File file = RuntimeEnvironment.getApplication().getDatabasePath("google_analytics_v4.db");
        if (!file.exists())
            return "";
        StringBuilder hits = new StringBuilder();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT hit_string FROM hits2", null)) {
            while (cursor.moveToNext())
                hits.append(cursor.getString(0)).append('&').append('\n');
        } catch (RuntimeException e) {
            return "";
        } finally {
            db.close();
        }
        return hits.toString();
    }
}
