/*
 * Stores and lists records of deleted items in the deleted_table SQLite table, each row holding a
 * user id, unique id, module name and item id as text. Every public method opens its own writable
 * database through DbHelper, does its work inside a transaction and closes the database before
 * returning, so no connection is kept between calls. INSERT adds one row and GET_ALL reads every
 * row back into DeletedArraymodel objects.
 */
package com.a.v.e.eva.Database.CRUDE;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.a.v.e.eva.Database.Db.DbHelper;
import com.a.v.e.eva.Database.Models.DeletedArraymodel;

import java.util.ArrayList;

public class CrudeDeleted {

    Context sContext;
    private String TAG;
    public static final String _ID ="_id" ;
    public static final String TABLE_DELETED = "deleted_table";
    public static final String USER_ID = "user_id";
    public static final String UNIQUE_ID = "unique_id";
    public static final String MODULE_NAME = "module_name";
    public static final String ITEMS_ID = "items_id";
    /**
     * Only _id is constrained, and AUTOINCREMENT assigns _id, so two inserts with identical user,
     * unique, module and item ids both become rows.
     */
    public static String CREATE_DELETED_TABLE = "CREATE TABLE " + TABLE_DELETED
            + "(" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," + USER_ID + " TEXT," + UNIQUE_ID + " TEXT," + MODULE_NAME + " TEXT," + ITEMS_ID + " TEXT," + "UNIQUE(_id) ON CONFLICT IGNORE " + ")";

    public CrudeDeleted(Context sContext) {
        this.sContext = sContext;
    }

    /**
     * _id is left unset so SQLite assigns it. A SQLException skips setTransactionSuccessful, so
     * endTransaction rolls the row back and the error is only logged, never thrown to the caller.
     */
    public void INSERT(DeletedArraymodel deletedArraymodel) {
        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(USER_ID, deletedArraymodel.user_id);
            values.put(UNIQUE_ID, deletedArraymodel.unique_id);
            values.put(MODULE_NAME, deletedArraymodel.module_name);
            values.put(ITEMS_ID, deletedArraymodel.item_id);
            db.insertWithOnConflict(TABLE_DELETED, null, values,SQLiteDatabase.CONFLICT_IGNORE);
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
     * There is no ORDER BY, so rows come back in whatever order SQLite yields. An empty table
     * gives an empty list, and an exception while reading rows is logged while the rows read
     * before it are still returned.
     */
    public ArrayList<DeletedArraymodel> GET_ALL() {
        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        db.beginTransaction();
        ArrayList<DeletedArraymodel> DeletedArrays = new ArrayList<>();
        String SELECT_QUERY = "SELECT * FROM " + TABLE_DELETED;
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    DeletedArraymodel DATA = new DeletedArraymodel();
                    DATA.user_id = cursor.getString(cursor.getColumnIndex(USER_ID));
                    DATA.unique_id = cursor.getString(cursor.getColumnIndex(UNIQUE_ID));
                    DATA.module_name = cursor.getString(cursor.getColumnIndex(MODULE_NAME));
                    DATA.item_id = cursor.getString(cursor.getColumnIndex(ITEMS_ID));
                    DeletedArrays.add(DATA);

                } while (cursor.moveToNext()
                        );
            }
        } catch (Exception e) {
            Log.d(TAG, "Error while trying to get posts from database");
        } finally {
            // The transaction is never marked successful, so endTransaction rolls it back, which
            // changes nothing for this read-only query.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                db.endTransaction();
                db.close();
            }
        }
        return DeletedArrays;
    }
}
