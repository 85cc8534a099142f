/*
 * Shows the user's saved lists from the local database in a two-column grid, with an empty-state
 * panel when there are none. Tapping a list opens ListsActivity with its id, color, description
 * and type. The floating button first inserts a new shopping list row and then opens it by id, and
 * a long press offers deletion. Deleting records a "lists" entry in the deleted table, removes the
 * list and its checklist items locally, and uploads pending deletions. The menu, adapter, panel
 * and RecyclerView are static fields that each onCreateView overwrites, so they always hold the
 * views of the latest created instance.
 */
package com.a.v.e.eva.Fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.a.v.e.eva.Activities.ListsActivity;
import com.a.v.e.eva.Database.Adapters.Lists.MainListsAdapter;
import com.a.v.e.eva.Database.CRUDE.CrudeDeleted;
import com.a.v.e.eva.Database.CRUDE.Lists.CrudeList;
import com.a.v.e.eva.Database.CRUDE.Lists.CrudeMainLists;
import com.a.v.e.eva.Database.Models.DeletedArraymodel;
import com.a.v.e.eva.Database.Models.Lists.MainListArrayModel;
import com.a.v.e.eva.Features.Features;
import com.a.v.e.eva.Features.Matcher;
import com.a.v.e.eva.Preferences.SamanthaPrefs;
import com.a.v.e.eva.R;
import com.a.v.e.eva.Synsing.SynsDelets;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;

public class FragmentLists extends Fragment {
    private static final String TAG = FragmentLists.class.getSimpleName();


    /**
     * Filled by ButterKnife.bind in onCreateView through the view binder, and nulled again on
     * unbind.
     */
    @Nullable
    @Bind(R.id.fab_shopping_list)
    FloatingActionButton Shoping_fap;

    public static FloatingActionMenu Main_Fab;
    public static MainListsAdapter mainListsAdapter;
    public static LinearLayout main_list;

    public  ArrayList<MainListArrayModel> array_models;
    public static RecyclerView Recycleview;
    SamanthaPrefs appPrefs;
    Features featured;

    /**
     * Factory that stores name in the fragment arguments, keyed by the class's simple name.
     */
    public static Fragment newLists(String name)
    {
        FragmentLists fragment = new FragmentLists();
        Bundle aData = new Bundle();
        aData.putString(TAG, name);
        fragment.setArguments(aData);

        return fragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.lists_fragment_layout, container, false);

        // Binding must come before the click listener below, which uses the bound Shoping_fap.
        ButterKnife.bind(this,rootView );
        appPrefs = new SamanthaPrefs(getContext());

        Main_Fab = rootView.findViewById(R.id.menu);

        main_list = rootView.findViewById(R.id.llt_no_secret);

        Recycleview = rootView.findViewById(R.id.rcv_main_list);

        featured = new Features(getActivity());

        // This list is passed to the adapter and is also the list that No_Lists checks.
        array_models = new CrudeMainLists(getActivity()).GET_ALL_MAIN_LISTS();
        mainListsAdapter = new MainListsAdapter(getActivity(), array_models);

        // Must run after the adapter exists, since it installs the adapter and its click
        // listeners.
        RecyclerView_Stuff();


        Shoping_fap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Create_Shoping_List();

