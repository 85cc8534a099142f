/*
 * Keeps saved secrets in the secrets table, where each row has a secret id, type, account name,
 * account details, the secret text and a timestamp, all as text. Every method opens its own
 * writable database from DbHelper, runs inside a transaction and closes the database in a finally
 * block, so no connection is shared between calls. INSERT_SECRET adds rows, and UPDATE edits the
 * account fields of rows found by secret id. GET_Specific_SECRETS and GET_ALL_SECRETS read rows
 * into SecretArrayModel objects, and DELETE_SECRET removes rows by secret id.
 */
package com.a.v.e.eva.Database.CRUDE;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.a.v.e.eva.Database.Db.DbHelper;
import com.a.v.e.eva.Database.Models.SecretArrayModel;

import java.util.ArrayList;

public class CrudeSecrets {
    Context sContext;
    private String TAG;
    SQLiteDatabase db;
    public static final String SECRET_ID = "_id";
    public static final String TABLE_SECRETS = "secrets";
    public static final String SECRET_U_ID = "secret_id";
    public static final String SECRET_TYPE = "secret_type";
    public static final String ACCOUNT_NAME = "account_name";
    public static final String ACCOUNT_DEDAILS = "secret_details";
    public static final String SECRET = "secret";
    public static final String TIMESTAMP = "time_stamp";
    /**
     * The uniqueness rule covers the pair (_id, secret_id). Since _id is an AUTOINCREMENT key
     * assigned on insert, each inserted pair is new, so inserting the same secret_id twice stores
     * two rows and does not trigger REPLACE.
     */
    public static String CREATE_SECRET_TABLE = "CREATE TABLE " + TABLE_SECRETS
            + "(" + SECRET_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + SECRET_U_ID + " TEXT,"
            + SECRET_TYPE + " TEXT,"
            + ACCOUNT_NAME + " TEXT,"
            + ACCOUNT_DEDAILS + " TEXT,"
            + SECRET + " TEXT,"
            + TIMESTAMP + " TEXT,"
            + "UNIQUE(" + SECRET_ID + "," +SECRET_U_ID + ") ON CONFLICT REPLACE " + ")";


    public CrudeSecrets(Context sContext) {
        this.sContext = sContext;
    }

