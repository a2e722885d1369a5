/*
 * Bundles, for each of the three calculator screens, its activity class, the HISTORY_TYPE its
 * history intent carries, a factory for its database helper, its view ids and one valid sample
 * reading. Tests loop over ALL to run the same steps on every screen. launch builds a fresh
 * activity, fill and pickDate drive its views, save chains them with a click on the calculate
 * button, and rows counts what reached table DB. Saved rows outlive the activity, so a second
 * launch in the same test sees them.
 */
package ru.bramero.electricity_meter_free;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.DatePicker;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Function;

/** Test helper: one calculator screen's view ids, its database and a valid sample reading. */
final class Calc {
    /**
     * One tariff: 150 units used (1350 - 1200) at 4.5 gives the 675.0 that CalculatorTest expects.
     */
    static final Calc ONE = new Calc(One.class, 1, DB_One::new, R.id.textDatePick1, R.id.butLoad1,
            R.id.butCalculate1, R.id.editCost1, new int[]{R.id.editTarif1},
            new int[]{R.id.editPrevMonth1}, new int[]{R.id.editThisMonth1},
            R.id.listView1,
            new String[]{"4.5"}, new String[]{"1200"}, new String[]{"1350"});
    /**
     * Two tariffs: 123 units at 4.05 is 498.15 and 50 at 1.35 is 67.5, which sum to 565.65.
     */
    static final Calc TWO = new Calc(Two.class, 2, DB_Two::new, R.id.textDatePick2, R.id.butLoad2,
            R.id.butCalculate2, R.id.editCost2, new int[]{R.id.editTarif21, R.id.editTarif22},
            new int[]{R.id.editPrevMonth21, R.id.editPrevMonth22},
            new int[]{R.id.editThisMonth21, R.id.editThisMonth22},
            R.id.listView2,
            new String[]{"4.05", "1.35"}, new String[]{"1000", "500"}, new String[]{"1123", "550"});
    /**
     * Three tariffs: 100 x 4.5 + 50 x 2.1 + 30 x 1.3 = 450 + 105 + 39 = 594.0.
     */
    static final Calc TREE = new Calc(Tree.class, 3, DB_Tree::new, R.id.textDatePick3, R.id.butLoad3,
            R.id.butCalculate3, R.id.editCost3,
            new int[]{R.id.editTarif31, R.id.editTarif32, R.id.editTarif33},
            new int[]{R.id.editPrevMonth31, R.id.editPrevMonth32, R.id.editPrevMonth33},
            new int[]{R.id.editThisMonth31, R.id.editThisMonth32, R.id.editThisMonth33},
            R.id.listView3,
            new String[]{"4.5", "2.1", "1.3"}, new String[]{"1000", "500", "200"},
            new String[]{"1100", "550", "230"});
    /**
     * The order matches the main screen's three buttons, which MainActivityTest relies on.
     */
    static final Calc[] ALL = {ONE, TWO, TREE};

    final Class<? extends Activity> type;
    final int historyType;
    /**
     * Builds a new helper on each call, and rows closes it after counting.
     */
    final Function<Context, SQLiteOpenHelper> db;
    final int date, load, calc, cost, list;
    /**
     * These are parallel arrays with one entry per tariff, indexed together with tarifs, prevs and
     * nows. fill assumes all six have the same length.
     */
    final int[] tarif, prev, now;
    final String[] tarifs, prevs, nows;

    private Calc(Class<? extends Activity> type, int historyType,
                 Function<Context, SQLiteOpenHelper> db, int date, int load, int calc, int cost,
                 int[] tarif, int[] prev, int[] now, int list, String[] tarifs,
                 String[] prevs, String[] nows) {
        this.type = type;
        this.historyType = historyType;
        this.db = db;
        this.date = date;
        this.load = load;
        this.calc = calc;
        this.cost = cost;
        this.tarif = tarif;
        this.prev = prev;
        this.now = now;
        this.list = list;
        this.tarifs = tarifs;
        this.prevs = prevs;
        this.nows = nows;
    }

    Activity launch() {
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views and any startup loading are ready before a test reads them.
        return Robolectric.buildActivity(type).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks the date label, sets the picker (month from 0) and presses OK. */
    static void pickDate(Activity a, int label, int year, int month, int day) {
        a.findViewById(label).performClick();
        // The click is expected to open the date dialog at once, so the latest dialog is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(year, month, day);
        dialog.findViewById(R.id.butDateOk).performClick();
    }

    /** Types the sample tariffs and readings. */
    void fill(Activity a) {
        for (int i = 0; i < tarif.length; i++) {
            type(a, tarif[i], tarifs[i]);
            type(a, prev[i], prevs[i]);
            type(a, now[i], nows[i]);
        }
    }

    /** Saves the sample reading dated the 5th of the given month (from 0) of 2026. */
    void save(Activity a, int month) {
        fill(a);
        pickDate(a, date, 2026, month, 5);
        // Success is not checked here. Callers assert it through rows or the screen.
        a.findViewById(calc).performClick();
    }

    long rows(Context context) {
        // Try-with-resources closes the helper even if the count throws.
        try (SQLiteOpenHelper helper = db.apply(context)) {
            return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "DB");
        }
    }
}
