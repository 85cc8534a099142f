/*
 * Stores checklist items for notes in the SQLite table checklist, one row per item, each tied to a
 * note by its note_id text. Every method opens its own writable database through DbHelper, works
 * inside a transaction and closes the database before returning, so no connection outlives a call.
 * INSERT_LIST writes items without an order_id, UPDATE_ID fills that column later, and the
 * per-note reads sort by it. Edits and single deletes find items by the u_chk_id text, not by the
 * numeric _id, so callers keep that value as the item's handle.
 */
package com.a.v.e.eva.Database.CRUDE.Notes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.a.v.e.eva.Database.Db.DbHelper;
import com.a.v.e.eva.Database.Models.Notes.Checklist_Array_model;

import java.util.ArrayList;

public class CrudeNoteList {

    private static final String TAG = null;
    public static final String TABLE_CHECKLIST = "checklist";


    /**
     * SQLite fills _id itself; no method here writes it, and the reads only copy it back into the
     * model.
     */
    public static final String CHECK_ITEM_ID = "_id";
    /**
     * u_chk_id is the key that the per-item updates and DELETE_CHECKED_ITEM match on.
     */
    public static final String U_CHEKED_ITEM_ID = "u_chk_id";
    public static final String NOTES_ID = "note_id";
    /**
     * order_id holds the item's position within its note; the per-note reads sort ascending on it.
     */
    public static final String NOTES_LIST_ORDER_ID = "order_id";
    public static final String CHECK_ITEM_NAME = "check_item_name";
    public static final String CHECKED_STATUS = "checked_status";

    //***CREATING TABLES****//

