/*
 * shareFbPhoto uploads the file at path to the Facebook gaming media library, with a
 * MediaUploadCallback bound to the activity. If the file is missing, it logs the error and
 * finishes the activity itself, because no upload callback will come. The host must forward
 * onActivityResult so that LoginUtils' callback manager receives Facebook's results.
 */
package com.solnevik.core.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.gamingservices.GamingImageUploader;
import com.solnevik.login.LoginUtils;
import com.solnevik.login.MediaUploadCallback;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Shares a photo to Facebook from the LoginActivity host, which ends when the share is reported.
 */
public class ShareUtil {

    public static void shareFbPhoto(Activity activity, String path) {
        try {
            new GamingImageUploader(activity).uploadToMediaLibrary("Share Image", Uri.fromFile(new File(path)), true,
                    new MediaUploadCallback(activity, true));
        } catch (FileNotFoundException e) {
            LogUtils.e(e.toString());
            activity.finish();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoginUtils.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }
}
