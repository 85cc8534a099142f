/*
 * Picks a background drawable, a stored time-of-day label and a sync decision from the current
 * hour of day. All three hour checks use the same chain of overlapping ranges, so a boundary hour
 * falls to the earlier branch: 12 counts as morning, 16 as afternoon and 21 as evening, and hour 0
 * matches no branch. Syncesing uploads pending deletions, downloads reminders at once, and posts
 * the list and note downloads to run ten seconds later. Syncesing reads the context field, so it
 * needs an instance built with the Context constructor.
 */
package com.a.v.e.eva.Features;

import android.content.Context;
import android.os.Handler;

import com.a.v.e.eva.Preferences.SamanthaPrefs;
import com.a.v.e.eva.R;
import com.a.v.e.eva.Synsing.Lists.SynsMainShopingList;
import com.a.v.e.eva.Synsing.Lists.SynsShopingList;
import com.a.v.e.eva.Synsing.Notes.SynsNoteLists;
import com.a.v.e.eva.Synsing.Notes.SynsNotes;
import com.a.v.e.eva.Synsing.SynsDelets;
import com.a.v.e.eva.Synsing.SynsReminder;

import java.util.Calendar;
import java.util.Date;

public class TimeWatcher {
    public Context context;
    Matcher mach = new Matcher();
    private Handler handler = null;
    private Runnable runnable = null;

    public TimeWatcher() {
    }

    public TimeWatcher(Context context) {
        this.context = context;
    }


    /**
     * Returns a drawable id. Hour 0 matches no branch and keeps the night default set above;
     * HOUR_OF_DAY only yields 0 to 23, so the bound 24 is never reached.
     */
    public int change_background() {
        int image_res = R.drawable.material_nght;

        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        int hour = c.get(Calendar.HOUR_OF_DAY);

        if (hour >= 1 && hour <= 12) {
            image_res = R.drawable.material_morning;
        } else if (hour >= 12 && hour <= 16) {
            image_res = R.drawable.material_afternoon;

        } else if (hour >= 16 && hour <= 21) {
            image_res = R.drawable.material_evening;

        } else if (hour >= 21 && hour <= 24) {
            image_res = R.drawable.material_nght;
        }

        return image_res;
    }

    /**
     * Writes the label through a SamanthaPrefs built on jcontext, not on the context field. At
     * hour 0 nothing is written, so the previous label stays.
     */
    public void wach_time(Context jcontext) {

        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        int hour = c.get(Calendar.HOUR_OF_DAY);

        if (hour >= 1 && hour <= 12) {
            new SamanthaPrefs(jcontext).SetTimeOfday("Morning");
        } else if (hour >= 12 && hour <= 16) {
            new SamanthaPrefs(jcontext).SetTimeOfday("Afternoon");
        } else if (hour >= 16 && hour <= 21) {
            new SamanthaPrefs(jcontext).SetTimeOfday("Evening");
        } else if (hour >= 21 && hour <= 24) {
            new SamanthaPrefs(jcontext).SetTimeOfday("Night");
        }

    }

    /**
     * Syncs only at hours 1 to 12 and 17 to 21. Hour 16 is caught by the afternoon branch first,
     * and 22, 23 and 0 match nothing.
     */
    public void Determine_synce() {


        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        int hour = c.get(Calendar.HOUR_OF_DAY);

        if (hour >= 1 && hour <= 12) {

            Syncesing();

        } else if (hour >= 12 && hour <= 16) {

            // No sync in the afternoon

        } else if (hour >= 16 && hour <= 21) {

            Syncesing();

        }

    }

    public void Syncesing() {
        try {


            new SynsDelets(context).upload_deleted();


                    // new Handler() binds to the calling thread's Looper and throws on a thread
                    // without one; the catch below swallows that and any other failure.
                    handler = new Handler();
                    runnable = new Runnable() {
                        public void run() {

                            new SynsMainShopingList(context).download_main_shoping_list();
                            new SynsShopingList(context).download_shoping_list();

                        }
                    };
                    handler.postDelayed(runnable, 10000);

            // Runs straight away; the two delayed downloads follow 10 seconds later.
            new SynsReminder(context).download_reminders();

                    // Reassigning handler and runnable does not cancel the runnable already posted
                    // above, so both delayed batches run.
                    handler = new Handler();
                    runnable = new Runnable() {
                          public void run() {
                              new SynsNotes(context).download_notes();
                              new SynsNoteLists(context).download_notes_lists();

                          }
                      };
                    handler.postDelayed(runnable, 10000);


        } catch (Exception e) {
        }
    }
}
