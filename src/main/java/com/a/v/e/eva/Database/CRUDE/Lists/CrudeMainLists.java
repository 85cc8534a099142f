/*
 * Stores the shopping lists themselves in the SQLite table lists, one row per list with its id,
 * type, description, colour, timestamp and deleted flag. Its u_list_id column has the same name as
 * the column CrudeList uses to group item rows by main list. Lists are added whole, edited or
 * flagged by that id, read back newest first by _id, and removed by id. Each method opens its own
 * writable database through DbHelper, wraps its work in a transaction, and closes the database
 * before returning.
 */
package com.a.v.e.eva.Database.CRUDE.Lists;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.a.v.e.eva.Database.Db.DbHelper;
import com.a.v.e.eva.Database.Models.Lists.MainListArrayModel;

import java.util.ArrayList;

public class CrudeMainLists
{
    private static final String TAG =null ;

    final public static String ID = "_id";
    final public static String U_LIST_ID = "u_list_id";
    final public static String LIST_TYPE ="list_type";
    final public static String LIST_DESCRIPTION ="list_description";
    final public static String LIST_COLOR ="color";
    final public static String TIME_STAMP ="time_stamp";
    final public static String MAIN_LIST_DELETED ="main_lists_deleted";

    final public static String TABLE_MAIN_LISTS = "lists";

    /**
     * Only _id is generated and unique; u_list_id has no uniqueness constraint, so two lists can
     * share a u_list_id, and the updates and delete below then act on both.
     */
    public static String CREATE_TABLE_MAIN_LISTS = "CREATE TABLE "+ TABLE_MAIN_LISTS +"("+ ID +" INTEGER PRIMARY KEY AUTOINCREMENT "+
            "," + U_LIST_ID+" TEXT" +
            "," + LIST_TYPE +" TEXT" +
            ","+ LIST_DESCRIPTION +" TEXT" +
            ","+ LIST_COLOR +" TEXT" +
            ","+ TIME_STAMP +" TEXT" +
            ","+ MAIN_LIST_DELETED +" INTEGER" +
            ",UNIQUE(" + ID + ") ON CONFLICT REPLACE )";



    Context sContext;
    public CrudeMainLists(Context context)
    {
        this.sContext = context;
    }

    /**
     * Inserts one list; insertOrThrow's SQLException is caught and logged, so a failed insert
     * rolls back and the method returns without telling the caller.
     */
    public void INSERT_MAIN_LIST(MainListArrayModel arrayModel)
    {
        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();


        try
        {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(U_LIST_ID,arrayModel.U_list_id);
            values.put(LIST_TYPE,arrayModel.List_type);
            values.put(LIST_DESCRIPTION,arrayModel.List_description);
            values.put(LIST_COLOR,arrayModel.List_color);
            values.put(TIME_STAMP,arrayModel.Time_stamp);
            values.put(MAIN_LIST_DELETED,arrayModel.Main_Lists_deleted);


            // Success is marked only if the insert did not throw, so endTransaction in finally
            // commits on success and rolls back otherwise.
            db.insertOrThrow(TABLE_MAIN_LISTS, null, values);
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
     * Changes only the description and colour; type, timestamp and deleted flag keep their stored
     * values.
     */
    public void UPDATE_MAIN_LIST(String u_list_id,String list_description,String list_color)
    {

        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();


        try
        {
            db.beginTransaction();
            ContentValues values = new ContentValues();

            values.put(LIST_DESCRIPTION,list_description);
            values.put(LIST_COLOR,list_color);

            String[] sent_id = {u_list_id};
            // LIKE ignores ASCII case and treats % and _ in u_list_id as wildcards, so ids
            // containing them can match other lists too.
            db.update(TABLE_MAIN_LISTS, values, U_LIST_ID +" LIKE ? " ,sent_id);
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
     * Returns all lists, including deleted-flagged ones, ordered by _id descending; AUTOINCREMENT
     * ids only grow, so the most recently inserted list comes first.
     */
    public ArrayList<MainListArrayModel> GET_ALL_MAIN_LISTS()
    {
        // Get the database and start a new transaction
        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        db.beginTransaction();
        ArrayList<MainListArrayModel> main_list_array_models = new ArrayList<>();

        String guery ="SELECT * FROM "+ TABLE_MAIN_LISTS +" ORDER BY " +" "+ ID + " "+" DESC ";

        // Declare the cursor here since we use it in finally{}
        Cursor cursor = db.rawQuery(guery, null);


        try
        {

            // Move to the first row, if there is one
            if (cursor.moveToFirst() )
            {
                do {

                    MainListArrayModel arrayModel = new MainListArrayModel();
                    arrayModel._id  = cursor.getInt(cursor.getColumnIndex(ID));
                    arrayModel.U_list_id = cursor.getString(cursor.getColumnIndex(U_LIST_ID));
                    arrayModel.List_type =cursor.getString(cursor.getColumnIndex(LIST_TYPE));
                    arrayModel.List_description = cursor.getString(cursor.getColumnIndex(LIST_DESCRIPTION));
                    arrayModel.List_color =cursor.getString(cursor.getColumnIndex(LIST_COLOR));
                    // main_lists_deleted is an INTEGER column but is read with getString, so a
                    // stored 1 arrives as "1".
                    arrayModel.Main_Lists_deleted = cursor.getString(cursor.getColumnIndex(MAIN_LIST_DELETED));
                    arrayModel.Time_stamp = cursor.getString(cursor.getColumnIndex(TIME_STAMP));

                    // Add the list to the result
                    main_list_array_models.add(arrayModel);

                } while(cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Log.d(TAG,"Error while trying to get posts from database");
        }
        finally
        {    // Make sure to close the cursor
            // The read transaction is never marked successful; endTransaction rolls it back, which
            // changes nothing because only a SELECT ran, and the database is released only inside
            // this branch.
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
                db.endTransaction();
                db.close();
            }
        }


        return  main_list_array_models;
    }

     /**
      * Sets the deleted flag on the list row only; CrudeList.UPDATE_DELETED_FROM_MAIN_LIST flags
      * the list's items by the same id.
      */
     public void UPDATE_DELETED(String id,int deleted)
     {

         SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();


         try
         {
             db.beginTransaction();
             ContentValues values = new ContentValues();
             values.put(MAIN_LIST_DELETED, deleted);
             String[] sent_id = {String.valueOf(id)};
             db.update(TABLE_MAIN_LISTS, values, U_LIST_ID + " LIKE ? ", sent_id);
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
     * Deletes list rows whose u_list_id equals the argument exactly; item rows are left alone, and
     * CrudeList.DELETE_ALL_CHECKLIST_FROM_MAINLIST removes those.
     */
    public void DELETE_MAIN_LIST(String U_list_id) {

        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();

        try
        {
            // Delete from the database
            db.beginTransaction();


            // The id is passed as a bound argument, so quotes inside it are treated as data and
            // cannot alter the statement.
            db.execSQL("delete from " + CrudeMainLists.TABLE_MAIN_LISTS + " where " + U_LIST_ID + " = ?", new Object[]{U_list_id});


            db.setTransactionSuccessful();

        }
        catch (SQLException e)
        {
            Log.d(TAG,"Error while trying to delete  users detail" );
        }
        finally
        {
            db.endTransaction();
            db.close();
        }

    }





}
