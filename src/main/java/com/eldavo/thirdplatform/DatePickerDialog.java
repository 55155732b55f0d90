/*
 * open wraps the date in a new instance and posts it to the UI thread. There run builds and shows
 * the platform dialog with the same instance as listener. onDateSet then turns the chosen date
 * into a script that runs on the engine's GL thread.
 */
package com.eldavo.thirdplatform;

import android.app.Activity;
import android.widget.DatePicker;

/** Shows the system date picker on the UI thread and emits onDatePicked with the date set (month from 0). */
class DatePickerDialog implements Runnable, android.app.DatePickerDialog.OnDateSetListener {

    final Activity activity;
    final int year;
    final int month;
    final int day;

    DatePickerDialog(Activity activity, int year, int month, int day) {
        this.activity = activity;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    static void open(Activity activity, int year, int month, int day) {
        activity.runOnUiThread(new DatePickerDialog(activity, year, month, day));
    }

    @Override
    public void run() {
        // The dialog opens on the date given to open; month is counted from 0, as the platform
        // dialog expects.
        new android.app.DatePickerDialog(activity, this, year, month, day).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Passes the values through unchanged. Picking the fourth month, day 9, emits month 3 and
        // day 9.
        String script = String.format("cc.director.emit('onDatePicked', %d, %d, %d);", year, month, dayOfMonth);
        ThirdPlatform.getInstance().safeRunScript(script);
    }
}
