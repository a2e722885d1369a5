package ru.bramero.electricity_meter_free;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens "history1" for single-tariff readings. The table is named DB in every helper, so the
 * separate file name is what keeps the schemas apart.
 */
public class DB_One extends SQLiteOpenHelper {

    public DB_One(Context context) {
        // название бд
        super(context, "history1", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Untyped columns keep whatever type each value was inserted with.
        db.execSQL("create table DB ("
                + "id integer primary key autoincrement,"
                + "DAY,"
                + "MONTH,"
                + "YEAR,"
                + "Tarif,"
                + "Number,"
                + "Rashod,"
                + "Cost"
                + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS DB");
        onCreate(db);
    }
}
