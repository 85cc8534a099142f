/*
 * Runs on each alarm broadcast. It first calls two TimeWatcher methods, then loads every stored
 * reminder. For each reminder whose date-time text matches the current minute, it marks the
 * reminder active through CrudeReminder and raises a notification. One more notification is raised
 * after the loop. getTimeDate supplies the current-time string for the comparison, and
 * getFormattedTime reformats a timestamp string.
 */
package com.a.v.e.eva.Reminder.AlarmBackground;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.a.v.e.eva.Database.CRUDE.CrudeReminder;
import com.a.v.e.eva.Database.Models.ReminderArraymodel;
import com.a.v.e.eva.Features.Matcher;
import com.a.v.e.eva.Features.TimeWatcher;
import com.a.v.e.eva.Reminder.Notify;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TheAlarm extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new TimeWatcher().change_background();
        new TimeWatcher().wach_time(context);
        ArrayList<ReminderArraymodel> array_models = new CrudeReminder(context).GET_ALL();
        for (int i = 0; i < array_models.size(); i++) {
            /**check app database if it matches**/
            String currenttime=getTimeDate();
            // Month and day are zero-padded to two digits, but hours, minutes and ampm are joined
            // exactly as stored. They must already look like getTimeDate's output to match: a
            // two-digit 12-hour hour, two-digit minutes and AM/PM. For example, a stored hour of
            // "9" never equals the "09" that the formatter produces.
            String dbtime=array_models.get(i).years + "-" + String.format("%02d", array_models.get(i).month) + "-" + String.format("%02d", array_models.get(i).day) + " " + array_models.get(i).hours + ":" + array_models.get(i).minutes + " " + array_models.get(i).ampm;
            if (new Matcher().isTextEquals(currenttime,dbtime)) {
                new CrudeReminder(context).UPDATE_REMINDER(array_models.get(i).u_id, "active");
                try{
                    new Notify(context).generateNotification(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs on every broadcast, whether or not a reminder matched. A Notify exception is
        // printed and swallowed so the receiver still returns normally.
        try{
            new Notify(context).generateNotification(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private PendingIntent pendingIntent;
    public AlarmManager alarmManager;
    public Intent myIntent;
    private Intent iintent;
    public String getTimeDate() {
        // hh is the 12-hour hour and a is the AM/PM marker. Locale.US keeps the marker as AM/PM
        // whatever the device language, so quarter past nine in the evening ends in "09:15 PM".
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US);
        return time.format(new Date());
    }
    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string and keeps only the day of month and 24-hour time. For
     * example, a value with day 07 and time 18:30:00 yields "07 18:30". On unparseable input the
     * exception is printed and "" is returned.
     */
    public String getFormattedTime(String param) {
        String FormattedTime = "";
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date parsedDate = time.parse(param);
            SimpleDateFormat normalFormat = new SimpleDateFormat("dd HH:mm", Locale.getDefault());
            FormattedTime = normalFormat.format(parsedDate).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return FormattedTime;
    }
}
