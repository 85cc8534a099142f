/*
 * On boot completion, schedules a repeating wake-up alarm that broadcasts to TheAlarm every 60000
 * ms (one minute), starting immediately. onReceive reacts only to the boot action and hands off to
 * startRepeatingAlarm.
 */
package com.a.v.e.eva.Reminder.AlarmBackground;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootService extends BroadcastReceiver {
    private PendingIntent pendingIntent;
    public static AlarmManager alarmManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            // Set the alarm here.
            startRepeatingAlarm(context);
        }
    }

    public void startRepeatingAlarm(Context mContext) {
        AlarmManager alarmManager = (AlarmManager) mContext
                .getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(mContext, TheAlarm.class);
        // Request code 0 and the same target intent give the same PendingIntent on each call, so a
        // later setRepeating replaces the earlier schedule rather than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                mContext, 0, alarmIntent, 0);
        // Fire TheAlarm once a minute
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                60000L, pendingIntent);
    }

}
