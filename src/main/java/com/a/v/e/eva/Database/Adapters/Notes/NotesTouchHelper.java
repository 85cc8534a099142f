/*
 * Lets the user swipe a note off the notes list and delete it after confirming in a dialog. A
 * confirmed delete records the note in the deleted-items table, removes the note and its checklist
 * rows, calls the delete upload and reloads the adapter. The flags allow dragging, but onMove
 * returns false, so rows never reorder.
 */
package com.a.v.e.eva.Database.Adapters.Notes;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.a.v.e.eva.Database.CRUDE.CrudeDeleted;
import com.a.v.e.eva.Database.CRUDE.Notes.CrudeNoteList;
import com.a.v.e.eva.Database.CRUDE.Notes.CrudeNotes;
import com.a.v.e.eva.Database.Models.DeletedArraymodel;
import com.a.v.e.eva.Database.Models.Notes.Notes_Array_model;
import com.a.v.e.eva.Fragments.FragmentNotes;
import com.a.v.e.eva.Preferences.SamanthaPrefs;
import com.a.v.e.eva.Synsing.SynsDelets;

public
class NotesTouchHelper extends ItemTouchHelper.SimpleCallback {

    public Context               Jcontext;
    public FragmentNotes         notes;
    public static Boolean        vanish_notes = true;
    private NotesAdapter notesAdapter;
    Snackbar snackbar;

    public
    NotesTouchHelper(Context context , NotesAdapter notesAdapter) {
        super(ItemTouchHelper.UP   | ItemTouchHelper.DOWN  ,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
        );
        Jcontext = context;
        this.notesAdapter = notesAdapter;
    }


    public
    boolean isLongPressDragEnabled() {return true;}

    public
    boolean isItemViewSwipeEnabled() {return true;}



///////////////////OPERATION ///////////////////////////////////////////////////////////////////////////////////////

    @Override
    public
    int getMovementFlags(RecyclerView recyclerView , RecyclerView.ViewHolder viewHolder) {

        int swipeFlag = ItemTouchHelper.START | ItemTouchHelper.END;
        int dragFlag  = ItemTouchHelper.UP    | ItemTouchHelper.DOWN;

        // A row with a null Note_id gets 0 flags and can be neither dragged nor swiped. Other rows
        // can be dragged up or down and swiped either way.
        Notes_Array_model item = notesAdapter.datalist.get(viewHolder.getAdapterPosition());

        return item.Note_id == null ? 0 : makeMovementFlags(dragFlag , swipeFlag);
    }


    @Override
    public
    boolean onMove(RecyclerView recyclerView ,
                   RecyclerView.ViewHolder begin , RecyclerView.ViewHolder end) {

        // False rejects the drag target, so the notes keep their order.
        return false;
    }


    @Override
    public
    void onSwiped(RecyclerView.ViewHolder viewHolder , int direction) {

        // The swipe direction is ignored: left and right both open the same delete dialog.
        Notes_Array_model notes_array_model = notesAdapter.datalist.get(viewHolder.getAdapterPosition());
        Delete_Note(notes_array_model);
    }

//////////DELETE NOTE ON SWIPE/////////////////////////////////////////////
    private
    void Delete_Note(final Notes_Array_model notes) {

        AlertDialog.Builder alert = new AlertDialog.Builder(Jcontext);
        alert.setTitle("Delete Note");
        alert.setMessage("Are you sure u want to delete Note' "
                + notes.Note_tittle + " '");
        alert.setCancelable(true);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public
            void onClick(DialogInterface dialog , int whichButton) {


                // The deletion record holds the current user id, a nanoTime-based unique id, the
                // module name "notes_list" and the note id. It is written before the note and its
                // checklist rows are deleted, and upload_deleted is called last.
                DeletedArraymodel delete = new DeletedArraymodel();
                delete.user_id = new SamanthaPrefs(Jcontext).GetUserId();
                delete.unique_id = String.valueOf(System.nanoTime());
                delete.module_name = "notes_list";
                delete.item_id = notes.Note_id;
                new CrudeDeleted(Jcontext).INSERT(delete);
                new CrudeNotes(Jcontext).DELETE_NOTE(notes.Note_id);
                new CrudeNoteList(Jcontext).DELETE_ALL_CHECKLIST_FROM_NOTE(notes.Note_id);
                new SynsDelets(Jcontext).upload_deleted();
                Snackbar.make(FragmentNotes.fab, " Note Delete Successfully ", Snackbar.LENGTH_LONG).show();
                // dialog.cancel() fires the cancel listener below, so refreshNotes runs a second
                // time after this one.
                notesAdapter.refreshNotes();
                dialog.cancel();

            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public
            void onClick(DialogInterface dialog , int whichButton) {
                // Refreshing here and on cancel rebinds the swiped row, which ItemTouchHelper has
                // moved out of view, so a declined delete shows the note again.
                notesAdapter.refreshNotes();
                dialog.cancel();
            }
        });
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public
            void onCancel(DialogInterface dialog) {
                notesAdapter.refreshNotes();
            }
        });
        alert.show();

    }






}
