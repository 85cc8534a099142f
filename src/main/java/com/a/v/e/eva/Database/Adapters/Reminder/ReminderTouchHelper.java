/*
 * Lets the user swipe a reminder row away, then confirms the deletion in a dialog.
 * getMovementFlags allows vertical drag and horizontal swipe for rows with a tittle, onMove
 * refuses every drop, and onSwiped passes the row's model to Delete_Reminder. Confirming records
 * the deletion, removes the reminder, starts the deletion upload and refreshes the adapter. Every
 * way of closing the dialog ends in refresh, so the list again matches storage.
 */
package com.a.v.e.eva.Database.Adapters.Reminder;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.a.v.e.eva.Database.CRUDE.CrudeDeleted;
import com.a.v.e.eva.Database.CRUDE.CrudeReminder;
import com.a.v.e.eva.Database.Models.DeletedArraymodel;
import com.a.v.e.eva.Database.Models.ReminderArraymodel;
import com.a.v.e.eva.Fragments.FragmentNotes;
import com.a.v.e.eva.Fragments.FragmentReminders;
import com.a.v.e.eva.Preferences.SamanthaPrefs;
import com.a.v.e.eva.Synsing.SynsDelets;

public class ReminderTouchHelper extends ItemTouchHelper.SimpleCallback {

    public Context Jcontext;
    public FragmentNotes notes;
    ReminderAdapter reminderAdapter;


    public ReminderTouchHelper(Context context,ReminderAdapter adapter) {
        // getMovementFlags below returns its own flags for each row, so it, not these constructor
        // defaults, decides what a row allows.
        super(ItemTouchHelper.UP|ItemTouchHelper.DOWN ,ItemTouchHelper.RIGHT);
        this.Jcontext = context;
        reminderAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return super.isLongPressDragEnabled();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The adapter position indexes datalist directly, so swiping row 2 reads datalist.get(2).
        ReminderArraymodel reminderArraymodel = reminderAdapter.datalist.get(viewHolder.getAdapterPosition());
        int dragFlag =  ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // START and END together let a row be swiped away in either horizontal direction.
        int swipeFlag = ItemTouchHelper.START | ItemTouchHelper.END;
        // rows without a tittle can be neither dragged nor swiped
        return reminderArraymodel.tittle == null ? 0 : makeMovementFlags(dragFlag,swipeFlag);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false means a drag never reorders the list.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The swiped row stays off screen until refresh() runs from one of the dialog's buttons,
        // or from its cancel listener on back or a tap outside it.
        ReminderArraymodel reminderArraymodel = reminderAdapter.datalist.get(viewHolder.getAdapterPosition());
        Delete_Reminder(reminderArraymodel);
    }

    private void Delete_Reminder( final ReminderArraymodel reminderArraymodel) {
        AlertDialog.Builder alert = new AlertDialog.Builder(Jcontext);
        alert.setTitle("Delete Reminder");
        // The tittle is appended straight after "delete " with no separator or quotes.
        alert.setMessage("Are you sure u want to delete "+reminderArraymodel.tittle);
        alert.setCancelable(true);

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // record the deletion so it can be synced
                DeletedArraymodel delete = new DeletedArraymodel();
                delete.user_id        = new SamanthaPrefs(Jcontext).GetUserId();
                // The id is System.nanoTime() at the moment of confirming, turned into a string.
                delete.unique_id   = String.valueOf(System.nanoTime());
                delete.module_name = "reminders";
                delete.item_id     = reminderArraymodel.u_id;
                // The deletion record is written first, then the reminder row is deleted, then the
                // deletion upload starts.
                new CrudeDeleted(Jcontext).INSERT(delete);

                // u_id is converted with String.valueOf because DELETE_REMINDER takes a String.
                new CrudeReminder(Jcontext).DELETE_REMINDER(String.valueOf(reminderArraymodel.u_id));
                new SynsDelets(Jcontext).upload_deleted();
                // The Snackbar anchors on the static FragmentReminders.reminder_fab rather than
                // the swiped row, whose view has left the screen.
                Snackbar.make(FragmentReminders.reminder_fab,
                        "Reminder Deleted Successfully ",Snackbar.LENGTH_LONG).show();
                reminderAdapter.refresh();
                // cancel() also fires the cancel listener below, so confirming refreshes the
                // adapter twice.
                dialogInterface.cancel();
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // restore the swiped row
                reminderAdapter.refresh();
                // As with Ok, cancel() triggers onCancel, so Cancel also refreshes twice.
                dialogInterface.cancel();
            }
        });

        // Since the dialog is cancelable, back or a tap outside lands here, and refresh brings the
        // swiped row back.
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                reminderAdapter.refresh();
            }
        });

        alert.show();
    }

}
