/*
 * A countdown that finishes the given activity when time runs out. Ticks do nothing. onFinish logs
 * and then calls GoogleGameActivity.finishActivity with the activity and the manager.
 */
package com.solnevik.google;

import android.app.Activity;
import android.os.CountDownTimer;

import com.solnevik.core.utils.LogUtils;

// 设置定时 以停止界面
class FinishActivityTimer extends CountDownTimer {
    final GoogleGameManager manager;
    final Activity activity;

    FinishActivityTimer(GoogleGameManager googleGameManager, long millisInFuture, long countDownInterval, Activity activity) {
        super(millisInFuture, countDownInterval);
        manager = googleGameManager;
        this.activity = activity;

    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // An exception thrown while finishing the activity is caught and dropped here.
        try {
            LogUtils.d("GoogleGameManager", "倒计时结束");
            GoogleGameActivity.finishActivity(activity, manager);
        } catch (Exception e) {

        }
    }
}
