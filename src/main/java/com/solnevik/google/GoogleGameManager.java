/*
 * Connects a game client to Google Play Games for sign-in, saved-game snapshots and leaderboards,
 * all through the one object from getInstance. Interactive sign-in (loginGame, then
 * onActivityResult with RC_SIGN_IN) and silent sign-in (loginSilently) both lead to onConnected.
 * onConnected reports the account's id, name, email and photo to LoginUtils and builds the static
 * mSnapshotsClient that saving and loading depend on. A save or load names a snapshot by metadata
 * or by currentSaveName, waits on SnapshotCoordinator for that name, then opens it and hands the
 * result to listener objects that call back into this manager. The fields context, data and
 * currentSaveName are shared mutable state: the public entry points set them before any async work
 * reads them.
 */
package com.solnevik.google;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.solnevik.callbcak.NetCallBack;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.core.utils.SPUtils;
import com.solnevik.login.LoginUtils;
import com.solnevik.statistics.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several fields are static, so values such as mSnapshotsClient, overTime, userInfo and loginType
 * can be read without the instance, while getInstance keeps one object for the rest.
 */
public class GoogleGameManager {
    /**
     * These are the method names passed as the second argument to UnityPlayerBridge.sendMsg on the
     * not-signed-in paths of loadFromSnapshot and saveSnapshot.
     */
    private static final String LOAD_GAME = "loadGame";
    private static final String SAVE_GAME = "saveGame";
    private static final String LOGIN_GAME = "loginGame";
    private static final String SIGN_OUT = "signOut";
    private static final String TAG = "GoogleGameManager";
    /**
     * Each request code passed to startActivityForResult must match a branch in onActivityResult,
     * or its result is dropped. RC_SIGN_IN is the one loginGame uses.
     */
    static final int RC_LIST_SAVED_GAMES = 9002;
    static final int RC_SAVED_GAMES = 9009;
    private static final int RC_SIGN_IN = 9001;
    static final int RC_SAVE_SNAPSHOT = 9004;
    static final int RC_LOAD_SNAPSHOT = 9005;
    private static final int RC_SELECT_SNAPSHOT = 9003;

    /**
     * Not a real activity request: onActivityResult treats this code only as a signal to report a
     * sign-in timeout.
     */
    public static final int TIME_OUT = 9999;
    /**
     * Used as the snapshot's unique name whenever no metadata with a name is given. loadGame,
     * saveGame and the snapshot-selection results all overwrite it.
     */
    private String currentSaveName = "snapshotTemp";
    /**
     * Used as the retry count when a returned intent has no "retrycount" extra.
     */
    static final int MAX_SNAPSHOT_RESOLVE_RETRIES = 20;

    private com.google.android.gms.auth.api.signin.GoogleSignInClient mGoogleSignInClient;
    Activity context;
    NetCallBack mLoadCallBack;
    NetCallBack mSaveCallBack = null;

    /**
     * Holds the bytes of the latest saveSnapshot call, so that saves started later from
     * onActivityResult can write the same content again.
     */
    private byte[] data;
    /**
     * Null until onConnected builds it, and cleared by onDisconnected. loadFromSnapshot and
     * saveSnapshot refuse to run while it is null.
     */
    static com.google.android.gms.games.SnapshotsClient mSnapshotsClient;
    /**
     * Compared by reference in onConnected to decide whether the snapshots client must be rebuilt.
     */
    static GoogleSignInAccount mSignedInAccount;
    /**
     * Records the userInfo value that mGoogleSignInClient was built with. A mismatch forces a new
     * client with the other scope set.
     */
    private boolean lastNeedUserInfo;
    /**
     * Sign-in timeout in seconds. A value of 0 or less starts no timer.
     */
    private static int overTime = 0;
    private CountDownTimer loginTimer;
    private static GoogleGameManager instance;
    /**
     * When true, the sign-in options also request email and profile.
     */
    private static boolean userInfo;
    /**
     * Mode chosen in loginSilently. Only values 1 and 2 change the flow there.
     */
    static int loginType;

