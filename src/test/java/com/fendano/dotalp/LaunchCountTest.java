package com.fendano.dotalp;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class LaunchCountTest extends AppTest {

    @Test
    public void eachLaunchCountsAndTheSplashIsAskedForFromTheFourth() {
        for (int launch = 1; launch <= 4; launch++) {
            launch();
            assertEquals(launch, RuntimeEnvironment.getApplication()
                    .getSharedPreferences("OPENING_APP_COUNT", Context.MODE_PRIVATE).getInt("numOfOpenning", 0));
            assertEquals(launch == 4 ? 1 : 0, adRequests("showSplash"));
        }
    }

    @Test
    public void backAtTheRootAsksForTheAdOnlyPastFiveLaunches() {
        for (int launch = 1; launch < 5; launch++)
            launch();
        MainActivity fifth = launch();
        fifth.onBackPressed();
        assertEquals(0, adRequests("onBackPressed"));

        MainActivity sixth = launch();
        sixth.onNavigate(0);
        idle();
        sixth.onBackPressed();
        assertEquals(0, adRequests("onBackPressed"));
        idle();
        sixth.onBackPressed();
        assertEquals(1, adRequests("onBackPressed"));
    }

    private static long adRequests(String request) {
        return ShadowLog.getLogsForTag("StartApp").stream().filter(log -> log.msg.startsWith(request)).count();
    }
}
