/*
 * Opens the SQLite database history3 at version 1 and defines its one table, DB, where each row
 * holds a saved three-rate reading: date parts, three rates, three meter readings, three usage
 * amounts and a cost.
 */
package ru.bramero.electricity_meter_free;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DB_Tree extends SQLiteOpenHelper {

    public DB_Tree(Context context) {
        // название бд
        super(context, "history3", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only id has a type. The other columns are untyped, so SQLite keeps each value as it was
        // inserted, and History reads them back with getString.
        db.execSQL("create table DB ("
                + "id integer primary key autoincrement,"
                + "DAY,"
                + "MONTH,"
                + "YEAR,"
                + "Tarif1,"
                + "Tarif2,"
                + "Tarif3,"
                + "Number1,"
                + "Number2,"
                + "Number3,"
                + "Rashod1,"
                + "Rashod2,"
                + "Rashod3,"
                + "Cost"
                + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops the table with every saved reading, then recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS DB");
        onCreate(db);
    }
}
