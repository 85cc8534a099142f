/*
 * Uploads locally recorded deletions to the sync server when a connection is available.
 * upload_deleted checks connectivity first. When offline, it shows a toast built from the offline
 * string and the saved username. When connected, it serialises every CrudeDeleted row into a JSON
 * array of u_id, module and item_id objects. It POSTs that array through Ion as the "array" body
 * parameter and shows the server's reply in an alert dialog.
 */
package com.a.v.e.eva.Synsing;

import android.content.Context;

import com.a.v.e.eva.Database.CRUDE.CrudeDeleted;
import com.a.v.e.eva.Database.Models.DeletedArraymodel;
import com.a.v.e.eva.Features.Features;
import com.a.v.e.eva.NetworkWatcher.ValidateInternetConnection;
import com.a.v.e.eva.Preferences.SamanthaPrefs;
import com.a.v.e.eva.R;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SynsDelets {
    public Context Jcontext;
    Boolean isInternetPresent;

    public SynsDelets(Context context) {
        this.Jcontext = context;
    }


    public void upload_deleted() {
        ValidateInternetConnection vic = new ValidateInternetConnection(Jcontext);
        isInternetPresent = vic.isConnectingToInternet();
        if (!isInternetPresent) {
            new Features(Jcontext).Admin_toast(Jcontext.getString(R.string.offline) + " " + new SamanthaPrefs(Jcontext).GetUsername());
        } else if (isInternetPresent) {
            JSONArray jArray = new JSONArray();
            ArrayList<DeletedArraymodel> array_models = new CrudeDeleted(Jcontext).GET_ALL();
            for (int i = 0; i < array_models.size(); i++) {
                JSONObject jObject = new JSONObject();
                // If any put fails, the object is never added to the array, so that row is skipped
                // and the rest are still sent.
                try {
                    jObject.put("u_id", array_models.get(i).user_id);
                    jObject.put("module", array_models.get(i).module_name);
                    jObject.put("item_id", array_models.get(i).item_id);
                    jArray.put(jObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The request runs asynchronously. On failure Ion passes the exception with no result
            // string, yet only result is shown in the dialog.
            Ion.with(Jcontext)
                    .load("http://sync.example/Samantha/Mobile/Scripts/deletes_post.php")
                    .setBodyParameter("array", jArray.toString())
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            new Features(Jcontext).Admin_Alert_dialog("Delete's", result);
                        }
                    });
        }
    }


}
