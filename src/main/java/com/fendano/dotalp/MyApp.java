package com.fendano.dotalp;

import android.app.Application;

import com.google.android.gms.analytics.c;

import java.util.HashMap;

public class MyApp extends Application {
	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
	}
	
	/**
	 * Each tracker is created on first request and reused after that; the method is synchronized
	 * so concurrent callers can't create it twice.
	 */
	HashMap<TrackerName, com.google.android.gms.analytics.g> trackers = new HashMap<>();
	
	synchronized com.google.android.gms.analytics.g getTracker(TrackerName trackerId)	{
		if (!trackers.containsKey(trackerId)) {
			c analytics = c.a(this);
			com.google.android.gms.analytics.g tracker;
			// APP_TRACKER uses a property id, and every other name uses the XML config.
			if (trackerId == TrackerName.APP_TRACKER)
				tracker = analytics.a("UA-XXXXXXXX-X");
			else
				tracker = analytics.a(R.xml.global_tracker);
			
			trackers.put(trackerId, tracker);
		}
		return trackers.get(trackerId);
	}
}