    /**
     * _id is left for SQLite to assign. insertOrThrow raises SQLException when the insert fails;
     * it is caught here, the transaction is not marked successful and so is rolled back, and the
     * failure only reaches the log.
     */
    public void INSERT_SECRET(SecretArrayModel secretArrayModel) {
        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();

        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(SECRET_U_ID, secretArrayModel.Secret_u_id);
            values.put(SECRET_TYPE, secretArrayModel.Secret_type);
            values.put(ACCOUNT_NAME, secretArrayModel.Account_name);
            values.put(ACCOUNT_DEDAILS, secretArrayModel.Account_details);
            values.put(SECRET, secretArrayModel.Secret);
            values.put(TIMESTAMP, secretArrayModel.Timestamp);

            db.insertOrThrow(TABLE_SECRETS, null, values);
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
     * Rewrites account name, details and secret on every row whose secret_id matches Secret_UD
     * with LIKE ('%' and '_' are wildcards, ASCII case is ignored). Secret type and timestamp keep
     * their stored values, and a null argument stores NULL. No matching row means no change and no
     * error.
     */
    public void UPDATE(String Secret_UD, String AcountName, String AccountDetails, String Secret) {
        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();

            values.put(ACCOUNT_NAME, AcountName);
            values.put(ACCOUNT_DEDAILS, AccountDetails);
            values.put(SECRET, Secret);
           String [] sent_id = {Secret_UD};
            db.update(TABLE_SECRETS, values, SECRET_U_ID + " LIKE ? ", sent_id);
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
     * id is bound as a LIKE pattern, so e.g. "ab%" returns every row whose secret_id starts with
     * "ab", and several rows sharing one secret_id are all returned. With no ORDER BY the order is
     * SQLite's, and no match gives an empty list.
     */
    public ArrayList<SecretArrayModel> GET_Specific_SECRETS(String id) {
        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        db.beginTransaction();
        ArrayList<SecretArrayModel> secretArrayModels = new ArrayList<>();
        String SELECT_QUERY = "SELECT * FROM " + TABLE_SECRETS + " Where " + SECRET_U_ID + " like ?";
        String[] select = { id };
        Cursor cursor = db.rawQuery(SELECT_QUERY, select);
        try {
            if (cursor.moveToFirst()) {
                do {
                    SecretArrayModel SecretData = new SecretArrayModel();
                    SecretData._id = cursor.getInt(cursor.getColumnIndex(SECRET_ID));
                    SecretData.Secret_u_id = cursor.getString(cursor.getColumnIndex(SECRET_U_ID));
                    SecretData.Secret_type = cursor.getString(cursor.getColumnIndex(SECRET_TYPE));
                    SecretData.Account_name = cursor.getString(cursor.getColumnIndex(ACCOUNT_NAME));
                    SecretData.Account_details = cursor.getString(cursor.getColumnIndex(ACCOUNT_DEDAILS));
                    SecretData.Secret = cursor.getString(cursor.getColumnIndex(SECRET));
                    SecretData.Timestamp = cursor.getString(cursor.getColumnIndex(TIMESTAMP));
                    secretArrayModels.add(SecretData);


                } while (cursor.moveToNext()
                        );
            }
        } catch (Exception e) {
            Log.d(TAG, "Error while trying to get posts from database");
        } finally {
            // The read transaction is never marked successful, so endTransaction rolls it back,
            // which leaves the table as it was.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                db.endTransaction();
                db.close();
            }
        }
        return secretArrayModels;
    }

    /**
     * Rows sort on _id descending, so the newest come first, e.g. ids 4, 9, 7 are returned as 9,
     * 7, 4. An exception while reading is logged and the rows read so far are returned.
     */
    public ArrayList<SecretArrayModel> GET_ALL_SECRETS() {
        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        db.beginTransaction();
        ArrayList<SecretArrayModel> secretArrayModels = new ArrayList<>();
        String SELECT_QUERY = "SELECT * FROM " + TABLE_SECRETS+ " ORDER BY  "+ SECRET_ID + "  DESC ";
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    SecretArrayModel SecretData = new SecretArrayModel();
                    SecretData._id = cursor.getInt(cursor.getColumnIndex(SECRET_ID));
                    SecretData.Secret_u_id = cursor.getString(cursor.getColumnIndex(SECRET_U_ID));
                    SecretData.Secret_type = cursor.getString(cursor.getColumnIndex(SECRET_TYPE));
                    SecretData.Account_name = cursor.getString(cursor.getColumnIndex(ACCOUNT_NAME));
                    SecretData.Account_details = cursor.getString(cursor.getColumnIndex(ACCOUNT_DEDAILS));
                    SecretData.Secret = cursor.getString(cursor.getColumnIndex(SECRET));
                    SecretData.Timestamp = cursor.getString(cursor.getColumnIndex(TIMESTAMP));
                    secretArrayModels.add(SecretData);
                } while (cursor.moveToNext()
                        );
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
        return secretArrayModels;
    }

    /**
     * Secret_u_id is matched exactly with '=' against secret_id. Every row sharing that secret_id is
     * deleted, and no match raises no error.
     */
    public void DELETE_SECRET(String Secret_u_id) {
        SQLiteDatabase db = new DbHelper(sContext).getWritableDatabase();
        try {
            db.beginTransaction();
            String DELETE = "delete from " + TABLE_SECRETS + " where " + SECRET_U_ID + " = ?";
            db.execSQL(DELETE, new Object[]{Secret_u_id});
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            // Here the exception is logged without a stack trace, and because the transaction is
            // not marked successful, nothing is deleted.
            Log.d(TAG, "Error while trying to delete  users detail");
        } finally {
           db.endTransaction();
           db.close();
        }
    }
}
