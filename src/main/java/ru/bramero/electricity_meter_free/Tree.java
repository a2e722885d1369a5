/*
 * Calculates a three-zone electricity bill and keeps a history of each calculation in the "DB"
 * table opened through DB_Tree. On start, onCreate wires input filters on the three tariff fields,
 * fills the tariff and previous-reading fields from the last stored row (onLoad2), and lists all
 * stored rows with History. The user must pick a date through onDatePick and then onDateOkClick,
 * which set day, month and year, before onCalc will accept input. onCalc validates every field,
 * computes per-zone consumption and cost, inserts one row and refreshes the list. dbTree and sqdb
 * are shared fields that each database method opens and closes itself.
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

public class Tree extends Activity {

	// Константы

	private static final String RASHOD = "iconfromraw";
	/**
	 * Keys of each history row map built in History; the adapter binds them, in array order, to
	 * the view ids of item3, and RASHOD holds the sum of the three zone consumptions.
	 */
	private static final String RASHOD1 = "iconfromraw1";
	private static final String RASHOD2 = "iconfromraw2";
	private static final String RASHOD3 = "iconfromraw3";
	private static final String TARIF1 = "bookprice1";
	private static final String TARIF2 = "bookprice2";
	private static final String TARIF3 = "bookprice3";
	private static final String DATE = "date";
	private static final String COST = "cost";
	private static final String T1_prev = "t1_prev";
	private static final String T2_prev = "t2_prev";
	private static final String T3_prev = "t3_prev";

	// Переменные
	String watch;
	/**
	 * Picker of the most recently opened date dialog; onDateOkClick reads it, so it must run after
	 * onDatePick.
	 */
	DatePicker Date;
	/**
	 * Set only in onDateOkClick and written to the row in onCalc; month is month1 as text,
	 * left-padded to two digits.
	 */
	int day, month1, year;
	String month;
	/**
	 * Reassigned on every database access and closed at the end of it, so no connection stays open
	 * between calls.
	 */
	DB_Tree dbTree;
	SQLiteDatabase sqdb;
	EditText editTarif1, editPrevMonth1, editThisMonth1, editTarif2, editPrevMonth2, editThisMonth2, editTarif3, editPrevMonth3, editThisMonth3, editRashod1, editRashod2, editRashod3, editCost;
	TextView textDate, textHistory, textPrevMonth, textThisMonth;
	Button Load, Calculate, okDapePick;
	View item, convertView;
	ListView lvSimple;
	private ArrayList<HashMap<String, Object>> historyArray;
	LayoutInflater ltInflater;
	private AlertDialog.Builder alertDialog;
	private AlertDialog myalertDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tree);

		// Инициализация
		lvSimple = (ListView) findViewById(R.id.listView3);
		ltInflater = getLayoutInflater();
		item = ltInflater.inflate(R.layout.item3, lvSimple, false);
		editTarif1 = (EditText) findViewById(R.id.editTarif31);
		editPrevMonth1 = (EditText) findViewById(R.id.editPrevMonth31);
		editThisMonth1 = (EditText) findViewById(R.id.editThisMonth31);
		editTarif2 = (EditText) findViewById(R.id.editTarif32);
		editPrevMonth2 = (EditText) findViewById(R.id.editPrevMonth32);
		editThisMonth2 = (EditText) findViewById(R.id.editThisMonth32);
		editTarif3 = (EditText) findViewById(R.id.editTarif33);
		editPrevMonth3 = (EditText) findViewById(R.id.editPrevMonth33);
		editThisMonth3 = (EditText) findViewById(R.id.editThisMonth33);
		editRashod1 = (EditText) findViewById(R.id.editRashod31);
		editRashod2 = (EditText) findViewById(R.id.editRashod32);
		editRashod3 = (EditText) findViewById(R.id.editRashod33);
		editCost = (EditText) findViewById(R.id.editCost3);
		textDate = (TextView) findViewById(R.id.textDatePick3);
		textHistory = (TextView) findViewById(R.id.textHistory);
		textPrevMonth = (TextView) findViewById(R.id.textViewPrevMonth);
		textThisMonth = (TextView) findViewById(R.id.textThisMonth);
		Load = (Button) findViewById(R.id.butLoad3);
		Calculate = (Button) findViewById(R.id.butCalculate3);

		// Не более двух знаков после точки, "0" или "." превращается в "0."
		editTarif1.addTextChangedListener(new TextWatcher() {
			// This field's own previous text, empty before anything is typed.
			String watch2 = "";

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				// watch is a field shared by all three watchers, so a nested onTextChanged fired
				// by setText below overwrites it, and the final watch2 = watch then stores the
				// restored text rather than the rejected one.
				watch = s.toString();
				// Only insertions are checked; deletions never trigger a revert.
				if (count > 0) {
					if (watch.contains(".")) {
						// More than two digits after the last dot reverts to the previous text,
						// e.g. "1.234" gives 5 - 1 = 4 > 3 and is reset to "1.23", while "1.23"
						// gives 3 and is kept.
						if (watch.length() - watch.lastIndexOf(".") > 3) {
							editTarif1.setText(watch2);
							editTarif1.setSelection(watch2.length());
						}
					}
				}
				// A lone "0" typed into an empty field, or a lone ".", becomes "0."; the nested
				// call from setText sets watch2 to "0.", so the cursor lands at position 2, after
				// the dot.
				if ((watch2.equals("") && (watch.equals("0")))
						|| (watch.equals("."))) {
					editTarif1.setText("0.");
					editTarif1.setSelection(watch2.length());
				}
				watch2 = watch;
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Same two-decimal and "0." rules as the first tariff field, with its own watch2.
		editTarif2.addTextChangedListener(new TextWatcher() {
			// This field's own previous text, empty before anything is typed.
			String watch2 = "";

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				watch = s.toString();
				if (count > 0) {
					if (watch.contains(".")) {
						if (watch.length() - watch.lastIndexOf(".") > 3) {
							editTarif2.setText(watch2);
							editTarif2.setSelection(watch2.length());
						}
					}
				}
				if ((watch2.equals("") && (watch.equals("0")))
						|| (watch.equals("."))) {
					editTarif2.setText("0.");
					editTarif2.setSelection(watch2.length());
				}
				watch2 = watch;
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Same rules again for the third tariff field.
		editTarif3.addTextChangedListener(new TextWatcher() {
			// This field's own previous text, empty before anything is typed.
			String watch2 = "";

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				watch = s.toString();
				if (count > 0) {
					if (watch.contains(".")) {
						if (watch.length() - watch.lastIndexOf(".") > 3) {
							editTarif3.setText(watch2);
							editTarif3.setSelection(watch2.length());
						}
					}
				}
				if ((watch2.equals("") && (watch.equals("0")))
						|| (watch.equals("."))) {
					editTarif3.setText("0.");
					editTarif3.setSelection(watch2.length());
				}
				watch2 = watch;
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Скрытие Историии расходов при маленьком экране

		final Display display = getWindowManager().getDefaultDisplay();
		final DisplayMetrics metricsB = new DisplayMetrics();
		display.getMetrics(metricsB);
		// The history header and list are made visible only when both sides exceed 400 pixels;
		// otherwise their visibility stays as the layout sets it and the two reading labels get
		// other string resources.
		if ((metricsB.widthPixels > 400) && (metricsB.heightPixels > 400)) {
			textHistory.setVisibility(View.VISIBLE);
			lvSimple.setVisibility(View.VISIBLE);
		} else {
			textPrevMonth.setText(getString(R.string.tv_prev_month));
			textThisMonth.setText(getString(R.string.tv_this_month));
		}
		// Prefill must come before History so the form shows the latest stored tariffs and
		// readings on start.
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
		// Only the history item is handled here; any other id goes to the default handling and its
		// result is returned.
		boolean result = true ;
		switch (item.getItemId()) {
			case R.id.action_history: {
				Intent intent = new Intent(this, History.class);
				// The value 3 is passed to the History activity under HISTORY_TYPE.
				intent.putExtra("HISTORY_TYPE", 3);
				startActivity(intent);
				break;
			}
			default:{
				result = super.onOptionsItemSelected(item);
			}
		}
		return result;
	}
	// Загрузка данных из бд
	public void onLoad(View v) {
		// Инициализация
		dbTree = new DB_Tree(this);
		sqdb = dbTree.getReadableDatabase();
		// Unordered query; moveToLast takes the last row it returns as the latest calculation.
		Cursor cursor = sqdb.query("DB", null, null, null, null, null, null);
		// проверка на наличие данных
		if (cursor.moveToLast()) {
			// Инициализация
			String PrevMonth1, PrevMonth2, PrevMonth3, Tarif1, Tarif2, Tarif3;
			// загрузка данных из бд
			PrevMonth1 = cursor.getString(cursor.getColumnIndex("Number1"));
			// The stored this-month readings become the new previous-month readings, so the next
			// calculation continues from them.
			PrevMonth2 = cursor.getString(cursor.getColumnIndex("Number2"));
			PrevMonth3 = cursor.getString(cursor.getColumnIndex("Number3"));
			Tarif1 = cursor.getString(cursor.getColumnIndex("Tarif1"));
			Tarif2 = cursor.getString(cursor.getColumnIndex("Tarif2"));
			Tarif3 = cursor.getString(cursor.getColumnIndex("Tarif3"));
			// обнуление
			cursor.close();
			sqdb.close();
			dbTree.close();
			// установка данных
			editTarif1.setText(Tarif1);
			editPrevMonth1.setText(PrevMonth1);
			editTarif2.setText(Tarif2);
			editPrevMonth2.setText(PrevMonth2);
			editTarif3.setText(Tarif3);
			editPrevMonth3.setText(PrevMonth3);
		} else {
			// Empty table: nothing is filled in and the user is told there is no data, unlike
			// onLoad2, which stays silent.
			cursor.close();
			sqdb.close();
			dbTree.close();
			// оповещение о пустоте бд
			Toast.makeText(getApplicationContext(),
					getString(R.string.no_data), Toast.LENGTH_SHORT).show();
		}
	}

	// Рассчет

	public void onCalc(View v) {
		// Инициализация
		String work;
		double Cost, Cost1, Cost2, Cost3, Tarif1 = -1, Tarif2 = -1, Tarif3 = -1;
		int Rashod, Rashod1, Rashod2, Rashod3, ThisMonth1 = -1, PrevMonth1 = -1, ThisMonth2 = -1, PrevMonth2 = -1, ThisMonth3 = -1, PrevMonth3 = -1, chk = 0;
		// проверка на наличие данных
		try {
			// The date label still showing its placeholder text means no date was picked, so day,
			// month and year would be unset.
			work = textDate.getText().toString();
			if (work.equals(getString(R.string.text_choose_date))) {
				// Оповещение о не заполненной дате
				Toast.makeText(this, getString(R.string.take_number_date),
						Toast.LENGTH_SHORT).show();
				chk = 1;
			}
		} catch (Exception e) {
			// Оповещение о не заполненной дате
			Toast.makeText(this, getString(R.string.take_number_date),
					Toast.LENGTH_SHORT).show();
			chk = 1;
		}
		// Each field is parsed in its own try block, so every bad field shows its own toast and
		// sets chk, and several toasts can appear at once.
		try {
			work = editTarif1.getText().toString();
			// парсинг в double
			Tarif1 = Double.valueOf(work);
		} catch (Exception e) {
			// оповещение о некорректноы стоимости 1кВт
			Toast.makeText(this, getString(R.string.kv_cost), Toast.LENGTH_SHORT).show();
			chk = 1;
		}
		try {
			work = editTarif2.getText().toString();
			// парсинг в double
			Tarif2 = Double.valueOf(work);
		} catch (Exception e) {
			// оповещение о некорректноы стоимости 1кВт
			Toast.makeText(this, getString(R.string.kv_cost), Toast.LENGTH_SHORT).show();
			chk = 1;
		}
		try {
			work = editTarif3.getText().toString();
			// парсинг в double
			Tarif3 = Double.valueOf(work);
		} catch (Exception e) {
			// оповещение о некорректноы стоимости 1кВт
			Toast.makeText(this, getString(R.string.kv_cost), Toast.LENGTH_SHORT).show();
			chk = 1;
		}
		try {
			work = editPrevMonth1.getText().toString();
			// парсинг в int
			PrevMonth1 = Integer.valueOf(work);
		} catch (Exception e) {
			// оповещение о некорректноы показания прошлого месяца
			Toast.makeText(this, getString(R.string.prev_month_number),
					Toast.LENGTH_SHORT).show();
			chk = 1;
		}
		try {
			work = editPrevMonth2.getText().toString();
			// парсинг в int
			PrevMonth2 = Integer.valueOf(work);
		} catch (Exception e) {
			// оповещение о некорректноы показания прошлого месяца
			Toast.makeText(this, getString(R.string.prev_month_number),
					Toast.LENGTH_SHORT).show();
			chk = 1;
		}
		try {
			work = editPrevMonth3.getText().toString();
			// парсинг в int
			PrevMonth3 = Integer.valueOf(work);
		} catch (Exception e) {
			// оповещение о некорректноы показания прошлого месяца
			Toast.makeText(this, getString(R.string.prev_month_number),
					Toast.LENGTH_SHORT).show();
			chk = 1;
		}
		try {
			work = editThisMonth1.getText().toString();
			// парсинг в int
			ThisMonth1 = Integer.valueOf(work);
		} catch (Exception e) {
			// оповещение о некорректноы показания этого месяца
			Toast.makeText(this, getString(R.string.this_month_number),
					Toast.LENGTH_SHORT).show();
			chk = 1;
		}
		try {
			work = editThisMonth2.getText().toString();
			// парсинг в int
			ThisMonth2 = Integer.valueOf(work);
		} catch (Exception e) {
			// оповещение о некорректноы показания этого месяца
			Toast.makeText(this, getString(R.string.this_month_number),
					Toast.LENGTH_SHORT).show();
			chk = 1;
		}
		try {
			work = editThisMonth3.getText().toString();
			// парсинг в int
			ThisMonth3 = Integer.valueOf(work);
		} catch (Exception e) {
			// оповещение о некорректноы показания этого месяца
			Toast.makeText(this, getString(R.string.this_month_number),
					Toast.LENGTH_SHORT).show();
			chk = 1;
		}
		if (chk == 0) {
			// -1 marks a reading that failed to parse; each zone must also have this month
			// strictly greater than last month, so an unchanged meter is rejected too.
			if ((PrevMonth1 > ThisMonth1) || (PrevMonth1 == -1)
					|| (ThisMonth1 == -1) || (PrevMonth1 == ThisMonth1)
					|| (PrevMonth2 > ThisMonth2) || (PrevMonth2 == -1)
					|| (ThisMonth2 == -1) || (PrevMonth2 == ThisMonth2)
					|| (PrevMonth3 > ThisMonth3) || (PrevMonth3 == -1)
					|| (ThisMonth3 == -1) || (PrevMonth3 == ThisMonth3)) {
				Toast.makeText(this, getString(R.string.true_number_pls),
						Toast.LENGTH_SHORT).show();
				chk = 1;
			}
			if (chk == 0) {
				// Example: previous 100 and current 150 give 50 kWh; at tariff 4.35 the zone costs
				// 217.5.
				Rashod1 = ThisMonth1 - PrevMonth1;
				Rashod2 = ThisMonth2 - PrevMonth2;
				Rashod3 = ThisMonth3 - PrevMonth3;
				Rashod = Rashod1 + Rashod2 + Rashod3;
				// Each zone cost is rounded to two places with ties toward zero, so a product
				// whose decimal form is 2.125 becomes 2.12.
				Cost1 = (BigDecimal.valueOf((Rashod1 * Tarif1))).setScale(2,
						BigDecimal.ROUND_HALF_DOWN).doubleValue();
				Cost2 = (BigDecimal.valueOf((Rashod2 * Tarif2))).setScale(2,
						BigDecimal.ROUND_HALF_DOWN).doubleValue();
				Cost3 = (BigDecimal.valueOf((Rashod3 * Tarif3))).setScale(2,
						BigDecimal.ROUND_HALF_DOWN).doubleValue();
				// The sum of the rounded zone costs is rounded again for display, but the
				// unrounded sum is what goes into the Cost column.
				Cost = Cost1 + Cost2 + Cost3;
				// установка данных
				editCost.setText(String.valueOf((BigDecimal.valueOf((Cost))).setScale(2,
						BigDecimal.ROUND_HALF_DOWN).doubleValue()));
				editRashod1.setText(String.valueOf(Rashod1));
				editRashod2.setText(String.valueOf(Rashod2));
				editRashod3.setText(String.valueOf(Rashod3));
				// запись в бд
				dbTree = new DB_Tree(this);
				sqdb = dbTree.getWritableDatabase();
				ContentValues cv = new ContentValues();
				// day and year come from the date dialog; month is stored as padded text such as
				// "03".
				cv.put("DAY", day);
				cv.put("MONTH", month);
				cv.put("YEAR", year);
				cv.put("Tarif1", Tarif1);
				cv.put("Tarif2", Tarif2);
				cv.put("Tarif3", Tarif3);
				// Current readings are saved under Number1 to Number3, which onLoad and onLoad2
				// later show as previous readings.
				cv.put("Number1", ThisMonth1);
				cv.put("Number2", ThisMonth2);
				cv.put("Number3", ThisMonth3);
				cv.put("Cost", Cost);
				cv.put("Rashod1", Rashod1);
				cv.put("Rashod2", Rashod2);
				cv.put("Rashod3", Rashod3);
				sqdb.insert("DB", null, cv);
				sqdb.close();
				dbTree.close();
				// Rebuilds the list so the new row appears at the top.
				History();
			}
		}
	}

	public void History() {
		// Инициализация

		dbTree = new DB_Tree(this);
		// historyArray is replaced on every call, so the list shows only what the table holds now.
		sqdb = dbTree.getReadableDatabase();
		historyArray = new ArrayList<HashMap<String, Object>>();
		// получение данных
		Cursor cursor = sqdb.query("DB", null, null, null, null, null, null);
		// проверка на пустоту и добавление данных
		if (cursor.moveToLast()) {
			// Инициализация
			String Number31, Tarif1, Rashod1, Number32, Tarif2, Rashod2, Number33, Tarif3, Rashod3, Cost, Day, Month, Year, Date, Rashod;
			int rashod1, rashod2, rashod3;
			// Walks the cursor from last to first, so the newest row is shown first.
			do {
				HashMap<String, Object> hm;
				Number31 = cursor.getString(cursor.getColumnIndex("Number1"));
				Number32 = cursor.getString(cursor.getColumnIndex("Number2"));
				Number33 = cursor.getString(cursor.getColumnIndex("Number3"));
				Tarif1 = cursor.getString(cursor.getColumnIndex("Tarif1"));
				Tarif2 = cursor.getString(cursor.getColumnIndex("Tarif2"));
				Tarif3 = cursor.getString(cursor.getColumnIndex("Tarif3"));
				Rashod1 = cursor.getString(cursor.getColumnIndex("Rashod1"));
				Rashod2 = cursor.getString(cursor.getColumnIndex("Rashod2"));
				Rashod3 = cursor.getString(cursor.getColumnIndex("Rashod3"));
				Cost = cursor.getString(cursor.getColumnIndex("Cost"));
				Day = cursor.getString(cursor.getColumnIndex("DAY"));
				Month = cursor.getString(cursor.getColumnIndex("MONTH"));
				Year = cursor.getString(cursor.getColumnIndex("YEAR"));
				// Each Rashod column must hold an integer string; a null or non-integer value
				// makes Integer.valueOf throw here. The total is summed from the three parts
				// rather than read from a column.
				rashod1 = Integer.valueOf(Rashod1);
				rashod2 = Integer.valueOf(Rashod2);
				rashod3 = Integer.valueOf(Rashod3);
				Rashod = String.valueOf(rashod1 + rashod2 + rashod3);
				// Built as day/month/year, e.g. 5 and "03" and the year give "5/03/" followed by
				// the year; the day is not padded.
				Date = Day + "/" + Month + "/" + Year;
				hm = new HashMap<String, Object>();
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
				// добавление данных
				historyArray.add(hm);
			} while (cursor.moveToPrevious());
			// Инициализация адаптера и листвью
			SimpleAdapter adapter = new SimpleAdapter(this, historyArray,
					R.layout.item3, new String[] { T1_prev, T2_prev, T3_prev, TARIF1, TARIF2,
							TARIF3, RASHOD, RASHOD1, RASHOD2, RASHOD3, COST,
							DATE }, new int[] { R.id.t1_prev_month3, R.id.t2_prev_month3,
							R.id.t3_prev_month3, R.id.textSetTarif1_3,
							R.id.textSetTarif2_3, R.id.textSetTarif3_3,
							R.id.textSet2, R.id.textSetDip1_3,
							R.id.textSetDip2_3, R.id.textSetDip3_3,
							R.id.textSet1, R.id.textHistDate });

			// The adapter is set only when rows exist; with an empty table the list keeps whatever
			// adapter it already had.
			lvSimple.setAdapter(adapter);
			lvSimple.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		}
		// обнуление
		cursor.close();
		// The cursor is closed before the database and helper, on both the filled and the empty
		// path.
		sqdb.close();
		dbTree.close();
	}

	public void onDatePick(View v) {
		// инициализация
		alertDialog = new AlertDialog.Builder(this);
		// A new dialog view is inflated on each call, and onDateOkClick depends on Date,
		// convertView and myalertDialog set here.
		convertView = getLayoutInflater().inflate(R.layout.date_pick,
				null);
		// Date and okDapePick are looked up in the inflated dialog view, not in the activity
		// layout.
		Date = (DatePicker) convertView.findViewById(R.id.datePicker);
		okDapePick = (Button) convertView.findViewById(R.id.butDateOk);
		// создание окна с выбором даты
		alertDialog.setView(convertView);
		alertDialog.setTitle(getString(R.string.text_choose_date));
		myalertDialog = alertDialog.show();
	}

	public void onDateOkClick(View v) {
		// получение даты
		day = Date.getDayOfMonth();
		// DatePicker months count from 0, so one is added: March is 2 and becomes 3, then "03".
		year = Date.getYear();
		month1 = Date.getMonth() + 1;
		month = String.valueOf(month1);
		// Padding keeps month at two characters for the label and the stored row.
		if (month.length() == 1) {
			month = "0" + month;
		}
		// установка даты
		textDate.setText(String.valueOf(day) + "/" + month + "/"
				+ String.valueOf(year));
		// закрытие окна
		myalertDialog.dismiss();
		// After dismissing, convertView is removed from its parent, detaching it from the closed
		// dialog's container.
		myalertDialog = null;
		((ViewGroup) convertView.getParent()).removeView(convertView);
	}

	public void onLoad2() {
		// Инициализация
		dbTree = new DB_Tree(this);
		// Same prefill as onLoad, run from onCreate, with no message when the table is empty.
		sqdb = dbTree.getReadableDatabase();
		Cursor cursor = sqdb.query("DB", null, null, null, null, null, null);
		// проверка на наличие данных
		if (cursor.moveToLast()) {
			// Инициализация
			String PrevMonth1, PrevMonth2, PrevMonth3, Tarif1, Tarif2, Tarif3;
			// загрузка данных из бд
			PrevMonth1 = cursor.getString(cursor.getColumnIndex("Number1"));
			// Previous-month fields receive the last stored current readings, and the tariff
			// fields receive the last stored tariffs.
			PrevMonth2 = cursor.getString(cursor.getColumnIndex("Number2"));
			PrevMonth3 = cursor.getString(cursor.getColumnIndex("Number3"));
			Tarif1 = cursor.getString(cursor.getColumnIndex("Tarif1"));
			Tarif2 = cursor.getString(cursor.getColumnIndex("Tarif2"));
			Tarif3 = cursor.getString(cursor.getColumnIndex("Tarif3"));
			// обнуление
			cursor.close();
			sqdb.close();
			dbTree.close();
			// установка данных
			editTarif1.setText(Tarif1);
			editPrevMonth1.setText(PrevMonth1);
			editTarif2.setText(Tarif2);
			editPrevMonth2.setText(PrevMonth2);
			editTarif3.setText(Tarif3);
			editPrevMonth3.setText(PrevMonth3);
		} else {
			// With no rows the fields stay as the layout left them; only the cursor, database and
			// helper are closed.
			cursor.close();
			sqdb.close();
			dbTree.close();
		}
	}
}
