/*
 * Stores notes in the SQLite table notes: SQLite assigns each row a numeric _id, and callers refer
 * to notes by their note_id text. INSERT_NOTES and the two update methods write rows; the reads
 * return either one note or all notes newest first; DELETE_NOTE removes notes by note_id. Each
 * method opens a fresh writable database through DbHelper, runs in a transaction and closes it
 * before returning. CrudeNoteList keeps its own note_id column on checklist rows, and deleting a
 * note here leaves those rows in place.
 */
package com.a.v.e.eva.Database.CRUDE.Notes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.a.v.e.eva.Database.Db.DbHelper;
import com.a.v.e.eva.Database.Models.Notes.Notes_Array_model;

import java.util.ArrayList;

public class CrudeNotes {

    private static final String TAG = null;
    public static final String TABLE_NOTES = "notes";


    /**
     * SQLite assigns _id; GET_ALL_NOTES sorts on it.
     */
    public static final String NOTES_ID = "_id";
    /**
     * note_id is the key used for every lookup, update and delete here.
     */
    public static final String N_ID = "note_id";
    public static final String NOTE_TITTLE = "note_tittle";
    public static final String NOTE_BODY = "note_body";
    public static final String NOTE_TAG = "note_tag";
    public static final String NOTE_COLOR = "note_color";
    public static final String NOTE_IMAGE = "note_image";
    public static final String NOTE_TIMESTAMP = "time_stamp";
    SQLiteDatabase db;

    //***CREATING TABLES****//

