/*
 * Keeps the local secrets table in step with a server copy for the user id from SamanthaPrefs.
 * upload_secrets posts every stored secret, its value included, as one JSON array.
 * download_secrets inserts the server secrets whose secret_id is not stored yet, and delete_secret
 * asks the server to drop one by id. Each call shows a syncing title on the static MainActivity
 * toolbar and posts a ten-second runnable that puts "Samantha" back. The handler and runnable
 * fields are rebuilt per call, so the methods must run on a thread with a Looper.
 */
package com.a.v.e.eva.Synsing;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;

import com.a.v.e.eva.Activities.MainActivity;
import com.a.v.e.eva.Database.CRUDE.CrudeSecrets;
import com.a.v.e.eva.Database.Db.DbHelper;
import com.a.v.e.eva.Database.Models.SecretArrayModel;
import com.a.v.e.eva.Features.Matcher;
import com.a.v.e.eva.Fragments.FragmentSecrets;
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

public class SynsSecrets {

    public Context Jcontext;
    private Handler handler;
    private Runnable runnable;

    public SynsSecrets(Context context) {
        Jcontext = context;
    }

    public void upload_secrets() {

        final JSONArray jArray = new JSONArray();
        final ArrayList<SecretArrayModel> array_models = new CrudeSecrets(Jcontext).GET_ALL_SECRETS();


        // One object per stored secret, with the user id from preferences added to each; a row
        // whose put throws JSONException is printed and left out.
        for (int v = 0; v < array_models.size(); v++) {
            JSONObject jObject = new JSONObject();
            try {
                jObject.put("secret_id", array_models.get(v).Secret_u_id);
                jObject.put("secret_type", array_models.get(v).Secret_type);
                jObject.put("account_name", array_models.get(v).Account_name);
                jObject.put("secret_details", array_models.get(v).Account_details );
                jObject.put("secret", array_models.get(v).Secret);
                jObject.put("time_stamp", array_models.get(v).Timestamp);
                jObject.put("user_id", new SamanthaPrefs(Jcontext).GetUserId());

                jArray.put(jObject);

            } catch (JSONException e) {
                e.printStackTrace();

            }
        }


        MainActivity.toolbar.setTitle("Syncing your Secrets...");
        handler = new Handler();

        runnable = new Runnable() {
            @Override
            public void run() {
                MainActivity.toolbar.setTitle("Samantha");

            }
        };
        // If no completion arrives within 10000 ms, the runnable restores "Samantha" on its own.
        handler.postDelayed(runnable, 10000);

        Ion.with(Jcontext)
                .load("http://sync-server.example/Samantha/Mobile/Scripts/secrets_post.php")
                .setBodyParameter("array", jArray.toString())
                .asString()
                .setCallback(new FutureCallback<String>() {
                    // This callback sets the title but leaves the runnable posted, so the runnable
                    // still fires after ten seconds and sets the same title again; the reply and
                    // any error are not examined.
                    @Override
                    public void onCompleted(Exception e, String result) {
                        MainActivity.toolbar.setTitle("Samantha");

                    }
                });
    }


    public void download_secrets() {

        handler = new Handler();
        // Any exception from the static toolbar is swallowed here so the download request is still
        // sent.
        try {
            MainActivity.toolbar.setTitle("Syncing your Secrets...");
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

        // The server returns only the secrets tied to this user_id.
        param.put("user_id", new SamanthaPrefs(Jcontext).GetUserId());

        AsyncHttpClient client = new AsyncHttpClient();
        client.post("http://sync-server.example/Samantha/Mobile/Scripts/secret_get.php", param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {

                    MainActivity.toolbar.setTitle("Samantha");
                } catch (Exception ex) {

                }


                // Removed before parsing so the fallback cannot fire later; the removal in the
                // JSONException handler then has nothing left to cancel.
                handler.removeCallbacks(runnable);

                if (TextUtils.equals(String.valueOf(statusCode), "200")) {
                    try {
                        String JsonStringFromUrl = new String(responseBody);
                        JSONObject jsonObject = new JSONObject(JsonStringFromUrl);
                        String STATE = jsonObject.getString("State");
                        // Fetched before State is compared, so a reply missing "secrets" ends in
                        // JSONException with no inserts.
                        JSONArray jsonArray = jsonObject.getJSONArray("secrets");
                        if (TextUtils.equals(STATE, "success")) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.getJSONObject(i);

                                String SECRET_ID = c.getString("secret_id");
                                String SECRET_TYPE = c.getString("secret_type");
                                String ACCOUNT_NAME = c.getString("account_name");
                                String SECRET_DETAILS = c.getString("secret_details");
                                String SECRET = c.getString("secret");
                                String TIME = c.getString("time_stamp");


                                SecretArrayModel secrets = new SecretArrayModel();

                                secrets.Secret_u_id = SECRET_ID;
                                secrets.Secret_type = SECRET_TYPE;
                                secrets.Account_name = ACCOUNT_NAME;
                                secrets.Account_details = SECRET_DETAILS;
                                secrets.Secret = SECRET;
                                secrets.Timestamp = TIME;


                                // A secret already stored locally is never overwritten, so
                                // server-side changes to an existing id are not applied here.
                                if (isNewItem(Jcontext, SECRET_ID)) {
                                    new CrudeSecrets(Jcontext).INSERT_SECRET(secrets);
                                }

                            }
                            // The adapter is a static field that may not exist when the secrets
                            // screen is not shown; any exception from the refresh is swallowed
                            // after all inserts are done.
                            try {
                                FragmentSecrets.secretAdapter.refreshsecrets();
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
                // A null responseBody makes the String constructor throw first and skips the
                // removal, so the runnable still resets the title after ten seconds.
                try {
                    String JsonStringFromUrl = new String(responseBody);
                    handler.removeCallbacks(runnable);
                    MainActivity.toolbar.setTitle("Samantha");
                } catch (Exception ex) {

                }

            }


        });

    }

    /**
     * Returns true whenever getStoredItemId yields anything other than item_id, including "" for
     * no match; for example, "s9" absent locally gives "" and therefore true.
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
     * Uses a fresh readable database per lookup and closes it; item_id is bound as a LIKE pattern,
     * and with several matches the last row's secret_id is returned.
     */
    public String getStoredItemId(Context mContext, String item_id) {
        DbHelper dbHelper = new DbHelper(mContext);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String ItemId = "";
        String[] whereArgs = new String[]{String.valueOf(item_id)};
        Cursor cursor = db.rawQuery(" select * from secrets where secret_id like ?",
                whereArgs);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            do {
                ItemId = cursor.getString(cursor.getColumnIndex("secret_id"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return ItemId;
    }


    /**
     * Sends only the id as "secret_id" and changes no local row; on completion the title is reset
     * and the fallback cancelled whatever the result.
     */
    public void delete_secret(String secret) {

        handler = new Handler();
        MainActivity.toolbar.setTitle("Syncing your Secrets...");

        runnable = new Runnable() {
            @Override
            public void run() {
                MainActivity.toolbar.setTitle("Samantha");

            }
        };
        handler.postDelayed(runnable, 10000);

        Ion.with(Jcontext)
                .load("http://sync-server.example/Samantha/Mobile/Scripts/secrets_delete.php")
                .setBodyParameter("secret_id", secret)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        MainActivity.toolbar.setTitle("Samantha");
                        handler.removeCallbacks(runnable);

                        if (new Matcher().isTextEquals(result, "success")) {

                        } else {

                            handler.removeCallbacks(runnable);

                        }
                    }
                });

    }
}
