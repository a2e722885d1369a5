/*
 * Shows saved meter readings as a list, newest first, for one-, two- or three-rate tables.
 * onCreate reads the HISTORY_TYPE extra and calls one of three loaders. Each loader opens its
 * helper's database and walks the DB table from the last row back to the first. It turns every row
 * into a map of display strings with units appended, then binds the maps to the ListView through a
 * SimpleAdapter. Each loader closes its cursor, database and helper before returning, so the list
 * keeps only the strings copied into the maps.
 */
package ru.bramero.electricity_meter_free;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class History extends Activity {
    // Array list for list view
    private ArrayList<HashMap<String, Object>> historyArray;
    View item;
    LayoutInflater ltInflater;
    ListView lvSimple;
    SQLiteDatabase sqdb;
    DB_One dbOne;
    DB_Two dbTwo;
    DB_Tree dbTree;

    /**
     * Map keys shared between the row maps and each SimpleAdapter's from-array. A value reaches a
     * view only if its key appears in both.
     */
    private static final String TARIF = "bookprice";
    private static final String PREVMONTH = "dat";
    private static final String COST = "cost";
    private static final String DATE = "date";
    private static final String RASHOD = "iconfromraw";

    /**
     * Keys for the per-rate values used by the two- and three-rate lists.
     */
    private static final String TARIF1 = "bookprice1";
    private static final String TARIF2 = "bookprice2";
    private static final String TARIF3 = "bookprice3";
    /**
     * These keys carry the stored Number1 to Number3 readings.
     */
    private static final String T1_prev = "t1_prev";
    private static final String T2_prev = "t2_prev";
    private static final String T3_prev = "t3_prev";
    /**
     * Per-rate usage keys. RASHOD itself holds the summed total in the multi-rate lists.
     */
    private static final String RASHOD1 = "iconfromraw1";
    private static final String RASHOD2 = "iconfromraw2";
    private static final String RASHOD3 = "iconfromraw3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        // Defaults to 0 when the extra is absent. 0 matches no case, so the list stays empty.
        int historyType = getIntent().getIntExtra("HISTORY_TYPE", 0);

        lvSimple = (ListView) findViewById(R.id.listViewHistory);
        ltInflater = getLayoutInflater();

        // One passes 1 from its history menu item. Values 2 and 3 select the two- and three-rate
        // tables.
        switch (historyType) {
            case 1:
                OneHistory();
                break;
            case 2:
                TwoHistory();
                break;
            case 3:
                TreeHistory();
                break;
            default:
                break;
        }
    }

    /**
     * Lists rows from DB_One's table, which uses unnumbered Number, Tarif and Rashod columns
     * instead of per-rate ones.
     */
    public void OneHistory() {
        item = ltInflater.inflate(R.layout.item1, lvSimple, false);

        dbOne = new DB_One(this);
        sqdb = dbOne.getReadableDatabase();

        // Обрабатываем ListView
        historyArray = new ArrayList<HashMap<String, Object>>();
        // No selection or ordering is given, so rows arrive in table order, and the loop treats
        // the last row as the newest.
        Cursor cursor = sqdb.query("DB", null, null, null, null, null, null);

        // moveToLast returns false on an empty table. In that case no adapter is set and the list
        // shows nothing.
        if (cursor.moveToLast()) {
            do {
                // One writes the current reading into Number, so the stored value appears here
                // under the previous-month key.
                String PrevMonth = cursor.getString(cursor.getColumnIndex("Number"));
                String Tarif = cursor.getString(cursor.getColumnIndex("Tarif"));
                String Rashod = cursor.getString(cursor.getColumnIndex("Rashod"));
                String Cost = cursor.getString(cursor.getColumnIndex("Cost"));
                String Day = cursor.getString(cursor.getColumnIndex("DAY"));
                String Month = cursor.getString(cursor.getColumnIndex("MONTH"));
                String Year = cursor.getString(cursor.getColumnIndex("YEAR"));
                // MONTH is saved zero-padded by One, so the text reads as day/MM/year.
                String Date = Day + "/" + Month + "/" + Year;

                // A new map per row, because SimpleAdapter keeps every map in the list.
                HashMap<String, Object> hm = new HashMap<String, Object>();
                hm.put(PREVMONTH, PrevMonth + " кВт");
                hm.put(TARIF, Tarif + " руб.");
                hm.put(RASHOD, Rashod + " кВт");
                hm.put(COST, Cost + " руб.");
                hm.put(DATE, Date);
                historyArray.add(hm);

            } while (cursor.moveToPrevious());

            // Keys and view ids pair by position: PREVMONTH to textSet3, TARIF to textSet4, RASHOD
            // to textSet2, COST to textSet1 and DATE to textHistDate.
            SimpleAdapter adapter = new SimpleAdapter(this, historyArray, R.layout.item1,
                    new String[]{PREVMONTH, TARIF, RASHOD, COST, DATE}, new int[]{R.id.textSet3,
                    R.id.textSet4, R.id.textSet2, R.id.textSet1, R.id.textHistDate});
            lvSimple.setAdapter(adapter);
            lvSimple.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
        // Closing comes after the adapter is built, since every needed value has already been
        // copied into the maps.
        cursor.close();
        sqdb.close();
        dbOne.close();
    }

    /**
     * Same backward walk as OneHistory, over DB_Two's history2 table. Each row also gets its two
     * readings, two rates and two usage values, plus their total.
     */
    public void TwoHistory() {

        item = ltInflater.inflate(R.layout.item2, lvSimple, false);

        // соединямся с БД
        dbTwo = new DB_Two(this);
        sqdb = dbTwo.getReadableDatabase();

        // Обрабатываем ListView
        historyArray = new ArrayList<HashMap<String, Object>>();
        Cursor cursor = sqdb.query("DB", null, null, null, null, null, null);

        if (cursor.moveToLast()) {
            do {
                String Number21 = cursor.getString(cursor.getColumnIndex("Number1"));
                String Number22 = cursor.getString(cursor.getColumnIndex("Number2"));
                String Day = cursor.getString(cursor.getColumnIndex("DAY"));
                String Month = cursor.getString(cursor.getColumnIndex("MONTH"));
                String Year = cursor.getString(cursor.getColumnIndex("YEAR"));
                String Tarif1 = cursor.getString(cursor.getColumnIndex("Tarif1"));
                String Tarif2 = cursor.getString(cursor.getColumnIndex("Tarif2"));
                String Rashod1 = cursor.getString(cursor.getColumnIndex("Rashod1"));
                String Rashod2 = cursor.getString(cursor.getColumnIndex("Rashod2"));
                String Cost = cursor.getString(cursor.getColumnIndex("Cost"));

                // В базе храним расход 1 и 2, а в ListView показываем общий расход
                Integer Rashod1Int = Integer.valueOf(Rashod1);
                // Integer.valueOf needs whole-number text. A null or a decimal such as 12.5 in
                // Rashod1 or Rashod2 throws NumberFormatException.
                Integer Rashod2Int = Integer.valueOf(Rashod2);

                // Example: usages 120 and 45 give a total of 165, shown under RASHOD. The separate
                // values still go to RASHOD1 and RASHOD2.
                String Rashod = String.valueOf(Rashod1Int + Rashod2Int);
                String Date = Day + "/" + Month + "/" + Year;

                HashMap<String, Object> hm = new HashMap<String, Object>();
                hm.put(T1_prev, Number21 + " кВт");
                hm.put(T2_prev, Number22 + " кВт");
                hm.put(TARIF1, Tarif1 + " руб.");
                hm.put(TARIF2, Tarif2 + " руб.");
                hm.put(RASHOD, Rashod + " кВт");
                hm.put(RASHOD1, Rashod1 + " кВт");
                hm.put(RASHOD2, Rashod2 + " кВт");
                hm.put(COST, Cost + " руб.");
                hm.put(DATE, Date);
                historyArray.add(hm);

            } while (cursor.moveToPrevious());

            // Nine keys pair by position with nine ids. RASHOD goes to textSet2 and COST to
            // textSet1, the same ids as in the one-rate layout.
            SimpleAdapter adapter = new SimpleAdapter(this, historyArray, R.layout.item2,
                    new String[]{T1_prev, T2_prev, TARIF1, TARIF2, RASHOD, RASHOD1, RASHOD2, COST, DATE}, new int[]{
                    R.id.t1_prev_month2, R.id.t2_prev_month2, R.id.textSetTarif1_2, R.id.textSetTarif2_2,
                    R.id.textSet2, R.id.textSetDip1_2, R.id.textSetDip2_2, R.id.textSet1, R.id.textHistDate});
            lvSimple.setAdapter(adapter);
            lvSimple.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
        // Resources are released on both paths, including an empty table.
        cursor.close();
        sqdb.close();
        dbTwo.close();
    }

    /**
     * Same walk as TwoHistory, over DB_Tree's history3 table with a third rate, reading and usage.
     */
    public void TreeHistory() {

        item = ltInflater.inflate(R.layout.item3, lvSimple, false);

        // соединямся с БД
        dbTree = new DB_Tree(this);
        sqdb = dbTree.getReadableDatabase();

        // Обрабатываем ListView
        historyArray = new ArrayList<HashMap<String, Object>>();
        Cursor cursor = sqdb.query("DB", null, null, null, null, null, null);

        if (cursor.moveToLast()) {
            do {
                String Number31 = cursor.getString(cursor.getColumnIndex("Number1"));
                String Number32 = cursor.getString(cursor.getColumnIndex("Number2"));
                String Number33 = cursor.getString(cursor.getColumnIndex("Number3"));
                String Tarif1 = cursor.getString(cursor.getColumnIndex("Tarif1"));
                String Tarif2 = cursor.getString(cursor.getColumnIndex("Tarif2"));
                String Tarif3 = cursor.getString(cursor.getColumnIndex("Tarif3"));
                String Rashod1 = cursor.getString(cursor.getColumnIndex("Rashod1"));
                String Rashod2 = cursor.getString(cursor.getColumnIndex("Rashod2"));
                String Rashod3 = cursor.getString(cursor.getColumnIndex("Rashod3"));
                String Cost = cursor.getString(cursor.getColumnIndex("Cost"));
                String Day = cursor.getString(cursor.getColumnIndex("DAY"));
                String Month = cursor.getString(cursor.getColumnIndex("MONTH"));
                String Year = cursor.getString(cursor.getColumnIndex("YEAR"));

                // В базе храним расход 1, 2 и 3, а в ListView показываем общий расход
                Integer Rashod1Int = Integer.valueOf(Rashod1);
                Integer Rashod2Int = Integer.valueOf(Rashod2);
                // Like the first two, Rashod3 must be whole-number text or NumberFormatException
                // is thrown.
                Integer Rashod3Int = Integer.valueOf(Rashod3);

                // Example: usages 100, 50 and 30 give a total of 180.
                String Rashod = String.valueOf(Rashod1Int + Rashod2Int + Rashod3Int);
                String Date = Day + "/" + Month + "/" + Year;

                HashMap<String, Object> hm = new HashMap<String, Object>();
                hm.put(T1_prev, Number31 + " кВт");
                hm.put(T2_prev, Number32 + " кВт");
                hm.put(T3_prev, Number33 + " кВт");
                hm.put(TARIF1, Tarif1 + " руб.");
                hm.put(TARIF2, Tarif2 + " руб.");
                hm.put(TARIF3, Tarif3 + " руб.");
                hm.put(RASHOD, Rashod + " кВт");
                hm.put(RASHOD1, Rashod1 + " кВт");
                hm.put(RASHOD2, Rashod2 + " кВт");
                hm.put(RASHOD3, Rashod3 + " кВт");
                hm.put(COST, Cost + " руб.");
                hm.put(DATE, Date);
                historyArray.add(hm);

            } while (cursor.moveToPrevious());

            // Twelve keys pair by position with twelve ids, so adding a field means inserting it
            // at the same index in both arrays.
            SimpleAdapter adapter = new SimpleAdapter(this, historyArray, R.layout.item3,
                    new String[]{T1_prev, T2_prev, T3_prev, TARIF1, TARIF2, TARIF3, RASHOD, RASHOD1, RASHOD2, RASHOD3, COST,
                            DATE}, new int[]{R.id.t1_prev_month3, R.id.t2_prev_month3, R.id.t3_prev_month3,
                    R.id.textSetTarif1_3, R.id.textSetTarif2_3, R.id.textSetTarif3_3, R.id.textSet2, R.id.textSetDip1_3,
                    R.id.textSetDip2_3, R.id.textSetDip3_3, R.id.textSet1, R.id.textHistDate});
            lvSimple.setAdapter(adapter);
            lvSimple.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
        // The cursor, the database and the helper are closed whether or not rows were found.
        cursor.close();
        sqdb.close();
        dbTree.close();
    }
}
