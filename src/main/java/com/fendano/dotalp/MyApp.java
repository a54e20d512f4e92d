/*
 * Keeps one Google Analytics tracker per TrackerName for the whole app, building each lazily on
 * its first request.
 */
package com.fendano.dotalp;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class MyApp extends Application {
	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
	}
	
	HashMap<TrackerName, Tracker> trackers = new HashMap<>();
	
	/**
	 * Synchronized so that concurrent first calls cannot create two trackers for the same name;
	 * APP_TRACKER uses a property id, and every other name loads R.xml.global_tracker.
	 */
	synchronized Tracker getTracker(TrackerName trackerId)	{
		if (!trackers.containsKey(trackerId)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker tracker;
			if (trackerId == TrackerName.APP_TRACKER)
				tracker = analytics.newTracker("UA-XXXXXXXX-X");
			else
				tracker = analytics.newTracker(R.xml.global_tracker);
			
			trackers.put(trackerId, tracker);
		}
		return trackers.get(trackerId);
	}
}
