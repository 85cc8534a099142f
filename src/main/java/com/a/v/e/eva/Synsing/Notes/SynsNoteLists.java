/*
 * Keeps the local checklist table of note checklist items in step with a remote server over HTTP.
 * upload_note_lists reads every item through CrudeNoteList, posts them as one JSON array and shows
 * Syncing Notes... in the toolbar until the reply or ten seconds. download_note_lists posts the
 * user id, inserts each returned item whose u_chk_id isNewItem does not find locally, then
 * refreshes the static notes adapters. Both methods keep their fallback timer in the shared
 * handler and runnable fields, which the HTTP callback cancels.
 */
package com.a.v.e.eva.Synsing.Notes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;

import com.a.v.e.eva.Activities.MainActivity;
import com.a.v.e.eva.Activities.TakeNotesActivity;
import com.a.v.e.eva.Database.CRUDE.Notes.CrudeNoteList;
import com.a.v.e.eva.Database.Db.DbHelper;
import com.a.v.e.eva.Database.Models.Notes.Checklist_Array_model;
import com.a.v.e.eva.Fragments.FragmentNotes;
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

public class SynsNoteLists
{
    public Context Jcontext;
    private Handler handler;
    private Runnable runnable;

    public SynsNoteLists(Context Jcontext){
        this.Jcontext=Jcontext;
    }

    public void upload_note_lists(){

        // Builds a JSON array of all checklist items
        JSONArray jArray = new JSONArray();
        ArrayList<Checklist_Array_model> array_models=new CrudeNoteList(Jcontext).GET_ALL();
        // A JSONException from any put skips only that item, because jArray.put is the last step
        // inside the try.
        for (int v=0;v<array_models.size();v++){
            JSONObject jObject = new JSONObject();
            try {
                jObject.put("u_chk_id",array_models.get(v).U_Checked_item_id);
                jObject.put("order_id",array_models.get(v).order_id);
                jObject.put("main_note_id",array_models.get(v).Note_id);
                jObject.put("check_item_name",array_models.get(v).Checked_item_name);
                jObject.put("checked_status",array_models.get(v).Checked_item_status);
                jObject.put("user_id", new SamanthaPrefs(Jcontext).GetUserId());
                jArray.put(jObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // new Handler() needs a Looper on the calling thread. Unlike the download path, the title
        // calls here are not inside a try, so an exception from the static toolbar goes up to the
        // caller.
        handler =new Handler();

        MainActivity.toolbar.setTitle("Syncing Notes...");
        runnable = new Runnable() {
            public void run() {
                MainActivity.toolbar.setTitle("Samantha");
            }
        };
        // After 10000 ms the title returns to Samantha unless onCompleted, which runs on success
        // and on failure alike, has removed the runnable first.
        handler.postDelayed(runnable, 10000);


        Ion.with(Jcontext)
                .load("http://sync.example/Samantha/Mobile/Scripts/notes_lists_post.php")
                .setBodyParameter("array", jArray.toString())
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String s) {
                        MainActivity.toolbar.setTitle("Samantha");
                        handler.removeCallbacks(runnable);
                    }
                });
    }


