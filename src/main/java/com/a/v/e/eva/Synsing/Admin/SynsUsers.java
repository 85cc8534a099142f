/*
 * Pulls the server's user list and adds to the local users table only the rows whose user_id is
 * not stored yet. download_users sends an asynchronous GET and parses the JSON reply in the
 * success callback. For each entry it calls isNewItem, which uses getStoredItemId to query the
 * database, before CrudeUsers inserts the row. Local rows are never updated or removed, so a
 * changed server record leaves the local copy as it was.
 */
package com.a.v.e.eva.Synsing.Admin;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;

import com.a.v.e.eva.Database.CRUDE.Admin.CrudeUsers;
import com.a.v.e.eva.Database.Db.DbHelper;
import com.a.v.e.eva.Database.Models.Admin.UsersArraymodel;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SynsUsers {

    public Context Jcontext;
    private Handler handler;
    private Runnable runnable;

    public SynsUsers(Context context) {
        Jcontext = context;
    }

    /**
     * The request carries no parameters, so the server decides which users come back; nothing is
     * written locally until the callback runs.
     */
    public void download_users() {

        RequestParams param = new RequestParams();


        AsyncHttpClient client = new AsyncHttpClient();
        client.get("http://sync-server.example/Samantha/Mobile/Scripts/admin_getall_users.php", param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {


                // Only status 200 is processed; any other code that still reaches onSuccess
                // changes nothing.
                if (TextUtils.equals(String.valueOf(statusCode), "200")) {
                    try {


                        String JsonStringFromUrl = new String(responseBody);
                        JSONObject jsonObject = new JSONObject(JsonStringFromUrl);
                        String STATE = jsonObject.getString("State");
                        // The array is read before State is checked, so a reply without "users"
                        // throws JSONException and the whole batch is skipped.
                        JSONArray jsonArray = jsonObject.getJSONArray("users");
                        if (TextUtils.equals(STATE, "success")) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.getJSONObject(i);

                                String USER_ID = c.getString("user_id");
                                String USER_NAME = c.getString("username");
                                String EMAIL = c.getString("email");
                                String PASSWORD = c.getString("password");
                                String USER_TYPE = c.getString("user_type");
                                String TIME_REGISTERD = c.getString("create_time");


                                UsersArraymodel users = new UsersArraymodel();

                                users.user_id = USER_ID;
                                users.user_name = USER_NAME;
                                users.email = EMAIL;
                                users.password = PASSWORD;
                                users.user_type = USER_TYPE;
                                users.registerd_time = TIME_REGISTERD;


                                // Example: server user "12" with no local row makes
                                // getStoredItemId return "", which differs from "12", so the row
                                // is inserted; the next run finds "12" and skips it.
                                if (isNewItem(Jcontext, USER_ID)) {
                                    new CrudeUsers(Jcontext).INSERT(users);
                                }

                            }
                        }


                    } catch (JSONException e) {

                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                try {
                    String JsonStringFromUrl = new String(responseBody);

                } catch (Exception ex) {

                }

            }


        });


    }

    /**
     * True unless the stored id equals item_id exactly, which includes the "" returned when no row
     * matches.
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
     * Opens and closes its own readable database on each call, so every downloaded user costs one
     * query; item_id is bound as a LIKE pattern, so matching follows SQLite LIKE rules.
     */
    public String getStoredItemId(Context mContext, String item_id) {
        DbHelper dbHelper = new DbHelper(mContext);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String ItemId = "";
        String[] whereArgs = new String[]{String.valueOf(item_id)};
        Cursor cursor = db.rawQuery(" select * from users where user_id like ?",
                whereArgs);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            // With several matching rows the loop keeps the last row's user_id; with none, ItemId
            // stays "".
            do {
                ItemId = cursor.getString(cursor.getColumnIndex("user_id"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return ItemId;
    }
}
