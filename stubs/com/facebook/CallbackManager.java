// Stand-in for the Facebook SDK's CallbackManager (com.facebook): the host activity feeds its
// activity results to it, and it hands each to the login or dialog that asked with that request code.
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
