/*
 * Keeps the local checkable_lists table of shopping list items in step with a remote server over
 * HTTP. upload_shoping_list reads every local item through CrudeList, turns each one into a JSON
 * object tagged with the user id and posts the whole array. download_shoping_list posts the user
 * id, inserts each returned item that isNewItem does not find locally, then refreshes the static
 * list adapters. delete_shoping_list asks the server to delete one list by id while a progress
 * dialog is shown.
 */
package com.a.v.e.eva.Synsing.Lists;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.a.v.e.eva.Activities.ListsActivity;
import com.a.v.e.eva.Activities.MainActivity;
import com.a.v.e.eva.Database.CRUDE.Lists.CrudeList;
import com.a.v.e.eva.Database.Db.DbHelper;
import com.a.v.e.eva.Database.Models.Lists.ShoppingListArrayModel;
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

public class SynsShopingList
{
    public Context Jcontext;
    /**
     * These fields hold the ten-second fallback timer of the latest download or delete call, and
     * its callback cancels the timer through them, so a second call on the same instance replaces
     * the first call's timer.
     */
    private Handler handler;
    private Runnable runnable;
    public SynsShopingList(Context Jcontext){
        this.Jcontext=Jcontext;
    }

    public void upload_shoping_list(){
        // Builds a JSON array of all list items
        JSONArray jArray = new JSONArray();
        ArrayList<ShoppingListArrayModel> array_models=new CrudeList(Jcontext).GET_ALL();
        // jArray.put runs last inside the try, so a JSONException from any put skips only that
        // item and the loop goes on with the next one.
        for (int v=0;v<array_models.size();v++){
            JSONObject jObject = new JSONObject();
            try {
                jObject.put("u_list_item_id",array_models.get(v).U_item_list_id);
                jObject.put("main_list_id",array_models.get(v).Main_list_id);
                jObject.put("list_item_name",array_models.get(v).List_item_name);
                jObject.put("quantity",array_models.get(v).Quantity);
                jObject.put("price",array_models.get(v).Price);
                jObject.put("post_add_price",array_models.get(v).post_add_price);
                jObject.put("order_id",array_models.get(v).Order_id);
                jObject.put("checked_state",array_models.get(v).Checked_state);
                jObject.put("deleted",array_models.get(v).Lists_deleted);
                jObject.put("user_id", new SamanthaPrefs(Jcontext).GetUserId());
                jArray.put(jObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

            // The array is sent as one form body parameter named array; the callback ignores both
            // the error and the reply, so local data is the same whether the upload worked or not.
            Ion.with(Jcontext)
                    .load("http://sync.example/Samantha/Mobile/Scripts/shopping_lists_post.php")
                    .setBodyParameter("array", jArray.toString())
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String s) {
                        }
                    });
    }


