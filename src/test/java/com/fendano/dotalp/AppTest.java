package com.fendano.dotalp;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.GuideSite;
import stub.StreamsApi;

/**
 * Runs the app under Robolectric with the stand-ins of stubs/ serving the guide site and the
 * streams API, the manifest's permissions granted as an installer would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startStandIns() {
        // These start once per class, before any test launches the app.
        GuideSite.start();
        StreamsApi.start();
    }

    @Before
    public void grantManifestPermissions() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS);
        // This runs before each test, so every test sees the manifest's permissions granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
    }

    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This drains queued main-thread work, such as fragment transactions, before the activity
        // is used.
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the clock while background work (AsyncTasks, Picasso) delivers, until done holds. */
    static void waitFor(BooleanSupplier done) {
        // The wait is bounded by 15 s of wall time, not of the paused main clock.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            // Advancing the paused main clock by 100 ms runs delayed messages. The sleep gives
            // background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final drain runs whatever the last result posted.
        idle();
    }

    /** A tap on the row or cell at this position, laid out first so the list has its views. */
    static void tap(AdapterView<?> list, int position) {
        layout(list.getRootView());
        // getChildAt counts from the first visible row, hence the shift. A position off the screen
        // gives null.
        View child = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(child, position, list.getItemIdAtPosition(position));
        idle();
    }

    static void layout(View root) {
        // The screen is fixed at 1080 by 1920 pixels, so the number of rows laid out does not
        // depend on the test device.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
