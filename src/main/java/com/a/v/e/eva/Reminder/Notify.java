/*
 * Builds one inbox-style notification listing every reminder stored with active status; tapping it
 * opens MainActivity. generateNotification first counts the active rows, then walks them again,
 * adding a line per reminder and re-posting under the fixed id 296 each time. Each post replaces
 * the last, so the final one holds every line. When no row is active, nothing is posted.
 */
package com.a.v.e.eva.Reminder;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.a.v.e.eva.Activities.MainActivity;
import com.a.v.e.eva.Database.CRUDE.CrudeReminder;
import com.a.v.e.eva.Database.Models.ReminderArraymodel;
import com.a.v.e.eva.Features.Matcher;
import com.a.v.e.eva.R;

import java.util.ArrayList;

   public class Notify {
       /**
        * Static, so each generateNotification call overwrites it and all instances share it.
        */
       public static NotificationManager mManager;
       Context Jcontext;

       public Notify(Context context) {

           Jcontext = context;
       }

       private static int getNotificationIcon() {
           boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
           return useWhiteIcon ? R.drawable.ic_stat_notifys : R.color.transparent;
       }

       public void generateNotification(Context context) {

           Matcher mach = new Matcher();
           mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

           Intent notificationIntent = new Intent(context, MainActivity.class);

           notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

           // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and
           // updates it instead of creating another.
           PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

           Uri alarmsound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

           NotificationCompat.Builder Notifys = new NotificationCompat.Builder(context);

           NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
           Notifys.setStyle(inboxStyle);

           ArrayList<ReminderArraymodel> array_models = new CrudeReminder(context).GET_ALL();

           String the_text = null;

           // Counted in full before the second loop so the summary and badge number are already
           // final on the first post.
           int Active_Ones = 0;

           for (int i = 0; i < array_models.size(); i++) {
               if (mach.isTextEquals(array_models.get(i).active, "active")) {
                   Active_Ones++;

               }

           }

           for (int j = 0; j < array_models.size(); j++) {
               if (mach.isTextEquals(array_models.get(j).active, "active")) {
                   // A row titled Gym with hours 07, minutes 30 and ampm PM gives "Gym @  07 : 30
                   // PM".
                   the_text = array_models.get(j).tittle + " @  " + array_models.get(j).hours + " : " + array_models.get(j).minutes+" "+array_models.get(j).ampm;
                   inboxStyle.addLine(the_text);

                   // Three active rows give "You have 3 reminders"; exactly one gives the singular
                   // "You have 1 reminder".
                   inboxStyle.setSummaryText(mach.isIntEquals(Active_Ones, 1) ? "You have " + Active_Ones + " reminder" : "You have " + Active_Ones + " reminders");
                   Notifys.setNumber(Active_Ones);
                   // A single reminder shows its own text, several show the count
                   if (!mach.isIntEquals(Active_Ones, 1)) {
                       the_text = " You have " + Active_Ones + " reminders";
                   }
                   Notifys.setSubText(the_text);
                   Notifys.setSmallIcon(R.drawable.ic_stat_notifys);
                   Notifys.setContentTitle("Samantha");
                   Notifys.setTicker("Samantha");
                   Notifys.setSound(alarmsound);
                   // Pattern values are milliseconds: wait one second, then vibrate for one
                   // second.
                   Notifys.setVibrate(new long[]{1000, 1000});
                   Notifys.setAutoCancel(true);
                   Notifys.setPriority(NotificationCompat.PRIORITY_HIGH);
                   Notifys.setContentIntent(pendingNotificationIntent);
                   mManager.notify(296,Notifys.build());



               }


           }

       }
   }
