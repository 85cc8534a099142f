/*
 * Keeps the local lists table in step with a server copy for the user id held in SamanthaPrefs.
 * Upload sends every local list as one JSON array, download inserts the server lists whose
 * u_list_id is unknown locally, and delete asks the server to drop one list. Each operation puts a
 * syncing title on the static MainActivity toolbar and posts a ten-second runnable that restores
 * it, and the network callback normally cancels that runnable. The handler and runnable fields are
 * rebuilt on every call, so these methods must run on a thread with a Looper.
 */
package com.a.v.e.eva.Synsing.Lists;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;

import com.a.v.e.eva.Activities.ListsActivity;
import com.a.v.e.eva.Activities.MainActivity;
import com.a.v.e.eva.Database.CRUDE.Lists.CrudeMainLists;
import com.a.v.e.eva.Database.Db.DbHelper;
import com.a.v.e.eva.Database.Models.Lists.MainListArrayModel;
import com.a.v.e.eva.Features.Matcher;
import com.a.v.e.eva.Fragments.FragmentLists;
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

public class SynsMainShopingList {


    public Context Jcontext;
    /**
     * Shared by all three methods; each call overwrites it, so a callback from an earlier call
     * cancels whichever runnable is current at that moment.
     */
    private Handler handler;
    private Runnable runnable;

    public SynsMainShopingList(Context context) {
        Jcontext = context;
    }

