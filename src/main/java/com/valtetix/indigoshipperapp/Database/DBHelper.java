/*
 * Manages a SQLCipher-encrypted local database that holds master data tables for airports,
 * commodities, product types, countries and SHC codes, plus an update log and notifications.
 * onCreate builds every table with CREATE TABLE IF NOT EXISTS, and onUpgrade drops all seven
 * tables and rebuilds them. The helper methods open the database with the key read from
 * AppPreference, unless the caller passes in an open database. They build SQL from caller-supplied
 * table names and conditions. InsertFunction and deleteTable close a database only when they
 * opened it themselves, so a caller that passes its own connection keeps ownership of it.
 */
package com.valtetix.indigoshipperapp.Database;

import android.content.ContentValues;
import android.content.Context;

import com.valtetix.indigoshipperapp.Other.AppPreference;

import java.util.ArrayList;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "shipper.db";
    /**
     * Raising this value makes onUpgrade drop and recreate every table, which loses all stored
     * rows.
     */
    private static final int DB_VERSION = 2;
    public static final String KEY_NOTIFICATION_COUNTRY = "notification_country";

    private static final String KEY_NOTIFICATION_ID = "notification_id";
    private static final String KEY_NOTIFICATION_AWB = "notification_awb";
    private static final String KEY_NOTIFICATION_MSG = "notification_msg";


    /**
     * Shared by onCreate and onUpgrade so that the create and drop statements name the same table.
     */
    private static final String TABLE_NOTIFICATION = "tblNotification";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase SQLiteDatabaseObj) {
        // If one statement fails, the CREATE statements after it are skipped; the exception is
        // only printed, so onCreate returns normally with some tables missing.
        try {

            // SerialNumber is an auto-increment key and the other columns are free text;
            // getCityFromAirportCode reads the Airportcity column back by name.
            String AirportTableCreate = "CREATE TABLE IF NOT EXISTS "
                    + "tblAirportMaster"
                    + " ( "
                    + "SerialNumber"
                    + " INTEGER PRIMARY KEY AUTOINCREMENT , "
                    + "AirportCode"
                    + " TEXT, "
                    + "AirportName"
                    + " TEXT, "
                    + "CountryCode"
                    + " TEXT ,"
                    + "Airportcity"
                    + " TEXT )";

            SQLiteDatabaseObj.execSQL(AirportTableCreate);

            String CommodityTableCreate = "CREATE TABLE IF NOT EXISTS "
                    + "tblCommodityMaster"
                    + " ( "
                    + "SerialNumber"
                    + " INTEGER PRIMARY KEY AUTOINCREMENT , "
                    + "CommodityCode"
                    + " TEXT, "
                    + "CommodityName"
                    + " TEXT, "
                    + "SHCCode"
                    + " TEXT,"
                    + "ProductType"
                    + " TEXT)";

            SQLiteDatabaseObj.execSQL(CommodityTableCreate);

            String ProductTypeTableCreate = "CREATE TABLE IF NOT EXISTS "
                    + "tblProductType"
                    + " ( "
                    + "SerialNumber"
                    + " INTEGER PRIMARY KEY AUTOINCREMENT , "
                    + "ProductType"
                    + " TEXT, "
                    + "ProductDescription"
                    + " TEXT )";

            SQLiteDatabaseObj.execSQL(ProductTypeTableCreate);

            // LastUpdatedDate is declared as DATE, which SQLite stores with numeric affinity.
            String maintblvoucher = "CREATE TABLE IF NOT EXISTS "
                    + "tblMasterDataUpdateLog"
                    + " ( "
                    + "SerialNumber"
                    + " INTEGER PRIMARY KEY AUTOINCREMENT , "
                    + "MasterType"
                    + " TEXT, "
                    + "LastUpdatedDate"
                    + " DATE )";
            // The message is printed before execSQL runs, so it appears even if the create fails.
            System.out.println("Created table tblMasterDataUpdateLog");
            SQLiteDatabaseObj.execSQL(maintblvoucher);


            SQLiteDatabaseObj.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NOTIFICATION + " ( " + KEY_NOTIFICATION_ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT , " + KEY_NOTIFICATION_AWB + " TEXT, "
                    + KEY_NOTIFICATION_MSG + " TEXT )");


            String Country = "CREATE TABLE IF NOT EXISTS "
                    + "tblCountry"
                    + " ( "
                    + "CountryNo"
                    + " INTEGER PRIMARY KEY AUTOINCREMENT , "
                    + "CountryCode"
                    + " TEXT, "
                    + "CountryName"
                    + " TEXT )";
            SQLiteDatabaseObj.execSQL(Country);


            // TempNumber is this table's auto-increment key, in place of the SerialNumber key the
            // other master tables use.
            String SHCMaster = "CREATE TABLE IF NOT EXISTS "
                    + "tblShcMaster"
                    + " ( "
                    + "TempNumber"
                    + " INTEGER PRIMARY KEY AUTOINCREMENT , "
                    + "SHCCode"
                    + " TEXT, "
                    + "SHCDesc"
                    + " TEXT )";
            SQLiteDatabaseObj.execSQL(SHCMaster);


        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


        // Tables are dropped and rebuilt rather than migrated. For example, opening a version 1
        // database gives oldVersion 1, which passes this check because 2 > 1, so every stored row
        // is lost.
        if (DB_VERSION > oldVersion) {
            // Drop older table if existed
            dropMasterTableNew(db, "DROP TABLE IF EXISTS tblAirportMaster");
            dropMasterTableNew(db, "DROP TABLE IF EXISTS tblCommodityMaster");
            dropMasterTableNew(db, "DROP TABLE IF EXISTS tblProductType");
            dropMasterTableNew(db, "DROP TABLE IF EXISTS tblMasterDataUpdateLog");

            dropMasterTableNew(db, "DROP TABLE IF EXISTS " + TABLE_NOTIFICATION);
            dropMasterTableNew(db, "DROP TABLE IF EXISTS tblCountry");
            dropMasterTableNew(db, "DROP TABLE IF EXISTS tblShcMaster");
            // Create tables again
            onCreate(db);
        }
    }

    /**
     * Inserts one row into TableName. When database is null, it opens a writable database with the
     * stored secure key and closes it afterwards; otherwise it uses the caller's connection and
     * leaves it open. The row id that insert returns is discarded, and exceptions are only
     * printed, so the caller gets no success signal.
     */
    public void InsertFunction(String TableName, ContentValues values, SQLiteDatabase database, Context con) {
        try {
            if (database == null) {
                AppPreference mAppPreference = new AppPreference(con);
                String SecureKey = mAppPreference.getPrefSecureKey();
                database = getWritableDatabase(SecureKey);
                database.insert(TableName, null, values);
                database.close(); // Closing database connection
            } else {
                database.insert(TableName, null, values);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }


    }


    /**
     * Returns each row of Table as an array of column strings, in table column order. Condition is
     * appended raw after WHERE, so any literals must already be quoted, e.g. "AirportCode = 'X'".
     * An empty Condition selects all rows. No match returns null rather than an empty list; a
     * thrown query returns whatever rows were collected before the failure.
     */
    public ArrayList<String[]> SelectValues(String Table, String Condition, Context con) {
        ArrayList<String[]> list = new ArrayList<String[]>();

        try {
            //GetSecure Connection
            AppPreference mAppPreference = new AppPreference(con);
            String SecureKey = mAppPreference.getPrefSecureKey();
            SQLiteDatabase database = this.getReadableDatabase(SecureKey);
            //Get Data
            String selectQuery;

            // Putting the literal first means a null Condition does not throw here; it produces
            // "where null" instead, which matches no rows and so returns null.
            if ("".equals(Condition)) {
                selectQuery = "select * from " + Table;
            } else {
                selectQuery = "select * from " + Table + " where " + Condition;

            }


            Cursor cursor = database.rawQuery(selectQuery, null);
            int columns = cursor.getColumnCount();
            if (cursor.moveToFirst()) {

                do {
                    String tab[] = new String[columns];

                    for (int i = 0; i < columns; i++) {
                        // getString converts each value to text; SQL NULL columns become null
                        // entries in the array.
                        tab[i] = cursor.getString(i);
                    }

                    list.add(tab);

                } while (cursor.moveToNext());
            } else {
                // Callers must null-check the result before iterating it.
                list = null;
            }
            cursor.close();

        } catch (Exception x) {
            System.out.print(x.toString());
        }
        return list;
    }

    /**
     * Empties the table but keeps its schema. It opens and closes its own connection, keyed from
     * preferences, only when database is null; otherwise it reuses the caller's connection.
     */
    public void deleteTable(String TableName, Context con, SQLiteDatabase database) {
        try {
            if (database == null) {
                //GetSecure Connection
                AppPreference mAppPreference = new AppPreference(con);
                String SecureKey = mAppPreference.getPrefSecureKey();
                database = this.getReadableDatabase(SecureKey);
                database.execSQL("delete from " + TableName);
                database.close();
            } else {
                database.execSQL("delete from " + TableName);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * Runs any SQL statement passed in as table, then onCreate. A dropped table comes back empty,
     * and CREATE TABLE IF NOT EXISTS leaves the other tables untouched. For example, "DROP TABLE
     * IF EXISTS tblCountry" yields an empty tblCountry.
     */
    public void dropMasterTable(String table, Context con) {
        AppPreference mAppPreference = new AppPreference(con);
        String SecureKey = mAppPreference.getPrefSecureKey();
        SQLiteDatabase db = getWritableDatabase(SecureKey);
        db.execSQL(table);
        onCreate(db);
    }


    /**
     * Executes the statement on the supplied database without recreating anything; onUpgrade runs
     * onCreate once after all of its drops.
     */
    public void dropMasterTableNew(SQLiteDatabase db, String table) {

        db.execSQL(table);
    }

    /**
     * Looks up Airportcity for a code through a bound parameter. The loop overwrites City on each
     * row, so with duplicate codes the last row wins, and no match returns the empty string. A
     * null code is searched for as the text "null". Unlike the other helpers, exceptions here
     * propagate to the caller.
     */
    public String getCityFromAirportCode(String AirportCode, Context mainContext) {

        String City = "";

        AppPreference mAppPreference = new AppPreference(mainContext);
        String SecureKey = mAppPreference.getPrefSecureKey();
        SQLiteDatabase db = getWritableDatabase(SecureKey);

        String selectQuery = "SELECT * FROM tblAirportMaster where AirportCode = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(AirportCode)});
        if (cursor.moveToFirst()) {
            do {
                City = cursor.getString(cursor.getColumnIndex("Airportcity"));
            } while (cursor.moveToNext());
        }

        cursor.close();

        return City;
    }

}
