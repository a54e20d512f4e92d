/*
 * Stand-in for the StartApp ad SDK, which no registry serves: the members the app calls, logging
 * what they are asked. It shows no ad.
 */
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
    public static void init(Context context, String developerId, String appId, boolean returnAds) {
        Log.i("StartApp", "init " + developerId + " " + appId + " returnAds=" + returnAds);
    }
}
