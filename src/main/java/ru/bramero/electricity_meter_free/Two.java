/*
 * An Android screen for a two-rate electricity meter. The user enters two tariffs and the previous
 * and current reading for each rate, and picks a date in a dialog. onCalc then computes
 * consumption per rate and the total cost, inserts a row into the "DB" table through DB_Two, and
 * rebuilds the history list. On creation, the cursor's last stored row prefills the tariffs and
 * previous readings, and History fills the list from last row to first. Each method opens and
 * closes its own DB_Two helper and database, so no connection stays open between calls.
 */
package ru.bramero.electricity_meter_free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class Two extends Activity {

    LayoutInflater ltInflater;
    EditText editTarif1, editTarif2, editPrevMonth1, editPrevMonth2, editThisMonth1, editThisMonth2,
            editRashod1, editRashod2, editCost;
    TextView textDate, textHistory;
    ListView lvSimple;
    View item;
    SQLiteDatabase sqdb;
    DB_Two dbTwo;
    /**
     * Set only by onDateOkClick and written into the row that onCalc inserts.
     */
    int day, year, month1;
    /**
     * Zero-padded month text, for example "03", stored as the MONTH column.
     */
    String month;
    private AlertDialog.Builder alertDialog;
    private AlertDialog myalertDialog = null;
    private Button okDapePick;
    View convertView;
    DatePicker Date;
    Button Load, Calculate;
    /**
     * Shared by both tariff watchers. A setText inside a watcher runs the watcher again
     * synchronously, and that nested call overwrites this field with the restored text.
     */
    String watch;

    /**
     * Rebuilt from scratch on every History call; each map is one list row.
     */
    private ArrayList<HashMap<String, Object>> historyArray;
    /**
     * These constants are only map keys; SimpleAdapter pairs them by position with view ids in
     * History.
     */
    private static final String TARIF1 = "bookprice";
    private static final String DATE = "date";
    private static final String RASHOD = "iconfromraw";
    private static final String RASHOD1 = "iconfromraw1";
    private static final String RASHOD2 = "iconfromraw2";
    private static final String COST = "cost";
    private static final String T1_prev = "t1_prev";
    private static final String TARIF2 = "bookprice1";
    private static final String T2_prev = "t2_prev";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two);
        lvSimple = (ListView) findViewById(R.id.listView2);
        ltInflater = getLayoutInflater();
        item = ltInflater.inflate(R.layout.item2, lvSimple, false);
        editTarif1 = (EditText) findViewById(R.id.editTarif21);
        editPrevMonth1 = (EditText) findViewById(R.id.editPrevMonth21);
        editThisMonth1 = (EditText) findViewById(R.id.editThisMonth21);
        editTarif2 = (EditText) findViewById(R.id.editTarif22);
        editPrevMonth2 = (EditText) findViewById(R.id.editPrevMonth22);
        editThisMonth2 = (EditText) findViewById(R.id.editThisMonth22);
        editRashod1 = (EditText) findViewById(R.id.editRashod21);
        editRashod2 = (EditText) findViewById(R.id.editRashod22);
        editCost = (EditText) findViewById(R.id.editCost2);
        textDate = (TextView) findViewById(R.id.textDatePick2);
        textHistory = (TextView) findViewById(R.id.textHistory);
        // The history header and list start hidden and are shown only when both screen dimensions
        // exceed 400 pixels.
        textHistory.setVisibility(View.GONE);
        lvSimple.setVisibility(View.GONE);

        Load = (Button) findViewById(R.id.butLoad2);
        Calculate = (Button) findViewById(R.id.butCalculate2);

        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTarif1.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // The watcher allows at most two digits after the last dot by putting back the previous
        // text. A lone "0" typed into an empty field, or a lone ".", becomes "0.".
        editTarif1.addTextChangedListener(new TextWatcher() {
            // This field's own previous text, empty before anything is typed.
            String watch2 = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //s вводимая строка.Проверяем, не ввели ли лишние знаки >2 после точки
                watch = s.toString();
                if (count > 0) {
                    if (watch.contains(".")) {
                        // Example: "1.23" plus "4" gives "1.234". Length 5 minus dot index 1 is 4,
                        // which is over 3, so the text reverts to "1.23".
                        if (watch.length() - (watch.lastIndexOf(".")) > 3) {
                            // This setText re-enters onTextChanged, and that nested call already
                            // sets watch2 to the restored text. The selection therefore lands at
                            // its end.
                            editTarif1.setText(watch2);
                            editTarif1.setSelection(watch2.length());
                        }
                    }
                }
                // By operator precedence, "." converts regardless of the previous text, while "0"
                // converts only when the field was empty before.
                if (watch2.equals("") && watch.equals("0") || watch.equals(".")) {
                    editTarif1.setText("0.");
                    // The nested call from setText("0.") has already set watch2 to "0.", so the
                    // cursor goes to position 2, after the dot.
                    editTarif1.setSelection(watch2.length());
                }
                // After a revert, watch holds the restored text written by the nested call, so
                // watch2 stays equal to what the field shows.
                watch2 = watch;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same rules as the first tariff watcher, with its own watch2 so the two fields track
        // their history separately.
        editTarif2.addTextChangedListener(new TextWatcher() {
            // This field's own previous text, empty before anything is typed.
            String watch2 = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //s вводимая строка.Проверяем, не ввели ли лишние знаки >2 после точки
                watch = s.toString();
                if (count > 0) {
                    if (watch.contains(".")) {
                        if (watch.length() - (watch.lastIndexOf(".")) > 3) {
                            editTarif2.setText(watch2);
                            editTarif2.setSelection(watch2.length());
                        }
                    }
                }
                if (watch2.equals("") && watch.equals("0") || watch.equals(".")) {
                    editTarif2.setText("0.");
                    editTarif2.setSelection(watch2.length());
                }
                watch2 = watch;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // getMetrics reports raw pixels, so the 400 threshold below is in pixels, not dp.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metricsB = new DisplayMetrics();
        display.getMetrics(metricsB);
        if (metricsB.widthPixels > 400 && metricsB.heightPixels > 400) {
            textHistory.setVisibility(View.VISIBLE);
            lvSimple.setVisibility(View.VISIBLE);
        }

        // Prefill has to come first. Setting the tariff text runs the watchers above, which then
        // see the stored values.
        onLoad2();
        History();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tree, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_history: // Запуск активности History
                Intent intent = new Intent(this, History.class);
                // HISTORY_TYPE 2 tells the History activity that it is showing this two-rate
                // table.
                intent.putExtra("HISTORY_TYPE", 2);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Same as onLoad2, but it shows a no-data toast when the table is empty. The values are copied
     * into Strings before the cursor is closed, so setText works on closed resources safely.
     */
    public void onLoad(View v) {
        dbTwo = new DB_Two(this);
        sqdb = dbTwo.getReadableDatabase();
        Cursor cursor = sqdb.query("DB", null, null, null, null, null, null);
        String Tarif1, PrevMonth1, Tarif2, PrevMonth2;
        if (cursor.moveToLast()) {
            PrevMonth1 = cursor.getString(cursor.getColumnIndex("Number1"));
            PrevMonth2 = cursor.getString(cursor.getColumnIndex("Number2"));
            Tarif1 = cursor.getString(cursor.getColumnIndex("Tarif1"));
            Tarif2 = cursor.getString(cursor.getColumnIndex("Tarif2"));
            cursor.close();
            sqdb.close();
            dbTwo.close();
            editTarif1.setText(Tarif1);
            editPrevMonth1.setText(PrevMonth1);
            editTarif2.setText(Tarif2);
            editPrevMonth2.setText(PrevMonth2);
        } else {
            cursor.close();
            sqdb.close();
            dbTwo.close();
            Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.no_data),
                    Toast.LENGTH_SHORT);
            toast.show();
        }

    }

    /**
     * Every field is checked separately, and each failure shows its own toast and sets chk, so
     * several toasts can queue from one tap. Nothing is computed or saved unless every check
     * passes.
     */
    public void onCalc(View v) {
        int Rashod1, ThisMonth1 = -1, PrevMonth1 = -1, Rashod2, ThisMonth2 = -1, PrevMonth2 = -1;
        double Tarif1 = -1, Tarif2 = -1, Cost;
        String work;
        boolean chk = false;
        try {
            work = textDate.getText().toString();
            // The date label still showing the choose-date prompt means onDateOkClick has not run,
            // so day, month and year are unset.
            if (work.equals(getString(R.string.text_choose_date))) {
                Toast.makeText(this, getString(R.string.take_number_date), Toast.LENGTH_SHORT).show();
                chk = true;
            }
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.take_number_date), Toast.LENGTH_SHORT).show();
            chk = true;
        }
        try {
            work = editTarif1.getText().toString();
            Tarif1 = Double.valueOf(work);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.kv_cost), Toast.LENGTH_SHORT).show();
            chk = true;
        }
        try {
            work = editTarif2.getText().toString();
            Tarif2 = Double.valueOf(work);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.kv_cost), Toast.LENGTH_SHORT).show();
            chk = true;
        }
        try {
            work = editPrevMonth1.getText().toString();
            PrevMonth1 = Integer.valueOf(work);

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getString(R.string.prev_month_number),
                    Toast.LENGTH_SHORT).show();
            chk = true;
        }
        try {
            work = editPrevMonth2.getText().toString();
            PrevMonth2 = Integer.valueOf(work);

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getString(R.string.prev_month_number),
                    Toast.LENGTH_SHORT).show();
            chk = true;
        }
        try {
            work = editThisMonth1.getText().toString();
            ThisMonth1 = Integer.valueOf(work);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getString(R.string.this_month_number),
                    Toast.LENGTH_SHORT).show();
            chk = true;
        }
        try {
            work = editThisMonth2.getText().toString();
            ThisMonth2 = Integer.valueOf(work);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getString(R.string.this_month_number),
                    Toast.LENGTH_SHORT).show();
            chk = true;
        }
        if (!chk) {
            // Each current reading must be strictly greater than its previous one, and the -1
            // starting values are rejected as well. Example: previous 1200 and current 1200 fails;
            // previous 1200 and current 1350 passes.
            if (PrevMonth1 > ThisMonth1 || PrevMonth1 == -1 || ThisMonth1 == -1 || PrevMonth1 ==
                    ThisMonth1 || PrevMonth2 > ThisMonth2 || PrevMonth2 == -1
                    || ThisMonth2 == -1 || PrevMonth2 == ThisMonth2) {
                Toast toast = Toast.makeText(getApplicationContext(),
                        getString(R.string.true_number_pls),
                        Toast.LENGTH_SHORT);
                toast.show();
                chk = true;
            }
            if (!chk) {
                Rashod1 = ThisMonth1 - PrevMonth1;
                Rashod2 = ThisMonth2 - PrevMonth2;

                // Each rate's product is rounded to two places on its own, and then the sum is
                // rounded again. Example: Rashod2 3 at Tarif2 0.1 gives the double
                // 0.30000000000000004, which rounds to 0.3. With Rashod1 100 at 5.5 giving 550.0,
                // the cost is 550.3. ROUND_HALF_DOWN rounds an exact half toward zero.
                Cost = (BigDecimal.valueOf(Rashod1 * Tarif1).setScale(2, BigDecimal.ROUND_HALF_DOWN).
                        doubleValue() + BigDecimal.valueOf(Rashod2 * Tarif2).setScale(2,
                        BigDecimal.ROUND_HALF_DOWN).
                        doubleValue());
                Cost = BigDecimal.valueOf(Cost).setScale(2, BigDecimal.ROUND_HALF_DOWN).
                        doubleValue();

                editCost.setText(String.valueOf(Cost));
                editRashod1.setText(String.valueOf(Rashod1));
                editRashod2.setText(String.valueOf(Rashod2));

                // Number1 and Number2 store the current readings, so the next load presents them
                // as the previous readings.
                dbTwo = new DB_Two(this);
                sqdb = dbTwo.getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("DAY", day);
                cv.put("MONTH", month);
                cv.put("YEAR", year);
                cv.put("Tarif1", Tarif1);
                cv.put("Tarif2", Tarif2);
                cv.put("Number1", ThisMonth1);
                cv.put("Number2", ThisMonth2);
                cv.put("Cost", Cost);
                cv.put("Rashod1", Rashod1);
                cv.put("Rashod2", Rashod2);
                sqdb.insert("DB", null, cv);
                sqdb.close();
                dbTwo.close();
                // Rebuilds the list right away so the new row appears at the top.
                History();


            }

        }
    }

    /**
     * The cursor is walked from its last row backwards, so the rows appended most recently in
     * query order come first. Rashod1 and Rashod2 are parsed as ints to show their sum. A null or
     * non-integer value throws NumberFormatException, and that exception is not caught here.
     */
    public void History() {
        String Tarif1, Cost, Rashod1, Rashod2, Number21, Number22, Tarif2, Day, Year, Month;
        dbTwo = new DB_Two(this);
        sqdb = dbTwo.getReadableDatabase();

        historyArray = new ArrayList<HashMap<String, Object>>();
        Cursor cursor = sqdb.query("DB", null, null, null, null, null, null);
        // On an empty table no adapter is set, so whatever the list already shows stays in place.
        if (cursor.moveToLast()) {
            do {
                Day = cursor.getString(cursor.getColumnIndex("DAY"));
                Month = cursor.getString(cursor.getColumnIndex("MONTH"));
                Year = cursor.getString(cursor.getColumnIndex("YEAR"));
                Tarif1 = cursor.getString(cursor.getColumnIndex("Tarif1"));
                Tarif2 = cursor.getString(cursor.getColumnIndex("Tarif2"));
                Rashod1 = cursor.getString(cursor.getColumnIndex("Rashod1"));
                Rashod2 = cursor.getString(cursor.getColumnIndex("Rashod2"));
                Cost = cursor.getString(cursor.getColumnIndex("Cost"));
                Number21 = cursor.getString(cursor.getColumnIndex("Number1"));
                Number22 = cursor.getString(cursor.getColumnIndex("Number2"));
                int rashod1 = Integer.valueOf(Rashod1);
                int rashod2 = Integer.valueOf(Rashod2);
                String Rashod = String.valueOf(rashod1 + rashod2);

                // The date is rebuilt as day/month/year; only the month is zero-padded.
                String Date = Day + "/" + Month + "/" + Year;
                HashMap<String, Object> hm = new HashMap<>();
                // Units are appended as display text, so the maps hold strings, not numbers.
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
            SimpleAdapter adapter = new SimpleAdapter(this, historyArray, R.layout.item2,
                    new String[]{T1_prev, T2_prev, TARIF1, TARIF2, RASHOD, RASHOD1, RASHOD2, COST, DATE},
                    new int[]{R.id.t1_prev_month2, R.id.t2_prev_month2, R.id.textSetTarif1_2,
                            R.id.textSetTarif2_2, R.id.textSet2, R.id.textSetDip1_2,
                            R.id.textSetDip2_2, R.id.textSet1, R.id.textHistDate});
            lvSimple.setAdapter(adapter);
            // Single-choice mode lets one history row be highlighted at a time.
            lvSimple.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
        cursor.close();
        sqdb.close();
        dbTwo.close();
    }

    /**
     * A new picker view and dialog are built on each call. onDateOkClick reads the picker through
     * Date and dismisses myalertDialog, so it has to run after this method.
     */
    public void onDatePick(View v) {
        alertDialog = new AlertDialog.Builder(this);
        convertView = getLayoutInflater().inflate(R.layout.date_pick, null);
        Date = (DatePicker) convertView.findViewById(R.id.datePicker);
        okDapePick = (Button) convertView.findViewById(R.id.butDateOk);
        alertDialog.setView(convertView);
        alertDialog.setTitle(getString(R.string.text_choose_date));
        myalertDialog = alertDialog.show();
    }

    public void onDateOkClick(View v) {
        day = Date.getDayOfMonth();
        year = Date.getYear();
        // DatePicker months are zero-based. Index 2 becomes 3, which the padding turns into "03".
        month1 = Date.getMonth() + 1;
        month = String.valueOf(month1);
        if (month.length() == 1) {
            month = "0" + month;
        }
        // With day 5 and month "03", the label becomes "5/03/" followed by the year. Once it
        // differs from the prompt, onCalc's date check passes.
        textDate.setText(String.valueOf(day) + "/" + month + "/" + String.valueOf(year));
        myalertDialog.dismiss();
        myalertDialog = null;
        ((ViewGroup) convertView.getParent()).removeView(convertView);
    }

    /**
     * Run from onCreate. It loads silently, without a toast, when no row exists yet.
     */
    public void onLoad2() {
        dbTwo = new DB_Two(this);
        sqdb = dbTwo.getReadableDatabase();
        Cursor cursor = sqdb.query("DB", null, null, null, null, null, null);
        String Tarif1, PrevMonth1, Tarif2, PrevMonth2;
        if (cursor.moveToLast()) {
            PrevMonth1 = cursor.getString(cursor.getColumnIndex("Number1"));
            PrevMonth2 = cursor.getString(cursor.getColumnIndex("Number2"));
            Tarif1 = cursor.getString(cursor.getColumnIndex("Tarif1"));
            Tarif2 = cursor.getString(cursor.getColumnIndex("Tarif2"));
            cursor.close();
            sqdb.close();
            dbTwo.close();
            editTarif1.setText(Tarif1);
            editPrevMonth1.setText(PrevMonth1);
            editTarif2.setText(Tarif2);
            editPrevMonth2.setText(PrevMonth2);
        } else {
            cursor.close();
            sqdb.close();
            dbTwo.close();
        }

    }
}
