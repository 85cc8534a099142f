/*
 * Handles a broadcast carrying a reminder's U_ID: it marks that reminder active, then rebuilds the
 * reminder notification from stored data.
 */
package com.a.v.e.eva.Reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.a.v.e.eva.Database.CRUDE.CrudeReminder;

public class MyReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {

        // String.valueOf turns a missing extra into the text "null", which is then passed to the
        // update.
        String id =String.valueOf(intent.getStringExtra("U_ID"));

        Toast.makeText(context, id, Toast.LENGTH_SHORT).show();

       new CrudeReminder(context).UPDATE_REMINDER(id,"active");

        Log.i("App", "called receiver method");

        try {
            new Notify(context).generateNotification(context);
        } catch (Exception e) {

            e.printStackTrace();

        }
    }
}
