package com.solnevik.google;

import android.app.Activity;

public class GoogleReviewManager {
	
	public static void launchReview(Activity activity) {
		com.google.android.play.core.review.c_2 manager = com.google.android.play.core.review.d_2.a(activity);
		// The flow is launched only when the first task's d() is true, and the launch result is
		// not acted on.
		manager.a().a(task -> {
			if (task.d()) {
				manager.a(activity, task.b()).a(task1 -> task1.d());
			}
		});
	}
}
