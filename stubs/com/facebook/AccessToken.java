// Stand-in for the Facebook SDK's AccessToken (com.facebook): the token of the account a login
// stand-in signed in, with the profile its /me request answers from; no network.
package com.facebook;

import org.json.JSONObject;

public class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;
    private final String graphDomain;
    /** The account's profile, answered by GraphRequest.newMeRequest. */
    final JSONObject me;

    public AccessToken(String token, String userId, String graphDomain, JSONObject me) {
        this.token = token;
        this.userId = userId;
        this.graphDomain = graphDomain;
        this.me = me;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        System.out.println("AccessToken.setCurrentAccessToken " + accessToken);
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getGraphDomain() {
        return graphDomain;
    }

    @Override
    public String toString() {
        return "AccessToken{" + userId + ", " + graphDomain + "}";
    }
}
