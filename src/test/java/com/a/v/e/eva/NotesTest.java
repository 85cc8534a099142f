/*
 * Tests the notes feature end to end. Each test logs in, builds MainActivity, taps the Notes
 * floating button and follows the started intent into TakeNotesActivity, then edits through the
 * real views. Results are checked in three places: the local tables read through CrudeNotes,
 * CrudeNoteList and CrudeDeleted, the rows StubServer received, and the Notes grid. Many checks
 * read static fields of TakeNotesActivity and FragmentNotes, such as Note_id, notesListAdapter,
 * recyclerView and no_note, so newNote must run before them.
 */
package com.a.v.e.eva;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.a.v.e.eva.Activities.MainActivity;
import com.a.v.e.eva.Activities.TakeNotesActivity;
import com.a.v.e.eva.Database.Adapters.Notes.NotesListTouchHelper;
import com.a.v.e.eva.Database.Adapters.Notes.NotesTouchHelper;
import com.a.v.e.eva.Database.CRUDE.CrudeDeleted;
import com.a.v.e.eva.Database.CRUDE.Notes.CrudeNoteList;
import com.a.v.e.eva.Database.CRUDE.Notes.CrudeNotes;
import com.a.v.e.eva.Database.Models.Notes.Checklist_Array_model;
import com.a.v.e.eva.Database.Models.Notes.Notes_Array_model;
import com.a.v.e.eva.Fragments.FragmentNotes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notes written in TakeNotesActivity, shown in the Notes grid, uploaded and deleted. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest extends AppTest {

    /**
     * Kept so a test can pause and resume the main screen after editing a note. It also gives
     * names() its context. Only newNote sets it, so names() works only after newNote has run.
     */
    private ActivityController<MainActivity> main;

    /** Taps the Notes FAB and opens the screen it starts. */
    private TakeNotesActivity newNote() {
        loggedIn();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Robolectric does not start the next activity by itself. The intent is read back from the
        // shadow and a TakeNotesActivity is built with that same intent.
        FragmentNotes.fab.performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        // Checking the target here makes a wrong destination fail at once, rather than later as a
        // failed view lookup.
        assertEquals(TakeNotesActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TakeNotesActivity.class, next).setup().get();
    }

    private static void back(android.app.Activity activity) {
        // Only the key-down event is sent. The tests observe the activity's Back handling through
        // isFinishing, the upload and the removal of empty notes.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void noteIsWrittenColouredUploadedShownAndDeleted() throws Exception {
        TakeNotesActivity notes = newNote();
        // Read before any edit, so it can be compared later with the uploaded note_id and the
        // deleted item_id.
        String id = TakeNotesActivity.Note_id;
        ((EditText) notes.findViewById(R.id.edt_notes_tittle)).setText("Groceries");
        ((EditText) notes.findViewById(R.id.edt_notes_body)).setText("milk, eggs");
        // Only the text was set and no save button was pressed, so the note reaches the database
        // as the fields change.
        Notes_Array_model saved = new CrudeNotes(notes).GET_ALL_NOTES().get(0);
        assertEquals("Groceries", saved.Note_tittle);
        assertEquals("milk, eggs", saved.Note_body);

        notes.findViewById(R.id.choose_color_item).performClick();
        RecyclerView colours = ShadowDialog.getLatestDialog().findViewById(R.id.rcv_color);
        // Row 3 of the colour list is the green entry. The note stores the colour's name,
        // "N_Green", and the screen background takes the matching colour resource.
        row(colours, 3).findViewById(R.id.cli_color).performClick(); // "Color Green"
        assertEquals("N_Green", new CrudeNotes(notes).GET_ALL_NOTES().get(0).Note_color);
        assertEquals(ContextCompat.getColor(notes, R.color.N_Green),
                ((ColorDrawable) notes.findViewById(R.id.activity_take_notes).getBackground()).getColor());

        back(notes);
        assertTrue(notes.isFinishing());
        // The upload completes asynchronously against StubServer, so the test waits until the
        // notes table holds exactly one row. The user_id "2" checked below is the logged-in
        // user's.
        idleUntil(() -> StubServer.rows("notes").size() == 1);
        Map<String, String> up = StubServer.rows("notes").get(0);
        assertEquals(id, up.get("note_id"));
        assertEquals("Groceries", up.get("note_tittle"));
        assertEquals("N_Green", up.get("note_color"));
        assertEquals("2", up.get("user_id"));

        // Pausing and resuming makes the grid show the new note, and the empty-state view is then
        // GONE.
        main.pause().resume();
        assertEquals(View.GONE, FragmentNotes.no_note.getVisibility()); // "No notes yet"
        View card = row(FragmentNotes.recyclerView, 0);
        assertEquals("Groceries", ((TextView) card.findViewById(R.id.txv_note_tittle)).getText().toString());

        // A long press opens a list dialog; its item 0 leads to a confirmation whose positive
        // button deletes.
        card.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog's buttons answer through its handler
        assertTrue(new CrudeNotes(notes).GET_ALL_NOTES().isEmpty());
        // A deletion is also recorded in the deleted table, with module "notes" and the note's id.
        // The server row is then removed as well.
        assertEquals("notes", new CrudeDeleted(notes).GET_ALL().get(0).module_name);
        assertEquals(id, new CrudeDeleted(notes).GET_ALL().get(0).item_id);
        idleUntil(() -> StubServer.rows("notes").isEmpty());
        // After the deletion the grid adapter holds no rows, and the empty-state view is shown
        // again.
        assertEquals(0, FragmentNotes.notesadapter.getItemCount());
        assertEquals(View.VISIBLE, FragmentNotes.no_note.getVisibility());
    }

    @Test
    public void checklistItemsAreAddedCheckedReorderedAndRemoved() throws Exception {
        TakeNotesActivity notes = newNote();
        String id = TakeNotesActivity.Note_id;
        RecyclerView list = notes.findViewById(R.id.rcv_check_item);
        ((EditText) notes.findViewById(R.id.edt_listitem)).setText("eggs");
        notes.findViewById(R.id.add_checkbox_item).performClick();
        // With one item in the list, row 1 is the "Add item" row. Tapping it turns it into an
        // editable row at position 1, which receives "bread".
        row(list, 1).findViewById(R.id.ll_edit).performClick(); // "Add item"
        ((EditText) row(list, 1).findViewById(R.id.step)).setText("bread");
        // The stored items keep the list's order.
        assertEquals("eggs,bread", names(id));

        // Checking "eggs" moves it below a "Checked" header in the adapter: the header sits at
        // position 2 and eggs at 3. Its stored status becomes "Checked".
        row(list, 0).findViewById(R.id.checklist_Checkbox).performClick();
        assertEquals("Checked", TakeNotesActivity.notesListAdapter.getDataList().get(2).status); // the header
        assertEquals("eggs", TakeNotesActivity.notesListAdapter.getDataList().get(3).Checked_item_name);
        assertEquals("Checked", new CrudeNoteList(notes).GET_ALL_CHECKED_ITEMS(id).get(0).Checked_item_status);

        // Row 3 is the checked "eggs". Unchecking it stores "Unchecked" again.
        row(list, 3).findViewById(R.id.checklist_Checkbox).performClick();
        assertEquals("Unchecked", new CrudeNoteList(notes).GET_ALL_CHECKED_ITEMS(id).get(0).Checked_item_status);

        // The returned view is not used. The call is there so rows 0 and 1 have view holders for
        // the lookups below.
        row(list, 0);
        // onMove is called directly in place of a real drag. Moving "eggs" at row 0 onto "bread"
        // at row 1 reorders the stored items to bread,eggs.
        new NotesListTouchHelper(notes, TakeNotesActivity.notesListAdapter) // a drag of row 0 onto row 1
                .onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        assertEquals("bread,eggs", names(id));

        View step = row(list, 0).findViewById(R.id.step);
        // The minus button acts on the row whose step field has focus, so focus is set first.
        // Removing row 0 ("bread") leaves only "eggs".
        step.requestFocus();
        row(list, 0).findViewById(R.id.minus).performClick();
        assertEquals("eggs", names(id));

        back(notes);
        // The test waits for both the note and its checklist item to be uploaded. The title was
        // never typed, so the note is stored as "Untitled Note".
        idleUntil(() -> StubServer.rows("notes").size() == 1 && StubServer.rows("notes_lists").size() == 1);
        assertEquals("Untitled Note", StubServer.rows("notes").get(0).get("note_tittle"));
        assertEquals("eggs", StubServer.rows("notes_lists").get(0).get("check_item_name"));
        assertEquals(id, StubServer.rows("notes_lists").get(0).get("main_note_id"));
    }

    @Test
    public void backOnTheSwipeConfirmationKeepsTheNoteShown() {
        loggedIn();
        Notes_Array_model note = new Notes_Array_model();
        note.Note_id = "n1";
        note.Note_tittle = "Groceries";
        note.Note_color = "white";
        // The note is inserted straight into the database before the grid is built, so it appears
        // at row 0.
        new CrudeNotes(RuntimeEnvironment.getApplication()).INSERT_NOTES(note);
        MainActivity grid = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(backAfterSwipeRebindsRows(new NotesTouchHelper(grid, FragmentNotes.notesadapter),
                FragmentNotes.recyclerView, 0));
        // The confirmation was dismissed with Back, so the note must still be stored.
        assertEquals(1, new CrudeNotes(grid).GET_ALL_NOTES().size());
    }

    @Test
    public void backDeletesAnEmptyNote() {
        // Nothing is typed, and Back then removes the empty note from the local database.
        TakeNotesActivity notes = newNote();
        back(notes);
        assertTrue(notes.isFinishing());
        assertTrue(new CrudeNotes(notes).GET_ALL_NOTES().isEmpty());
    }

    /**
     * Joins the stored checklist names of a note in stored order with commas, for example
     * "eggs,bread". It returns "" when there are none and uses main's context.
     */
    private String names(String note) {
        StringBuilder s = new StringBuilder();
        for (Checklist_Array_model item : new CrudeNoteList(main.get()).GET_ALL_CHECKED_ITEMS(note)) {
            // A comma is added only before the second and later names.
            s.append(s.length() == 0 ? "" : ",").append(item.Checked_item_name);
        }
        return s.toString();
    }
}
