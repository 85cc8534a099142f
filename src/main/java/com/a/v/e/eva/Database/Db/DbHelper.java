/*
 * Opens and manages the app's SQLite database "samantha" at schema version 5. On first open it
 * creates eight tables from SQL strings held by the Crude classes, and it migrates older installs
 * one version at a time. Callers normally share one instance through getInstance, but the public
 * constructors still allow separate helpers. clearUserdata and clearspecific empty tables through
 * getWritableDatabase, using the table names held in the String fields.
 */
package com.a.v.e.eva.Database.Db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.a.v.e.eva.Database.CRUDE.Admin.CrudeUsers;
import com.a.v.e.eva.Database.CRUDE.CrudeDeleted;
import com.a.v.e.eva.Database.CRUDE.CrudeReminder;
import com.a.v.e.eva.Database.CRUDE.CrudeSecrets;
import com.a.v.e.eva.Database.CRUDE.Lists.CrudeList;
import com.a.v.e.eva.Database.CRUDE.Lists.CrudeMainLists;
import com.a.v.e.eva.Database.CRUDE.Notes.CrudeNoteList;
import com.a.v.e.eva.Database.CRUDE.Notes.CrudeNotes;

public class DbHelper extends SQLiteOpenHelper {
    public static final String TAG = "samantha";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs with the old
     * and new numbers, so each new schema step needs a matching case there.
     */
    public static final int DATABASE_VERSION = 5;
    public static final String DATABASE_NAME = "samantha";
    /**
     * Held statically, so once getInstance creates it, the same helper and its connection live for
     * the rest of the process.
     */
    public static DbHelper sDbHelper;
    /**
     * These names are used only by the delete methods below, while onCreate takes its statements
     * from the Crude constants, so these strings must match the table names those statements
     * create.
     */
    String NOTES = "notes";
    String CHECKLIST = "checklist";
    String CHECKABLE_LIST = "checkable_lists";
    String MAIN_LISTS = "lists";
    String SECRETS = "secrets";
    String REMINDERS = "alarms";
    String USERS = "users";
    String DELETED = "deleted_table";

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    /**
     * Synchronized so that two threads reaching this together cannot both see null and build two
     * helpers.
     */
    public static synchronized DbHelper getInstance(Context context) {

        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (sDbHelper == null) {
            sDbHelper = new DbHelper(context.getApplicationContext());
        }
        return sDbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when no database file exists yet, so a fresh install gets every table at the
        // current schema and never passes through onUpgrade.
        db.execSQL(CrudeNotes.CREATE_NOTES_TABLE);
        db.execSQL(CrudeNoteList.CREATE_CHECKLLST_TABLE);

        db.execSQL(CrudeList.CREATE_TABLE_CHECKABLE_LIST);
        db.execSQL(CrudeMainLists.CREATE_TABLE_MAIN_LISTS);
        db.execSQL(CrudeSecrets.CREATE_SECRET_TABLE);

        db.execSQL(CrudeReminder.CREATE_ALARM_TABLE);
        db.execSQL(CrudeUsers.CREATE_USERS_TABLE);
        db.execSQL(CrudeDeleted.CREATE_DELETED_TABLE);


    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs the case of each version after oldVersion up to newVersion in turn, so an install
        // on version 1 gets the steps for 2, 3 and 5. Version 4 has no case and changes nothing.
        // Exceptions are caught, so a table or column that already exists does not abort the upgrade.
        for (int v = oldVersion + 1; v <= newVersion; v++) switch (v) {
            case 2:
                try {
                    db.execSQL("ALTER TABLE checkable_lists ADD orrder_id INTEGER AFTER price");
                    db.execSQL("ALTER TABLE checklist ADD order_id INTEGER AFTER u_chk_id");
                    db.execSQL("ALTER TABLE checkable_lists ADD post_add_pricee TEXT AFTER price");
                    // Any statement that throws jumps straight to the catch, so the later
                    // statements in this same case are skipped while the later cases still run.
                    db.execSQL(CrudeReminder.CREATE_ALARM_TABLE);
                }
                catch (Exception e){}
                break;
            case 3:
                try {
                    db.execSQL(CrudeUsers.CREATE_USERS_TABLE);
                }
                catch (Exception e){}
                break;
            case 5:
                try {
                    db.execSQL(CrudeDeleted.CREATE_DELETED_TABLE);
                }
                catch (Exception e)
                {}
                break;
        }
    }

    /**
     * Removes every row from all eight tables but keeps the tables themselves; opening the
     * database writable can first trigger onCreate or onUpgrade.
     */
    public void clearUserdata() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(NOTES, null, null);
        db.delete(CHECKLIST, null, null);
        db.delete(CHECKABLE_LIST, null, null);
        db.delete(MAIN_LISTS, null, null);
        db.delete(SECRETS, null, null);
        db.delete(REMINDERS, null, null);
        db.delete(USERS, null, null);
        db.delete(DELETED, null, null);
    }

    /**
     * Empties only the deleted-items table and leaves all other data in place.
     */
    public void clearspecific()
    {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(DELETED, null, null);
    }
}
