/*
 * Opens the SQLite database history2 at version 1 and defines its one table, DB, where each row
 * holds a saved two-rate reading: date parts, two rates, two meter readings, two usage amounts and
 * a cost.
 */
package ru.bramero.electricity_meter_free;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DB_Two extends SQLiteOpenHelper {

    public DB_Two(Context context) {
        // название бд
        super(context, "history2", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The autoincrement id grows with each insert. The other columns are untyped, so each
        // value keeps the type it was inserted with.
        db.execSQL("create table DB ("
                + "id integer primary key autoincrement,"
                + "DAY,"
                + "MONTH,"
                + "YEAR,"
                + "Tarif1,"
                + "Tarif2,"
                + "Number1,"
                + "Number2,"
                + "Rashod1,"
                + "Rashod2,"
                + "Cost"
                + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards all stored readings rather than migrating them.
        db.execSQL("DROP TABLE IF EXISTS DB");
        onCreate(db);
    }
}
