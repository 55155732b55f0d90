package com.solnevik.login;

import android.app.Activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a finished Facebook image upload to Unity as "uploadPhoto", and finishes the activity
 * when asked to (the LoginActivity host of a share).
 */
public class MediaUploadCallback implements GraphRequest.Callback {
    final Activity activity;
    final boolean finishActivity;

    public MediaUploadCallback(Activity activity, boolean finishActivity) {
        this.activity = activity;
        this.finishActivity = finishActivity;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        UnityPlayerBridge.sendMsg("PottingMobile", "uploadPhoto", uploadResult(response));
        if (finishActivity) {
            activity.finish();
        }
    }

    /**
     * {"Code":200,"Data":<media id>} for an upload the response confirms, else {"Code":-1,"Msg":…}.
     */
    static String uploadResult(GraphResponse response) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (response.getJSONObject() != null) {
                jsonObject.put("Code", 200);
                jsonObject.put("Data", response.getJSONObject().optString("id"));
            } else {
                jsonObject.put("Code", -1);
                jsonObject.put("Msg", "Facebook上传失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d("MediaUpload", response.toString());
        return jsonObject.toString();
    }
}
