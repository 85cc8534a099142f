/*
 * Shows the stored notes in a two-column staggered grid. Tapping a note opens TakeNotesActivity to
 * edit it, the FAB opens it on a freshly inserted blank note, and a long press deletes a note
 * after a confirm dialog. onCreateView wires everything: it loads notes from CrudeNotes into a
 * list shared with NotesAdapter, attaches the click, long-click and FAB handlers, and registers an
 * observer so the empty-state layout follows data changes. The adapter, grid, FAB and empty-state
 * view sit in static fields, so each new view overwrites them. A deletion writes a deletion
 * record, removes the note and its checklist locally, then calls the sync classes.
 */
package com.a.v.e.eva.Fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

import butterknife.ButterKnife;

import com.a.v.e.eva.Activities.TakeNotesActivity;
import com.a.v.e.eva.Database.Adapters.Notes.NotesAdapter;
import com.a.v.e.eva.Database.CRUDE.CrudeDeleted;
import com.a.v.e.eva.Database.CRUDE.Notes.CrudeNoteList;
import com.a.v.e.eva.Database.CRUDE.Notes.CrudeNotes;
import com.a.v.e.eva.Database.Models.DeletedArraymodel;
import com.a.v.e.eva.Database.Models.Notes.Notes_Array_model;
import com.a.v.e.eva.Features.Features;
import com.a.v.e.eva.Interface.Notes.NotesClickListener;
import com.a.v.e.eva.Interface.Notes.NotesLongClickListener;
import com.a.v.e.eva.Preferences.SamanthaPrefs;
import com.a.v.e.eva.R;
import com.a.v.e.eva.Synsing.Notes.SynsNotes;
import com.a.v.e.eva.Synsing.SynsDelets;
import com.github.clans.fab.FloatingActionButton;

import java.util.ArrayList;

public class FragmentNotes extends Fragment {
    /**
     * These static view references are shared by every instance of this fragment and replaced by
     * whichever onCreateView ran last; fab also anchors the delete Snackbar.
     */
    public static FloatingActionButton fab;
    public static NotesAdapter notesadapter;
    public static RecyclerView recyclerView;
    public static LinearLayout no_note;
    private static final String TAG = FragmentNotes.class.getSimpleName();

    /**
     * This is the same list instance handed to NotesAdapter, and No_note reads its size to decide
     * the empty state.
     */
    public ArrayList<Notes_Array_model> array_models;
    Features featured;

    private SamanthaPrefs appPrefs;

    /**
     * Holds the id of the note most recently created by creatnote, a System.nanoTime value as
     * text.
     */
    private String NOTE_ID;

    /**
     * Stores name in the arguments under TAG, which is the class's simple name "FragmentNotes".
     */
    public static Fragment newNotes(String name) {
        Fragment fragment = new FragmentNotes();
        Bundle b = new Bundle();
        b.putString(TAG, name);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.notes_fragment_layout, container, false);
        ButterKnife.bind(this, rootView);
        appPrefs = new SamanthaPrefs(getContext());

        // Loaded only here; the adapter keeps this list and refills it on each refresh.
        array_models = new CrudeNotes(getActivity()).GET_ALL_NOTES();

