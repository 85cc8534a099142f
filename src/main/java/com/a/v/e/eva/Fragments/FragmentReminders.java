/*
 * Lists reminders grouped by status, with a header row before each non-empty group. The FAB opens
 * a ReminderDialog to add a reminder, and a long press deletes one after a confirm dialog.
 * Groupedlist builds the ordered list from CrudeReminder and feeds ReminderAdapter; onResume and
 * both delete-dialog buttons call the adapter's refresh. The adapter and FAB sit in static fields,
 * so the last created view replaces them. A deletion writes a deletion record, removes the
 * reminder locally, and then calls SynsDelets to upload deletions.
 */
package com.a.v.e.eva.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.a.v.e.eva.Database.Adapters.Reminder.ReminderAdapter;
import com.a.v.e.eva.Database.CRUDE.CrudeDeleted;
import com.a.v.e.eva.Database.CRUDE.CrudeReminder;
import com.a.v.e.eva.Database.ClickListener.RecyclerTouchListener;
import com.a.v.e.eva.Database.Models.DeletedArraymodel;
import com.a.v.e.eva.Database.Models.ReminderArraymodel;
import com.a.v.e.eva.Features.Matcher;
import com.a.v.e.eva.Preferences.SamanthaPrefs;
import com.a.v.e.eva.R;
import com.a.v.e.eva.Reminder.ReminderDialog;
import com.a.v.e.eva.Synsing.SynsDelets;
import com.a.v.e.eva.Synsing.SynsReminder;
import com.github.clans.fab.FloatingActionButton;

import java.util.ArrayList;

public class FragmentReminders extends Fragment {
    public RecyclerView recycler;
    private SamanthaPrefs appPrefs;
    /**
     * This static field is shared by every instance and replaced on each onCreateView; it anchors
     * the delete Snackbar.
     */
    public static FloatingActionButton reminder_fab;
    public static ReminderAdapter reminderAdapter;
    public ArrayList<ReminderArraymodel> array_models;
    private static final String TAG = FragmentReminders.class.getSimpleName();


    /**
     * Stores name in the arguments under TAG, which is the simple name "FragmentReminders".
     */
    public static Fragment newReminder(String name) {
        Fragment fragment = new FragmentReminders();
        Bundle b = new Bundle();
        b.putString(TAG, name);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Orders reminders as active, then pending, then inactive, scanning the full list once per
     * status and adding a header row just before each group's first member. For example, statuses
     * [pending, active, pending] give "Active Reminders", the active one, "Upcoming Reminders",
     * then both pending ones in stored order: five rows. A group with no members gets no header,
     * an empty table gives an empty list, and reminders with any other status value are left out.
     */
    public static ArrayList<ReminderArraymodel> Groupedlist(Context context) {
        ArrayList<ReminderArraymodel> array_models = new CrudeReminder(context).GET_ALL();

        ArrayList<ReminderArraymodel> grouped = new ArrayList<>();

        ArrayList<ReminderArraymodel> ActiveReminders = new ArrayList<>();
        ArrayList<ReminderArraymodel> PendingReminders = new ArrayList<>();
        ArrayList<ReminderArraymodel> InActiveReminders = new ArrayList<>();

        // Each flag stays true until its group's header has been added, so each header appears at
        // most once.
        Boolean active = true;
        Boolean pending = true;
        Boolean inactive = true;
        for (int x = 0; x < array_models.size(); x++) {
            if (new Matcher().isTextEquals(array_models.get(x).active, "active")) {
                if (active) {
                    ActiveReminders.add(new ReminderArraymodel("Active Reminders"));
                    active = false;
                }
                ActiveReminders.add(array_models.get(x));
            }
        }
        for (int x = 0; x < array_models.size(); x++) {
            if (new Matcher().isTextEquals(array_models.get(x).active, "pending")) {
                if (pending) {
                    PendingReminders.add(new ReminderArraymodel("Upcoming Reminders"));
                    pending = false;
                }
                PendingReminders.add(array_models.get(x));
            }
        }
        for (int x = 0; x < array_models.size(); x++) {
            if (new Matcher().isTextEquals(array_models.get(x).active, "inactive")) {
                if (inactive) {
                    InActiveReminders.add(new ReminderArraymodel("Complete Reminders"));
                    inactive = false;
                }
                InActiveReminders.add(array_models.get(x));
            }
        }
        grouped.addAll(ActiveReminders);
        grouped.addAll(PendingReminders);
        grouped.addAll(InActiveReminders);

        return grouped;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.reminder_fragment_layout, container, false);
        ButterKnife.bind(this, rootView);
        appPrefs = new SamanthaPrefs(getContext());


        // The reminder download starts before the list is read, and the adapter is built from
        // whatever CrudeReminder.GET_ALL returns at this point.
        new SynsReminder(getContext()).download_reminders();

        reminder_fab = rootView.findViewById(R.id.fab_reminder_fragment);
        recycler = rootView.findViewById(R.id.rcv_reminder_list);

        reminderAdapter = new ReminderAdapter(getContext(), Groupedlist(getContext()));

        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(reminderAdapter);

        // Single taps do nothing; only a long press offers an action.
        recycler.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recycler, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

            }

