// Stand-in for the Facebook SDK's GamingImageUploader (com.facebook.gamingservices): reads the image
// and reports the upload done, on the main looper, with the new media's id; no network.
package com.facebook.gamingservices;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.UUID;

public class GamingImageUploader {
    private final Context context;

    public GamingImageUploader(Context context) {
        this.context = context;
    }

    /**
     * Unlike the SDK, which uploads to the Graph API and can then open the media dialog, this stub
     * only reads the image, prints the dialog flag and answers with a random id.
     */
    public void uploadToMediaLibrary(String caption, Uri imageUri, boolean shouldLaunchMediaDialog,
                                     final GraphRequest.Callback callback) throws FileNotFoundException {
        byte[] image = read(context, imageUri);
        System.out.println("GamingImageUploader.uploadToMediaLibrary " + caption + " " + imageUri + " "
                + image.length + " bytes, media dialog " + shouldLaunchMediaDialog);
        final GraphResponse response = uploaded();
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response));
    }

    /** The bytes behind the uri. */
    static byte[] read(Context context, Uri uri) throws FileNotFoundException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw new FileNotFoundException(e.toString());
        }
    }

    /** The answer to an upload: the new media's id. */
    static GraphResponse uploaded() {
        return new GraphResponse(new JSONObject(Collections.singletonMap("id", UUID.randomUUID().toString())));
    }
}
