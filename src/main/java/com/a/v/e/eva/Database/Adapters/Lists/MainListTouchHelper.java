/*
 * Makes main-list rows swipeable for deletion behind a confirmation dialog. getMovementFlags
 * allows up/down drag and start/end swipe only for rows whose U_list_id is set, and onMove refuses
 * every move, so dragging never reorders rows. A swipe opens Delete_List, whose Ok button passes
 * the id to the main-list and checklist delete calls and then to the two sync helpers, and reports
 * through a Snackbar. Every dialog outcome ends in mainListsAdapter.refresh(), which reloads the
 * rows and so also restores a swiped row that was not deleted.
 */
package com.a.v.e.eva.Database.Adapters.Lists;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.a.v.e.eva.Database.CRUDE.Lists.CrudeList;
import com.a.v.e.eva.Database.CRUDE.Lists.CrudeMainLists;
import com.a.v.e.eva.Database.Models.Lists.MainListArrayModel;
import com.a.v.e.eva.Fragments.FragmentLists;
import com.a.v.e.eva.Fragments.FragmentNotes;
import com.a.v.e.eva.Synsing.Lists.SynsMainShopingList;
import com.a.v.e.eva.Synsing.SynsDelets;

public class MainListTouchHelper extends ItemTouchHelper.SimpleCallback {
    public Context Jcontext;
    public FragmentNotes notes;
    public static Boolean vanish_main_list = true;

    private MainListsAdapter mainListsAdapter;
    Snackbar snackbar;

    public MainListTouchHelper(Context Jcontext, MainListsAdapter adapter) {
        // These flags feed SimpleCallback's defaults, but getMovementFlags below overrides them
        // per row.
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.Jcontext = Jcontext;
        mainListsAdapter = adapter;

    }


    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final MainListArrayModel mainListArrayModel = mainListsAdapter.datalist.get(viewHolder.getAdapterPosition());
        final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Returning 0 makes a row with a null U_list_id neither draggable nor swipeable, so
        // onSwiped only receives rows that have an id.
        return mainListArrayModel.U_list_id == null ? 0 : makeMovementFlags(dragFlags, swipeFlags);

    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction) {
        // The model is read before the dialog opens and captured by its listeners, so Ok deletes
        // the swiped row even if positions change meanwhile.
        final MainListArrayModel mainListArrayModel = mainListsAdapter.datalist.get(viewHolder.getAdapterPosition());
        Delete_List(mainListArrayModel);
    }

    private void Delete_List(final MainListArrayModel mainListArrayModel) {
        AlertDialog.Builder alert = new AlertDialog.Builder(Jcontext);
        alert.setTitle("Delete List");
        alert.setMessage("Are you sure u want to delete " + mainListArrayModel.List_description);
        // Cancelable, so a back press or an outside touch dismisses the dialog through the cancel
        // listener below.
        alert.setCancelable(true);

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                new CrudeMainLists(Jcontext).DELETE_MAIN_LIST(mainListArrayModel.U_list_id);
                new CrudeList(Jcontext).DELETE_ALL_CHECKLIST_FROM_MAINLIST(mainListArrayModel.U_list_id);
                new SynsMainShopingList(Jcontext).delete_main_shoping_list(mainListArrayModel.U_list_id);
                new SynsDelets(Jcontext).upload_deleted();
                // The Snackbar is anchored to the static FragmentLists.Recycleview, which must be
                // set when Ok is pressed.
                Snackbar.make(FragmentLists.Recycleview, "List Deleted Successfully", Snackbar.LENGTH_LONG).show();
                mainListsAdapter.refresh();
                dialog.cancel();
            }
        });
        alert.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        mainListsAdapter.refresh();
                        dialog.cancel();
                    }
                });

        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mainListsAdapter.refresh();
            }
        });

        alert.show();
    }
}
