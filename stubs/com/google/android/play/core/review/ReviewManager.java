// Stand-in for Play in-app review (com.google.android.play.core.review.ReviewManager): the review card
// is not served, so a requested flow is granted and its launch is only recorded; answers are real
// play-services Tasks.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ReviewManager {
    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        System.out.println("ReviewManager.requestReviewFlow()");
        return Tasks.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        System.out.println("ReviewManager.launchReviewFlow(" + activity + ", " + reviewInfo + ")");
        return Tasks.forResult(null);
    }
}
