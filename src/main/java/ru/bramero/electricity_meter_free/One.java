/*
 * Single-rate meter screen. The user picks a date and enters the rate and the previous and current
 * readings. onCalc then computes usage and cost, shows them and appends a row to DB_One's DB
 * table. onCreate wires the views and limits rate input through a TextWatcher. It shows the
 * history list only on screens over 400 pixels both ways, prefills the rate and previous reading
 * from the last stored row, and fills the list. day, month and year are set by onDateOkClick and
 * read by onCalc, which refuses to run while the date label still shows its prompt.
 */
package ru.bramero.electricity_meter_free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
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

public class One extends Activity {

    DatePicker Date;
    TextView textDate, textHistory;
    LayoutInflater ltInflater;
    ListView lvSimple;
    SQLiteDatabase sqdb;
    DB_One dbOne;

    /**
     * Set by onDateOkClick. They stay 0 or null until a date is chosen.
     */
    int day;
    int month1;
    int year;
    /**
     * Zero-padded month text, so 3 becomes "03".
     */
    String month;
    /**
     * Current and previous text of editTarif. The watcher restores watch2 to undo an edit.
     */
    String watch, watch2;
    private Button okDapePick;
    View convertView,item;
    Button Load, Calculate;
    EditText editPrevMonth, editTarif, editCost, editThisMonth, editRashod;
    /**
     * The open date dialog, kept so onDateOkClick can dismiss it. It is null when no dialog is
     * open.
     */
    private AlertDialog myalertDialog = null;
    private AlertDialog.Builder alertDialog;

    /**
     * Keys for this screen's own history adapter. History defines its own set.
     */
    private static final String PREVMONTH= "bookname";
    private static final String TARIF = "bookprice";
    private static final String COST = "cost";
    private static final String DATE = "date";
    private static final String RASHOD = "iconfromraw";

