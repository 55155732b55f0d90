/*
 * Completes a login by adding the fetched player id to the profile JSON under "id" and then
 * reporting success with code 2. If the id task fails, it reports a login error with code 2
 * instead.
 */
package com.solnevik.google;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.login.LoginUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PlayerIdCompleteListener implements OnCompleteListener<String> {

    final GoogleGameManager manager;
    final JSONObject profile;

    PlayerIdCompleteListener(GoogleGameManager manager, JSONObject profile) {
        this.manager = manager;
        this.profile = profile;
    }

    @Override
    public void onComplete(Task<String> task) {
        if (task.isSuccessful()) {
            LogUtils.d("GoogleGameManager", "playerId--" + task.getResult());
            try {
                // If put throws, the exception is only printed and the profile is still reported
                // as a success without an id.
                profile.put("id", task.getResult());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LoginUtils.getLoginSuccess(profile, 2);

        } else {
            LoginUtils.getLoginError("GoogleGame登录获取用户信息失败", 2);
        }
    }
}
