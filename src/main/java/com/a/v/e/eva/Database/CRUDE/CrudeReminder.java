/*
 * Keeps reminders in the alarms table, one row per u_id, with title, time parts, date parts,
 * active flags and frequency all stored as text. Each method opens a fresh writable database from
 * DbHelper, wraps its statement in a transaction and closes the database in a finally block, so
 * calls are independent and need no set order. INSERT adds a reminder, and GET_ALL lists reminders
 * newest first. The two UPDATE_REMINDER overloads change fields of rows matched by u_id, and
 * DELETE_REMINDER removes a reminder by exact u_id.
 */
package com.a.v.e.eva.Database.CRUDE;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.a.v.e.eva.Database.Db.DbHelper;
import com.a.v.e.eva.Database.Models.ReminderArraymodel;

import java.util.ArrayList;

public class CrudeReminder {
    Context sContext;
    private String TAG;
    public static final String _ID = "_id";

    public static final String TABLE_ALARMS = "alarms";
    public static final String U_ID = "u_id";
    public static final String TITTLE = "tittle";
    public static final String HOURS = "hr";
    public static final String MINUTES = "min";
    public static final String SECONDS = "sec";
    public static final String AMPM = "ampm";
    public static final String YEAR = "yr";
    public static final String MONTH = "mnth";
    public static final String DAY = "day";
    public static final String ACTIVE = "active";
    public static final String INACTIVE = "inactive";
    public static final String FREQUENCY = "frequency";

    /**
     * UNIQUE(u_id) ON CONFLICT IGNORE means a new row with an existing u_id is dropped and the
     * first row stays as it was; in SQLite, NULL u_id values do not conflict with one another.
     */
    public static String CREATE_ALARM_TABLE = "CREATE TABLE " + TABLE_ALARMS
            + "(" +  _ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + U_ID + " TEXT,"
            + TITTLE + " TEXT,"
            + HOURS + " TEXT,"
            + MINUTES + " TEXT,"
            + SECONDS + " TEXT,"
            + AMPM + " TEXT,"
            + YEAR + " TEXT,"
            + MONTH + " TEXT,"
            + DAY + " TEXT,"
            + ACTIVE + " TEXT,"
            + INACTIVE + " TEXT,"
            + FREQUENCY + " TEXT,"
            + "UNIQUE(" + U_ID + ") ON CONFLICT IGNORE " + ")";

    public CrudeReminder(Context sContext) {
        this.sContext = sContext;
    }

    /**
     * With CONFLICT_IGNORE, a duplicate u_id makes insertWithOnConflict skip the row and return
     * -1, and the caller is not told whether a row was written. A SQLException leaves the
     * transaction unmarked, so it is rolled back and only logged.
     */
    public void INSERT(ReminderArraymodel ReminderData) {
        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(U_ID, ReminderData.u_id);
            values.put(TITTLE, ReminderData.tittle);
            values.put(HOURS, ReminderData.hours);
            values.put(MINUTES, ReminderData.minutes);
            values.put(SECONDS, ReminderData.seconds);
            values.put(AMPM, ReminderData.ampm);
            values.put(YEAR, ReminderData.years);
            values.put(MONTH, ReminderData.month);
            values.put(DAY, ReminderData.day);
            values.put(ACTIVE, ReminderData.active);
            values.put(INACTIVE, ReminderData.inactive);
            values.put(FREQUENCY, ReminderData.frequency);
            db.insertWithOnConflict(TABLE_ALARMS, null, values,SQLiteDatabase.CONFLICT_IGNORE);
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
     * Sorting by _id descending puts the most recently inserted reminder first, e.g. rows with _id
     * 1, 2, 3 come back as 3, 2, 1. An empty table yields an empty list, and an exception part way
     * through returns the rows built so far.
     */
    public ArrayList<ReminderArraymodel> GET_ALL() {
        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        db.beginTransaction();
        ArrayList<ReminderArraymodel> ReminderArrays = new ArrayList<>();
        String SELECT_QUERY = "SELECT * FROM " + TABLE_ALARMS+ " ORDER BY  "+ _ID + "  DESC ";
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    ReminderArraymodel DATA = new ReminderArraymodel();
                    DATA.u_id = cursor.getString(cursor.getColumnIndex(U_ID));
                    DATA.tittle = cursor.getString(cursor.getColumnIndex(TITTLE));
                    DATA.hours = cursor.getString(cursor.getColumnIndex(HOURS));
                    DATA.minutes = cursor.getString(cursor.getColumnIndex(MINUTES));
                    // The columns are TEXT, but seconds, year, month, day, inactive and frequency
                    // are read with getInt, so SQLite converts the stored text, e.g. "07" becomes
                    // 7, while NULL or non-numeric text comes back as 0.
                    DATA.seconds = cursor.getInt(cursor.getColumnIndex(SECONDS));
                    DATA.ampm = cursor.getString(cursor.getColumnIndex(AMPM));
                    DATA.years = cursor.getInt(cursor.getColumnIndex(YEAR));
                    DATA.month = cursor.getInt(cursor.getColumnIndex(MONTH));
                    DATA.day = cursor.getInt(cursor.getColumnIndex(DAY));
                    DATA.active = cursor.getString(cursor.getColumnIndex(ACTIVE));
                    DATA.inactive = cursor.getInt(cursor.getColumnIndex(INACTIVE));
                    DATA.frequency = cursor.getInt(cursor.getColumnIndex(FREQUENCY));
                    ReminderArrays.add(DATA);

                } while (cursor.moveToNext()
                        );
            }
        } catch (Exception e) {
            Log.d(TAG, "Error while trying to get posts from database");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                // This read-only transaction is never marked successful, so endTransaction rolls
                // it back and leaves the table unchanged.
                db.endTransaction();
                db.close();
            }
        }
        return ReminderArrays;
    }

    /**
     * Only the active column is set. u_Id is matched with LIKE, so '%' and '_' in it act as
     * wildcards, ASCII letters match regardless of case, and every matching row is updated. No
     * match changes nothing and raises no error.
     */
    public void UPDATE_REMINDER(String u_Id,String active) {
        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(ACTIVE, active);
            db.update(TABLE_ALARMS, values, U_ID + " LIKE ? ", new String[]{u_Id});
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
     * Rewrites title, hour, minute, active and, when one is given, ampm. Seconds, date and
     * frequency keep their stored values. Rows are matched with LIKE, as in the other overload.
     */
    public void UPDATE_REMINDER(String u_Id,String tittle,String hours,String minutes,String ampm,String active) {
        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            // Except for ampm, each argument is written as given, so a null title, hour, minute or
            // active value stores NULL in that column.
            values.put(HOURS, hours);
            values.put(MINUTES, minutes);
            if (ampm != null) values.put(AMPM, ampm);
            values.put(TITTLE, tittle);
            values.put(ACTIVE, active);
            db.update(TABLE_ALARMS, values, U_ID + " LIKE ? ", new String[]{u_Id});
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
     * Unlike the updates, u_id is compared with '=', so only an exact match is deleted. An absent
     * u_id is not an error, and a SQLException is logged without a stack trace and rolled back.
     */
    public void DELETE_REMINDER(String U_id) {
        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        try {
            db.beginTransaction();
            String DELETE = "delete from " + TABLE_ALARMS + " where " + U_ID + " = ?";
            db.execSQL(DELETE, new Object[]{U_id});
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.d(TAG, "Error while trying to delete  users detail");
        } finally {
            db.endTransaction();
            db.close();
        }
    }
}
