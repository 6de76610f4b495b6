/*
 * Creates a Google Analytics tracker for a given key from the shared GoogleAnalytics instance and
 * keeps both, so callers can send hits through the tracker or reach the instance itself.
 */
package com.sytera.activities;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AndroidGoogleAnalyitics {

	private GoogleAnalytics analytics;
	private Tracker tracker;

	public AndroidGoogleAnalyitics(Activity activity, Context context, String analtyicsKey) {

		analytics = GoogleAnalytics.getInstance(context);

		tracker = analytics.newTracker(analtyicsKey);

		Log.v("GAV me", "analytics inited " + analtyicsKey);
	}

	public Tracker getTracker(Context context) {
		return tracker;
	}

	public GoogleAnalytics getGaInstance() {
		return analytics;
	}

}