    public static String CREATE_CHECKLLST_TABLE = "CREATE TABLE " + TABLE_CHECKLIST +
            "(" + CHECK_ITEM_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," + U_CHEKED_ITEM_ID +" TEXT," +NOTES_ID+" TEXT,"+NOTES_LIST_ORDER_ID+" INTEGER,"+CHECK_ITEM_NAME+" TEXT,"+CHECKED_STATUS+" TEXT,UNIQUE(_id) ON CONFLICT REPLACE )";

    /**
     * Handed to a new DbHelper on each call and kept for the object's lifetime.
     */
    Context sContext;

    public CrudeNoteList(Context context) {

        sContext = context;

    }

    /**
     * Adds one item with its u_chk_id, note_id, name and status. order_id stays NULL until
     * UPDATE_ID sets it, and SQLite sorts NULLs before numbers in ascending order, so a new item
     * comes first in GET_ALL_CHECKED_ITEMS until it gets a position. No _id is supplied, so
     * AUTOINCREMENT gives a fresh one and the UNIQUE(_id) replace rule does not come into play.
     */
    public void INSERT_LIST(Checklist_Array_model Checklist_data) {
        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        try {

            db.beginTransaction();
            ContentValues values = new ContentValues();
              values.put(U_CHEKED_ITEM_ID, Checklist_data.U_Checked_item_id);
              values.put(NOTES_ID, Checklist_data.Note_id);
              values.put(CHECK_ITEM_NAME, Checklist_data.Checked_item_name);
              values.put(CHECKED_STATUS, Checklist_data.Checked_item_status);

            // insertOrThrow raises SQLException on failure instead of returning -1, which the
            // catch below depends on; the transaction is then ended without being marked
            // successful and rolls back.
            db.insertOrThrow(TABLE_CHECKLIST, null, values);
            db.setTransactionSuccessful();

        } catch (SQLException e) {

            e.printStackTrace();
            Log.d(TAG, "Error while trying to add post to database");

        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; otherwise it
            // rolls back.
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Renames every item whose u_chk_id matches. LIKE compares ASCII letters case-insensitively
     * and treats % and _ in the id as wildcards, so the id a_1 also matches ab1.
     */
    public void UPDATE_CHECKED_ITEM(String U_check_id,String check_name) {

        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        try {

            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(CHECK_ITEM_NAME, check_name);


            String[] sent_id = { U_check_id };
            db.update(TABLE_CHECKLIST, values, U_CHEKED_ITEM_ID + " LIKE ? ", sent_id);
            db.setTransactionSuccessful();
        } catch (SQLException e) {

            e.printStackTrace();
            Log.d(TAG, "Error while trying to add post to database");

        } finally {
            db.endTransaction();
            db.close();
        }

    }

    /**
     * Sets the status text on matching items, with the same LIKE matching as UPDATE_CHECKED_ITEM.
     * Only this column is written, so name and position are kept.
     */
    public void UPDATE_CHECKBOX(String U_check_id,String check_status) {

        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        try {

            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(CHECKED_STATUS, check_status);


            String[] sent_id = { U_check_id };
            db.update(TABLE_CHECKLIST, values, U_CHEKED_ITEM_ID + " LIKE ? ", sent_id);
            db.setTransactionSuccessful();
        } catch (SQLException e) {

            e.printStackTrace();
            Log.d(TAG, "Error while trying to add post to database");

        } finally {
            db.endTransaction();
            db.close();
        }

    }


 /**
  * Writes the position of the item whose u_chk_id is item. A reorder takes one call per item, and
  * each call is its own transaction, so a failure partway keeps the positions already written. For
  * example, calls with (a,0), (b,1), (c,2) make the next read return a, b, c.
  */
 public void UPDATE_ID(String item,int orderId) {

        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        try {

            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(NOTES_LIST_ORDER_ID, orderId);


            String[] sent_id = { String.valueOf(item) };
            db.update(TABLE_CHECKLIST, values, U_CHEKED_ITEM_ID + " LIKE ? ", sent_id);
            db.setTransactionSuccessful();
        } catch (SQLException e) {

            e.printStackTrace();
            Log.d(TAG, "Error while trying to add post to database");

        } finally {
            db.endTransaction();
            db.close();
        }

    }

    /**
     * Returns one note's items sorted by order_id ascending, or an empty list when nothing matches
     * or the read fails. The note id is matched with LIKE, as in the updates.
     */
    public ArrayList<Checklist_Array_model> GET_ALL_CHECKED_ITEMS(String noteid) {

        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        db.beginTransaction();
        ArrayList<Checklist_Array_model> arrayModels = new ArrayList<Checklist_Array_model>();
        String NOTES_SELECT_QUERY = "SELECT * FROM " + TABLE_CHECKLIST+ " Where " + NOTES_ID + " like ? ORDER BY " + NOTES_LIST_ORDER_ID+ "  ASC ";
         String[] select = {String.valueOf(noteid)};
        // The query runs before the try, so an error thrown by rawQuery reaches the caller instead
        // of being logged.
        Cursor cursor = db.rawQuery(NOTES_SELECT_QUERY, select);
        try {
            // moveToFirst returns false when there are no rows, which leaves the list empty.
            if (cursor.moveToFirst()) {
                do {
                       Checklist_Array_model ChecklistData = new Checklist_Array_model();
                    // Columns are looked up by name, so the column order of SELECT * does not
                    // matter.
                    ChecklistData._id = cursor.getInt(cursor.getColumnIndex(CHECK_ITEM_ID));
                    ChecklistData.U_Checked_item_id = cursor.getString(cursor.getColumnIndex(U_CHEKED_ITEM_ID));
                    ChecklistData.Note_id = cursor.getString(cursor.getColumnIndex(NOTES_ID));
                    ChecklistData.order_id = cursor.getInt(cursor.getColumnIndex(NOTES_LIST_ORDER_ID));
                    ChecklistData.Checked_item_name = cursor.getString(cursor.getColumnIndex(CHECK_ITEM_NAME));
                    ChecklistData.Checked_item_status = cursor.getString(cursor.getColumnIndex(CHECKED_STATUS));

                    arrayModels.add(ChecklistData);

                } while (cursor.moveToNext());

            }
        } catch (Exception e) {

            Log.d(TAG, "Error while trying to get posts from database");

        } finally {
            // No setTransactionSuccessful is called, so endTransaction rolls back; nothing was
            // written, so the rows already read are unaffected.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                db.endTransaction();
                db.close();
            }
        }
        return arrayModels;
    }

    /**
     * Returns every checklist row across all notes with no filter, built into the same models as
     * GET_ALL_CHECKED_ITEMS.
     */
    public ArrayList<Checklist_Array_model> GET_ALL() {

        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        db.beginTransaction();
        ArrayList<Checklist_Array_model> arrayModels = new ArrayList<Checklist_Array_model>();
        String NOTES_SELECT_QUERY = "SELECT * FROM " + TABLE_CHECKLIST+ " ASC";
        Cursor cursor = db.rawQuery(NOTES_SELECT_QUERY, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                       Checklist_Array_model ChecklistData = new Checklist_Array_model();
                    ChecklistData._id = cursor.getInt(cursor.getColumnIndex(CHECK_ITEM_ID));
                    ChecklistData.U_Checked_item_id = cursor.getString(cursor.getColumnIndex(U_CHEKED_ITEM_ID));
                    ChecklistData.Note_id = cursor.getString(cursor.getColumnIndex(NOTES_ID));
                    ChecklistData.order_id = cursor.getInt(cursor.getColumnIndex(NOTES_LIST_ORDER_ID));
                    ChecklistData.Checked_item_name = cursor.getString(cursor.getColumnIndex(CHECK_ITEM_NAME));
                    ChecklistData.Checked_item_status = cursor.getString(cursor.getColumnIndex(CHECKED_STATUS));

                    arrayModels.add(ChecklistData);

                } while (cursor.moveToNext());

            }
        } catch (Exception e) {

            Log.d(TAG, "Error while trying to get posts from database");

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                db.endTransaction();
                db.close();
            }
        }
        return arrayModels;
    }


    /**
     * Same as GET_ALL_CHECKED_ITEMS, but LIMIT 0,10 skips no rows and keeps at most ten, so a note
     * with 25 items yields the ten with the lowest order_id.
     */
    public ArrayList<Checklist_Array_model> GET_TEN_CHECKED_ITEMS(String noteid) {

        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        db.beginTransaction();
        ArrayList<Checklist_Array_model> arrayModels = new ArrayList<Checklist_Array_model>();
        String NOTES_SELECT_QUERY = "SELECT * FROM " + TABLE_CHECKLIST+ " Where " + NOTES_ID + " like ? ORDER BY " + NOTES_LIST_ORDER_ID+ "  ASC LIMIT 0,10";
        String[] select = {String.valueOf(noteid)};
        Cursor cursor = db.rawQuery(NOTES_SELECT_QUERY, select);
        try {
            if (cursor.moveToFirst()) {
                do {
                       Checklist_Array_model ChecklistData = new Checklist_Array_model();
                    ChecklistData._id = cursor.getInt(cursor.getColumnIndex(CHECK_ITEM_ID));
                    ChecklistData.U_Checked_item_id = cursor.getString(cursor.getColumnIndex(U_CHEKED_ITEM_ID));
                    ChecklistData.Note_id = cursor.getString(cursor.getColumnIndex(NOTES_ID));
                    ChecklistData.order_id = cursor.getInt(cursor.getColumnIndex(NOTES_LIST_ORDER_ID));
                    ChecklistData.Checked_item_name = cursor.getString(cursor.getColumnIndex(CHECK_ITEM_NAME));
                    ChecklistData.Checked_item_status = cursor.getString(cursor.getColumnIndex(CHECKED_STATUS));

                    arrayModels.add(ChecklistData);

                } while (cursor.moveToNext());

            }
        } catch (Exception e) {

            Log.d(TAG, "Error while trying to get posts from database");

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                db.endTransaction();
                db.close();
            }
        }
        return arrayModels;
    }


    /**
     * Deletes by exact equality on u_chk_id, unlike the LIKE in the updates, so % and _ in the id
     * are taken literally.
     */
    public void DELETE_CHECKED_ITEM(String CHEK_ID) {

        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        try {

            db.beginTransaction();
            db.execSQL("delete from " + TABLE_CHECKLIST + " where " + U_CHEKED_ITEM_ID+ " = ?", new Object[]{CHEK_ID});
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.d(TAG, "Error while trying to delete  users detail");
        } finally {
            db.endTransaction();
            db.close();
        }

    }

    /**
     * Removes every item of one note by exact match on note_id. If nothing matches, zero rows are
     * deleted and no error is raised.
     */
    public void DELETE_ALL_CHECKLIST_FROM_NOTE(String Note_id) {

        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        try {

            db.beginTransaction();

            db.execSQL("delete from " + TABLE_CHECKLIST + " where " + NOTES_ID+ " = ?", new Object[]{Note_id});
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.d(TAG, "Error while trying to delete  users detail");
        } finally {
            db.endTransaction();
            db.close();
        }

    }


}
