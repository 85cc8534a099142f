/*
 * Edits one shopping list whose key, UNIQUE_ID, arrives in the intent extras; onCreate reads the
 * extras first because every CrudeList query is keyed by that id. It then loads the items, groups
 * them into the RecyclerView adapter, and shows item counts and price totals. The description
 * EditText writes back to the main list on each change. Leaving by the toolbar arrow or the back
 * key deletes and syncs away a list with no items, and otherwise updates and uploads the main list
 * and its items. The id, adapter and price views are static so the static ShowTatalPrice can
 * refresh totals given just an Activity.
 */
package com.a.v.e.eva.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.a.v.e.eva.Database.Adapters.Lists.ShoppingListAdapter;
import com.a.v.e.eva.Database.Adapters.Lists.ShoppingListTouchHelper;
import com.a.v.e.eva.Database.CRUDE.Lists.CrudeList;
import com.a.v.e.eva.Database.CRUDE.Lists.CrudeMainLists;
import com.a.v.e.eva.Database.Models.Lists.ShoppingListArrayModel;
import com.a.v.e.eva.Features.CustomDialog;
import com.a.v.e.eva.Features.Matcher;
import com.a.v.e.eva.Features.TimeWatcher;
import com.a.v.e.eva.Preferences.SamanthaPrefs;
import com.a.v.e.eva.R;
import com.a.v.e.eva.Synsing.Lists.SynsMainShopingList;
import com.a.v.e.eva.Synsing.Lists.SynsShopingList;
import com.a.v.e.eva.Synsing.SynsDelets;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ListsActivity extends AppCompatActivity {
    /**
     * Kept by the app bar listener below: true only while the bar is fully collapsed, false when
     * it is expanded or in between.
     */
    public boolean collapsedstate = false;
    /**
     * EditText
     */
    @Bind(R.id.edt_list_desc)
    EditText Description;
    /**
     * AppCompatImageView
     */
    @Bind(R.id.img_listt)
    AppCompatImageView Image_lst;
    /**
     * Toolbar
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * RecyclerView
     */
    @Bind(R.id.rcv_main_checkable_list)
    RecyclerView recyclerView;
    /**
     * AppBarLayout
     */
    @Bind(R.id.app_bar)
    AppBarLayout list_appbar;
    /**
     * TextView
     */
    TextView Total_list;
    private TextView Total_checked;
    /**
     * Static so the static ShowTatalPrice can reach them; they hold the views of the most recently
     * created instance, and onCreate assigns them before its first ShowTatalPrice call.
     */
    public static TextView Balance;
    public static TextView TotalPrice;
    public static TextView TotaChecked;
    /**
     * Model's Objects
     */
    public ArrayList<ShoppingListArrayModel> array_models;
    /**
     * Preference
     */
    public SamanthaPrefs appPrefs;
    /**
     * FloatingActionButton
     */
    public static FloatingActionButton fab;
    /**
     * Bundle
     */
    public Bundle bundle;
    /**
     * LinearLayoutManager
     */
    LinearLayoutManager llm;

    /**
     * Static and shared with ShowTatalPrice; Receive_data_from_fragment sets it only when extras
     * exist, otherwise the value from an earlier instance stays.
     */
    public static String  UNIQUE_ID;
    public String DESCRIPTION;
    public String LIST_COLOR;
    public String LIST_TYPE;
    /**
     * Set by getGroupedlist to -1 rather than 0 when nothing is checked; calculations shows that
     * case as 0.
     */
    public int NUMBER_CHECKED;
    /**
     * Count of all stored items for this list, whatever their state.
     */
    public int NUMBER_TOTAL;

    public static ShoppingListAdapter shoppingListAdapter;
    public static Boolean refreshprice = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lists);
        bundle = getIntent().getExtras();
        // Binding must come before any use of Description, Image_lst, toolbar, recyclerView or
        // list_appbar, which stay null until then.
        ButterKnife.bind(this);
        appPrefs = new SamanthaPrefs(this);

        // Must precede the load, since UNIQUE_ID keys the query.
        Receive_data_from_fragment();
        array_models = new CrudeList(this).GET_ALL_CHECKABLE_ITEMS(UNIQUE_ID);
        // Creates the static shoppingListAdapter, which the empty-list branch below needs for
        // refresh.
        Recyclerlist_data(this);

        if(new Matcher().isTextsEmpty(new SamanthaPrefs(this).GetCurrency())){
            /**if no currency has been selected yet, yield this dialog*/
            new CustomDialog(this).MainDialog(0, R.drawable.material_nght,"Choose Desired Currency",null,null,null,"Cancel", "Submit", 3);
        }
        // change_background returns a drawable resource id, which is decoded and shown as the
        // header image.
        Bitmap icon = BitmapFactory.decodeResource(getResources(),new TimeWatcher().change_background());
        Image_lst.setImageBitmap(icon);

        // Tested against the items loaded before the adapter was built, so the inserted row is not
        // in the adapter's data until refresh is called.
        if(array_models.isEmpty()){
            /**an empty list starts with one blank unchecked item*/
            ShoppingListArrayModel shoppingListModels = new ShoppingListArrayModel();
            shoppingListModels.Main_list_id=UNIQUE_ID;
            // The current nanosecond clock reading, as text, becomes the new item's id.
            shoppingListModels.U_item_list_id=String.valueOf(System.nanoTime());
            shoppingListModels.List_item_name="";
            shoppingListModels.Price="";
            shoppingListModels.Quantity="1";
            shoppingListModels.Checked_state="Unchecked";
            new CrudeList(this).INSERT_CHECKABLE_SHOPING_LIST(shoppingListModels);
            shoppingListAdapter.refresh();
        }

        setSupportActionBar(toolbar);
        Description.setText(DESCRIPTION);
        // The title is read back from the field so it matches what setText stored.
        getSupportActionBar().setTitle(Description.getText().toString());

        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_hardware_keyboard_arrow_left, null));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items are reloaded from the database instead of reusing array_models, because
                // rows may have been added or removed while editing.
                array_models = new CrudeList(ListsActivity.this).GET_ALL_CHECKABLE_ITEMS(UNIQUE_ID);
                if(array_models.isEmpty()){
                    new CrudeMainLists(ListsActivity.this).DELETE_MAIN_LIST(UNIQUE_ID); //DELETE FROM MAIN IF EMPTY
                    new SynsDelets(ListsActivity.this).upload_deleted();
                }
                else{
                    new CrudeMainLists(ListsActivity.this).UPDATE_MAIN_LIST(UNIQUE_ID,Description.getText().toString(),LIST_COLOR);// UPDATE MAIN LIST
                    new SynsMainShopingList(ListsActivity.this).upload_main_shoping_list();
                    new SynsShopingList(ListsActivity.this).upload_shoping_list();
                }
                ListsActivity.this.finish();
            }
        });

        Description.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each change is stored locally at once; uploading happens only when the screen is
                // left.
                new CrudeMainLists(ListsActivity.this).UPDATE_MAIN_LIST(UNIQUE_ID,s.toString(),LIST_COLOR);// UPDATE MAIN LIST
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        TotalPrice = findViewById(R.id.txv_total);
        TotaChecked= findViewById(R.id.txv_checked);
        Balance= findViewById(R.id.txv_balance);
        Total_list= findViewById(R.id.txv_total_list);
        Total_checked= findViewById(R.id.txv_total_checked);
        // onCreate runs on the UI thread, where runOnUiThread executes immediately, so the counts
        // set inside getGroupedlist are already in place here.
        calculations();

        list_appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 down to minus the scroll range; with a range of 300,
                // the bar is fully collapsed at -300.
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    // Collapsed
                    collapsedstate = true;
                } else if (verticalOffset == 0) {
                    // Expanded
                    collapsedstate = false;
                } else {
                    // Somewhere in between
                    collapsedstate = false;
                }
            }
        });

        /*
         * Total, checked and balance prices
         */
        ShowTatalPrice(this);
    }

    public static int Total;
    public static int Tota_checked;
    public static int Sum_balance;
    /**
     * Reads the list's price total and checked total, then shows each and their difference using
     * the default locale's number format plus the saved currency; totals of 1500 and 400 give a
     * balance of 1100, shown as 1,100 in an English locale. Needs UNIQUE_ID and the three
     * TextViews set first. The catch only covers posting the Runnable: when called off the UI
     * thread, run executes later and its exceptions are not caught here.
     */
    @SuppressLint("DefaultLocale")
    public static void ShowTatalPrice(final Activity activity){
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Total = new CrudeList(activity).getTotalOfAllPrices(UNIQUE_ID);
                    Tota_checked = new CrudeList(activity).AllChecked(UNIQUE_ID);
                    NumberFormat numberFormatter = NumberFormat.getNumberInstance(Locale.getDefault());
                    TotalPrice.setText(numberFormatter.format(Total)+" "+new SamanthaPrefs(activity).GetCurrency());
                    TotaChecked.setText(numberFormatter.format(Tota_checked)+" "+new SamanthaPrefs(activity).GetCurrency());
                    Balance.setText(numberFormatter.format(Total-Tota_checked)+" "+new SamanthaPrefs(activity).GetCurrency());
                }
            });
        }
        catch (Exception e){

        }
    }

    @SuppressLint("DefaultLocale")
    private void calculations(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Five stored items show "Total ( 5 )".
                Total_list.setText("Total ( "+NUMBER_TOTAL+" )");
                Total_checked.setText(Matcher.isIntEqual(NUMBER_CHECKED,-1)?"Checked ( 0 )":"Checked ( "+NUMBER_CHECKED+" )");
            }
        });
    }

    /**
     * Orders rows for the adapter: unchecked items in stored order, then receipt and cart marker
     * rows, then a checked marker followed by the checked items. Stored U1, C1, U2 gives U1, U2,
     * receipt, cart, checked, C1. Items in neither state are left out, an empty list yields no
     * rows, and the two counts are updated as a side effect.
     */
    public ArrayList<ShoppingListArrayModel> getGroupedlist(Context jContext){
        final ArrayList<ShoppingListArrayModel> array_models = new CrudeList(jContext).GET_ALL_CHECKABLE_ITEMS(UNIQUE_ID);
        final ArrayList<ShoppingListArrayModel> grouped_models = new ArrayList<>();
        final ArrayList<ShoppingListArrayModel> unchecked_grouped_models = new ArrayList<>();
        final ArrayList<ShoppingListArrayModel> checked_grouped_models = new ArrayList<>();
        Boolean checked_row = true;
        Boolean cart_row = true;
        Boolean receipt_row = true;
        int count_unchecked = 0;
        /*
         * first count the unchecked items.
         */
        for (int i =0; i <array_models.size(); i++){
            if(TextUtils.equals(array_models.get(i).Checked_state,"Unchecked")){
                count_unchecked = count_unchecked+1;
            }
        }

        for (int i =0; i <array_models.size(); i++){
            if(TextUtils.equals(array_models.get(i).Checked_state,"Unchecked")){
                unchecked_grouped_models.add(array_models.get(i));
            }
            // True once the last unchecked item is added, or at the first item when none are
            // unchecked; the added markers then push the size past the count, and the flags stop
            // repeats.
            if(count_unchecked == unchecked_grouped_models.size()) {
                if (receipt_row) {
                    unchecked_grouped_models.add(new ShoppingListArrayModel("receipt"));
                    receipt_row = false;
                }
                if (cart_row) {
                    unchecked_grouped_models.add(new ShoppingListArrayModel("cart"));
                    cart_row = false;
                }
            }
        }

        for (int i =0; i <array_models.size(); i++){
            if(TextUtils.equals(array_models.get(i).Checked_state,"Checked")){
                if(checked_row){
                    checked_grouped_models.add(new ShoppingListArrayModel("checked"));
                    checked_row = false;
                }
                checked_grouped_models.add(array_models.get(i));
            }
        }
        grouped_models.addAll(unchecked_grouped_models);
        grouped_models.addAll(checked_grouped_models);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The minus one drops the marker row, giving -1 when there are no checked items
                // and so no marker.
                NUMBER_CHECKED = checked_grouped_models.size()-1;
                // Counts every stored row, including any whose state is neither Checked nor
                // Unchecked.
                NUMBER_TOTAL = array_models.size();
            }
        });
        return grouped_models;
    }

    private void Recyclerlist_data(Context jcontext){
        llm = new LinearLayoutManager(this);
        shoppingListAdapter = new ShoppingListAdapter(this,getGroupedlist(jcontext));
        recyclerView.setAdapter(shoppingListAdapter);
        recyclerView.setLayoutManager(llm);
        /**drag and drop class in activity*/
        ItemTouchHelper.Callback callback = new ShoppingListTouchHelper(jcontext,shoppingListAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Saves or removes the list like the toolbar arrow; the key is still passed on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            array_models = new CrudeList(this).GET_ALL_CHECKABLE_ITEMS(UNIQUE_ID);
            if(array_models.isEmpty()){
                new CrudeMainLists(this).DELETE_MAIN_LIST(UNIQUE_ID); //DELETE FROM MAIN IF EMPTY
                new SynsDelets(this).upload_deleted();
            }
            else{
                new CrudeMainLists(this).UPDATE_MAIN_LIST(UNIQUE_ID,Description.getText().toString(),LIST_COLOR);// UPDATE MAIN LIST
                new SynsMainShopingList(this).upload_main_shoping_list();
                new SynsShopingList(this).upload_shoping_list();
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    public void Receive_data_from_fragment(){
        /*
         * Received Data
         */
        if(bundle != null){
            // Missing keys yield null; without any extras, none of these four fields change.
            UNIQUE_ID = bundle.getString("UNIQUE_ID");
            DESCRIPTION = bundle.getString("DESCRIPTION");
            LIST_COLOR = bundle.getString("LIST_COLOR");
            LIST_TYPE = bundle.getString("LIST_TYPE");
        }
    }
}
