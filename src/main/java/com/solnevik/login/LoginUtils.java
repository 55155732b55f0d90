/*
 * Static helpers behind the login and sharing flows: they start Facebook login and Google sign-in
 * from LoginActivity, turn the results into one JSON shape, and report it both to Unity's
 * PottingMobile object and to an optional LoginCallBack. A type number selects the provider
 * throughout: 0 is Facebook, 1 is Google and 2 is Google game login. The Facebook CallbackManager
 * is a lazily created static shared by login, LoginActivity's result forwarding and the friend
 * finder. Photo and video helpers upload files to the Facebook gaming media library.
 */
package com.solnevik.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.gamingservices.FriendFinderDialog;
import com.facebook.gamingservices.GamingImageUploader;
import com.facebook.gamingservices.GamingVideoUploader;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.solnevik.callbcak.LoginCallBack;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.core.utils.PackageUtils;
import com.solnevik.core.utils.SPUtils;
import com.solnevik.statistics.R;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtils {

    private static final String TAG = "LoginUtils";
    /**
     * Both loginToGoogle overloads pass this request code to startActivityForResult;
     * getGoogleSignInCallback acts only on results that carry it.
     */
    public static final int GOOGLE_SIGN_IN_CODE = 900541;

    /**
     * Created on first need and never reset, so registrations and result forwarding all go through
     * the same instance.
     */
    private static CallbackManager callbackManager;
    /**
     * A single optional listener. Each getLoginError and getLoginSuccess call notifies it after
     * messaging Unity, passing the type as a string; while it is null, only Unity is told.
     */
    private static LoginCallBack mLoginCallBack;

    public static void loginToFacebook(Activity activity) {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        // A new FacebookLoginCallback bound to this activity is registered on each call, so the
        // login result closes the activity that started it.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookLoginCallback(activity));
        // Only the email read permission is requested; the result arrives in
        // LoginActivity.onActivityResult, which hands it to this callback manager.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email"));
    }

    public static void setLoginCallBack(LoginCallBack loginCallBack) {
        mLoginCallBack = loginCallBack;
    }

    public static void loginOutToFacebook() {
        LoginManager.getInstance().logOut();
    }

    public static CallbackManager getCallbackManager() {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        return callbackManager;
    }

    public static void loginToGoogle(Activity activity) {
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        builder.requestEmail();
        builder.requestProfile();
        GoogleSignInOptions gso = builder.build();
        // The sign-in UI returns through LoginActivity.onActivityResult to
        // getGoogleSignInCallback.
        Intent signInIntent = GoogleSignIn.getClient(activity, gso).getSignInIntent();
        activity.startActivityForResult(signInIntent, GOOGLE_SIGN_IN_CODE);
    }

    /**
     * Same options as loginToGoogle(Activity) plus builder.requestIdToken(clientId).
     */
    public static void loginToGoogle(Activity activity, String clientId) {
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        builder.requestEmail();
        builder.requestProfile();
        // With an ID token requested, account.getIdToken is filled and becomes the Token field;
        // the overload without it ends with an empty Token.
        builder.requestIdToken(clientId);
        GoogleSignInOptions gso = builder.build();
        Intent signInIntent = GoogleSignIn.getClient(activity, gso).getSignInIntent();
        activity.startActivityForResult(signInIntent, GOOGLE_SIGN_IN_CODE);
    }

    public static void loginOutToGoogle(Activity context) {
        // Uses the same options as loginToGoogle(Activity), and SignOutListener reports completion
        // to Unity.
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        builder.requestEmail();
        builder.requestProfile();
        GoogleSignInOptions gso = builder.build();
        GoogleSignIn.getClient(context, gso).signOut().addOnCompleteListener(context, new SignOutListener());
    }

    public static void getGoogleSignInCallback(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results with other request codes fall through with no report.
        if (requestCode == GOOGLE_SIGN_IN_CODE) {
            // getResult throws ApiException when sign-in failed; both failure paths report type 1 and
            // finish the activity.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    LogUtils.d(TAG, account.getEmail() + account.getDisplayName() + account.getId() + account.getPhotoUrl());
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", account.getId());
                        jsonObject.put("name", account.getDisplayName());
                        jsonObject.put("email", account.getEmail());
                        // Android's JSONObject.put removes the key when the value is null, so a
                        // missing photo URL or ID token ends up as an empty string in
                        // getLoginSuccess.
                        jsonObject.put("picture", account.getPhotoUrl());
                        jsonObject.put("token", account.getIdToken());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Type 1 makes getLoginSuccess read picture as a plain string and answer
                    // through loginUseGoogleDidComplete.
                    getLoginSuccess(jsonObject, 1);
                } else {
                    getLoginError("Google登录获取用户信息失败", 1);
                }
                // Finishing here closes LoginActivity on every path that matched the request code.
                activity.finish();
            } catch (ApiException e) {
                getLoginError("Google登录获取用户信息失败", 1);
                LogUtils.e(TAG, "signInResult:failed code=" + e.getStatusCode());
                activity.finish();
            }
        }
    }


    /**
     * The failure payload is {"Code":-1,"Msg":msg}. The type picks the Unity method: 0 is
     * loginUseFacebookDidComplete, 1 is loginUseGoogleDidComplete and 2 is loginGame; any other
     * type reaches only the LoginCallBack.
     */
    public static void getLoginError(String msg, int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Code", -1);
            jsonObject.put("Msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (type == 0) {
            UnityPlayerBridge.sendMsg("PottingMobile", "loginUseFacebookDidComplete", jsonObject.toString());
        } else if (type == 1) {
            UnityPlayerBridge.sendMsg("PottingMobile", "loginUseGoogleDidComplete", jsonObject.toString());
        } else if (type == 2) { //google 游戏登录  类型和下面关联
            UnityPlayerBridge.sendMsg("PottingMobile", "loginGame", jsonObject.toString());
        }
        if (mLoginCallBack != null) {
            mLoginCallBack.failed(jsonObject.toString(), String.valueOf(type));
        }
    }

    /**
     * Maps a provider profile to UserID, UserName, UserEmail, PictureURL, Token, Code 200 and Msg,
     * and optString turns missing fields into empty strings. For example, type 0 with
     * {"id":"7","name":"A","picture":{"data":{"url":"u"}}} yields UserID "7", UserName "A",
     * UserEmail "", PictureURL "u" and Token "", and goes to loginUseFacebookDidComplete.
     */
    public static void getLoginSuccess(JSONObject jsonObject, int type) {
        String id = "";
        String name = "";
        String email = "";
        String photo = "";
        String token = "";
        try {
            id = jsonObject.optString("id");
            name = jsonObject.optString("name");
            email = jsonObject.optString("email");
            token = jsonObject.optString("token");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing picture or data object leaves photo empty instead of failing.
        if (type == 0) {  //facebook
            //picture.data.url
            try {
                JSONObject pictureJsonObject = jsonObject.optJSONObject("picture");
                if (pictureJsonObject != null) {
                    JSONObject dataJsonObject = pictureJsonObject.optJSONObject("data");
                    if (dataJsonObject != null) {
                        photo = dataJsonObject.optString("url");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 1) { //google
            try {
                // getString throws when picture is absent; the exception is caught and photo stays
                // empty.
                photo = jsonObject.getString("picture");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LogUtils.d("LoginActivity", "id:" + id + "name:" + name + "email:" + email + "photo:" + photo);
        JSONObject loginJsonObject = new JSONObject();
        try {
            loginJsonObject.put("UserID", id);
            loginJsonObject.put("UserName", name);
            loginJsonObject.put("UserEmail", email);
            loginJsonObject.put("PictureURL", photo);
            loginJsonObject.put("Token", token);
            loginJsonObject.put("Code", 200);
            // Msg is set only for types 0 and 1, so a type 2 payload has no Msg key.
            if (type == 0) {
                loginJsonObject.put("Msg", "Facebook用户信息获取成功");
            } else if (type == 1) {
                loginJsonObject.put("Msg", "Google用户信息获取成功");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (type == 0) {
            UnityPlayerBridge.sendMsg("PottingMobile", "loginUseFacebookDidComplete", loginJsonObject.toString());
        } else if (type == 1) {
            UnityPlayerBridge.sendMsg("PottingMobile", "loginUseGoogleDidComplete", loginJsonObject.toString());
        } else if (type == 2) { //google 游戏登录  类型和下面关联
            // Type 2 also saves the user ID through SPUtils under the GoogleGameManager key before
            // telling Unity.
            SPUtils.getInstance().put("GoogleGameManager", id);
            UnityPlayerBridge.sendMsg("PottingMobile", "loginGame", loginJsonObject.toString());
        }
        if (mLoginCallBack != null) {
            mLoginCallBack.success(loginJsonObject.toString(), String.valueOf(type));
        }
    }


    public static void uploadPhoto(Activity activity, String path) {
        File file = new File(path);
        Uri uri;
        // From Android 7.0 on, plain file URIs can't be handed to other apps, so a FileProvider
        // URI with the authority "<process name>.provider" is built, and getUriForFile fails
        // unless a provider with that authority is declared. Older versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = androidx.core.content.FileProvider.getUriForFile(activity, PackageUtils.getAppProcessName(activity) + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        uploadPhoto(activity, uri);
    }

    public static void uploadVideo(Activity activity, String path) {
        File file = new File(path);
        Uri uri;
        // Makes the same URI choice as uploadPhoto(Activity, String).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = androidx.core.content.FileProvider.getUriForFile(activity, PackageUtils.getAppProcessName(activity) + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        uploadVideo(activity, uri);
    }

    public static void uploadPhoto(Activity activity, Uri uri) {
        GamingImageUploader uploader = new GamingImageUploader(activity);
        try {
            // A FileNotFoundException is caught and only logged.
            uploader.uploadToMediaLibrary("My Test Image", uri, true, new MediaUploadCallback(activity, false));
        } catch (FileNotFoundException e) {
            LogUtils.e(e.toString());
        }
    }

    public static void uploadVideo(Activity activity, Uri uri) {
        GamingVideoUploader uploader = new GamingVideoUploader(activity);
        // A progress bar is inflated and added to the activity's content view for the upload and
        // handed to VideoUploadCallback.
        ProgressBar progressBar = (ProgressBar) (activity.getLayoutInflater().inflate(R.layout.solnevik_progressbar, null));
        ViewGroup rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.addView(progressBar);
        try {
            uploader.uploadToMediaLibrary("My Test Video", uri, new VideoUploadCallback(activity, progressBar));
        } catch (FileNotFoundException e) {
            LogUtils.e(e.toString());
        }
    }

    @SuppressWarnings("unused")
    public static void openFriendFinderDeepLink(Activity activity) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Runs only for a logged-in user whose token's graph domain is gaming; otherwise nothing
        // happens and Unity gets no message.
        if (accessToken != null && accessToken.getGraphDomain().equals("gaming")) {
            FriendFinderDialog finderDialog = new FriendFinderDialog(activity);
            // Registered on the shared callback manager, so results forwarded through
            // getCallbackManager reach FriendFinderCallback.
            finderDialog.registerCallback(getCallbackManager(), new FriendFinderCallback());
            finderDialog.show();
        }
    }
}
