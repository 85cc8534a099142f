/*
 * Keeps the items of shopping lists in the SQLite table checkable_lists; each row carries its own
 * item id, the id of the main list it belongs to, a name, a quantity, prices, a sort position, a
 * checked state and a deleted flag. Items are added one at a time, edited or flagged by item id,
 * flagged or removed in bulk by main-list id, and read back either all at once or for one main
 * list in sort order. The price column feeds summary queries: a total, a total of checked items,
 * and a count of unchecked items. Every method opens its own writable database through DbHelper
 * and closes it before returning.
 */
package com.a.v.e.eva.Database.CRUDE.Lists;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.a.v.e.eva.Database.Db.DbHelper;
import com.a.v.e.eva.Database.Models.Lists.ShoppingListArrayModel;

import java.util.ArrayList;

public class CrudeList
{
    private static final String TAG =null ;

    /**
     * Column names used by the CREATE statement, the ContentValues keys and the cursor lookups;
     * the stored strings (such as post_add_pricee and orrder_id) are what the table actually uses,
     * and MAIN_LIST_ID maps to u_list_id, the same column name CrudeMainLists uses for a list's
     * id.
     */
    final public static String ID = "_id";
    final public static String U_LIST_ITEM_ID = "u_list_item_id";
    final public static String  MAIN_LIST_ID = "u_list_id";
    final public static String LIST_ITEM_NAME ="list_item_name";
    final public static String QUANTITY ="quantity";
    final public static String POST_ADD_PRICE ="post_add_pricee";
    final public static String PRICE ="price";
    final public static String ORDER_ID = "orrder_id";
    final public static String CHECKED_STATE = "checked_state";
    final public static String LISTS_DELETED = "lists_deleted";

    final public static String TABLE_CHECKABLE_LIST = "checkable_lists";


    /**
     * Prices and quantity are stored as TEXT while orrder_id and lists_deleted are INTEGER; the
     * UNIQUE(_id) REPLACE clause is never triggered by the insert here, because it leaves _id for
     * SQLite to generate.
     */
    public static String CREATE_TABLE_CHECKABLE_LIST = "CREATE TABLE "+ TABLE_CHECKABLE_LIST +"("+ ID +" INTEGER PRIMARY KEY AUTOINCREMENT "+
            "," + U_LIST_ITEM_ID+" TEXT" +
            "," + MAIN_LIST_ID +" TEXT" +
            ","+ LIST_ITEM_NAME +" TEXT" +
            ","+ QUANTITY +" TEXT" +
            ","+ POST_ADD_PRICE +" TEXT" +
            ","+ PRICE +" TEXT" +
            ","+ ORDER_ID +" INTEGER" +
            ","+ CHECKED_STATE +" TEXT" +
            ","+ LISTS_DELETED +" INTEGER" +
            ",UNIQUE(" + ID + ") ON CONFLICT REPLACE )";


    /**
     * Context used to build a fresh DbHelper on every call.
     */
    Context sContext;
    public CrudeList(Context context)
    {
        this.sContext = context;
    }

