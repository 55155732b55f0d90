package com.eldavo.thirdplatform;

/** Posted to the UI thread by ThirdPlatformAuth.auth: signs in the way asked. */
class AuthTask implements Runnable {

    final ThirdPlatformAuth auth;
    final String loginWay;

    AuthTask(ThirdPlatformAuth auth, String loginWay) {
        this.auth = auth;
        this.loginWay = loginWay;
    }

    @Override
    public void run() {
        auth._auth(loginWay);
    }
}
