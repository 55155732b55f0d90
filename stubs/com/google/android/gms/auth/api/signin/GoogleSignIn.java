// Stand-in for Google Sign-In's entry point (com.google.android.gms.auth.api.signin.GoogleSignIn, from
// play-services-auth, which is not served); the options and the account are the real
// play-services-base classes. The signed-in account is kept in this process.
// The sign-in screen is not served either: GoogleSignInClient.getSignInIntent() gives a plain Intent
// (action "com.google.android.gms.auth.GOOGLE_SIGN_IN"). Whoever stands for that screen returns an
// Intent whose extra "googleSignInAccount" holds the chosen GoogleSignInAccount (for example
// GoogleSignInAccount.fromAccount(new Account(email, "com.google"))); the host hands that Intent to
// getSignedInAccountFromIntent, which signs the account in and answers it. An Intent without that
// extra (or none) stands for a cancelled sign-in and answers ApiException(CommonStatusCodes.CANCELED).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    static final String EXTRA_ACCOUNT = "googleSignInAccount";
    /** The signed-in account, or null. */
    static GoogleSignInAccount account;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount chosen = data == null ? null : (GoogleSignInAccount) data.getParcelableExtra(EXTRA_ACCOUNT);
        System.out.println("GoogleSignIn.getSignedInAccountFromIntent() -> " + (chosen == null ? "cancelled" : chosen.getEmail()));
        if (chosen == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        }
        account = chosen;
        return Tasks.forResult(chosen);
    }
}
