/*
 * Handles drag and swipe gestures on the shopping-list RecyclerView. A drag swaps two rows through
 * the adapter and then writes every row's index back as its stored order. A swipe puts an undo
 * placeholder in the row's place after a short delay. Eight seconds later it removes the
 * placeholder and, unless undo was tapped in between, logs the row as deleted and deletes it
 * before reloading the list. The static counters swipes and undone, which the adapter's undo
 * button also sets, decide which pending deletions go ahead.
 */
package com.a.v.e.eva.Database.Adapters.Lists;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.a.v.e.eva.Activities.ListsActivity;
import com.a.v.e.eva.Database.CRUDE.CrudeDeleted;
import com.a.v.e.eva.Database.CRUDE.Lists.CrudeList;
import com.a.v.e.eva.Database.Models.DeletedArraymodel;
import com.a.v.e.eva.Database.Models.Lists.ShoppingListArrayModel;
import com.a.v.e.eva.Fragments.FragmentNotes;
import com.a.v.e.eva.Preferences.SamanthaPrefs;

/**
 * Drag-to-reorder and swipe-to-delete callback for the shopping list.
 */
public class ShoppingListTouchHelper extends ItemTouchHelper.SimpleCallback {

    Snackbar snackbar;
    private ShoppingListAdapter  adapter;

    public Context Jcontext;
    public FragmentNotes notes;







    public ShoppingListTouchHelper(Context context, ShoppingListAdapter  adapter) {
        // getMovementFlags is overridden below, so the flags passed here are not what decides
        // which gestures a row allows.
        super(ItemTouchHelper.UP|ItemTouchHelper.DOWN, ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT ) ;

        this.Jcontext = context;
        this.adapter = adapter;

    }



    @Override
    public boolean isLongPressDragEnabled() {
        return super.isLongPressDragEnabled();
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {


        // Called once for each step of a drag, with the positions of the dragged row and the row
        // it passes.
        adapter.swap(viewHolder.getAdapterPosition(), target.getAdapterPosition());

        // Stores each row's list index as its order, so a single drag step writes every row of the
        // list to the database.
        for (int i = 0; i<adapter.getDataList().size(); i++){
            ShoppingListArrayModel
                    shoppingListArrayModel = adapter.getDataList().get(i);

            new CrudeList(Jcontext). UPDATE_ID(shoppingListArrayModel.U_item_list_id,adapter.getDataList().indexOf(shoppingListArrayModel));

        }


        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // A row whose List_item_name is null gets no flags and can be neither dragged nor swiped.
        final ShoppingListArrayModel shoppingListArrayModel =  ShoppingListAdapter.datalist.get(viewHolder.getAdapterPosition());

        int dragFlags = ItemTouchHelper.UP|ItemTouchHelper.DOWN;
        int swipeFlags = ItemTouchHelper.START|ItemTouchHelper.END;

        return  shoppingListArrayModel.List_item_name == null ? 0 : makeMovementFlags(dragFlags,swipeFlags);
    }



    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, int i) {



        // The model is captured now, so the delayed deletion targets this row even after the list
        // shifts. swipe numbers this gesture. For example, the third swipe gets 3, and its row is
        // deleted only if undone is still below 3 when the timer fires.
        final ShoppingListArrayModel
                shoppingListArrayModel = ShoppingListAdapter.datalist.get(viewHolder.getAdapterPosition());
        final int swipe = ++swipes;

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                // add shifts the swiped row down by one, and the holder's adapter position follows
                // it. remove then takes out the swiped row, which leaves the placeholder in its
                // slot.
                adapter.add(viewHolder.getAdapterPosition());
                adapter.remove(viewHolder.getAdapterPosition());
            }
        }, 100);

        // After 8 s, removes the placeholder. Unless undo was tapped after this swipe, it records
        // the deletion under "shopping_lists" and then deletes the row. Failures in either step are
        // swallowed.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    adapter.remove(viewHolder.getAdapterPosition());
                }catch (Exception e){e.fillInStackTrace();}

                if (swipe > undone) {

                    try {
                        DeletedArraymodel deletedArraymodel = new DeletedArraymodel();
                        deletedArraymodel.user_id = new SamanthaPrefs(Jcontext).GetUserId();
                        deletedArraymodel.unique_id = String.valueOf(System.nanoTime());
                        deletedArraymodel.module_name = "shopping_lists";
                        deletedArraymodel.item_id = shoppingListArrayModel.U_item_list_id;


                        new CrudeDeleted(Jcontext).INSERT(deletedArraymodel);

                        new CrudeList(Jcontext).DELETE_CHECKABLE_LIST(
                                shoppingListArrayModel.U_item_list_id
                        );
                    }catch (Exception e){}
                }

                // Runs whether or not the row was deleted.
                adapter.refresh();

            }
        }, 8000);

        // Runs at swipe time, before either delayed step, so the total is recomputed before the
        // row leaves the database.
        ListsActivity.ShowTatalPrice((Activity) Jcontext);



    }

    /**
     * Swipes made so far, and how many had been made when undo was last tapped. Static, so the undo
     * button in ShoppingListAdapter can set undone; a swipe numbered up to undone keeps its row.
     */
    public static int swipes = 0, undone = 0;



}
