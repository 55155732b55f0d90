// Stand-in for Firebase Instance ID's InstanceIdResult (com.google.firebase.iid): the app instance's
// id and messaging token.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