    private GoogleGameManager() {
    }

    /**
     * The null check runs inside the class lock, so concurrent first calls cannot create two
     * instances.
     */
    public static GoogleGameManager getInstance() {
        synchronized (GoogleGameManager.class) {
            if (instance == null) {
                instance = new GoogleGameManager();
            }
        }
        return instance;
    }


    /**
     * Only logs. Status stays 0 unless e is an ApiException, and the known status codes get an extra
     * readable log line. Needs context set, because the message comes from a string resource.
     */
    final void handleException(Exception e, String details) {
        // Stays 0 for any exception that is not an ApiException, so such exceptions fall through
        // the switch below.
        int status = 0;

        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            status = apiException.getStatusCode();
        }

        // The resource format receives details, status and the exception, in that order. This line
        // throws if context has not been set yet.
        String message = context.getString(R.string.status_exception_error, details, status, e);

        LogUtils.e("GoogleGameManager", message);

        String errorString = null;
        // Example: an ApiException with status 26570 logs the formatted message and then "Error:
        // Snapshot not found". Any status not listed here, including 0, logs only the first
        // message.
        switch (status) {
            case 26572:
                errorString = "Error: Snapshot contents unavailable";
                break;
            case 26570:
                errorString = "Error: Snapshot not found";
                break;
            case 26575:
                errorString = "Error: Snapshot folder unavailable";
                break;
        }

