/*
 * Round-trips user data between SQLite and StubServer through the Syns* classes. Tests insert rows
 * with the CRUD classes, upload them, and wait until the server holds each item exactly once. They
 * then empty SQLite with clearUserdata and download again, checking for duplicates even after a
 * second download. A download counts as finished when MainActivity's toolbar title no longer
 * starts with "Syncing". The launch tests set the clock to a chosen hour and check that launching
 * syncs, including sending a stored deleted-item record, at 9 and 19 but not at 14 or 23.
 */
package com.a.v.e.eva;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.a.v.e.eva.Activities.MainActivity;
import com.a.v.e.eva.Database.CRUDE.CrudeDeleted;
import com.a.v.e.eva.Database.CRUDE.CrudeReminder;
import com.a.v.e.eva.Database.CRUDE.CrudeSecrets;
import com.a.v.e.eva.Database.CRUDE.Lists.CrudeList;
import com.a.v.e.eva.Database.CRUDE.Lists.CrudeMainLists;
import com.a.v.e.eva.Database.CRUDE.Notes.CrudeNoteList;
import com.a.v.e.eva.Database.CRUDE.Notes.CrudeNotes;
import com.a.v.e.eva.Database.Db.DbHelper;
import com.a.v.e.eva.Database.Models.DeletedArraymodel;
import com.a.v.e.eva.Database.Models.Lists.MainListArrayModel;
import com.a.v.e.eva.Database.Models.Lists.ShoppingListArrayModel;
import com.a.v.e.eva.Database.Models.Notes.Checklist_Array_model;
import com.a.v.e.eva.Database.Models.Notes.Notes_Array_model;
import com.a.v.e.eva.Database.Models.ReminderArraymodel;
import com.a.v.e.eva.Database.Models.SecretArrayModel;
import com.a.v.e.eva.Fragments.FragmentLists;
import com.a.v.e.eva.Fragments.FragmentNotes;
import com.a.v.e.eva.Fragments.FragmentSecrets;
import com.a.v.e.eva.Synsing.Lists.SynsMainShopingList;
import com.a.v.e.eva.Synsing.Lists.SynsShopingList;
import com.a.v.e.eva.Synsing.Notes.SynsNoteLists;
import com.a.v.e.eva.Synsing.Notes.SynsNotes;
import com.a.v.e.eva.Synsing.SynsDelets;
import com.a.v.e.eva.Synsing.SynsReminder;
import com.a.v.e.eva.Synsing.SynsSecrets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Notes, checklists, lists, list items, reminders and secrets go up and come back once. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The MainActivity that every Syns* object is given. Each launchAt call replaces it.
     */
    private MainActivity app;

    @Before
    public void logIn() {
        // Each test needs a logged-in user before MainActivity is built, so logging in runs before
        // every test.
        loggedIn();
    }

    /** Launches MainActivity with the clock at half past the hour (the zone is moved, not the time). */
    private void launchAt(int hour) {
        // The hour must be set before the activity is built, so the launch sees that hour.
        atHour(hour);
        app = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs one download and idles until its answer has been handled (the toolbar stops saying "Syncing"). */
    private void download(Runnable call) throws Exception {
        call.run();
        // The wait's only signal is the toolbar title, which the download changes from "Syncing…"
        // once its reply has been handled.
        idleUntil(() -> !MainActivity.toolbar.getTitle().toString().startsWith("Syncing"));
    }

    private void downloadAll() throws Exception {
        // The six downloads run one after another, each finished before the next starts, so they
        // never share the toolbar title.
        download(() -> new SynsNotes(app).download_notes());
        download(() -> new SynsNoteLists(app).download_notes_lists());
        download(() -> new SynsMainShopingList(app).download_main_shoping_list());
        download(() -> new SynsShopingList(app).download_shoping_list());
        download(() -> new SynsReminder(app).download_reminders());
        download(() -> new SynsSecrets(app).download_secrets());
    }

    /**
     * Builds a condition for idleUntil that is true only when every named server table holds
     * exactly one row. A duplicated item keeps it false.
     */
    private Callable<Boolean> eachOnce(String... tables) {
        return () -> {
            for (String t : tables) if (StubServer.rows(t).size() != 1) return false;
            return true;
        };
    }

    private void assertOnceInSqlite() {
        // Each kind of item is checked both by content and by a count of one. The count is what
        // catches duplicates after a repeated download.
        assertEquals("Shopping", new CrudeNotes(context).GET_ALL_NOTES().get(0).Note_tittle);
        assertEquals(1, new CrudeNotes(context).GET_ALL_NOTES().size());
        assertEquals("Milk", new CrudeNoteList(context).GET_ALL_CHECKED_ITEMS("n1").get(0).Checked_item_name);
        assertEquals(1, new CrudeNoteList(context).GET_ALL().size());
        assertEquals("Groceries", new CrudeMainLists(context).GET_ALL_MAIN_LISTS().get(0).List_description);
        assertEquals(1, new CrudeMainLists(context).GET_ALL_MAIN_LISTS().size());
        assertEquals("Bread", new CrudeList(context).GET_ALL_CHECKABLE_ITEMS("l1").get(0).List_item_name);
        assertEquals(1, new CrudeList(context).GET_ALL().size());
        assertEquals("Dentist", new CrudeReminder(context).GET_ALL().get(0).tittle);
        assertEquals(1, new CrudeReminder(context).GET_ALL().size());
        assertEquals("Mail", new CrudeSecrets(context).GET_ALL_SECRETS().get(0).Account_name);
        assertEquals(1, new CrudeSecrets(context).GET_ALL_SECRETS().size());
    }

    private void note(String id) {
        Notes_Array_model note = new Notes_Array_model();
        note.Note_id = id;
        note.Note_tittle = "Shopping";
        note.Note_body = "for the weekend";
        note.Note_tag = "";
        note.Note_color = "white";
        note.Note_timestamp = "Mon, 1 Jan 2024";
        new CrudeNotes(context).INSERT_NOTES(note);
    }

    /** The deleted-item record FragmentNotes writes when a note is deleted. */
    private void deletedNote(String id) {
        DeletedArraymodel delete = new DeletedArraymodel();
        // The logged-in user's id from prefs, the same id the server rows carry.
        delete.user_id = prefs.GetUserId();
        // nanoTime gives each record its own unique_id, so repeated calls produce distinct
        // records.
        delete.unique_id = String.valueOf(System.nanoTime());
        delete.module_name = "notes";
        delete.item_id = id;
        new CrudeDeleted(context).INSERT(delete);
    }

    /** Note n1 with its checklist item, list l1 with its item, reminder r1 and secret s1, in SQLite. */
    private void itemsInSqlite() {
        // The ids tie children to parents: checklist item c1 belongs to note n1, and list item i1
        // to list l1. The lookups by "n1" and "l1" rely on these links.
        note("n1");
        Checklist_Array_model check = new Checklist_Array_model();
        check.U_Checked_item_id = "c1";
        check.Note_id = "n1";
        check.Checked_item_name = "Milk";
        check.Checked_item_status = "Unchecked";
        new CrudeNoteList(context).INSERT_LIST(check);
        MainListArrayModel list = new MainListArrayModel();
        list.U_list_id = "l1";
        list.List_type = "Shopping List";
        list.List_description = "Groceries";
        list.Time_stamp = "Mon, 1 Jan 2024";
        new CrudeMainLists(context).INSERT_MAIN_LIST(list);
        ShoppingListArrayModel item = new ShoppingListArrayModel();
        item.U_item_list_id = "i1";
        item.Main_list_id = "l1";
        item.List_item_name = "Bread";
        item.Quantity = "2";
        item.Price = "150";
        item.Checked_state = "Unchecked";
        new CrudeList(context).INSERT_CHECKABLE_SHOPING_LIST(item);
        ReminderArraymodel reminder = new ReminderArraymodel();
        reminder.u_id = "r1";
        reminder.tittle = "Dentist";
        // A date in 2030 keeps the reminder in the future, and the launch tests expect it under
        // "Upcoming Reminders".
        reminder.years = 2030;
        reminder.month = 5;
        reminder.day = 17;
        reminder.hours = "09";
        reminder.minutes = "15";
        reminder.ampm = "AM";
        reminder.active = "pending";
        new CrudeReminder(context).INSERT(reminder);
        SecretArrayModel secret = new SecretArrayModel();
        secret.Secret_u_id = "s1";
        secret.Secret_type = "Email";
        secret.Account_name = "Mail";
        secret.Account_details = "jamie";
        // The secret is stored as already-encoded text, and the round trip must return the same
        // string unchanged.
        secret.Secret = "c2VjcmV0";
        secret.Timestamp = "Mon, 1 Jan 2024";
        new CrudeSecrets(context).INSERT_SECRET(secret);
    }

    private void uploadAll() throws Exception {
        // Each upload is only started here; callers then poll the server until the rows arrive.
        new SynsNotes(app).upload_notes();
        new SynsNoteLists(app).upload_note_lists();
        new SynsMainShopingList(app).upload_main_shoping_list();
        new SynsShopingList(app).upload_shoping_list();
        new SynsReminder(app).upload_reminders();
        new SynsSecrets(app).upload_secrets();
    }

    @Test
    public void itemsGoUpAndComeBackOnceIntoAnEmptiedDatabase() throws Exception {
        launchAt(14); // no sync of its own at launch
        itemsInSqlite();
        uploadAll();
        idleUntil(eachOnce("notes", "notes_lists", "main_shopping_list", "shoping_lists", "reminders", "secrets"));
        // Server rows carry the logged-in user's id.
        assertEquals("2", StubServer.rows("notes").get(0).get("user_id"));
        assertEquals("Dentist", StubServer.rows("reminders").get(0).get("tittle"));

        // Emptying local user data leaves the download as the only source of what SQLite holds
        // next.
        new DbHelper(context).clearUserdata();
        downloadAll();
        assertOnceInSqlite();
        assertEquals("2030", String.valueOf(new CrudeReminder(context).GET_ALL().get(0).years));
        assertEquals("c2VjcmV0", new CrudeSecrets(context).GET_ALL_SECRETS().get(0).Secret);

        // A second download into a filled database must not add copies.
        downloadAll();
        assertOnceInSqlite();
    }

    /** List items and secrets that come down show on their open pages as soon as they are stored. */
    @Test
    public void downloadedListItemsAndSecretsShowAtOnce() throws Exception {
        launchAt(14);
        itemsInSqlite();
        uploadAll();
        idleUntil(eachOnce("shoping_lists", "secrets"));
        // Only list items and secrets are removed locally, with raw SQL. List l1 stays on the
        // Lists page, so its item count can be watched.
        new DbHelper(context).getWritableDatabase().execSQL("DELETE FROM checkable_lists");
        new DbHelper(context).getWritableDatabase().execSQL("DELETE FROM secrets");
        // Refreshing makes the card show 0 before the download.
        FragmentLists.mainListsAdapter.refresh();
        TextView items = row(FragmentLists.Recycleview, 0).findViewById(R.id.txv_list_items);
        assertEquals("0", items.getText().toString());

        download(() -> new SynsShopingList(app).download_shoping_list());
        // The row is read again with no refresh call, so the download itself has to update the
        // Lists page.
        assertEquals("1", ((TextView) row(FragmentLists.Recycleview, 0).findViewById(R.id.txv_list_items)).getText().toString());

        // commitNow attaches FragmentSecrets at once. The test then waits for syncing to end and
        // expects the adapter to hold the secret that came down.
        app.getSupportFragmentManager().beginTransaction().add(new FragmentSecrets(), "secrets").commitNow();
        idleUntil(() -> !MainActivity.toolbar.getTitle().toString().startsWith("Syncing"));
        assertEquals(1, FragmentSecrets.secretAdapter.getItemCount());
    }

    @Test
    public void anUploadedDeletedItemRecordRemovesTheItemOnTheServer() throws Exception {
        launchAt(14);
        note("n1");
        note("n2");
        new SynsNotes(app).upload_notes();
        // Both notes must be on the server first, so the later drop to one row can only come from
        // the delete.
        idleUntil(() -> StubServer.rows("notes").size() == 2);

        deletedNote("n1");
        new CrudeNotes(context).DELETE_NOTE("n1");
        // Only the deleted-item record is sent here; the note upload is not run again.
        new SynsDelets(app).upload_deleted();
        idleUntil(() -> StubServer.rows("notes").size() == 1);
        // n2 survives, so the record removes the note with its item id and not every note.
        assertEquals("n2", StubServer.rows("notes").get(0).get("note_id"));
    }

    /**
     * On the server: the items above, and note n0 whose deleted-item record is all that SQLite
     * holds. Then a launch at that hour.
     */
    private void launchWithDeletedNoteAt(int hour) throws Exception {
        // The loops call this once per hour, and each pass needs a server with no rows left from
        // the pass before.
        StubServer.reset();
        launchAt(14);
        // A first launch at 14 is built and allowed to finish any syncing, so its work does not
        // mix with the setup that follows.
        idleUntil(() -> !MainActivity.toolbar.getTitle().toString().startsWith("Syncing"));
        new DbHelper(context).clearUserdata();
        itemsInSqlite();
        note("n0");
        uploadAll();
        // The server must hold both notes, n0 and n1, and one of each other kind of item.
        idleUntil(() -> StubServer.rows("notes").size() == 2 && eachOnce("notes_lists", "main_shopping_list",
                "shoping_lists", "reminders", "secrets").call());
        // SQLite is emptied again, so the only local trace of n0 is its deleted-item record, and
        // the other items can return only by downloading.
        new DbHelper(context).clearUserdata();
        deletedNote("n0");
        // This second launch is the one under test.
        launchAt(hour);
    }

    /** The launch uploads the deleted-item record, and 10 seconds later the pages show what came down, once. */
    @Test
    public void launchingSyncsInTheMorningAndEvening() throws Exception {
        for (int hour : new int[]{9, 19}) {
            launchWithDeletedNoteAt(hour);
            // The server's notes dropping from 2 to 1 shows that the launch sent the record for
            // n0.
            idleUntil(() -> StubServer.rows("notes").size() == 1);
            // Moving the looper eleven seconds forward runs the delayed work that fills the pages.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            idleUntil(() -> FragmentNotes.notesadapter.getItemCount() == 1
                    && FragmentLists.mainListsAdapter.getItemCount() == 1
                    && new CrudeNoteList(context).GET_ALL().size() == 1 && new CrudeList(context).GET_ALL().size() == 1);
            // A short real-time pause followed by a main-looper idle, so that results handed back
            // from other threads are run before the checks.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Shopping", FragmentNotes.notesadapter.datalist.get(0).Note_tittle);
            assertEquals("Groceries", FragmentLists.mainListsAdapter.datalist.get(0).List_description);
            assertEquals("Milk", new CrudeNoteList(context).GET_ALL_CHECKED_ITEMS("n1").get(0).Checked_item_name);
            assertEquals("Bread", new CrudeList(context).GET_ALL_CHECKABLE_ITEMS("l1").get(0).List_item_name);
            // Only n1 comes back as a local note, and the Notes and Lists pages each show their
            // single item.
            assertEquals(1, new CrudeNotes(context).GET_ALL_NOTES().size());
            assertEquals(1, new CrudeMainLists(context).GET_ALL_MAIN_LISTS().size());
            // reminderRows() must show the heading, then Dentist, once.
            assertEquals(Arrays.asList("Upcoming Reminders", "Dentist"), reminderRows());
        }
    }

    /** Only the Reminders page's own download runs; the deleted-item record stays unsent. */
    @Test
    public void launchingDoesNotSyncInTheAfternoonOrAtNight() throws Exception {
        for (int hour : new int[]{14, 23}) {
            launchWithDeletedNoteAt(hour);
            // The same eleven-second wait as in the sync hours, so any delayed work the launch
            // scheduled has had its chance to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            idleUntil(() -> reminderRows().contains("Dentist"));
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            // Two server notes mean the record for n0 was not sent. The failure message names the
            // hour.
            assertEquals(hour + ":30", 2, StubServer.rows("notes").size());
            // Notes, checklist items, lists and list items must all still be empty, since no
            // launch download ran.
            assertEquals(0, new CrudeNotes(context).GET_ALL_NOTES().size() + new CrudeNoteList(context).GET_ALL().size()
                    + new CrudeMainLists(context).GET_ALL_MAIN_LISTS().size() + new CrudeList(context).GET_ALL().size());
            // The reminder arrives through the Reminders page's own download.
            assertEquals(1, new CrudeReminder(context).GET_ALL().size());
        }
    }
}
