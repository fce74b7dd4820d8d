// Stand-in for the old analytics tracker: the tracking service is not rebuilt. It keeps what it is given
// and sends nothing.
package com.google.android.apps.analytics;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker sInstance = new GoogleAnalyticsTracker();
	private final List<String> mPageViews = new ArrayList<String>();
	private String mAccountId;

	public static GoogleAnalyticsTracker getInstance() {
		return sInstance;
	}

	public void startNewSession(String accountId, Context context) {
		mAccountId = accountId;
	}

	public void trackPageView(String page) {
		mPageViews.add(page);
	}

	public boolean dispatch() {
		return false;
	}

	public void stopSession() {
		mAccountId = null;
	}
}