    public static String CREATE_NOTES_TABLE = "CREATE TABLE " + TABLE_NOTES +
            "(" + NOTES_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," + N_ID +" TEXT,"+NOTE_TITTLE+" TEXT,"+NOTE_BODY+" TEXT,"+NOTE_TAG+" TEXT," +NOTE_COLOR+" TEXT,"+NOTE_IMAGE+" TEXT," +NOTE_TIMESTAMP+" TEXT," +   "UNIQUE(_id,note_id) ON CONFLICT REPLACE )";

    /**
     * Handed to a new DbHelper on each call.
     */
    Context sContext;

    public CrudeNotes(Context context) {

        this.sContext = context;

    }

    /**
     * Adds one note. _id is left to AUTOINCREMENT, so the (_id, note_id) pair is always new and
     * inserting the same note_id twice gives two rows; callers must pick a fresh note_id for each
     * note.
     */
    public void INSERT_NOTES(Notes_Array_model NotesData) {
        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        try {

            db.beginTransaction();
            ContentValues values = new ContentValues();
              values.put(N_ID, NotesData.Note_id);
              values.put(NOTE_TITTLE, NotesData.Note_tittle);
              values.put(NOTE_BODY, NotesData.Note_body);
              values.put(NOTE_TAG, NotesData.Note_tag);
              values.put(NOTE_COLOR, NotesData.Note_color);
              values.put(NOTE_TIMESTAMP, NotesData.Note_timestamp);

            // insertOrThrow raises SQLException on failure, so the catch runs and the transaction
            // rolls back.
            db.insertOrThrow(TABLE_NOTES, null, values);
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
     * Overwrites the title, body and tag of every note whose note_id matches by LIKE, which
     * ignores ASCII case and treats % and _ as wildcards. Color and timestamp are kept. note_id is
     * also rewritten with n_id, so a row matched only case-insensitively takes the caller's
     * spelling.
     */
    public void UPDATE_NOTE(String n_id,String note_tittle,String note_body,String note_tag ) {

        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        try {

            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(N_ID, n_id);
            values.put(NOTE_TITTLE, note_tittle);
            values.put(NOTE_BODY, note_body);
            values.put(NOTE_TAG, note_tag);

            String[] sent_id = { n_id };
            db.update(TABLE_NOTES, values, N_ID + " LIKE ? ", sent_id);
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
     * Changes only the color of matching notes, with the same LIKE matching as UPDATE_NOTE.
     */
    public void UPDATE_NOTE_COLOR(String n_id,String note_color ) {

        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        try {

            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(NOTE_COLOR, note_color);


            String[] sent_id = { n_id };
            db.update(TABLE_NOTES, values, N_ID + " LIKE ? ", sent_id);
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
     * Returns the note whose note_id matches. If several rows match, each pass of the loop
     * replaces the result, so the last row the cursor yields wins. With no match, the model
     * created before the query is returned unchanged.
     */
    public Notes_Array_model GET_Specific_NOTES(String id) {

        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        db.beginTransaction();
        Notes_Array_model notes_array_models = new Notes_Array_model();
        String NOTES_SELECT_QUERY = "SELECT * FROM " + TABLE_NOTES+ " Where " + N_ID+" like ?"  ;
        String[] select = {String.valueOf(id)};
        // rawQuery runs before the try, so an error thrown there reaches the caller instead of
        // being logged.
        Cursor cursor = db.rawQuery(NOTES_SELECT_QUERY,select);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Notes_Array_model NotesData = new Notes_Array_model();
                    NotesData._id = cursor.getInt(cursor.getColumnIndex(NOTES_ID));
                    NotesData.Note_id = cursor.getString(cursor.getColumnIndex(N_ID));
                    NotesData.Note_tittle = cursor.getString(cursor.getColumnIndex(NOTE_TITTLE));
                    NotesData.Note_body = cursor.getString(cursor.getColumnIndex(NOTE_BODY));
                    NotesData.Note_tag = cursor.getString(cursor.getColumnIndex(NOTE_TAG));
                    NotesData.Note_color = cursor.getString(cursor.getColumnIndex(NOTE_COLOR));
                    NotesData.Note_timestamp = cursor.getString(cursor.getColumnIndex(NOTE_TIMESTAMP));

                    notes_array_models = NotesData;

                } while (cursor.moveToNext());

            }
        } catch (Exception e) {

            Log.d(TAG, "Error while trying to get posts from database");

        } finally {
            // No setTransactionSuccessful is called, so this read-only transaction rolls back;
            // nothing was written, so the result is unaffected.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                db.endTransaction();
                db.close();
            }
        }
        return notes_array_models;
    }

    /**
     * Returns all notes sorted by _id descending, so the most recently inserted note comes first.
     * The list is empty when the table has no rows or the read fails.
     */
    public ArrayList<Notes_Array_model> GET_ALL_NOTES() {

        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        db.beginTransaction();
        ArrayList<Notes_Array_model> notes_array_models = new ArrayList<Notes_Array_model>();
        String NOTES_SELECT_QUERY = "SELECT * FROM " + TABLE_NOTES+ " ORDER BY  "+NOTES_ID+"  DESC ";
        Cursor cursor = db.rawQuery(NOTES_SELECT_QUERY,null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Notes_Array_model NotesData = new Notes_Array_model();
                    NotesData._id = cursor.getInt(cursor.getColumnIndex(NOTES_ID));
                    NotesData.Note_id = cursor.getString(cursor.getColumnIndex(N_ID));
                    NotesData.Note_tittle = cursor.getString(cursor.getColumnIndex(NOTE_TITTLE));
                    NotesData.Note_body = cursor.getString(cursor.getColumnIndex(NOTE_BODY));
                    NotesData.Note_tag = cursor.getString(cursor.getColumnIndex(NOTE_TAG));
                    NotesData.Note_color = cursor.getString(cursor.getColumnIndex(NOTE_COLOR));
                    NotesData.Note_timestamp = cursor.getString(cursor.getColumnIndex(NOTE_TIMESTAMP));

                    notes_array_models.add(NotesData);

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
        return notes_array_models;
    }

    /**
     * Deletes the notes whose note_id equals the argument exactly. Checklist rows with that
     * note_id stay until CrudeNoteList.DELETE_ALL_CHECKLIST_FROM_NOTE is called.
     */
    public void DELETE_NOTE(String Note_id) {

        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        try {

            db.beginTransaction();
            db.execSQL("delete from " + TABLE_NOTES + " where " + N_ID + " = ?", new Object[]{Note_id});
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.d(TAG, "Error while trying to delete  users detail");
        } finally {
            db.endTransaction();
            db.close();
        }

    }




}