        notesadapter = new NotesAdapter(getActivity(), array_models);
        recyclerView = rootView.findViewById(R.id.notes_fragment_recycle);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));  //Grid view
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(notesadapter);
        //SET onClickListerner
        notesadapter.setOnNotesClickListener(new NotesClickListener() {
            @Override
            public void onNotesClick(int position, Notes_Array_model notes_array_model) {
                // Opens the editor with the tapped note's six fields as string extras; any change
                // to these key strings, such as "NoteTittle", must also be made wherever the
                // extras are read.
                Intent i = new Intent(getActivity(), TakeNotesActivity.class);

                Bundle b = new Bundle();
                b.putString("NoteTittle", notes_array_model.Note_tittle);
                b.putString("Notebody", notes_array_model.Note_body);
                b.putString("Note_id", notes_array_model.Note_id);
                b.putString("NoteTag", notes_array_model.Note_tag);
                b.putString("Notecolor", notes_array_model.Note_color);
                b.putString("Notetimestamp", notes_array_model.Note_timestamp);

                i.putExtras(b);
                startActivity(i);

            }
        });
        //SET onLongClickListener on NOTES
        notesadapter.setOnNotesLongClickListener(new NotesLongClickListener() {
            @Override
            public boolean onNotesLongClick(int position, final Notes_Array_model notes_array_model) {
                // The menu has one entry, so index 0 ("Delete Note") is the only action and any
                // other index does nothing.
                CharSequence items[] = new CharSequence[]{"Delete Note"};
                Notes_Array_model array_model = array_models.get(position);
                AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                alert.setTitle("Notes ");
                alert.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:
                                Delete_Note(notes_array_model);
                                break;
                            default:
                                break;
                        }
                    }
                });
                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alert.setCancelable(true);
                alert.show();
                return false;
            }
        });
        no_note = rootView.findViewById(R.id.llt_no_note);
        fab = rootView.findViewById(R.id.fab_note_fragment);
        featured = new Features(getActivity());
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Create Notes and STORE INTO DATABASE bfre sending it
                creatnote();

                // No extras are passed, so the new note is identified only through the static
                // TakeNotesActivity.Note_id.
                startActivity(new Intent(getContext(), TakeNotesActivity.class));

            }
        });
        // Runs the empty-state check again after every refresh of the list.
        notesadapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                No_note();
            }
        });
        // The explicit No_note call sets the empty state for the first layout whether or not the
        // refresh notifies the observer.
        notesadapter.refreshNotes();
        No_note();
        return rootView;
    }

    /**
     * Shows the no-note layout when the shared list is empty and hides it otherwise; any
     * exception, for example from a view not yet found, is caught and leaves visibility as it was.
     */
    public void No_note() {
        try {
            if (array_models.size() == 0) {
                no_note.setVisibility(View.VISIBLE);
            } else {
                no_note.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onResume() {
        // Refreshes on every return to the fragment, so notes created or edited in
        // TakeNotesActivity appear without recreating the view.
        notesadapter.refreshNotes();
        super.onResume();
    }

    //Create Note on FAB click
    public void creatnote() {
        // The blank note has an empty title, body and tag, colour "white", and the current time
        // from Features.getTimeDate.
        Notes_Array_model Notes = new Notes_Array_model();

        // The id is System.nanoTime as text, for example "123456789012"; it goes into both NOTE_ID
        // and TakeNotesActivity.Note_id so both refer to the same row.
        NOTE_ID = String.valueOf(System.nanoTime());

        Notes.Note_id = NOTE_ID;
        Notes.Note_tittle = "";
        Notes.Note_body = "";
        Notes.Note_tag = "";
        Notes.Note_color = "white";
        Notes.Note_timestamp = featured.getTimeDate();

        TakeNotesActivity.Note_id = NOTE_ID;

        new CrudeNotes(getActivity()).INSERT_NOTES(Notes);

    }

    //Function to delete Note
    private void Delete_Note(final Notes_Array_model notes) {
        // Only Ok removes anything, and both buttons refresh the adapter before closing the
        // dialog.
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setTitle("Deleting Note");
        alert.setMessage("Are you sure u want to delete Note( " + notes.Note_tittle + " )");
        alert.setCancelable(true);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                // The deletion record holds the current user id, its own nanoTime-based unique id,
                // module "notes" and the note's id as item id.
                DeletedArraymodel delete = new DeletedArraymodel();

                delete.user_id = new SamanthaPrefs(getContext()).GetUserId();
                delete.unique_id = String.valueOf(System.nanoTime());
                delete.module_name = "notes";
                delete.item_id = notes.Note_id;

                //INSERT DELETE into Database
                new CrudeDeleted(getContext()).INSERT(delete);

                //DELETE Note FROM DataBase
                new CrudeNotes(getContext()).DELETE_NOTE(notes.Note_id);

                new SynsNotes(getContext()).delete_Notes(notes.Note_id);

                //DELETE CHECKLIST
                new CrudeNoteList(getContext()).DELETE_ALL_CHECKLIST_FROM_NOTE(notes.Note_id);
                // This runs after the record above is inserted, so the deletion record already
                // exists locally when upload_deleted is called.
                new SynsDelets(getContext()).upload_deleted();

                Snackbar.make(fab, " Note Delete Successfully ", Snackbar.LENGTH_SHORT).show();

                // The observer registered in onCreateView runs on this refresh, so the empty state
                // appears once the last note is gone.
                notesadapter.refreshNotes();
                dialog.cancel();
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                notesadapter.refreshNotes();
                dialog.cancel();
            }
        });
        alert.show();

    }

}