    /**
     * Adds one item; insertOrThrow raises SQLException on failure, which is caught and logged, so
     * a failed insert rolls back and the caller is not told. Item ids are not unique, so inserting
     * the same U_item_list_id twice gives two rows, and later updates by item id touch both.
     */
    public void INSERT_CHECKABLE_SHOPING_LIST(ShoppingListArrayModel arrayModel)
    {
        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();


        try
        {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(U_LIST_ITEM_ID,arrayModel.U_item_list_id);
            values.put(MAIN_LIST_ID,arrayModel.Main_list_id);
            values.put(LIST_ITEM_NAME,arrayModel.List_item_name);
            values.put(QUANTITY,arrayModel.Quantity);
            values.put(POST_ADD_PRICE,arrayModel.post_add_price);
            values.put(PRICE,arrayModel.Price);
            values.put(ORDER_ID,arrayModel.Order_id);
            values.put(CHECKED_STATE,arrayModel.Checked_state);
            values.put(LISTS_DELETED,arrayModel.Lists_deleted);


            db.insertOrThrow(TABLE_CHECKABLE_LIST, null, values);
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
 * Overwrites the name, quantity and both prices of each item whose item id matches; the int price
 * lands in a TEXT column, so 25 is stored as "25", which the SUM queries below still add as a
 * number.
 */
public void UPDATE_CHECKABLE_SHOPING_LIST(String u_list_item_id,String list_item_name,String quantity, String post_add_price,int price)
{
    SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();


    try
    {
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(LIST_ITEM_NAME,list_item_name);
        values.put(QUANTITY,quantity);
        values.put(POST_ADD_PRICE,post_add_price);
        values.put(PRICE,price);

        String[] sent_id = {u_list_item_id};
        // LIKE ignores ASCII case and treats % and _ in the id as wildcards, so "a_1" also matches
        // "ab1"; an id with neither character matches only itself, apart from case.
        db.update(TABLE_CHECKABLE_LIST, values, U_LIST_ITEM_ID +" LIKE ? " ,sent_id);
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
     * Sets only checked_state; AllChecked and AllUnChecked compare it with the exact strings
     * 'Checked' and 'Unchecked', so any other value is counted by neither.
     */
    public void UPDATE_CHECKBOX(String u_list_item_id,String Check_status)
    {
        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();


        try
        {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(CHECKED_STATE,Check_status);
            String[] sent_id = {u_list_item_id};
            db.update(TABLE_CHECKABLE_LIST, values, U_LIST_ITEM_ID +" LIKE ? " ,sent_id);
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
     * Stores a new sort position in orrder_id for the item whose id is given in item;
     * GET_ALL_CHECKABLE_ITEMS orders by this column, so each call repositions one item.
     */
    public void UPDATE_ID(String item,int _id)
    {
        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();


        try
        {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(ORDER_ID,_id);
            String[] sent_id = {String.valueOf(item)};
            db.update(TABLE_CHECKABLE_LIST, values, U_LIST_ITEM_ID +" LIKE ? " ,sent_id);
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
     * Sets the deleted flag of one item by item id; the row stays in the table, and
     * GET_ALL_CHECKABLE_ITEMS still returns it, with the flag copied into the model.
     */
    public void UPDATE_DELETED(String id,int deleted)
     {
         // The Toast text is joined without separators, so id "a1" with deleted 1 shows "itema11";
         // showing a Toast needs a thread with a Looper, normally the main thread.
         Toast.makeText(sContext, "item" + id + deleted, Toast.LENGTH_SHORT).show();
         SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();

         try
         {
             db.beginTransaction();
             ContentValues values = new ContentValues();
             values.put(LISTS_DELETED, deleted);
             String[] sent_id = {String.valueOf(id)};
             db.update(TABLE_CHECKABLE_LIST, values, U_LIST_ITEM_ID + " LIKE ? ", sent_id);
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
     * Same flag as UPDATE_DELETED but matched on the main-list id, so every item of one list is
     * flagged in a single statement; CrudeMainLists.UPDATE_DELETED flags the list row itself.
     */
    public void UPDATE_DELETED_FROM_MAIN_LIST(String id,int deleted)
    {
        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();

        try
        {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(LISTS_DELETED, deleted);
            String[] sent_id = {String.valueOf(id)};
            db.update(TABLE_CHECKABLE_LIST, values, MAIN_LIST_ID + " LIKE ? ", sent_id);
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
     * Reads every item of every list; unlike GET_ALL_CHECKABLE_ITEMS, it does not copy
     * lists_deleted into the model.
     */
    public ArrayList<ShoppingListArrayModel> GET_ALL()
    {
        // Get the database and start a new transaction
        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        db.beginTransaction();
        ArrayList<ShoppingListArrayModel> arrayModels = new ArrayList<>();
        // The query has no ORDER BY clause, so rows come back in whatever order SQLite yields
        // them.
        String SELECT_QUERY ="SELECT * FROM "+ TABLE_CHECKABLE_LIST +" ASC ";

        // Declare the cursor here since we use it in finally{}
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);


        try
        {

            // Move to the first row, if there is one
            if (cursor.moveToFirst() )
            {
                do {

                    ShoppingListArrayModel Data = new ShoppingListArrayModel();
                    Data._id  =  cursor.getInt(cursor.getColumnIndex(ID));
                    Data.U_item_list_id = cursor.getString(cursor.getColumnIndex(U_LIST_ITEM_ID));
                    Data.Main_list_id = cursor.getString(cursor.getColumnIndex(MAIN_LIST_ID));
                    Data.List_item_name = cursor.getString(cursor.getColumnIndex(LIST_ITEM_NAME));
                    Data.Quantity = cursor.getString(cursor.getColumnIndex(QUANTITY));
                    Data.post_add_price = cursor.getString(cursor.getColumnIndex(POST_ADD_PRICE));
                    Data.Price = cursor.getString(cursor.getColumnIndex(PRICE));
                    // orrder_id is read as an int and turned into text, so position 3 reaches the
                    // model as "3".
                    Data.Order_id =String.valueOf(cursor.getInt(cursor.getColumnIndex(ORDER_ID)));
                    Data.Checked_state = cursor.getString(cursor.getColumnIndex(CHECKED_STATE));

                    // Add the item to the list
                    arrayModels.add(Data);

                } while(cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Log.d(TAG,"Error while trying to get posts from database");
        }
        finally
        {    // Make sure to close the cursor
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
                db.endTransaction();
                db.close();
            }
        }


        return  arrayModels;
    }

    /**
     * Returns the items of one main list sorted by orrder_id ascending, including deleted-flagged
     * items; the list is empty when nothing matches, and if reading fails partway, the rows read
     * before the failure are kept.
     */
    public ArrayList<ShoppingListArrayModel> GET_ALL_CHECKABLE_ITEMS(String  Main_list_id)
    {
        // Get the database and start a new transaction
        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        db.beginTransaction();
        ArrayList<ShoppingListArrayModel> arrayModels = new ArrayList<>();
        // The main-list id is bound as a LIKE parameter, so the same case and wildcard rules as in
        // the updates apply.
        String SELECT_QUERY ="SELECT * FROM "+ TABLE_CHECKABLE_LIST +" Where " + MAIN_LIST_ID+ " like ? ORDER BY "+ ORDER_ID +" ASC ";
        String[] select = {String.valueOf(Main_list_id)};

        // Declare the cursor here since we use it in finally{}
        Cursor cursor = db.rawQuery(SELECT_QUERY,select);


        try
        {

            // Move to the first row, if there is one
            if (cursor.moveToFirst() )
            {
                do {

                    ShoppingListArrayModel Data = new ShoppingListArrayModel();
                    Data._id  =  cursor.getInt(cursor.getColumnIndex(ID));
                    Data.U_item_list_id = cursor.getString(cursor.getColumnIndex(U_LIST_ITEM_ID));
                    Data.Main_list_id = cursor.getString(cursor.getColumnIndex(MAIN_LIST_ID));
                    Data.List_item_name = cursor.getString(cursor.getColumnIndex(LIST_ITEM_NAME));
                    Data.Quantity = cursor.getString(cursor.getColumnIndex(QUANTITY));
                    Data.post_add_price = cursor.getString(cursor.getColumnIndex(POST_ADD_PRICE));
                    Data.Price = cursor.getString(cursor.getColumnIndex(PRICE));
                    Data.Order_id =String.valueOf(cursor.getInt(cursor.getColumnIndex(ORDER_ID)));
                    // lists_deleted is copied here, which lets the caller tell flagged items apart
                    // from live ones.
                    Data.Lists_deleted = cursor.getInt(cursor.getColumnIndex(LISTS_DELETED));
                    Data.Checked_state = cursor.getString(cursor.getColumnIndex(CHECKED_STATE));

                    // Add the item to the list
                    arrayModels.add(Data);

                } while(cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Log.d(TAG,"Error while trying to get posts from database");
        }
        finally
        {    // Make sure to close the cursor
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
                db.endTransaction();
                db.close();
            }
        }


        return  arrayModels;
    }

    /**
     * Adds the price column over all items of one main list, deleted-flagged ones included; prices
     * "10" and "25" give 35, and SUM yields NULL when no item matches.
     */
    public int getTotalOfAllPrices(String Main_list_id) {

        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        String query = "SELECT SUM("+ PRICE+") FROM "+ TABLE_CHECKABLE_LIST +" Where " + MAIN_LIST_ID+ " like ?";
        String[] select = {String.valueOf(Main_list_id)};
        Cursor c = db.rawQuery(query,select);
        // An aggregate without GROUP BY always returns exactly one row, so moveToFirst lands on it
        // even when no item matches.
        c.moveToFirst();
        int i = c.getInt(0);
        c.close();
        db.close();
        return i;

    }

    /**
     * Returns the sum of prices of items whose checked_state equals 'Checked', not a count; =
     * compares case-sensitively, so 'checked' is excluded. With items priced 10 (Checked) and 25
     * (Unchecked), it returns 10.
     */
    public int AllChecked(String Main_list_id) {

        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        String query = "SELECT SUM("+ PRICE+") FROM "+ TABLE_CHECKABLE_LIST +" Where "+ CHECKED_STATE
                     +" = "+ "'Checked'"+" AND " + MAIN_LIST_ID+ " like ?";
        String[] select = {String.valueOf(Main_list_id)};

        Cursor c = db.rawQuery(query, select);
        c.moveToFirst();
        int i = c.getInt(0);
        c.close();
        db.close();
        return i;

    }

    /**
     * Counts rows whose checked_state is exactly 'Unchecked' by the cursor's row count, so with
     * the items above it returns 1; the moveToFirst call does not affect getCount.
     */
    public int AllUnChecked(String Main_list_id) {

        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();

        String query = "SELECT * FROM " + TABLE_CHECKABLE_LIST + " Where " + CHECKED_STATE
                + " = " + "'Unchecked'" + " AND "+ MAIN_LIST_ID +" like ?";
        String[] select = {String.valueOf(Main_list_id)};

        Cursor c = db.rawQuery(query, select);
        c.moveToFirst();
        int i = c.getCount();
        c.close();
        db.close();
        return i;

    }


    /**
     * Removes item rows by item id; = matches the id exactly and case-sensitively, unlike the LIKE
     * used by the updates. A failure is logged and rolled back.
     */
    public void DELETE_CHECKABLE_LIST(String u_check_list_id) {

        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();

        try
        {
            // Delete from the database
            db.beginTransaction();


            db.execSQL("delete from " + CrudeList.TABLE_CHECKABLE_LIST + " where " + U_LIST_ITEM_ID + " = ?", new Object[]{u_check_list_id});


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

    /**
     * Removes every item of one main list by exact id; CrudeMainLists.DELETE_MAIN_LIST removes the
     * list row separately, so clearing a list entirely takes both calls.
     */
    public void DELETE_ALL_CHECKLIST_FROM_MAINLIST(String main_id) {

        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();

        try
        {
            // Delete from the database
            db.beginTransaction();


            db.execSQL("delete from " + CrudeList.TABLE_CHECKABLE_LIST + " where " + MAIN_LIST_ID + " = ?", new Object[]{main_id});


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
