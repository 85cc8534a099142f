/*
 * Applies a fixed series of schema changes outside SQLiteOpenHelper's version check. It adds
 * columns to the checkable_lists, checklist and lists tables and creates the secrets, reminders,
 * users and deleted tables. Each step builds a new DbHelper, opens a writable connection, runs one
 * statement and closes the connection in finally. Every exception is printed and swallowed, so a
 * column or table that already exists, or any other failure, skips only that step and the
 * remaining steps still run. Calling Upgrade again is therefore allowed.
 */
package com.a.v.e.eva.Database.Db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.a.v.e.eva.Database.CRUDE.Admin.CrudeUsers;
import com.a.v.e.eva.Database.CRUDE.CrudeDeleted;
import com.a.v.e.eva.Database.CRUDE.CrudeReminder;
import com.a.v.e.eva.Database.CRUDE.CrudeSecrets;

public class dbUpgrades {
    /**
     * Kept only so that each step can build its own DbHelper.
     */
    private Context context;
    public dbUpgrades(Context context) {
         this.context =context;
    }

    public void Upgrade() {
        //UPGRADE LISTS SQUARES TABLE
        try {
            // Opening writable through DbHelper first runs onCreate or onUpgrade when needed, so
            // the statement below sees a database already at version 5.
            SQLiteDatabase db = new DbHelper(context).getWritableDatabase();
            // The finally closes the connection even when the statement throws, and the outer
            // catch then receives that exception.
            try { db.execSQL("ALTER TABLE checkable_lists ADD orrder_id INTEGER AFTER price"); }
            finally { db.close(); }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //UPGRADE NOTES CHECKLIST TABLE
        try {
            SQLiteDatabase db = new DbHelper(context).getWritableDatabase();
            try { db.execSQL("ALTER TABLE checklist ADD order_id INTEGER AFTER u_chk_id"); }
            finally { db.close(); }
        } catch (Exception e) {
            e.printStackTrace();
        }
//        UPGRADE LISTS SQUARES TABLE ADD POST PRICE POST SAVEING
        try {
            SQLiteDatabase db = new DbHelper(context).getWritableDatabase();
            try { db.execSQL("ALTER TABLE checkable_lists ADD post_add_pricee TEXT AFTER price"); }
            finally { db.close(); }
        } catch (Exception e) {
            e.printStackTrace();
        }
//        UPGRADE TABLE FOR SECRETS
        try {
            SQLiteDatabase db = new DbHelper(context).getWritableDatabase();
            // This reuses the same create statement that DbHelper.onCreate runs, so on a fresh
            // database it fails and is ignored.
            try { db.execSQL(CrudeSecrets.CREATE_SECRET_TABLE); }
            finally { db.close(); }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //UPGRADE TABLE FOR REMINDERS
        try {
            SQLiteDatabase db = new DbHelper(context).getWritableDatabase();
            try { db.execSQL(CrudeReminder.CREATE_ALARM_TABLE); }
            finally { db.close(); }
        } catch (Exception e) {
            e.printStackTrace();
        }

//        ADD TABLE FOR USERS
        try {
            SQLiteDatabase db = new DbHelper(context).getWritableDatabase();
            try { db.execSQL(CrudeUsers.CREATE_USERS_TABLE); }
            finally { db.close(); }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
//       ADD DELETED FLAG TO CHECKABLE LISTS
        try {
            SQLiteDatabase db = new DbHelper(context).getWritableDatabase();
            // Each step commits on its own, so a failure here does not undo columns added by
            // earlier steps.
            try { db.execSQL("ALTER TABLE checkable_lists ADD lists_deleted INTEGER AFTER checked_state"); }
            finally { db.close(); }
        } catch (Exception e) {
            e.printStackTrace();
        }
//        ADD DELETED FLAG TO MAIN LISTS
        try {
            SQLiteDatabase db = new DbHelper(context).getWritableDatabase();
            try { db.execSQL("ALTER TABLE lists ADD main_lists_deleted INTEGER AFTER time_stamp"); }
            finally { db.close(); }
        } catch (Exception e) {
            e.printStackTrace();
        }

//        ADD TABLE FOR HOLDING DELETED ITEMS
        try {
            SQLiteDatabase db = new DbHelper(context).getWritableDatabase();
            try { db.execSQL(CrudeDeleted.CREATE_DELETED_TABLE); }
            finally { db.close(); }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
