/*
 * Callbacks for a rewarded video's load result, start, close, completion and click; a failure
 * passes error text.
 */
package com.solnevik.advert.callback;

public interface RewardedAdListener {
    void onRewardedVideoLoadSuccess();

    void onRewardedVideoLoadFailure(String error);

    void onRewardedVideoStarted();

    void onRewardedVideoClosed();

    void onRewardedVideoCompleted();

    void onRewardedVideoClicked();
}
