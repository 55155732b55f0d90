/*
 * Connects the game to NotificationUtil: init calls its restart with the activity, and
 * pushNotification passes title, text, deeplink, custom data and flag along with the launcher
 * icon.
 */
package com.eldavo.thirdplatform;

import com.solnevik.dungeonhero.R;

public class ThirdPlatformNotify {

    private ThirdPlatform mThirdPlatform;

    public void init(ThirdPlatform tp) {
        mThirdPlatform = tp;
        NotificationUtil.restart(mThirdPlatform.mActivity);
    }

    public void pushNotification(String title, String text, String deeplink, String customData, boolean notAcc) {
        NotificationUtil.pushNotification(mThirdPlatform.mActivity, R.mipmap.ic_launcher, title, text, deeplink, customData, notAcc);
    }

}
