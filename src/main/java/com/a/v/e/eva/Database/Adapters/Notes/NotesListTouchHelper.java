/*
 * Lets the user reorder the checklist rows of NotesListAdapter by dragging, and saves the new
 * order to the database after each move.
 */
package com.a.v.e.eva.Database.Adapters.Notes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.a.v.e.eva.Database.CRUDE.Notes.CrudeNoteList;
import com.a.v.e.eva.Database.Models.Notes.Checklist_Array_model;
import com.a.v.e.eva.Fragments.FragmentNotes;

public
class NotesListTouchHelper extends ItemTouchHelper.SimpleCallback {

    public Context               Jcontext;
    public FragmentNotes         notes;
    public static Boolean        vanish_notes = true;
    NotesListAdapter             notesListAdapter;


    public
    NotesListTouchHelper(Context context , NotesListAdapter notesListAdapter) {
        // getMovementFlags below replaces these with its own flags for each row.
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN  ,
                ItemTouchHelper.RIGHT
        );
        Jcontext = context;
        this.notesListAdapter = notesListAdapter;
    }


    @Override
    public
    int getMovementFlags(RecyclerView recyclerView , RecyclerView.ViewHolder viewHolder) {

        // A row with a null Note_id gets 0 flags, so it can be neither dragged nor swiped. Other
        // rows can only be dragged: a swipe has no action here (see onSwiped).
        Checklist_Array_model item = notesListAdapter.getDataList().get(
                viewHolder.getAdapterPosition());

        return item.Note_id == null ? 0 : makeMovementFlags(
                ItemTouchHelper.UP    | ItemTouchHelper.DOWN ,
                0 );
    }

    @Override
    public
    boolean isLongPressDragEnabled() {
        // Keeps ItemTouchHelper's default, under which a long press starts a drag.
        return super.isLongPressDragEnabled();
    }


    @Override
    public
    boolean onMove(RecyclerView recyclerView ,
                   RecyclerView.ViewHolder begin , RecyclerView.ViewHolder end) {

        // The two entries are swapped, then every row's current index is saved with UPDATE_ID. For
        // example, dragging row 2 above row 1 swaps them, then rows 0, 1 and 2 are written with
        // indexes 0, 1 and 2, so the stored order matches the list.
        notesListAdapter.swap(begin.getAdapterPosition() , end.getAdapterPosition());

        for (int i = 0 ; i < notesListAdapter.getDataList().size() ; i++) {
            Checklist_Array_model model = notesListAdapter.getDataList().get(i);
            new CrudeNoteList(Jcontext).UPDATE_ID(model.U_Checked_item_id ,
                    notesListAdapter.getDataList().indexOf(model));
        }

        // Returning true tells ItemTouchHelper the move was applied.
        return true;
    }


    @Override
    public
    void onSwiped(RecyclerView.ViewHolder viewHolder , int direction) {
        // THIS METHOD IS MANDATORY
    }
}