                // Closes the floating menu after Create_Shoping_List has started ListsActivity.
                Main_Fab.close(true);


            }
        });

        // Runs the empty-state check again after every refresh of the list.
        mainListsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                No_Lists();
            }
        });
        // Called once here because the observer fires only on later dataset changes.
        No_Lists();

        return rootView;
    }


    /**
     * Shows the empty panel when array_models has no items and hides it otherwise. Any exception
     * is swallowed and leaves the panel as it was.
     */
    public void No_Lists() {
        try {
            if (array_models.size() == 0) {
                main_list.setVisibility(View.VISIBLE);
            } else {
                main_list.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }


    private void Create_Shoping_List() {
        MainListArrayModel model = new MainListArrayModel();

        // The System.nanoTime() value as a string serves as the list's unique id, and the same
        // value goes to ListsActivity as UNIQUE_ID.
        String UI = String.valueOf(System.nanoTime());

        model.U_list_id = UI;
        model.List_description = "";
        model.List_type = "Shopping List";
        model.List_color = "";
        model.Time_stamp = featured.getTimeDate();


        // The row is inserted before the activity starts, and only UNIQUE_ID is passed, unlike the
        // four extras sent when an existing list is opened.
        new CrudeMainLists(getActivity()).INSERT_MAIN_LIST(model);

        Intent i = new Intent(getActivity(), ListsActivity.class);
        Bundle b = new Bundle();
        b.putString("UNIQUE_ID", UI);

        i.putExtras(b);

        startActivity(i);
    }


    private void RecyclerView_Stuff() {

        Recycleview.setHasFixedSize(true);

        // Two columns stacked vertically, where items may differ in height.
        Recycleview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        Recycleview.setAdapter(mainListsAdapter);
        Recycleview.setItemAnimator(new DefaultItemAnimator());

        mainListsAdapter.setOnListClickListener(new MainListsAdapter.ListClickListener() {
            @Override
            public void onListClick(int position, MainListArrayModel mainListArrayModel) {

                Intent i = new Intent(getActivity(), ListsActivity.class);
                Bundle b = new Bundle();

                b.putString("LIST_COLOR", mainListArrayModel.List_color);
                b.putString("UNIQUE_ID", mainListArrayModel.U_list_id);
                b.putString("DESCRIPTION", mainListArrayModel.List_description);
                b.putString("LIST_TYPE", mainListArrayModel.List_type);

                i.putExtras(b);

                startActivity(i);
            }
        });

        mainListsAdapter.setOnLongListClickListener(new MainListsAdapter.ListLongClickListener() {
            @Override
            public boolean onListLongClick(int position, final MainListArrayModel mainListArrayModel) {

                final CharSequence[] items = {
                        "Delete List"};
                final MainListArrayModel model = array_models.get(position);

                AlertDialog.Builder alert = new AlertDialog.Builder(
                        getContext());
                alert.setTitle("Lists ");

                alert.setItems(items, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int item) {
                        // The only item, index 0, is Delete List, which opens a second
                        // confirmation dialog.
                        switch (item) {
                            case 0: {
                                Delete_List(mainListArrayModel);

                                break;
                            }
                            default: {

                                break;
                            }

                        }

                    }
                });
                alert.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialogInterface, int i) {

                                dialogInterface.dismiss();

                            }
                        });
                alert.setCancelable(true);
                alert.show();

                return false;
            }
        });


    }

    @Override
    public void onResume() {
        // Refreshes the adapter, then re-queries the database into a local list that shadows the
        // field. The empty check here therefore uses fresh data, while No_Lists keeps checking the
        // list loaded in onCreateView.
        mainListsAdapter.refresh();
        ArrayList<MainListArrayModel> array_models = new CrudeMainLists(getContext()).GET_ALL_MAIN_LISTS();

        if (array_models.size() == 0) {
            main_list.setVisibility(View.VISIBLE);
            // With no lists left, the stored currency preference is cleared to an empty string.
            new SamanthaPrefs(getContext()).SetCurrency("");

        } else {
            main_list.setVisibility(View.GONE);

        }
        super.onResume();
    }

    private void Delete_List(final MainListArrayModel mainListArrayModel) {

        // Falls back to the type when the description is empty: a new shopping list with
        // description "" is named "Shopping List" in the message.
        String list_name = new Matcher().isTextsEmpty(mainListArrayModel.List_description) ? mainListArrayModel.List_type:mainListArrayModel.List_description;

        AlertDialog.Builder alert = new AlertDialog.Builder(
                getContext());

        alert.setTitle("Delete List");
        alert.setMessage("Are you sure u want to delete " + list_name);

        alert.setCancelable(true);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // Builds a tombstone that records which user deleted which list, with a
                // nanoTime-based unique id and the module "lists".
                DeletedArraymodel delete = new DeletedArraymodel();
                delete.user_id = new SamanthaPrefs(getContext()).GetUserId();
                delete.unique_id = String.valueOf(System.nanoTime());
                delete.module_name = "lists";
                delete.item_id = mainListArrayModel.U_list_id;

                // The tombstone is inserted before upload_deleted runs, so that upload can include
                // it. The list row and its checklist items are then removed locally.
                new CrudeDeleted(getContext()).INSERT(delete);

                new CrudeMainLists(getContext()).DELETE_MAIN_LIST(mainListArrayModel.U_list_id);
                new CrudeList(getContext()).DELETE_ALL_CHECKLIST_FROM_MAINLIST(mainListArrayModel.U_list_id);

                new SynsDelets(getContext()).upload_deleted();

                Snackbar.make(Recycleview, "List Deleted Successfully", Snackbar.LENGTH_LONG).show();

                mainListsAdapter.refresh();
                dialog.cancel();

            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                mainListsAdapter.refresh();
                dialog.cancel();
            }
        });
        alert.show();

    }


}
