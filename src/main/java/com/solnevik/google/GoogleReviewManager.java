package com.solnevik.google;

import android.app.Activity;

public class GoogleReviewManager {
	
	public static void launchReview(Activity activity) {
		com.google.android.play.core.review.ReviewManager manager = com.google.android.play.core.review.ReviewManagerFactory.create(activity);
		// The flow is launched only when the first task's isSuccessful() is true, and the launch result is
		// not acted on.
		manager.requestReviewFlow().addOnCompleteListener(task -> {
			if (task.isSuccessful()) {
				manager.launchReviewFlow(activity, task.getResult()).addOnCompleteListener(task1 -> task1.isSuccessful());
			}
		});
	}
}