        if (errorString != null) {
            LogUtils.i("GoogleGameManager", errorString);
        }


    }


    /**
     * Replaces the static snapshots client so that later opens and commits use the new account.
     */
    private void onAccountChanged(GoogleSignInAccount googleSignInAccount) {
        mSnapshotsClient = com.google.android.gms.games.Games.getSnapshotsClient(context, googleSignInAccount);
    }

    /**
     * Reports the outcome of sign-in to LoginUtils with type 2. It then makes sure the snapshots
     * client belongs to this account.
     */
    final void onConnected(GoogleSignInAccount googleSignInAccount) {

        LogUtils.d(TAG, "onConnected(): connected to Google APIs");

        if (googleSignInAccount != null) {
            // Play Games popups are anchored to the current activity's window.
            com.google.android.gms.games.Games.getGamesClient(context, googleSignInAccount).setViewForPopups(context.getWindow().getDecorView());
            LogUtils.d(TAG, googleSignInAccount.getEmail() + googleSignInAccount.getDisplayName() + googleSignInAccount.getId() + googleSignInAccount.getPhotoUrl());
            String id = googleSignInAccount.getId();
            String displayName = googleSignInAccount.getDisplayName();
            String email = googleSignInAccount.getEmail();
            // The keys are id, name, email and picture. If put throws, the error is printed and
            // the partly filled object is still used.
            JSONObject object = new JSONObject();
            try {
                object.put("id", id);
                object.put("name", displayName);
                object.put("email", email);
                object.put("picture", googleSignInAccount.getPhotoUrl());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.e("Games", "getPlayersClient");
            // With no id on the account, success is reported later by PlayerIdCompleteListener,
            // after the current player id is fetched. With an id, success is reported at once.
            if (TextUtils.isEmpty(id)) {
                final com.google.android.gms.tasks.Task<String> playerIdTask = com.google.android.gms.games.Games.getPlayersClient(context, googleSignInAccount).getCurrentPlayerId();
                playerIdTask.addOnCompleteListener(new PlayerIdCompleteListener(this, object));
                playerIdTask.addOnFailureListener(new LoginErrorListener(this));
            } else {
                LoginUtils.getLoginSuccess(object, 2);
            }
        } else {
            // A null account is reported as a login error. Execution still continues to the
            // account comparison below.
            LoginUtils.getLoginError("GoogleGame登录获取用户信息失败", 2);
        }

        // This runs after the login report. A save or load started synchronously from
        // getLoginSuccess would still see the previous mSnapshotsClient.
        if (mSignedInAccount != googleSignInAccount) {
            mSignedInAccount = googleSignInAccount;
            onAccountChanged(googleSignInAccount);
        }

    }

    /**
     * mSignedInAccount is left unchanged here. onConnected rebuilds the client only when the
     * account object differs from it.
     */
    final void onDisconnected() {
        LogUtils.d(TAG, "onDisconnected()");

        mSnapshotsClient = null;
    }


    /**
     * Turns an open result into a Task<Snapshot>. Plain data comes back as a task that has already
     * completed. A conflict is resolved with one of the two copies, and the result is chained to
     * ConflictRetryContinuation along with retryCount.
     */
    final com.google.android.gms.tasks.Task<Snapshot> processSnapshotOpenResult(com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot> result, int retryCount) {

        // When isConflict() is false, getData() already holds the snapshot, so it is wrapped in a completed task
        // to match the conflict path's return type.
        if (!result.isConflict()) {
            com.google.android.gms.tasks.TaskCompletionSource taskSource = new com.google.android.gms.tasks.TaskCompletionSource();
            taskSource.setResult(result.getData());
            return taskSource.getTask();
        }

        com.google.android.gms.games.SnapshotsClient.SnapshotConflict resultData = result.getConflict();
        Snapshot snapshot = resultData.getSnapshot();
        Snapshot conflictingSnapshot = resultData.getConflictingSnapshot();
        // Keeps conflictingSnapshot only when its getMetadata().getLastModifiedTimestamp() is strictly greater; on a tie, snapshot wins.
        boolean conflictingIsNewer = snapshot.getMetadata().getLastModifiedTimestamp() < conflictingSnapshot.getMetadata().getLastModifiedTimestamp();
        Snapshot preSnapshot = conflictingIsNewer ? conflictingSnapshot : snapshot;
        // This local client is built from the last signed-in account and hides the static
        // mSnapshotsClient inside this method.
        com.google.android.gms.games.SnapshotsClient mSnapshotsClient = com.google.android.gms.games.Games.getSnapshotsClient(context,
                GoogleSignIn.getLastSignedInAccount(context));
        String conflictId = resultData.getConflictId();
        return mSnapshotsClient.resolveConflict(conflictId, preSnapshot).continueWithTask(new ConflictRetryContinuation(this, retryCount));
    }

    /**
     * Reopens the snapshot chosen for a conflict, waiting for its name to close first. It then
     * continues with ConflictResolveContinuation, which carries the conflict id, request code and
     * retry count. The onActivityResult callers ignore the returned task.
     */
    private com.google.android.gms.tasks.Task<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>> resolveSnapshotConflict(int requestCode,
                                                                                               String conflictId, int retryCount, SnapshotMetadata snapshotMetadata) {

        LogUtils.i("GoogleGameManager", "Resolving conflict retry count = " + retryCount + " conflictid = " + conflictId);
        com.google.android.gms.tasks.Task<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>> openTask = waitForClosedAndOpen(snapshotMetadata);
        return openTask.continueWithTask(new ConflictResolveContinuation(this, conflictId, requestCode, retryCount));
    }

    private void selectSnapshotItem(int requestCode, ArrayList<Snapshot> listData, String conflictId, int retryCount) {

        ArrayList<SnapshotMetadata> list = new ArrayList<>(listData.size());
        for (Snapshot snapshot : listData) {
            SnapshotMetadata metadata = snapshot.getMetadata().freeze();
            list.add(metadata);
        }

        Intent intent = new Intent(context, SelectSnapshotActivity.class);
        intent.putParcelableArrayListExtra("snapshotmetaList", list);
        intent.putExtra("conflictId", conflictId);
        intent.putExtra("retrycount", retryCount);
        LogUtils.d(TAG, "Starting activity to select snapshot");
        context.startActivityForResult(intent, requestCode);
    }

    private void showSavedGamesUI() {

        com.google.android.gms.games.SnapshotsClient mSnapshotsClient = com.google.android.gms.games.Games.getSnapshotsClient(context,
                GoogleSignIn.getLastSignedInAccount(context));

        int maxNumberOfSavedGamesToShow = 5;

        com.google.android.gms.tasks.Task<Intent> intentTask =
                mSnapshotsClient.getSelectSnapshotIntent(
                        "See My Saves",
                        true /* enableCreateSnapshotButton */,
                        true /* enableDeleteSnapshotButton */,
                        maxNumberOfSavedGamesToShow);

        intentTask.addOnSuccessListener(new SavedGamesIntentListener(this));

    }

    private com.google.android.gms.tasks.Task<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>> waitForClosedAndOpen(SnapshotMetadata snapshotMetadata) {
        // The metadata's getUniqueName() names the file when present; otherwise currentSaveName does.
        boolean useMetadata = snapshotMetadata != null && snapshotMetadata.getUniqueName() != null;
        if (useMetadata) {
            LogUtils.i(TAG, "Opening snapshot using metadata: " + snapshotMetadata);
        } else {
            LogUtils.i(TAG, "Opening snapshot using currentSaveName: " + currentSaveName);
        }
        // Example: with null metadata after saveGame(activity, "slot1", ...), the file name is
        // "slot1".
        final String fileName = useMetadata ? snapshotMetadata.getUniqueName() : currentSaveName;

        // Opening is chained after the coordinator's wait for this name. Failures of the wait also
        // go to CloseFileFailureListener.
        final com.google.android.gms.tasks.Task<com.google.android.gms.common.api.Result> closeTask = SnapshotCoordinator.getInstance().waitForClosed(fileName);
        closeTask.addOnFailureListener(new CloseFileFailureListener(this));
        // The continuation gets useMetadata, the metadata and the resolved name, so it can open by
        // either metadata or name.
        return closeTask.continueWithTask(new OpenAfterCloseContinuation(
                this,
                useMetadata,
                snapshotMetadata,
                fileName
        ));
    }


    /**
     * Writes the bytes into the open snapshot's contents, then commits them with a new
     * description. The commit and close go through SnapshotCoordinator using the static client, so
     * this expects a signed-in client and a snapshot that is still open.
     */
    final com.google.android.gms.tasks.Task<SnapshotMetadata> writeSnapshot(Snapshot snapshot, byte[] data) {

        snapshot.getSnapshotContents().writeBytes(data);

        com.google.android.gms.games.snapshot.SnapshotMetadataChange.Builder builder = new com.google.android.gms.games.snapshot.SnapshotMetadataChange.Builder();

        // The description is "Modified data at: " followed by the Date text of the current local
        // time.
        com.google.android.gms.games.snapshot.SnapshotMetadataChange metadataChange = builder.setDescription("Modified data at: "
                + Calendar.getInstance().getTime()).build();

        return SnapshotCoordinator.getInstance().commitAndClose(mSnapshotsClient, snapshot, metadataChange);
    }

    /**
     * Loads by metadata, or by currentSaveName when metadata is null. Without a snapshots client
     * it reports three ways: a Unity message with Code -2, the load callback, and a log through
     * handleException. It then returns before opening anything.
     */
    void loadFromSnapshot(SnapshotMetadata metadata) {
        if (mSnapshotsClient == null) {
            UnityPlayerBridge.sendMsg("PottingMobile", LOAD_GAME, "{\"Code\":-2,\"Msg\":\"google game未登录\"}");
            if (mLoadCallBack != null) {
                mLoadCallBack.failed("google game未登录");
            }
            // The NullPointerException only carries status 0 into handleException. context must
            // already be set for this line to work.
            handleException(new NullPointerException(), context.getString(R.string.write_snapshot_error));
            return;
        }

        // Success goes to LoadSnapshotSuccessListener and failure to LoadGameFailureListener. This
        // method does not return the task.
        com.google.android.gms.tasks.Task<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>> openTask = waitForClosedAndOpen(metadata);
        openTask.addOnSuccessListener(new LoadSnapshotSuccessListener(this));
        openTask.addOnFailureListener(new LoadGameFailureListener(this));
    }

    /**
     * Sets context and the snapshot name before loading, because loadFromSnapshot and its
     * listeners read both.
     */
    public void loadGame(Activity activity, String loadName) {
        this.context=activity;
        this.currentSaveName=loadName;
        loadFromSnapshot(null);
    }


    public void loadLeaderBoard(String activeId, int timeSpan) {
        loadLeaderBoard(activeId, timeSpan, null);
    }


    /**
     * Both values are static. overTime is in seconds, and loginGame multiplies it by 1000.
     */
    public void loginConfig(int overTime, boolean userInfo) {
        this.userInfo = userInfo;
        this.overTime = overTime;
    }

    public void loginGame(Activity activity) {
        this.context = activity;
        // The client is rebuilt on first use, or when userInfo has changed since it was built.
        if (mGoogleSignInClient == null || lastNeedUserInfo != userInfo) {
            // This assigns and then tests: it records the userInfo the client is built with and
            // chooses the options. Example: with userInfo true on the first call, lastNeedUserInfo
            // becomes true and email and profile are requested. A later call with userInfo still
            // true reuses the client.
            if (lastNeedUserInfo = userInfo) {
                // Both option sets request the Drive app-folder scope that saved games use.
                GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                        .requestScopes(com.google.android.gms.drive.Drive.SCOPE_APPFOLDER)
                        .requestEmail()
                        .requestProfile()
                        .build();
                mGoogleSignInClient = GoogleSignIn.getClient(activity, signInOptions);
            } else {
                GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                        .requestScopes(com.google.android.gms.drive.Drive.SCOPE_APPFOLDER)
                        .build();
                mGoogleSignInClient = GoogleSignIn.getClient(activity, signInOptions);
            }
        }
        Intent intent = mGoogleSignInClient.getSignInIntent();
        // The result arrives in onActivityResult under RC_SIGN_IN.
        activity.startActivityForResult(intent, RC_SIGN_IN);
        if (overTime > 0) {
            // Example: overTime 10 gives a 10000 ms timer that ticks every 1000 ms.
            // onActivityResult cancels it when the sign-in result arrives.
            loginTimer = new FinishActivityTimer(this, overTime * 1000, 1000L, activity);
            loginTimer.start();
        }
    }

    /**
     * Uses type 0, which goes straight to silent sign-in.
     */
    public void loginSilently(Activity activity) {
        loginSilently(activity, 0);
    }

    /**
     * The host activity must forward its results here, or sign-in and snapshot selections never
     * complete. The request code alone picks the branch.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TIME_OUT) {
            LoginUtils.getLoginError("GoogleGame登录获取用户信息超时", 2);
        } else if (requestCode == RC_SIGN_IN) { //signInResult
            // Stops the timer from loginGame before the result is processed.
            if (loginTimer != null) {
                loginTimer.cancel();
            }
            com.google.android.gms.tasks.Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in failed, which sends control to the
                // catch block.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                onConnected(account);
                if (context != null) {
                    // context, the activity last passed to a sign-in entry point, is finished on
                    // success and also on failure.
                    context.finish();
                }

            } catch (ApiException apiException) {
                String message = apiException.getMessage();
                // Falls back to a fixed message when the exception carries none.
                if (message == null || message.isEmpty()) {
                    message = "There was an issue with sign in. Please try again later";
                }
                LogUtils.e(message);
                // Clears the snapshots client, so later saves and loads report that the user is
                // not signed in.
                onDisconnected();
                LoginUtils.getLoginError("GoogleGame登录获取用户信息失败", 2);
                if (context != null) {
                    context.finish();
                }
            }
        } else if (requestCode == RC_LIST_SAVED_GAMES) {
            // These extra keys are the Play Games select-snapshot results. Picked metadata loads
            // that snapshot, and a request for a new save creates a name suffixed with the current
            // millisecond time.
            if (data != null) {
                SnapshotMetadata snapshotMetadata;
                if (data.hasExtra("com.google.android.gms.games.SNAPSHOT_METADATA")) {
                    snapshotMetadata = data.getParcelableExtra("com.google.android.gms.games.SNAPSHOT_METADATA");
                    currentSaveName = snapshotMetadata.getUniqueName();
                    loadFromSnapshot(snapshotMetadata);
                } else if (data.hasExtra("com.google.android.gms.games.SNAPSHOT_NEW")) {
                    currentSaveName = "snapshotTemp-"
                            + Long.toString(System.currentTimeMillis());
                    // Writes the bytes kept by the last saveSnapshot call. These are null if no
                    // save has run yet.
                    saveSnapshot(null, this.data);
                }
            }
        } else if (requestCode == RC_SELECT_SNAPSHOT) {
            LogUtils.d(TAG, "Selected a snapshot!");
            // Anything other than RESULT_OK, or a result with no "snapshotmeta" extra, is ignored.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.hasExtra("snapshotmeta")) {
                    SnapshotMetadata snapshotMetadata = data.getParcelableExtra("snapshotmeta");
                    currentSaveName = snapshotMetadata.getUniqueName();
                    LogUtils.d(TAG, "ok - loading " + currentSaveName);
                    loadFromSnapshot(snapshotMetadata);
                } else {
                    LogUtils.w(TAG, "Expected snapshot metadata but found none.");
                }
            }
        } else if (requestCode == RC_LOAD_SNAPSHOT) {
            LogUtils.d(TAG, "Loading a snapshot resultCode = " + resultCode);
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.hasExtra("snapshotmeta")) {
                    String conflictId = data.getStringExtra("conflictId");
                    int retryCount = data.getIntExtra("retrycount", MAX_SNAPSHOT_RESOLVE_RETRIES);
                    SnapshotMetadata metadata = data.getParcelableExtra("snapshotmeta");
                    if (conflictId == null) {
                        loadFromSnapshot(metadata);
                    } else {
                        LogUtils.d(TAG, "resolving " + metadata);
                        resolveSnapshotConflict(requestCode, conflictId, retryCount, metadata);
                    }
                }
            }
        } else if (requestCode == RC_SAVE_SNAPSHOT) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.hasExtra("snapshotmeta")) {
                    String conflictId = data.getStringExtra("conflictId");
                    int retryCount = data.getIntExtra("retrycount", MAX_SNAPSHOT_RESOLVE_RETRIES);
                    SnapshotMetadata metadata = data.getParcelableExtra("snapshotmeta");
                    if (conflictId == null) {
                        saveSnapshot(metadata, this.data);
                    } else {
                        LogUtils.d(TAG, "resolving " + metadata);
                        resolveSnapshotConflict(requestCode, conflictId, retryCount, metadata);
                    }
                }
            }
        }
    }

    /**
     * The count is increased first, so the value passed on is one more than the value received.
     * For example, 0 becomes 1. A null return means a conflict is being resolved, and
     * ConflictDiscardListener handles the task's outcome.
     */
    Snapshot processOpenDataOrConflict(int requestCode, com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot> result, int retryCount) {
        retryCount++;
        if (!result.isConflict()) {
            return result.getData();
        } else {
            LogUtils.i(TAG, "Open resulted in a conflict!");
            com.google.android.gms.tasks.Task<Snapshot> processOpenTask = processSnapshotOpenResult(result, retryCount);
            processOpenTask.addOnCompleteListener(new ConflictDiscardListener(this));

            return null;
        }
    }

    /**
     * Does nothing before any sign-in client exists. The returned task is not observed.
     */
    public void revokeAccess() {
        if (mGoogleSignInClient != null) {
            mGoogleSignInClient.revokeAccess();
        }
    }

    /**
     * content.getBytes() uses the platform default charset, which is UTF-8 on Android.
     */
    public void saveGame(Activity activity, String saveName, String content) {
        this.context=activity;
        this.currentSaveName=saveName;
        saveSnapshot(null, content.getBytes());
    }

    /**
     * data is stored before the client check, so even a save that is refused updates the bytes
     * that onActivityResult will reuse later.
     */
    void saveSnapshot(SnapshotMetadata metadata, byte[] data) {
        this.data = data;
        if (mSnapshotsClient == null) {
            UnityPlayerBridge.sendMsg("PottingMobile", SAVE_GAME, "{\"Code\":-2,\"Msg\":\"google game未登录\"}");
            if (mSaveCallBack != null) {
                mSaveCallBack.failed("google game未登录");
            }
            handleException(new NullPointerException(), context.getString(R.string.write_snapshot_error));
            return;
        }

        com.google.android.gms.tasks.Task<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>> openTask = waitForClosedAndOpen(metadata);
        // The open result and the bytes go to SnapshotSaveListener. Failures also go to
        // SaveGameFailureListener.
        openTask.addOnCompleteListener(new SnapshotSaveListener(this, data));
        openTask.addOnFailureListener(new SaveGameFailureListener(this));
    }

    public void setLoadCallBack(NetCallBack callBack) {
        this.mLoadCallBack = callBack;
    }

    public void setSaveCallBack(NetCallBack callBack) {
        this.mSaveCallBack = callBack;
    }

    /**
     * Returns silently unless both a context and a signed-in account exist.
     */
    public void showLeaderBoard() {
        if (context == null || mSignedInAccount == null) {
            return;
        }

        com.google.android.gms.tasks.Task<Intent> intentTask
                = com.google.android.gms.games.Games.getLeaderboardsClient(context, mSignedInAccount).getAllLeaderboardsIntent();
        intentTask.addOnSuccessListener(new ShowLeaderboardsIntentListener(this));
        intentTask.addOnFailureListener(new LeaderboardsErrorListener(this));
    }

    /**
     * The parameter hides the field, and the field is not changed. The static client is passed as
     * it is, even when it is null, with at most 5 entries.
     */
    public void showSnapshots(String currentSaveName, boolean allowAddButton, boolean allowDelete) {
        SnapshotCoordinator coordinator = SnapshotCoordinator.getInstance();
        final com.google.android.gms.tasks.Task<Intent> intentTask = coordinator.getSelectSnapshotIntent(mSnapshotsClient,
                currentSaveName, allowAddButton, allowDelete, 5);
        intentTask.addOnCompleteListener(new ShowSnapshotsListener(this));
    }

    public void signOut(Activity activity) {
        if (mGoogleSignInClient != null) {
            com.google.android.gms.tasks.Task<Void> task = mGoogleSignInClient.signOut();
            // Binding the listener to the activity removes it when that activity stops.
            task.addOnCompleteListener(activity, new SignOutListener(this));
        }
    }

    /**
     * The score is submitted without observing any result. The call is skipped when there is no
     * context or account.
     */
    public void submitLeaderBoardScore(String activeId, long score) {
        if (context == null || mSignedInAccount == null) {
            return;
        }
        com.google.android.gms.games.Games.getLeaderboardsClient(context, mSignedInAccount).submitScore(activeId, score);
    }

    /**
     * Without a context or an account, the callback fails with "null". Otherwise the time span is
     * clamped: 0, 1 and 2 (daily, weekly, all-time) are kept and any other value becomes 2, so 5
     * and -1 both map to 2. Collection 0 is the public leaderboard.
     */
    public void loadLeaderBoard(String activeId, int timeSpan, NetCallBack callBack) {
        if (context == null || mSignedInAccount == null) {
            if (callBack != null) {
                callBack.failed("null");
            }
            return;
        }
        int finalTimeSpan;
        if (timeSpan == 0 || timeSpan == 1 || timeSpan == 2) {
            finalTimeSpan = timeSpan;
        } else {
            finalTimeSpan = 2;
        }
        com.google.android.gms.tasks.Task<com.google.android.gms.games.AnnotatedData<com.google.android.gms.games.leaderboard.LeaderboardScore>> task = com.google.android.gms.games.Games.getLeaderboardsClient(context,
                mSignedInAccount).loadCurrentPlayerLeaderboardScore(activeId, finalTimeSpan, 0);

        task.addOnCompleteListener(new PlayerLeaderboardScoreCallback(this, callBack));
        task.addOnFailureListener(new LeaderboardFailureListener(this));
    }

    /**
     * Type 1 always shows the interactive login and returns. Type 2 shows it only when no value is
     * stored under "GoogleGameManager", and otherwise falls through. Types 0, 3, 4 and any other
     * value fall through to silent sign-in, differing here only in the log line.
     */
    public void loginSilently(Activity activity, int type) {
        loginType=type;
        this.context=activity;
        if (loginType == 1) {
            //显示登录页面
            LogUtils.d(TAG, "loginType=1: 显示登录");
            GoogleGameActivity.loginGame(activity, this);
            return;
        } else if (loginType == 2) {
            LogUtils.d(TAG, "loginType=2: 本地存储是否登录状态，未登录去显示登录；登录过静默登录");
            // An empty default means that a missing key counts as never having signed in.
            String savedPlayerId =SPUtils.getInstance().getString("GoogleGameManager","");
            if (TextUtils.isEmpty(savedPlayerId)) {
                //为空:未登录过
                GoogleGameActivity.loginGame(activity, this);
                return;
            }
        } else if (loginType == 3) {
            LogUtils.d(TAG, "loginType=3: 静默登录");
        } else if (loginType == 4) {
            LogUtils.d(TAG, "loginType=4: 先静默登录，失败去显示登录");
        } else if (loginType == 0) {
            LogUtils.d(TAG, "loginType=0: 先静默登录，登录失效去显示登录");
        }
        //默认static登录
        if (mGoogleSignInClient == null || lastNeedUserInfo != userInfo) {
            if (lastNeedUserInfo = userInfo) {
                GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                        .requestScopes(com.google.android.gms.drive.Drive.SCOPE_APPFOLDER)
                        .requestEmail()
                        .requestProfile()
                        .build();
                mGoogleSignInClient = GoogleSignIn.getClient(activity, signInOptions);
            } else {
                GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                        .requestScopes(com.google.android.gms.drive.Drive.SCOPE_APPFOLDER)
                        .build();
                mGoogleSignInClient = GoogleSignIn.getClient(activity, signInOptions);
            }
        }
        // Completion goes to SilentSignInListener, bound to the activity's lifecycle. Failures
        // also go to SignInFailureListener with the activity.
        com.google.android.gms.tasks.Task<GoogleSignInAccount> task = mGoogleSignInClient.silentSignIn();
        task.addOnCompleteListener(activity, new SilentSignInListener(this));
        task.addOnFailureListener(new SignInFailureListener(this, activity));
    }

    /**
     * This applies the same context and account guard and the same time-span clamp as
     * loadLeaderBoard. The resulting intent goes to StartIntentListener, and failures go to
     * LeaderboardsFailureHandler.
     */
    public void showLeaderBoard(String activeId, int timeSpan) {
        if (context == null || mSignedInAccount == null) {
            return;
        }
        int finalTimeSpan;
        if (timeSpan == 0 || timeSpan == 1 || timeSpan == 2) {
            finalTimeSpan = timeSpan;
        } else {
            finalTimeSpan = 2;
        }

        com.google.android.gms.tasks.Task<Intent> intentTask
                = com.google.android.gms.games.Games.getLeaderboardsClient(context, mSignedInAccount)
                .getLeaderboardIntent(activeId,
                        finalTimeSpan, 0);
        intentTask.addOnSuccessListener(new StartIntentListener(this));
        intentTask.addOnFailureListener(new LeaderboardsFailureHandler(this));
    }
}
