/*
 * Keeps the local notes table in step with a remote server over HTTP. upload_notes reads every
 * note through CrudeNotes, posts them as one JSON array tagged with the user id, and shows Syncing
 * Notes... in the toolbar until the reply or ten seconds. download_notes posts the user id and
 * inserts each returned note whose note_id isNewItem does not find locally, then refreshes the
 * static notes adapters. delete_Notes asks the server to delete one note by id behind a progress
 * dialog. All three keep a ten-second fallback timer in the shared handler and runnable fields,
 * which their HTTP callbacks cancel.
 */
package com.a.v.e.eva.Synsing.Notes;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.a.v.e.eva.Activities.MainActivity;
import com.a.v.e.eva.Activities.TakeNotesActivity;
import com.a.v.e.eva.Database.CRUDE.Notes.CrudeNotes;
import com.a.v.e.eva.Database.Db.DbHelper;
import com.a.v.e.eva.Database.Models.Notes.Notes_Array_model;
import com.a.v.e.eva.Features.Matcher;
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

public class SynsNotes
{
    public Context Jcontext;
    private Handler handler;
    private Runnable runnable;

    public SynsNotes(Context Jcontext){
        this.Jcontext=Jcontext;
    }

    public void upload_notes(){

        // Builds a JSON array of all notes
        JSONArray jArray = new JSONArray();
        ArrayList<Notes_Array_model> array_models=new CrudeNotes(Jcontext).GET_ALL_NOTES();
        // jArray.put runs last inside the try, so a JSONException from any put drops only that
        // note from the upload.
        for (int v=0;v<array_models.size();v++){
            JSONObject jObject = new JSONObject();
            try {
                jObject.put("note_id",array_models.get(v).Note_id);
                jObject.put("note_tittle",array_models.get(v).Note_tittle);
                jObject.put("note_body",array_models.get(v).Note_body);
                jObject.put("note_tag",array_models.get(v).Note_tag);
                jObject.put("note_color",array_models.get(v).Note_color);
                jObject.put("time_stamp",array_models.get(v).Note_timestamp);
                jObject.put("user_id", new SamanthaPrefs(Jcontext).GetUserId());
                jArray.put(jObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The toolbar is a static field of MainActivity; any exception from it is swallowed so the
        // upload still runs.
        try {
            MainActivity.toolbar.setTitle("Syncing Notes...");
        }catch (Exception e){
        }

        // The Handler is bound to the calling thread's Looper, so the method must run on a thread
        // that has one, such as the main thread.
        handler = new Handler();
        runnable = new Runnable() {
            public void run() {
                try {
                    MainActivity.toolbar.setTitle("Samantha");
                } catch (Exception e) {
                }
            }
        };
        // After 10000 ms the title returns to Samantha unless onCompleted has removed the runnable
        // first.
        handler.postDelayed(runnable, 10000);

        // The reply and any error are ignored; the callback only cancels the timer and restores
        // the title, on success and failure alike.
        Ion.with(Jcontext)
                .load("http://sync.example/Samantha/Mobile/Scripts/notes_post.php")
                .setBodyParameter("array", jArray.toString())
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String s) {
                        try {
                            handler.removeCallbacks(runnable);
                            MainActivity.toolbar.setTitle("Samantha");
                        } catch (Exception f){
                        }
                    }
                });
    }


    public void download_notes() {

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
        // notes array.
        client.post("http://sync.example/Samantha/Mobile/Scripts/notes_get.php",param, new AsyncHttpResponseHandler() {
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
                        // the JSONException catch; a missing field in one note also stops the loop
                        // there, keeping the notes already inserted.
                        JSONArray jsonArray = jsonObject.getJSONArray("notes");
                        if (TextUtils.equals(STATE, "success")) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.getJSONObject(i);
                                String NOTE_ID = c.getString("note_id");
                                String NOTE_BODY= c.getString("note_body");
                                String NOTE_TAG= c.getString("note_tag");
                                String NOTE_COLOR= c.getString("note_color");
                                String NOTE_TITTLE = c.getString("note_tittle");
                                String TIME = c.getString("time_stamp");

                                Notes_Array_model notes = new Notes_Array_model();
                                notes.Note_id=NOTE_ID;
                                notes.Note_body=NOTE_BODY;
                                notes.Note_tag=NOTE_TAG;
                                notes.Note_color=NOTE_COLOR;
                                notes.Note_tittle=NOTE_TITTLE;
                                notes.Note_timestamp=TIME;

                                // Only unknown note ids are inserted; a stored note is not
                                // overwritten by the server copy, even if its body or title
                                // changed.
                                if (isNewItem(Jcontext,NOTE_ID)){
                                    new CrudeNotes(Jcontext).INSERT_NOTES(notes);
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
     * Example: if a notes row has note_id n1, getStoredItemId returns n1 and this returns false;
     * with no row it returns its initial value, not n1, so true. A null note_id throws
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
        // keeps the note_id of the last matching row.
        String selectQuery = "select * from notes where note_id like ?";
        String[] select = {String.valueOf(item_id)};
        Cursor cursor = sqdb.rawQuery(selectQuery,select);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()){
            do {
                ItemId = cursor.getString(cursor.getColumnIndex("note_id"));
            }while (cursor.moveToNext());
        }
        cursor.close();
        sqdb.close();
        return ItemId;
    }

    public void delete_Notes(String note_id) {

        handler =new Handler();

        final ProgressDialog dialog = new ProgressDialog(Jcontext, ProgressDialog.THEME_HOLO_LIGHT);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("Processing Request...");
        dialog.onBackPressed();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        /*
        * this phenagling bit of code removes the progress dialog from the screen in the event that
        * the http response takes more than 10 seconds to return
        */
        runnable = new Runnable() {
            public void run() {

                dialog.dismiss();

            }
        };
        // After 10000 ms the runnable closes the dialog if no reply has cancelled it; it reaches
        // the dialog through the final local variable.
        handler.postDelayed(runnable, 10000);

        Ion.with(Jcontext)
                .load("http://sync.example/Samantha/Mobile/Scripts/note_delete.php")
                .setBodyParameter("note_id", note_id)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // The dialog is closed before the result is checked, so it goes away on
                        // success, on error and on a null result alike.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        handler.removeCallbacks(runnable);
                        // Only a reply that Matcher.isTextEquals matches to success shows the
                        // toast; any other reply, or a failed request with a null result, just
                        // closes the dialog.
                        if (new Matcher().isTextEquals(result, "success")) {
                            dialog.dismiss();
                            Toast.makeText(Jcontext, "Backup deleted successfully", Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.dismiss();
                            handler.removeCallbacks(runnable);
                        }
                    }
                });
    }
}
