// Stand-in for the Google Sign-In client (com.google.android.gms.auth.api.signin.GoogleSignInClient):
// gives the sign-in Intent and answers silent sign-in and sign-out from the account GoogleSignIn
// keeps (see GoogleSignIn for how a sign-in result comes back).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        System.out.println("GoogleSignInClient.getSignInIntent() scopes=" + options.getScopes()
                + " idToken=" + options.isIdTokenRequested());
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /** Answers the signed-in account; before any sign-in, fails with SIGN_IN_REQUIRED. */
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.account;
        System.out.println("GoogleSignInClient.silentSignIn() -> " + (account == null ? "SIGN_IN_REQUIRED" : account.getEmail()));
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        return Tasks.forResult(account);
    }

    public Task<Void> signOut() {
        System.out.println("GoogleSignInClient.signOut()");
        GoogleSignIn.account = null;
        return Tasks.forResult(null);
    }

    public Task<Void> revokeAccess() {
        System.out.println("GoogleSignInClient.revokeAccess()");
        GoogleSignIn.account = null;
        return Tasks.forResult(null);
    }
}