    public void download_shoping_list() {

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        handler =new Handler();

        // The toolbar is a static field of MainActivity; any exception from it is swallowed so the
        // sync still runs.
        try {
            MainActivity.toolbar.setTitle("Syncing Lists...");
        }catch (Exception e){
        }

        /*
        * this phenagling bit of code resets the toolbar title in the event that
        * the http response takes more than 10 seconds to return
         */
        runnable = new Runnable() {
            public void run() {
                try {
                    MainActivity.toolbar.setTitle("Lists");
                } catch (Exception e) {
                }
            }
        };
        // After 10000 ms the title goes back to Lists, unless a callback has removed this runnable
        // first.
        handler.postDelayed(runnable, 10000);

        RequestParams param = new RequestParams();
        param.put("user_id",new SamanthaPrefs(Jcontext).GetUserId());
        AsyncHttpClient client;
        client = new AsyncHttpClient();
        // Only user_id is posted; the reply is parsed as a JSON object holding a State string and
        // a shoping_lists array.
        client.post("http://sync.example/Samantha/Mobile/Scripts/shopping_lists_get.php",param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] res) {
                try {
                    MainActivity.toolbar.setTitle("Lists");
                } catch (Exception e) {
                }
                handler.removeCallbacks(runnable);
                // The status is compared as text, so only exactly 200 is processed; any other
                // success code leaves local data untouched.
                if (TextUtils.equals(String.valueOf(statusCode), "200")) {
                    try {
                        String JsonStringFromUrl = new String(res);
                        JSONObject jsonObject = new JSONObject(JsonStringFromUrl);
                        String STATE = jsonObject.getString("State");
                        // The array is read before State is checked, so a reply without it goes to
                        // the JSONException catch even when State is not success.
                        JSONArray jsonArray = jsonObject.getJSONArray("shoping_lists");
                        if (TextUtils.equals(STATE, "success")) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.getJSONObject(i);
                                String SHOPPING_ID = c.getString("u_list_item_id");
                                String MAIN_LIST_ID= c.getString("main_list_id");
                                String NAME= c.getString("list_item_name");
                                String QUANITY = c.getString("quantity");
                                String PRICE = c.getString("price");
                                String POST_ADD_PRICE = c.getString("post_add_price");
                                String ORDER_ID = c.getString("order_id");
                                // deleted must be numeric; otherwise getInt throws JSONException,
                                // which ends the loop and keeps the items already inserted.
                                int LISTS_DELETED = c.getInt("deleted");
                                String CHECKED_STATE = c.getString("checked_state");


                                ShoppingListArrayModel shoping_list_item = new ShoppingListArrayModel();
                                shoping_list_item.U_item_list_id=SHOPPING_ID;
                                shoping_list_item.Main_list_id=MAIN_LIST_ID;
                                shoping_list_item.List_item_name=NAME;
                                shoping_list_item.Quantity=QUANITY;
                                shoping_list_item.Price=PRICE;
                                shoping_list_item.post_add_price=POST_ADD_PRICE;
                                shoping_list_item.Order_id=ORDER_ID;
                                shoping_list_item.Lists_deleted=LISTS_DELETED;
                                shoping_list_item.Checked_state=CHECKED_STATE;

                                // Only ids not yet stored are inserted; a row that already exists
                                // is not updated from the server copy.
                                if (isNewItem(Jcontext,SHOPPING_ID)){
                                    new CrudeList(Jcontext).INSERT_CHECKABLE_SHOPING_LIST(shoping_list_item);
                                }
                            }
                            // Any exception from a refresh, such as a static adapter not being
                            // set, is swallowed; if the first call throws, the second is skipped.
                            try {
                                FragmentLists.mainListsAdapter.refresh();
                                ListsActivity.shoppingListAdapter.refresh();
                            } catch (Exception ex) {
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
                    // The string is never used; if error is null this constructor throws, the
                    // catch takes it, and the cancel, title reset and refreshes below are skipped,
                    // leaving the timer to set the title to Lists.
                    final String JsonStringFromUrl = new String(error);
                    handler.removeCallbacks(runnable);
                    try {
                        MainActivity.toolbar.setTitle("Samantha");
                    } catch (Exception arg){}

                    FragmentLists.mainListsAdapter.refresh();
                    ListsActivity.shoppingListAdapter.refresh();
                } catch (Exception f){
                }
            }
        });
    }
    /**
     * Example: with a stored row whose u_list_item_id is abc, getStoredItemId returns abc and this
     * returns false; with no such row it returns its initial value, which is not abc, so true. A
     * null item_id throws NullPointerException at equals.
     */
    public Boolean isNewItem(Context mContext, String item_id) {
        String itemId = getStoredItemId(mContext, item_id);
        return !item_id.equals(itemId);
    }
    public String getStoredItemId(Context mContext, String item_id) {
        SQLiteDatabase sqdb = new DbHelper(mContext).getReadableDatabase();
        String ItemId ="";
        // LIKE treats the id as a pattern (% and _ are wildcards, ASCII case is ignored); the loop
        // keeps the id of the last matching row, and with no match the initial value is returned.
        String selectQuery = "select * from checkable_lists where u_list_item_id like ?";
        String[] select = {String.valueOf(item_id)};
        Cursor cursor = sqdb.rawQuery(selectQuery,select);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()){
            do {
                ItemId = cursor.getString(cursor.getColumnIndex("u_list_item_id"));
            }while (cursor.moveToNext());
        }
        cursor.close();
        sqdb.close();
        return ItemId;
    }

    public void delete_shoping_list(String shoping_id) {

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
        handler.postDelayed(runnable, 10000);

        Ion.with(Jcontext)
                .load("http://sync.example/Samantha/Mobile/Scripts/main_shopping_list_delete.php")
                .setBodyParameter("shopping_id", shoping_id)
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
