/*
 * Checks the database upgrade path through the CRUDE classes. A hand-built version 1 database,
 * with one row in each early table, is upgraded either by dbUpgrades.Upgrade or by being opened
 * through the app. Every table is then written and read through its CRUDE class: old rows must
 * survive, added columns must accept updates, and the later tables must exist. A third case runs
 * Upgrade twice over a current database, and no step may fail or duplicate a row.
 */
package com.a.v.e.eva;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.a.v.e.eva.Database.CRUDE.Admin.CrudeUsers;
import com.a.v.e.eva.Database.CRUDE.CrudeDeleted;
import com.a.v.e.eva.Database.CRUDE.CrudeReminder;
import com.a.v.e.eva.Database.CRUDE.CrudeSecrets;
import com.a.v.e.eva.Database.CRUDE.Lists.CrudeList;
import com.a.v.e.eva.Database.CRUDE.Lists.CrudeMainLists;
import com.a.v.e.eva.Database.CRUDE.Notes.CrudeNoteList;
import com.a.v.e.eva.Database.CRUDE.Notes.CrudeNotes;
import com.a.v.e.eva.Database.Db.dbUpgrades;
import com.a.v.e.eva.Database.Models.Admin.UsersArraymodel;
import com.a.v.e.eva.Database.Models.DeletedArraymodel;
import com.a.v.e.eva.Database.Models.Lists.MainListArrayModel;
import com.a.v.e.eva.Database.Models.Lists.ShoppingListArrayModel;
import com.a.v.e.eva.Database.Models.Notes.Checklist_Array_model;
import com.a.v.e.eva.Database.Models.Notes.Notes_Array_model;
import com.a.v.e.eva.Database.Models.ReminderArraymodel;
import com.a.v.e.eva.Database.Models.SecretArrayModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Rules: the upgrade steps (DbHelper.onUpgrade, dbUpgrades.Upgrade, run at every start) keep every table usable. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUpgradeTest {

    /**
     * oldDatabase writes the file named samantha directly, and the CRUDE classes are expected to
     * open that same file through this context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** A version 1 database: the four first tables without the columns the upgrade steps add. */
    private void oldDatabase() {
        // Opening the file directly bypasses any helper, so no onCreate or onUpgrade runs while
        // the old schema is built.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("samantha"), null);
        // Notes reuse the current create statement, while the other three tables are written out
        // in their version 1 form.
        db.execSQL(CrudeNotes.CREATE_NOTES_TABLE);
        db.execSQL("CREATE TABLE checklist(_id INTEGER PRIMARY KEY AUTOINCREMENT, u_chk_id TEXT, note_id TEXT,"
                + " check_item_name TEXT, checked_status TEXT)");
        db.execSQL("CREATE TABLE checkable_lists(_id INTEGER PRIMARY KEY AUTOINCREMENT, u_list_item_id TEXT,"
                + " u_list_id TEXT, list_item_name TEXT, quantity TEXT, price TEXT, checked_state TEXT)");
        db.execSQL("CREATE TABLE lists(_id INTEGER PRIMARY KEY AUTOINCREMENT, u_list_id TEXT, list_type TEXT,"
                + " list_description TEXT, color TEXT, time_stamp TEXT)");
        // One row per early table; the checklist item and the list item point at note n1 and list
        // l1 by their ids.
        db.execSQL("INSERT INTO notes(note_id, note_tittle) VALUES('n1', 'Shopping')");
        db.execSQL("INSERT INTO checklist(u_chk_id, note_id, check_item_name) VALUES('c1', 'n1', 'Milk')");
        db.execSQL("INSERT INTO lists(u_list_id, list_description) VALUES('l1', 'Groceries')");
        db.execSQL("INSERT INTO checkable_lists(u_list_item_id, u_list_id, list_item_name, price)"
                + " VALUES('i1', 'l1', 'Bread', '150')");
        // A helper that expects a higher version reads 1 here and runs onUpgrade from it.
        db.setVersion(1);
        // Closing releases the file before the CRUDE classes open it.
        db.close();
    }

    /**
     * Writes the same four rows as oldDatabase, but through the current CRUDE inserts, so the
     * tables have the schema the app itself creates.
     */
    private void firstTables() {
        Notes_Array_model note = new Notes_Array_model();
        note.Note_id = "n1";
        note.Note_tittle = "Shopping";
        new CrudeNotes(context).INSERT_NOTES(note);
        Checklist_Array_model check = new Checklist_Array_model();
        check.U_Checked_item_id = "c1";
        check.Note_id = "n1";
        check.Checked_item_name = "Milk";
        new CrudeNoteList(context).INSERT_LIST(check);
        MainListArrayModel list = new MainListArrayModel();
        list.U_list_id = "l1";
        list.List_description = "Groceries";
        new CrudeMainLists(context).INSERT_MAIN_LIST(list);
        ShoppingListArrayModel item = new ShoppingListArrayModel();
        item.U_item_list_id = "i1";
        item.Main_list_id = "l1";
        item.List_item_name = "Bread";
        item.Price = "150";
        new CrudeList(context).INSERT_CHECKABLE_SHOPING_LIST(item);
    }

    /**
     * Adds one row to each table that version 1 lacks: reminders, secrets, users and deleted
     * records. Running this after an upgrade shows that those tables now exist.
     */
    private void laterTables() {
        ReminderArraymodel reminder = new ReminderArraymodel();
        reminder.u_id = "r1";
        reminder.tittle = "Dentist";
        new CrudeReminder(context).INSERT(reminder);
        SecretArrayModel secret = new SecretArrayModel();
        secret.Secret_u_id = "s1";
        secret.Account_name = "Mail";
        new CrudeSecrets(context).INSERT_SECRET(secret);
        UsersArraymodel user = new UsersArraymodel();
        user.user_id = "2";
        user.user_name = "Jamie Lee";
        new CrudeUsers(context).INSERT(user);
        DeletedArraymodel deleted = new DeletedArraymodel();
        deleted.module_name = "notes";
        deleted.item_id = "n0";
        new CrudeDeleted(context).INSERT(deleted);
    }

    /** Each CRUDE class reads back its one row, columns and all. */
    private void assertEachOnce() {
        assertEquals("Shopping", new CrudeNotes(context).GET_ALL_NOTES().get(0).Note_tittle);
        // Each read is followed by a size check, which catches an upgrade that copied or
        // re-inserted rows.
        assertEquals(1, new CrudeNotes(context).GET_ALL_NOTES().size());
        // UPDATE_ID writes the order column that the version 1 checklist lacked; reading 3 back
        // shows the column was added.
        new CrudeNoteList(context).UPDATE_ID("c1", 3);
        assertEquals(3, new CrudeNoteList(context).GET_ALL_CHECKED_ITEMS("n1").get(0).order_id);
        assertEquals(1, new CrudeNoteList(context).GET_ALL().size());
        // The deleted flag is written as the number 1 and comes back from GET_ALL_MAIN_LISTS as
        // the text "1".
        new CrudeMainLists(context).UPDATE_DELETED("l1", 1);
        assertEquals("1", new CrudeMainLists(context).GET_ALL_MAIN_LISTS().get(0).Main_Lists_deleted);
        assertEquals(1, new CrudeMainLists(context).GET_ALL_MAIN_LISTS().size());
        // The update stores 300 as the edited price and UPDATE_ID sets order 4. Joining the two
        // fields gives "300 4", so one comparison checks both added columns.
        new CrudeList(context).UPDATE_CHECKABLE_SHOPING_LIST("i1", "Bread", "2", "300", 150);
        new CrudeList(context).UPDATE_ID("i1", 4);
        ShoppingListArrayModel item = new CrudeList(context).GET_ALL_CHECKABLE_ITEMS("l1").get(0);
        assertEquals("300 4", item.post_add_price + " " + item.Order_id);
        assertEquals(1, new CrudeList(context).GET_ALL().size());
        assertEquals("Dentist", new CrudeReminder(context).GET_ALL().get(0).tittle);
        assertEquals(1, new CrudeReminder(context).GET_ALL().size());
        assertEquals("Mail", new CrudeSecrets(context).GET_ALL_SECRETS().get(0).Account_name);
        assertEquals(1, new CrudeSecrets(context).GET_ALL_SECRETS().size());
        assertEquals("Jamie Lee", new CrudeUsers(context).GET_ALL().get(0).user_name);
        assertEquals(1, new CrudeUsers(context).GET_ALL().size());
        assertEquals("n0", new CrudeDeleted(context).GET_ALL().get(0).item_id);
        assertEquals(1, new CrudeDeleted(context).GET_ALL().size());
    }

    @Test
    public void anOldDatabaseKeepsItsRowsAndGainsTheNewColumnsAndTables() {
        oldDatabase();
        // Upgrade is called by hand here, the same step the app runs at every start.
        new dbUpgrades(context).Upgrade();
        // The later tables are written only after Upgrade, so the inserts succeed only if it
        // created them.
        laterTables();
        assertEachOnce();
    }

    /** DbHelper.onUpgrade alone, 1 to 5: the steps for 2, 3 and 5 all run (secrets and the deleted flags come from dbUpgrades). */
    @Test
    public void aVersionOneDatabaseOpenedByTheAppGainsTheTablesAndColumnsOfEachLaterVersion() {
        // There is no explicit Upgrade call here. The first CRUDE call opens the version 1 file
        // through the helper, whose onUpgrade has to add everything on its own.
        oldDatabase();
        laterTables();
        new CrudeNoteList(context).UPDATE_ID("c1", 3);
        assertEquals(3, new CrudeNoteList(context).GET_ALL_CHECKED_ITEMS("n1").get(0).order_id);
        new CrudeList(context).UPDATE_CHECKABLE_SHOPING_LIST("i1", "Bread", "2", "300", 150);
        new CrudeList(context).UPDATE_ID("i1", 4);
        ShoppingListArrayModel item = new CrudeList(context).GET_ALL().get(0);
        assertEquals("300 4", item.post_add_price + " " + item.Order_id);
        assertEquals("Dentist", new CrudeReminder(context).GET_ALL().get(0).tittle);
        assertEquals("Jamie Lee", new CrudeUsers(context).GET_ALL().get(0).user_name);
        assertEquals("n0", new CrudeDeleted(context).GET_ALL().get(0).item_id);
    }

    @Test
    public void upgradingACurrentDatabaseTwiceChangesNothing() {
        // firstTables and laterTables together build a database already at the current schema, so
        // both Upgrade calls meet tables and columns that exist.
        firstTables();
        laterTables();
        new dbUpgrades(context).Upgrade();
        // The second run must neither fail on columns that are already there nor add rows; the
        // size checks in assertEachOnce catch both.
        new dbUpgrades(context).Upgrade();
        assertEachOnce();
    }
}