    public void download_notes_lists() {

        handler =new Handler();
        try {
            MainActivity.toolbar.setTitle("Syncing Notes...");
        }catch (Exception e){
        }

        /*
        * this phenagling bit of code resets the toolbar title in the event that
        * the http response takes more than 10 seconds to return
         */
        runnable = new Runnable() {
            public void run() {
                try {
                    MainActivity.toolbar.setTitle("Samantha");
                } catch (Exception e) {
                }
            }
        };
        handler.postDelayed(runnable, 10000);


        RequestParams param = new RequestParams();
        param.put("user_id",new SamanthaPrefs(Jcontext).GetUserId());
        AsyncHttpClient client = new AsyncHttpClient();
        // Only user_id is posted; the reply is parsed as a JSON object with a State string and a
        // notes_lists array.
        client.post("http://sync.example/Samantha/Mobile/Scripts/notes_lists_get.php",param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] res) {
                try {
                    MainActivity.toolbar.setTitle("Samantha");
                } catch (Exception e) {
                }
                handler.removeCallbacks(runnable);
                // The status is compared as text, so only exactly 200 is processed.
                if (TextUtils.equals(String.valueOf(statusCode), "200")) {
                    try {
                        String JsonStringFromUrl = new String(res);
                        JSONObject jsonObject = new JSONObject(JsonStringFromUrl);
                        String STATE = jsonObject.getString("State");
                        // The array is read before State is checked, so a reply without it ends in
                        // the JSONException catch whatever State says.
                        JSONArray jsonArray = jsonObject.getJSONArray("notes_lists");
                        if (TextUtils.equals(STATE, "success")) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.getJSONObject(i);
                                String CHKL_ID = c.getString("u_chk_id");
                                String ORDER_ID= c.getString("order_id");
                                String MAIN_NOTE_ID= c.getString("main_note_id");
                                String CHECK_ITEM_NAME= c.getString("check_item_name");
                                String CHECKED_STATUS = c.getString("checked_status");

                                Checklist_Array_model notelist = new Checklist_Array_model();
                                notelist.U_Checked_item_id=CHKL_ID;
                                // order_id comes as a string and is stored as an int; a
                                // non-numeric value throws NumberFormatException, which the
                                // JSONException catch below does not take.
                                notelist.order_id=Integer.parseInt(ORDER_ID);
                                notelist.Note_id=MAIN_NOTE_ID;
                                notelist.Checked_item_name=CHECK_ITEM_NAME;
                                notelist.Checked_item_status=CHECKED_STATUS;

                                // Only ids not yet stored are inserted; existing rows are not
                                // updated from the server copy.
                                if (isNewItem(Jcontext,CHKL_ID)){
                                    new CrudeNoteList(Jcontext).INSERT_LIST(notelist);
                                }
                            }
                            // Any exception from a refresh, such as a static adapter not being
                            // set, is swallowed; if the first throws, the second is skipped.
                            try {
                                FragmentNotes.notesadapter.refreshNotes();
                                TakeNotesActivity.notesListAdapter.refreshNotes();
                            } catch (Exception e) {
                            }
                        }
                    } catch (final JSONException e) {

                        handler.removeCallbacks(runnable);
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] error, Throwable e) {
                try {
                    // The string is unused; if error is null this constructor throws and the catch
                    // skips the cancel and title reset, leaving the timer to restore the title.
                    final String JsonStringFromUrl = new String(error);
                    handler.removeCallbacks(runnable);
                    MainActivity.toolbar.setTitle("Samantha");

                } catch (Exception f){
                }
            }
        });
    }
    /**
     * Example: if a checklist row has u_chk_id 7, getStoredItemId returns 7 and this returns
     * false; with no row it returns its initial value, not 7, so true. A null item_id throws
     * NullPointerException at equals.
     */
    public Boolean isNewItem(Context mContext, String item_id) {
        String itemId = getStoredItemId(mContext, item_id);
        return !item_id.equals(itemId);
    }
    public String getStoredItemId(Context mContext, String item_id) {
        SQLiteDatabase sqdb = new DbHelper(mContext).getReadableDatabase();
        String ItemId ="";
        // LIKE treats the id as a pattern (% and _ are wildcards, ASCII case is ignored); the loop
        // keeps the id of the last matching row.
        String selectQuery = "select * from checklist where u_chk_id like ?";
        String[] select = {String.valueOf(item_id)};
        Cursor cursor = sqdb.rawQuery(selectQuery,select);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()){
            do {
                ItemId = cursor.getString(cursor.getColumnIndex("u_chk_id"));
            }while (cursor.moveToNext());
        }
        cursor.close();
        sqdb.close();
        return ItemId;
    }
}
