package com.solnevik.login;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.solnevik.core.UnityPlayerBridge;

/**
 * Drives the progress bar of a Facebook video upload, removes it when the upload ends and reports
 * the result to Unity as "uploadVideo" (in the shape of MediaUploadCallback's).
 */
final class VideoUploadCallback implements GraphRequest.OnProgressCallback {
    final Activity activity;
    final ProgressBar progressBar;

    VideoUploadCallback(Activity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgress(long current, long max) {
        activity.runOnUiThread(() -> progressBar.setProgress((int) (current * progressBar.getMax() / max)));
    }

    @Override
    public void onCompleted(GraphResponse response) {
        activity.runOnUiThread(() -> ((ViewGroup) progressBar.getParent()).removeView(progressBar));
        UnityPlayerBridge.sendMsg("PottingMobile", "uploadVideo", MediaUploadCallback.uploadResult(response));
    }
}