    public void upload_main_shoping_list() {

        final JSONArray jArray = new JSONArray();
        final ArrayList<MainListArrayModel> array_models = new CrudeMainLists(Jcontext).GET_ALL_MAIN_LISTS();


        // Each local list, deleted flag included, becomes one JSON object carrying the user id
        // from preferences; a row whose put throws JSONException is printed and left out of the
        // upload.
        for (int v = 0; v < array_models.size(); v++) {
            JSONObject jObject = new JSONObject();
            try {
                jObject.put("u_list_id", array_models.get(v).U_list_id);
                jObject.put("list_type", array_models.get(v).List_type);
                jObject.put("list_description", array_models.get(v).List_description);
                jObject.put("deleted", array_models.get(v).Main_Lists_deleted);
                jObject.put("time_stamp", array_models.get(v).Time_stamp);
                jObject.put("user_id", new SamanthaPrefs(Jcontext).GetUserId());

                jArray.put(jObject);

            } catch (JSONException e) {
                e.printStackTrace();

            }
        }

        handler = new Handler();
        MainActivity.toolbar.setTitle("Syncing Lists...");

        runnable = new Runnable() {
            @Override
            public void run() {
                MainActivity.toolbar.setTitle("Samantha");
            }
        };
        // Fallback: if no callback has arrived after 10000 ms, the title reverts to "Samantha"
        // anyway.
        handler.postDelayed(runnable, 10000);

        // The whole array goes as a single form field named "array"; the server's reply text is
        // not examined.
        Ion.with(Jcontext)
                .load("http://sync-server.example/Samantha/Mobile/Scripts/main_shopping_lists_post.php")
                .setBodyParameter("array", jArray.toString())
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // onCompleted runs on success and on error alike, so the title is restored
                        // whenever the request ends.
                        handler.removeCallbacks(runnable);
                        MainActivity.toolbar.setTitle("Samantha");

                    }

                });

    }


    public void download_main_shoping_list() {

        handler = new Handler();
        // Any exception from the static toolbar is swallowed here and in the runnable, so the
        // download still proceeds; upload and delete have no such guard.
        try {
            MainActivity.toolbar.setTitle("Syncing Lists...");
        } catch (Exception ex) {

        }

        runnable = new Runnable() {
            @Override
            public void run() {

                try {
                    MainActivity.toolbar.setTitle("Samantha");

                } catch (Exception ex) {

                }

            }
        };
        handler.postDelayed(runnable, 10000);

        RequestParams param = new RequestParams();
        // The server filters by this user_id, so only lists tied to the stored user come back.
        param.put("user_id", new SamanthaPrefs(Jcontext).GetUserId());

        AsyncHttpClient client = new AsyncHttpClient();
        client.post("http://sync-server.example/Samantha/Mobile/Scripts/main_shopping_lists_get.php", param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    MainActivity.toolbar.setTitle("Samantha");
                } catch (Exception ex) {

                }

                // Cancelled before parsing so the fallback cannot fire after the title has been
                // reset here.
                handler.removeCallbacks(runnable);

                if (TextUtils.equals(String.valueOf(statusCode), "200")) {
                    try {
                        String JsonStringFromUrl = new String(responseBody);
                        JSONObject jsonObject = new JSONObject(JsonStringFromUrl);
                        String STATE = jsonObject.getString("State");
                        // Read before State is checked, so a reply without "main_shopping_list"
                        // throws JSONException and nothing is inserted.
                        JSONArray jsonArray = jsonObject.getJSONArray("main_shopping_list");
                        if (TextUtils.equals(STATE, "success")) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.getJSONObject(i);

                                String SHOPING_ID = c.getString("u_list_id");
                                String LIST_TYPE = c.getString("list_type");
                                String LIST_DESCRIPTION = c.getString("list_description");
                                String MAIN_LIST_DELETED = c.getString("deleted");
                                String TIME_STAMP = c.getString("time_stamp");


                                MainListArrayModel shoping_list = new MainListArrayModel();

                                shoping_list.U_list_id = SHOPING_ID;
                                shoping_list.List_type = (LIST_TYPE);
                                shoping_list.List_description = LIST_DESCRIPTION;
                                shoping_list.Main_Lists_deleted = MAIN_LIST_DELETED;
                                shoping_list.Time_stamp = TIME_STAMP;


                                // Only unseen ids are inserted; a list already stored keeps its
                                // local type, description, deleted flag and timestamp even if the
                                // server copy differs.
                                if (isNewItem(Jcontext, SHOPING_ID)) {
                                    new CrudeMainLists(Jcontext).INSERT_MAIN_LIST(shoping_list);
                                }

                            }
                            // Both adapters are static fields of screens that may not be showing.
                            // An exception from either refresh is swallowed, and if the first one
                            // throws, the second is not refreshed.
                            try {
                                FragmentLists.mainListsAdapter.refresh();
                                ListsActivity.shoppingListAdapter.refresh();
                            } catch (Exception ex) {
                            }

                        }


                    } catch (JSONException e) {


                        handler.removeCallbacks(runnable);
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // When responseBody is null the String constructor throws before the removal, so
                // the pending runnable later sets "Samantha" instead of "Lists".
                try {
                    String JsonStringFromUrl = new String(responseBody);
                    handler.removeCallbacks(runnable);
                    MainActivity.toolbar.setTitle("Lists");

                } catch (Exception ex) {

                }

            }

        });

    }

    /**
     * True unless the stored id equals item_id exactly. For example, id "L5" with no local row
     * gives "" from getStoredItemId, so this returns true and the list is inserted.
     */
    public Boolean isNewItem(Context mContext, String item_id) {
        String itemId = getStoredItemId(mContext, item_id);
        if (item_id.equals(itemId)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Opens and closes its own database per call; item_id is bound as a LIKE pattern. With several
     * matches the last row's u_list_id is returned, and "" when none match.
     */
    public String getStoredItemId(Context mContext, String item_id) {
        DbHelper dbHelper = new DbHelper(mContext);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String ItemId = "";
        String[] whereArgs = new String[]{String.valueOf(item_id)};
        Cursor cursor = db.rawQuery(" select * from lists where u_list_id like ?",
                whereArgs);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            do {
                ItemId = cursor.getString(cursor.getColumnIndex("u_list_id"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return ItemId;
    }


    /**
     * Posts only the list id as "shopping_id" and touches no local row; both the fallback and the
     * callback set the title to "Lists" rather than "Samantha".
     */
    public void delete_main_shoping_list(String shoping_id) {

        handler = new Handler();
        MainActivity.toolbar.setTitle("Syncing Lists...");

        runnable = new Runnable() {
            @Override
            public void run() {
                MainActivity.toolbar.setTitle("Lists");

            }
        };
        handler.postDelayed(runnable, 10000);

        Ion.with(Jcontext)
                .load("http://sync-server.example/Samantha/Mobile/Scripts/main_shopping_list_delete.php")
                .setBodyParameter("shopping_id", shoping_id)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        MainActivity.toolbar.setTitle("Lists");
                        handler.removeCallbacks(runnable);

                        if (new Matcher().isTextEquals(result, "success")) {

                        } else {

                            handler.removeCallbacks(runnable);

                        }
                    }

                });

    }
}
