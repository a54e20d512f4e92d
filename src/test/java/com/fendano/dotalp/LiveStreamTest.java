package com.fendano.dotalp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.StreamsApi;

public class LiveStreamTest extends AppTest {

    private LiveStreamActivity activity;
    private ProgressDialog dialog;

    private ListView open() {
        activity = Robolectric.buildActivity(LiveStreamActivity.class).setup().get();
        dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading...", shadowOf(dialog).getMessage().toString());
        waitFor(() -> !dialog.isShowing());
        ListView list = (ListView) activity.findViewById(R.id.lvListStream);
        layout(activity.getWindow().getDecorView());
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static boolean loaded(View view) {
        return ((ImageView) view.findViewById(R.id.channelPreview)).getDrawable()
                .getClass().getSimpleName().equals("PicassoDrawable");
    }

    @Test
    public void listShowsDotaStreamsByViewersWhileLoadingDialogCloses() {
        ListView list = open();
        String[][] rows = {{"roshan_pit", "Pro scrims all day", "5320"},
            {"dota_mid_king", "Ranked grind to 8k", "2150"}, {"courier_cam", "Support only challenge", "1275"},
            {"ancient_apparition", "Unknown", "430"}, {"blink_dagger_tv", "Learning Invoker", "88"}};
        assertEquals(rows.length, list.getCount());
        for (int i = 0; i < rows.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(rows[i][0], text(row, R.id.tvChannelName));
            assertEquals(rows[i][1], text(row, R.id.tvChannelTitle));
            assertEquals(rows[i][2], text(row, R.id.tvChannelViewers));
        }
        waitFor(() -> loaded(list.getChildAt(0)) && loaded(list.getChildAt(4)));
    }

    @Test
    public void tapOnAStreamOpensItsChannelPage() {
        tap(open(), 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StreamActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("dota_mid_king", intent.getStringExtra("channel_name"));
        StreamActivity stream = Robolectric.buildActivity(StreamActivity.class, intent).setup().get();
        assertEquals("dota_mid_king", ((Toolbar) stream.findViewById(R.id.stream_bar)).getTitle().toString());
        WebView web = (WebView) stream.findViewById(R.id.streamWebView);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/dota_mid_king"));
    }

    /** Robolectric carries out no navigateUpTo, so this one records where Up leads. */
    public static class UpRecorder extends LiveStreamActivity {
        Intent up;

        @Override
        public boolean navigateUpTo(Intent upIntent) {
            up = upIntent;
            return true;
        }

        /** AppCompat's own Up, reached only when the screen's handler lets the tap through. */
        @Override
        public boolean onSupportNavigateUp() {
            throw new AssertionError("Up passed the screen's own handler");
        }
    }

    @Test
    public void upArrowReturnsHome() {
        UpRecorder screen = Robolectric.buildActivity(UpRecorder.class,
                new Intent().setClassName("com.fendano.dotalp", LiveStreamActivity.class.getName())).setup().get();
        Toolbar toolbar = (Toolbar) screen.findViewById(R.id.tool1bar);
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), screen.up.getComponent().getClassName());
    }

    @Test
    public void leavingWhileLoadingClosesTheDialog() {
        ActivityController<LiveStreamActivity> controller = Robolectric.buildActivity(LiveStreamActivity.class).setup();
        dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
        idle();
    }

    @Test
    public void unreachableApiLeavesAnEmptyListAndTheScreenOpen() {
        StreamsApi.stop();
        try {
            ListView list = open();
            assertNull(list.getAdapter());
            assertFalse(activity.isFinishing());
        } finally {
            StreamsApi.start();
        }
    }
}
