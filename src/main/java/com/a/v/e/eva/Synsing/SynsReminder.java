/*
 * Syncs reminders between the local alarms table and the server. Both upload methods serialise
 * every stored reminder, tagged with the saved user id, into a JSON array POSTed through Ion. They
 * differ only in feedback: one updates the toolbar title, the other shows the reply in an alert
 * dialog. download_reminders POSTs the user id, inserts returned reminders whose u_id is not yet
 * stored, then refreshes the reminder list. delete_reminder asks the server to remove one backup.
 * The handler and runnable pair are shared: download schedules a 10-second title reset that the
 * response callbacks cancel.
 */
package com.a.v.e.eva.Synsing;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.a.v.e.eva.Activities.MainActivity;
import com.a.v.e.eva.Database.CRUDE.CrudeReminder;
import com.a.v.e.eva.Database.Db.DbHelper;
import com.a.v.e.eva.Database.Models.ReminderArraymodel;
import com.a.v.e.eva.Features.Features;
import com.a.v.e.eva.Features.Matcher;
import com.a.v.e.eva.Fragments.FragmentReminders;
import com.a.v.e.eva.Preferences.SamanthaPrefs;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SynsReminder {
    public Context Jcontext;

    public SynsReminder(Context context) {
        this.Jcontext = context;
    }

    /**
     * Sends the same payload as upload_reminders. The toolbar shows a syncing title until the
     * request completes, on success or failure, then reverts to "Samantha". The static
     * MainActivity.toolbar must be set before this call, because here it is not wrapped in try.
     */
    public void upload_reminderss() {
        JSONArray jArray = new JSONArray();
        ArrayList<ReminderArraymodel> array_models = new CrudeReminder(Jcontext).GET_ALL();
        for (int i = 0; i < array_models.size(); i++) {
            JSONObject jObject = new JSONObject();
            try {
                // These key names form the upload format. download_reminders reads back "tittle"
                // and "hour" under the same names, but reads the id as "u_id" rather than "id".
                jObject.put("id", array_models.get(i).u_id);
                jObject.put("active", array_models.get(i).active);
                jObject.put("tittle", array_models.get(i).tittle);
                jObject.put("hour", array_models.get(i).hours);
                jObject.put("minutes", array_models.get(i).minutes);
                jObject.put("ampm", array_models.get(i).ampm);
                jObject.put("years", array_models.get(i).years);
                jObject.put("month", array_models.get(i).month);
                jObject.put("day", array_models.get(i).day);
                // The user id is read from preferences once per reminder; the same value goes into
                // every object.
                jObject.put("user_id", new SamanthaPrefs(Jcontext).GetUserId());
                jArray.put(jObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        MainActivity.toolbar.setTitle("Syncing Reminders...");
        Ion.with(Jcontext)
                .load("http://sync.example/Samantha/Mobile/Scripts/reminder_post.php")
                .setBodyParameter("array", jArray.toString())
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        MainActivity.toolbar.setTitle("Samantha");
                    }
                });
    }

    /**
     * A failing put is caught per row, so that row is skipped. The reply goes to an alert dialog
     * titled REMINDER, and the toolbar is not touched.
     */
    public void upload_reminders() throws JSONException {
        JSONArray jArray = new JSONArray();
        ArrayList<ReminderArraymodel> array_models = new CrudeReminder(Jcontext).GET_ALL();
        for (int i = 0; i < array_models.size(); i++) {
            JSONObject jObject = new JSONObject();
            try {
                jObject.put("id", array_models.get(i).u_id);
                jObject.put("active", array_models.get(i).active);
                jObject.put("tittle", array_models.get(i).tittle);
                jObject.put("hour", array_models.get(i).hours);
                jObject.put("minutes", array_models.get(i).minutes);
                jObject.put("ampm", array_models.get(i).ampm);
                jObject.put("years", array_models.get(i).years);
                jObject.put("month", array_models.get(i).month);
                jObject.put("day", array_models.get(i).day);
                jObject.put("user_id", new SamanthaPrefs(Jcontext).GetUserId());
                jArray.put(jObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Ion.with(Jcontext)
                .load("http://sync.example/Samantha/Mobile/Scripts/reminder_post.php")
                .setBodyParameter("array", jArray.toString())
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        new Features(Jcontext).Admin_Alert_dialog("REMINDER", result);
                    }
                });
    }

    /**
     * download_reminders creates both fields, and its response handlers and delete_reminder's
     * callback cancel them. They stay null until download_reminders has run, and the catch blocks
     * around removeCallbacks absorb the resulting exception.
     */
    private Handler handler;
    private Runnable runnable;

    public void download_reminders() {
        // A Handler built with no arguments binds to the calling thread's Looper. This method must
        // therefore run on a thread that has one, normally the main thread.
        handler = new Handler();
        /**
         * Reset the toolbar title after 10 seconds if the request hasn't finished
         */
        try {
            MainActivity.toolbar.setTitle("Syncing Reminders...");
        } catch (Exception e) {
        }
        runnable = new Runnable() {
            public void run() {
                try {
                    MainActivity.toolbar.setTitle("Samantha");
                } catch (Exception e) {
                }
            }
        };
        // If no response arrives within 10000 ms, the runnable resets the title. onSuccess removes
        // it at once, so it does not fire after a handled reply.
        handler.postDelayed(runnable, 10000);
        RequestParams param = new RequestParams();
        param.put("user_id", new SamanthaPrefs(Jcontext).GetUserId());
        AsyncHttpClient client = new AsyncHttpClient();
        client.post("http://sync.example/Samantha/Mobile/Scripts/reminder_get.php",
                param, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            MainActivity.toolbar.setTitle("Samantha");
                        } catch (Exception e) {
                        }
                        try {
                            handler.removeCallbacks(runnable);
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                        // The status is compared as text, so only exactly 200 proceeds. Any other
                        // code falls through and nothing is stored.
                        if (TextUtils.equals(String.valueOf(statusCode), "200")) {
                            try {
                                String JsonStringFromUrl = new String(responseBody);
                                JSONObject jsonObject = new JSONObject(JsonStringFromUrl);
                                String STATE = jsonObject.getString("State");
                                // getJSONArray throws when "reminders" is missing, even if State
                                // is not success, so such a reply goes to the JSONException catch
                                // below.
                                JSONArray jsonArray = jsonObject.getJSONArray("reminders");

                                if (TextUtils.equals(STATE, "success")) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject c = jsonArray.getJSONObject(i);
                                        String U_ID = c.getString("u_id");
                                        String TITTLE = c.getString("tittle");
                                        String ACTIVE = c.getString("active");
                                        String HOURS = c.getString("hour");
                                        String MINUTES = c.getString("minutes");
                                        String AMPM = c.getString("ampm");
                                        String YEARS = c.getString("years");
                                        String MONTHS = c.getString("month");
                                        String DAYS = c.getString("day");
                                        ReminderArraymodel ArrayModel = new ReminderArraymodel();
                                        ArrayModel.tittle = TITTLE;
                                        ArrayModel.u_id = U_ID;
                                        // Year, month and day must be numeric strings. A
                                        // NumberFormatException from Integer.valueOf is not a
                                        // JSONException, so the catch below does not handle it.
                                        ArrayModel.years = Integer.valueOf(YEARS);
                                        ArrayModel.month = Integer.valueOf(MONTHS);
                                        ArrayModel.day = Integer.valueOf(DAYS);
                                        ArrayModel.hours = HOURS;
                                        ArrayModel.minutes = MINUTES;
                                        ArrayModel.ampm = AMPM;
                                        ArrayModel.active = ACTIVE;

                                        // Inserts only reminders whose u_id has no local row.
                                        // Existing rows are left untouched even when the server's
                                        // fields differ.
                                        if (isNewItem(Jcontext, U_ID)) {
                                            new CrudeReminder(Jcontext).INSERT(ArrayModel);
                                        }
                                    }
                                    try {
                                        // The adapter is a static reference; the empty catch
                                        // absorbs the failure when it is not set.
                                        FragmentReminders.reminderAdapter.refresh();
                                    } catch (Exception e) {
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed reply inserts nothing. The timer was already removed
                                // above, so this second removal has no further effect.
                                try {
                                    handler.removeCallbacks(runnable);
                                } catch (Exception e1) {
                                    e1.fillInStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        MainActivity.toolbar.setTitle("Samantha");
                        try {
                            // Converting a null body throws, which skips removeCallbacks. The
                            // pending runnable then only resets the title, which was already reset
                            // above.
                            new String(responseBody);
                            try {
                                handler.removeCallbacks(runnable);
                            } catch (Exception ed) {
                                ed.fillInStackTrace();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Reports the item as new when getStoredItemId returns a different id. With no matching row
     * that method returns its initial "", so a non-empty item_id counts as new.
     */
    public Boolean isNewItem(Context mContext, String item_id) {
        String itemId = getStoredItemId(mContext, item_id);
        return !item_id.equals(itemId);

    }

    public String getStoredItemId(Context mContext, String item_id) {
        SQLiteDatabase db = new DbHelper(mContext).getReadableDatabase();
        String ItemId = "";

        String[] select = {String.valueOf(item_id)};
        // LIKE treats the id as a pattern: it is case-insensitive for ASCII, and _ or % in the id
        // act as wildcards. For example, "a_1" also finds a stored "ab1", whose differing u_id
        // then makes isNewItem report new.
        Cursor cursor = db.rawQuery("select * from alarms where u_id like ?", select);
        cursor.moveToFirst();
        // With several matching rows, the loop keeps the last row's u_id.
        if (!cursor.isAfterLast()) {
            do {
                ItemId = cursor.getString(cursor.getColumnIndex("u_id"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return ItemId;
    }

    /**
     * POSTs the single u_id through Ion and restores the toolbar title when the call completes. A
     * reply that Matcher finds equal to "success" gets a toast; any other reply only cancels the
     * download timer again.
     */
    public void delete_reminder(final String u_id) {
        MainActivity.toolbar.setTitle("Syncing Reminders...");
        Ion.with(Jcontext)
                .load("http://sync.example/Samantha/Mobile/Scripts/reminder_delete.php")
                .setBodyParameter("u_id", u_id)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        MainActivity.toolbar.setTitle("Samantha");
                        try {
                            handler.removeCallbacks(runnable);
                        } catch (Exception e1) {
                            e1.fillInStackTrace();
                        }
                        if (new Matcher().isTextEquals(result, "success")) {
                            Toast.makeText(Jcontext, "Backup deleted successfully", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                handler.removeCallbacks(runnable);
                            } catch (Exception ed) {
                                ed.fillInStackTrace();
                            }
                        }
                    }
                });
    }
}
