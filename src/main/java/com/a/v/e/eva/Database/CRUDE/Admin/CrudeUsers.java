/*
 * Stores and reads user accounts in a local SQLite table named users, whose CREATE statement is
 * exposed as a string for the database helper to run. INSERT copies one UsersArraymodel into a row
 * inside a transaction, and GET_ALL reads every row back into a list sorted by the
 * registration-time text, highest first. Each call opens its own writable database through
 * DbHelper and closes it before returning, so no connection is shared between calls and the two
 * methods can be called in any order.
 */
package com.a.v.e.eva.Database.CRUDE.Admin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.a.v.e.eva.Database.Db.DbHelper;
import com.a.v.e.eva.Database.Models.Admin.UsersArraymodel;

import java.util.ArrayList;

public class CrudeUsers
{
    private String TAG ;

         /**
          * Column names shared by the CREATE statement, the ContentValues keys and the cursor
          * lookups, so each string here is the stored column name.
          */
         final public static String _ID        ="_id";
         final public static String USER_ID    ="user_id";
         final public static String USER_NAME  ="user_name";
         final public static String EMAIL      ="email";
         final public static String PASSWORD    ="password";
         final public static String USER_TYPE       ="user_type";
         final public static String TIME_REGISTERD="time_registerd";

         final public static String TABLE_USERS = "users";



        /**
         * Schema for the users table: _id is generated by SQLite, every other column is TEXT, and
         * user_id is unique with ON CONFLICT IGNORE, so a second row carrying an existing user_id
         * is dropped and the first row stays unchanged.
         */
        public static String CREATE_USERS_TABLE = "CREATE TABLE "+ TABLE_USERS +"("+ _ID +" INTEGER PRIMARY KEY AUTOINCREMENT "+
                                                             "," + USER_ID +" TEXT" +
                                                   "," + USER_NAME +" TEXT" +
                                                   ","+ EMAIL +" TEXT" +
                                                   ","+ PASSWORD +" TEXT" +
                                                   ","+ USER_TYPE +" TEXT" +
                                                   ","+ TIME_REGISTERD +" TEXT" +
                                                   ",UNIQUE(" + USER_ID + ") ON CONFLICT IGNORE )";

    Context sContext;

   public CrudeUsers(Context context)
   {
       this.sContext = context;

   }

    /**
     * Writes one user row, with the model's fields mapped one to one onto the columns; a
     * SQLException is logged rather than thrown, so the caller gets no signal that the row was not
     * stored.
     */
    public void INSERT(UsersArraymodel UserData){

        // Get the database instance
        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();


        try
        {
            // Insert into the database
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(USER_ID,UserData.user_id);
            values.put(USER_NAME,UserData.user_name);
            values.put(EMAIL,UserData.email);
            values.put(PASSWORD,UserData.password);
            values.put(USER_TYPE,UserData.user_type);
            values.put(TIME_REGISTERD,UserData.registerd_time);

            // With CONFLICT_IGNORE, inserting user_id "u1" twice leaves only the first row; the
            // second call returns without error and changes nothing.
            db.insertWithOnConflict(TABLE_USERS, null, values,SQLiteDatabase.CONFLICT_IGNORE);
            // Success is marked only if the insert did not throw, so endTransaction in finally
            // commits on success and rolls the write back otherwise.
            db.setTransactionSuccessful();

        }
        catch (SQLException e)
        {
            e.printStackTrace();
            Log.d(TAG,"Error while trying to add post to database");
        }
        finally
        {
            db.endTransaction();
            db.close();
        }


    }

    /**
     * Returns every user as a new list, empty when the table has no rows; if reading fails
     * partway, the rows read before the failure are still returned.
     */
    public ArrayList<UsersArraymodel> GET_ALL()
    {
        // Get the database and start a new transaction
        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        db.beginTransaction();
        ArrayList<UsersArraymodel> models = new ArrayList<>();
        // time_registerd is TEXT, so DESC compares strings: "2" comes before "10", and
        // newest-first holds only when stored times share a fixed-width, sortable format.
        String SELECT_QUERY ="SELECT * FROM "+ TABLE_USERS +" ORDER BY " +" "+ TIME_REGISTERD + " "+" DESC ";

        // Declare the cursor here since we use it in finally{}
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);


        try
        {

            // Move to the first row, if there is one
            if (cursor.moveToFirst() )
            {
                do {

                    // Columns are looked up by name on each row, so the mapping does not depend on
                    // the column order that SELECT * returns.
                    UsersArraymodel DATA = new UsersArraymodel();
                    DATA.user_id  = cursor.getString(cursor.getColumnIndex(USER_ID));
                    DATA.user_name = cursor.getString(cursor.getColumnIndex(USER_NAME));
                    DATA.email = cursor.getString(cursor.getColumnIndex(EMAIL));
                    DATA.password = cursor.getString(cursor.getColumnIndex(PASSWORD));
                    DATA.user_type = cursor.getString(cursor.getColumnIndex(USER_TYPE));
                    DATA.registerd_time = cursor.getString(cursor.getColumnIndex(TIME_REGISTERD));

                    // Add the user to the list
                    models.add(DATA);

                } while(cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Log.d(TAG,"Error while trying to get posts from database");
        }
        finally
        {    // Make sure to close the cursor
            // The read transaction is never marked successful, so endTransaction rolls it back,
            // which changes nothing because only a SELECT ran; the database is released only
            // inside this branch.
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
                db.endTransaction();
                db.close();
            }
        }


        return  models;
    }

}
