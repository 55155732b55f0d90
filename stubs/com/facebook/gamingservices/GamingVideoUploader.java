// Stand-in for the Facebook SDK's GamingVideoUploader (com.facebook.gamingservices): reads the video,
// reports its progress chunk by chunk, then the upload done with the new media's id, all on the
// main looper; no network.
package com.facebook.gamingservices;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import java.io.FileNotFoundException;

public class GamingVideoUploader {
    private static final int CHUNK = 64 * 1024;

    private final Context context;

    public GamingVideoUploader(Context context) {
        this.context = context;
    }

    public void uploadToMediaLibrary(String caption, Uri videoUri, final GraphRequest.OnProgressCallback callback)
            throws FileNotFoundException {
        final long size = GamingImageUploader.read(context, videoUri).length;
        System.out.println("GamingVideoUploader.uploadToMediaLibrary " + caption + " " + videoUri + " " + size + " bytes");
        Handler main = new Handler(Looper.getMainLooper());
        for (long sent = 0; sent < size; ) {
            sent = Math.min(sent + CHUNK, size);
            final long current = sent;
            main.post(() -> callback.onProgress(current, size));
        }
        final GraphResponse response = GamingImageUploader.uploaded();
        main.post(() -> callback.onCompleted(response));
    }
}