            @Override
            public void onLongClick(View view, final int position) {
                // Group header rows carry a status and no reminder, so they offer no deletion.
                if (new Matcher().isTextsNotEmpty(reminderAdapter.datalist.get(position).re_status)) return;
                // The menu has one entry, so Delete_Reminder runs for case 0 and any other index
                // is ignored.
                CharSequence[] item = new CharSequence[]{"Delete Reminder"};

                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                builder.setTitle("Reminders");
                builder.setItems(item, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:
                                Delete_Reminder(position);
                                break;
                            default:
                                break;
                        }
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AlertDialog alertDialog = builder.create();
                        alertDialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }
        }));
        reminder_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding a reminder is handled entirely by ReminderDialog.
                new ReminderDialog(getContext()).Dialog();
            }
        });

        return rootView;
    }


    @Override
    public void onResume() {
        // Refreshes on each return to the fragment so reminders changed elsewhere show up.
        reminderAdapter.refresh();
        super.onResume();
    }

    /**
     * Captures the row at the long-pressed position from the adapter's current datalist when the
     * dialog opens. The confirmed delete then applies to that captured reminder even if the list
     * refreshes meanwhile.
     */
    private void Delete_Reminder(int position) {
        final ReminderArraymodel reminderArraymodel = reminderAdapter.datalist.get(position);

        // This uses the support-library AlertDialog, while the long-press menu uses the platform
        // one.
        android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(getContext());
        alert.setTitle("Delete Reminder");
        alert.setMessage("Are you sure u want to delete " + reminderArraymodel.tittle);
        alert.setCancelable(true);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                // The deletion record holds the current user id, a nanoTime-based unique id,
                // module "reminders" and the reminder's u_id as item id.
                DeletedArraymodel delete = new DeletedArraymodel();

                delete.user_id = new SamanthaPrefs(getContext()).GetUserId();
                delete.unique_id = String.valueOf(System.nanoTime());
                delete.module_name = "reminders";
                delete.item_id = reminderArraymodel.u_id;

                //INSERT DELETE into Database
                new CrudeDeleted(getContext()).INSERT(delete);
                //DELETE Reminder FROM DataBase
                new CrudeReminder(getContext()).DELETE_REMINDER(String.valueOf(reminderArraymodel.u_id));
                // This runs only after the deletion record is inserted and the local reminder row
                // removed.
                new SynsDelets(getContext()).upload_deleted();

                Snackbar.make(reminder_fab, "Reminder Deleted Successfully ", Snackbar.LENGTH_SHORT).show();

                // The refresh removes the deleted reminder from the shown list.
                reminderAdapter.refresh();
                dialog.cancel();
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                reminderAdapter.refresh();
                dialog.cancel();
            }
        });
        alert.show();
    }

}
