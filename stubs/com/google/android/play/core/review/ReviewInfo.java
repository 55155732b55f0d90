// Stand-in for Play in-app review's grant (com.google.android.play.core.review.ReviewInfo): the token a
// requested flow hands to its launch.
package com.google.android.play.core.review;

public class ReviewInfo {
    ReviewInfo() {
    }
}
