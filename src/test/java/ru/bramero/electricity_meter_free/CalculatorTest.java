/*
 * Drives each calculator screen as a user would: it types into fields, picks dates and clicks
 * buttons. It then checks the visible result, the toasts and the row count in the screen's
 * database. Most tests loop over Calc.ALL, so one body covers all three screens.
 */
package ru.bramero.electricity_meter_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.bramero.electricity_meter_free.Calc.pickDate;
import static ru.bramero.electricity_meter_free.Calc.text;
import static ru.bramero.electricity_meter_free.Calc.type;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    /**
     * Saves the sample dated 5 March 2026 and checks that exactly one row was written before
     * returning the cost field's text.
     */
    private static String calculate(Calc c) {
        Activity a = c.launch();
        c.save(a, 2);
        assertEquals(1, c.rows(a));
        return text(a, c.cost);
    }

    @Test
    public void datePickerFillsTheLabel() {
        for (Calc c : Calc.ALL) {
            Activity a = c.launch();
            pickDate(a, c.date, 2026, 2, 5);
            // Month index 2 is March. The label zero-pads the month but not the day.
            assertEquals("5/03/2026", text(a, c.date));
        }
    }

    @Test
    public void oneTariffCostIsSaved() {
        // The cost shows as a double's text, so a whole result keeps its ".0".
        assertEquals("675.0", calculate(Calc.ONE));
    }

    @Test
    public void twoTariffCostIsSaved() {
        assertEquals("565.65", calculate(Calc.TWO));
    }

    @Test
    public void threeTariffCostIsSaved() {
        assertEquals("594.0", calculate(Calc.TREE));
    }

    @Test
    public void badInputShowsItsToastAndSavesNothing() {
        for (Calc c : Calc.ALL) {
            Activity a = c.launch();
            c.fill(a);
            // A fresh screen has no date picked, so this click should fail on the date check.
            a.findViewById(c.calc).performClick();
            assertTrue(ShadowToast.showedToast(a.getString(R.string.take_number_date)));

            pickDate(a, c.date, 2026, 2, 5);
            type(a, c.tarif[0], "");
            type(a, c.prev[0], "abc");
            type(a, c.now[0], "");
            // An empty tariff, a non-numeric previous reading and an empty current reading each
            // raise their own toast from this one click.
            a.findViewById(c.calc).performClick();
            assertTrue(ShadowToast.showedToast(a.getString(R.string.kv_cost)));
            assertTrue(ShadowToast.showedToast(a.getString(R.string.prev_month_number)));
            assertTrue(ShadowToast.showedToast(a.getString(R.string.this_month_number)));

            int last = c.now.length - 1;
            // The last current reading is tried equal to its previous reading, then below it (1).
            // Both must be refused.
            for (String reading : new String[]{c.prevs[last], "1"}) {
                // The reset means the latest toast can only come from this click.
                ShadowToast.reset();
                c.fill(a);
                type(a, c.now[last], reading);
                a.findViewById(c.calc).performClick();
                assertEquals(a.getString(R.string.true_number_pls),
                        ShadowToast.getTextOfLatestToast());
            }
            // None of the refused clicks may have written a row.
            assertEquals(0, c.rows(a));
        }
    }

    @Test
    public void loadFillsTariffsAndPreviousReadingsFromTheNewestRow() {
        for (Calc c : Calc.ALL) {
            Activity a = c.launch();
            // With an empty database, load reports no data instead of filling fields.
            a.findViewById(c.load).performClick();
            assertEquals(a.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
            c.save(a, 2);

            // A fresh launch already shows the saved tariffs, with the saved current readings as
            // the new previous ones. Those fields are then cleared, so the explicit load below is
            // what refills them.
            Activity reopened = c.launch();
            for (int i = 0; i < c.tarif.length; i++) {
                assertEquals(c.tarifs[i], text(reopened, c.tarif[i]));
                assertEquals(c.nows[i], text(reopened, c.prev[i]));
                type(reopened, c.prev[i], "");
            }
            reopened.findViewById(c.load).performClick();
            for (int i = 0; i < c.tarif.length; i++) {
                assertEquals(c.nows[i], text(reopened, c.prev[i]));
            }
        }
    }

    @Test
    public void historyIsHiddenOnASmallScreen() {
        for (Calc c : Calc.ALL) {
            Activity a = c.launch();
            // This class sets no screen-size qualifiers, unlike HistoryTest, whose 360x640dp
            // screen shows the list.
            assertEquals(View.GONE, a.findViewById(c.list).getVisibility());
        }
        Activity tree = Calc.TREE.launch();
        assertEquals(tree.getString(R.string.tv_prev_month), text(tree, R.id.textViewPrevMonth));
        assertEquals(tree.getString(R.string.tv_this_month), text(tree, R.id.textThisMonth));
    }

    /** Types one character at a time, as a keyboard does. */
    private static void key(Activity a, int id, String keys) {
        for (char k : keys.toCharArray()) {
            ((EditText) a.findViewById(id)).append(String.valueOf(k));
        }
    }

    @Test
    public void tariffFieldsKeepTwoDecimalsAndCompleteZero() {
        for (Calc c : Calc.ALL) {
            Activity a = c.launch();
            // For ONE the last tariff field is the first one, which still holds 4.56, so it is
            // cleared below.
            int other = c.tarif[c.tarif.length - 1];
            key(a, c.tarif[0], "4.567");
            // The keystroke that would add a third decimal is rejected.
            assertEquals("4.56", text(a, c.tarif[0]));
            if (other == c.tarif[0]) {
                type(a, other, ""); // One has a single tariff field
            }
            key(a, other, "0");
            // A leading 0 and a leading point both become "0.".
            assertEquals("0.", text(a, other));
            type(a, other, "");
            key(a, other, ".");
            assertEquals("0.", text(a, other));
        }
    }

    @Test
    public void eachTariffFieldRevertsToItsOwnText() {
        // Only screens with several tariff fields, where falling back to another field's text
        // would show.
        for (Calc c : new Calc[]{Calc.TWO, Calc.TREE}) {
            Activity a = c.launch();
            c.fill(a);
            type(a, c.tarif[0], "4.51");
            pickDate(a, c.date, 2026, 2, 5);
            a.findViewById(c.calc).performClick();

            Activity reopened = c.launch();
            // A rejected third decimal must leave this field's own saved 4.51.
            key(reopened, c.tarif[0], "9");
            assertEquals("4.51", text(reopened, c.tarif[0]));
        }
    }
}