    // Initializing Array list
    private ArrayList<HashMap<String, Object>> historyArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one);

	    lvSimple = (ListView) findViewById(R.id.listView1);
		ltInflater = getLayoutInflater();
		item = ltInflater.inflate(R.layout.item1, lvSimple, false);
        editTarif = (EditText)findViewById(R.id.editTarif1);
		editPrevMonth = (EditText)findViewById(R.id.editPrevMonth1);
		editThisMonth = (EditText)findViewById(R.id.editThisMonth1);
		editRashod = (EditText)findViewById(R.id.editRashod1);
        editCost = (EditText)findViewById(R.id.editCost1);
        textDate = (TextView)findViewById(R.id.textDatePick1);
        textHistory = (TextView)findViewById(R.id.textHistory);
        // Hidden by default and shown below only on large enough screens.
        textHistory.setVisibility(TextView.GONE);
        lvSimple.setVisibility(ListView.GONE);
        Load = (Button)findViewById(R.id.butLoad1);
        Calculate = (Button)findViewById(R.id.butCalculate1);
        // Asks to hide the soft keyboard for editTarif's window. HIDE_NOT_ALWAYS leaves it open if
        // the user opened it explicitly.
        InputMethodManager imm = (InputMethodManager)getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTarif.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // watch2 must be non-null before the first change, because the watcher calls
        // watch2.equals.
        watch2 = "";

        editTarif.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            // Runs after every edit, including the setText calls below, which re-enter this
            // method.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                watch = s.toString();

                // Text was inserted and contains a dot. More than two digits after the last dot
                // reverts the field: for "1.234", length 5 minus dot index 1 is 4, which exceeds
                // 3.
                if((count > 0) && (watch.contains("."))){
                    if((watch.length() - watch.lastIndexOf(".")) > 3){
                        // This setText re-enters the listener with the restored text. That
                        // overwrites watch, so watch2 ends up equal to the restored text.
                        editTarif.setText(watch2);
                        editTarif.setSelection(watch2.length());
                    }
                }
                // A lone 0 typed into an empty field, or a lone dot, becomes "0.". The nested call
                // sets watch2 to "0.", so the selection lands at 2, after the dot.
                if ((watch2.equals("") && watch.equals("0")) || watch.equals(".")) {
                    editTarif.setText("0.");
                    editTarif.setSelection(watch2.length());
                }
                watch2 = watch;
            }
        });

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metricsB = new DisplayMetrics();
        display.getMetrics(metricsB);
        // Both sides must exceed 400 raw pixels, not dp, so screen density affects the result.
        if (metricsB.widthPixels > 400 && metricsB.heightPixels > 400) {
            // show the textHistory and the listView
            textHistory.setVisibility(TextView.VISIBLE);
            lvSimple.setVisibility(ListView.VISIBLE);
        }
        // Prefill runs first, then the list is built from the same table.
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
        // Handle item selection
        switch (item.getItemId()) {
            // HISTORY_TYPE 1 makes History use its one-rate loader.
            case R.id.action_history:
                // switch to history activity
                Intent intent = new Intent(this, History.class);
                intent.putExtra("HISTORY_TYPE", 1);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Button handler that prefills from the last saved row, like onLoad2, but shows a toast when
     * the table is empty.
     */
    public void onLoad(View v) {

        // соединямся с БД
        dbOne = new DB_One(this);
        sqdb = dbOne.getReadableDatabase();
        Cursor cursor = sqdb.query("DB", null, null, null, null, null, null);

        if (cursor.moveToLast()) {
            String PrevMonth = cursor.getString(cursor.getColumnIndex("Number"));
            String Tarif = cursor.getString(cursor.getColumnIndex("Tarif"));

            // Values are copied out before closing, so the fields can be filled afterwards.
            cursor.close();
            sqdb.close();
            dbOne.close();

            // The last stored current reading becomes the previous reading for the next
            // calculation.
            editTarif.setText(Tarif);
            editPrevMonth.setText(PrevMonth);

        } else {
            cursor.close();
            sqdb.close();
            dbOne.close();
            Toast.makeText(getApplicationContext(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
        }
    }
	
	/**
	 * Every input is checked before stopping, so each bad field shows its own toast. chk records
	 * whether any check failed.
	 */
	public void onCalc(View v) {

        String work;
        // -1 marks a reading that did not parse.
        int ThisMonth = -1, PrevMonth = -1, Rashod;
        double Cost, Tarif = -1;

        boolean chk = false;

        try {
            work = textDate.getText().toString();
            // If the label still shows the prompt text, no date was chosen and day, month and year
            // are unset.
            if ((work.equals(getString(R.string.text_choose_date)))) {
                Toast.makeText(this, getString(R.string.take_number_date), Toast.LENGTH_SHORT).show();
                chk = true;
            }
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.take_number_date), Toast.LENGTH_SHORT).show();
            chk = true;
        }

        try {
            work = editTarif.getText().toString();
            // Double.valueOf throws on empty or non-numeric text. The catch turns that into a
            // toast.
            Tarif = Double.valueOf(work);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.kv_cost), Toast.LENGTH_SHORT).show();
            chk = true;
        }

        try {
            work = editPrevMonth.getText().toString();
            PrevMonth = Integer.valueOf(work);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getString(R.string.prev_month_number),
                    Toast.LENGTH_SHORT).show();
            chk = true;
        }

        try {
            work = editThisMonth.getText().toString();
            ThisMonth = Integer.valueOf(work);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getString(R.string.this_month_number),
                    Toast.LENGTH_SHORT).show();
            chk = true;
        }

        if (!chk) {
            // Readings must strictly increase. For example, previous 1200 and current 1150 are
            // rejected, and so are equal readings.
            if(PrevMonth > ThisMonth || PrevMonth == -1 || ThisMonth == -1 || PrevMonth == ThisMonth) {
                Toast.makeText(getApplicationContext(), getString(R.string.true_number_pls),
                        Toast.LENGTH_SHORT).show();
                chk = true;
            }

            if (!chk) {
                // Example: readings 1200 and 1350 give a usage of 150 kWh.
                Rashod = ThisMonth - PrevMonth;
                // делаем округление до копеек методом BigDecimal.ROUND_HALF_DOWN
                Cost = BigDecimal.valueOf(Rashod * Tarif).setScale(2, BigDecimal.ROUND_HALF_DOWN).
                        doubleValue();
                // BigDecimal.valueOf uses the double's shortest decimal string. HALF_DOWN rounds
                // 10.125 to 10.12 and 10.126 to 10.13. Converting back to double drops trailing
                // zeros, so 375.50 displays as 375.5.
                editCost.setText(String.valueOf(BigDecimal.valueOf(Cost).
                        setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue()));
                editRashod.setText(String.valueOf(Rashod));

                // соединямся с БД
                dbOne = new DB_One(this);
                sqdb = dbOne.getWritableDatabase();

                ContentValues cv = new ContentValues();
                // записываем в чистые данные в базу
                cv.put("DAY", day);
                cv.put("MONTH", month);
                cv.put("YEAR", year);
                cv.put("Tarif", Tarif);
                // Stores the current reading, which onLoad and onLoad2 later read back as the
                // previous one.
                cv.put("Number", ThisMonth);
                cv.put("Cost", Cost);
                cv.put("Rashod", Rashod);

                // вставляем строку
                sqdb.insert("DB", null, cv);
                sqdb.close();
                dbOne.close();
                // Rebuilds the list so the new row appears at the top.
                History();
            }
        }
	}
	
	/**
	 * Rebuilds the whole list from the table on every call, newest row first.
	 */
	public void History() {

        // соединямся с БД
        dbOne = new DB_One(this);
        sqdb = dbOne.getReadableDatabase();

		// Обрабатываем ListView
		historyArray = new ArrayList<HashMap<String, Object>>();

		Cursor cursor = sqdb.query("DB", null, null, null, null, null, null);
		// On an empty table no adapter is set, so the list keeps whatever it showed before.
		if (cursor.moveToLast()) {
            do {
                String PrevMonth = cursor.getString(cursor.getColumnIndex("Number"));
				String Tarif = cursor.getString(cursor.getColumnIndex("Tarif"));
				String Rashod = cursor.getString(cursor.getColumnIndex("Rashod"));
				String Cost = cursor.getString(cursor.getColumnIndex("Cost"));
                String Day = cursor.getString(cursor.getColumnIndex("DAY"));
                String Month = cursor.getString(cursor.getColumnIndex("MONTH"));
                String Year = cursor.getString(cursor.getColumnIndex("YEAR"));
                String Date = Day + "/" + Month + "/" + Year;

				HashMap<String, Object> hm = new HashMap<String, Object>();
				hm.put(PREVMONTH, PrevMonth + " кВт");
				hm.put(TARIF, Tarif + " руб.");
				hm.put(RASHOD, Rashod + " кВт");
				hm.put(COST, Cost + " руб.");
                hm.put(DATE, Date);
				historyArray.add(hm);

            } while (cursor.moveToPrevious());

            // Keys and ids pair by position, matching History's one-rate mapping.
            SimpleAdapter adapter = new SimpleAdapter(this, historyArray, R.layout.item1,
                    new String[]{PREVMONTH, TARIF, RASHOD, COST, DATE}, new int[]{R.id.textSet3,
                    R.id.textSet4, R.id.textSet2, R.id.textSet1, R.id.textHistDate});
                lvSimple.setAdapter(adapter);
                lvSimple.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            }
        cursor.close();
        sqdb.close();
        dbOne.close();
	}

    /**
     * Builds and shows a dialog around the date_pick layout. onDateOkClick later reads Date from
     * it and dismisses it.
     */
    public void onDatePick(View v) {
        //  start the custom dialog
        alertDialog = new AlertDialog.Builder(this);
        convertView = getLayoutInflater().inflate(R.layout.date_pick, null);

        Date = (DatePicker)convertView.findViewById(R.id.datePicker);
        okDapePick = (Button)convertView.findViewById(R.id.butDateOk);

        alertDialog.setView(convertView);
        alertDialog.setTitle(getString(R.string.text_choose_date));
        myalertDialog = alertDialog.show();

    }


    public void onDateOkClick(View v) {

        day = Date.getDayOfMonth();
        year = Date.getYear();
        // DatePicker months run from 0 to 11, hence the +1.
        month1 = Date.getMonth()+1;
        month = String.valueOf(month1);
        // Pads single-digit months, so 3 becomes "03" and 11 stays "11".
        if (month.length() == 1) {
            month = "0" + month;
        }
        textDate.setText(String.valueOf(day) + "/" + month + "/" + String.valueOf(year));

        // Clearing the reference marks that no date dialog is open.
        myalertDialog.dismiss();
        myalertDialog = null;
        ((ViewGroup) convertView.getParent()).removeView(convertView);
    }

    /**
     * Prefill used by onCreate. Unlike onLoad, it stays silent when the table is empty.
     */
    public void onLoad2() {

        // соединямся с БД
        dbOne = new DB_One(this);
        sqdb = dbOne.getReadableDatabase();
        Cursor cursor = sqdb.query("DB", null, null, null, null, null, null);

        if (cursor.moveToLast()) {
            String PrevMonth = cursor.getString(cursor.getColumnIndex("Number"));
            String Tarif = cursor.getString(cursor.getColumnIndex("Tarif"));

            cursor.close();
            sqdb.close();
            dbOne.close();

            editTarif.setText(Tarif);
            editPrevMonth.setText(PrevMonth);
        } else {
            cursor.close();
            sqdb.close();
            dbOne.close();
        }
    }

}
