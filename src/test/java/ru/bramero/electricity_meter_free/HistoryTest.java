/*
 * Runs the calculators on a 360x640dp screen, where each shows its own history list. It checks
 * that saved rows appear newest first, both there and in History, which is opened from the menu.
 * saveTwo stores the same sample under March and then April, so the order can only come from the
 * dates.
 */
package ru.bramero.electricity_meter_free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HistoryTest {

    /** Item 0 of the list, as the list shows it. */
    private static View newest(ListView list) {
        // Builds the item view afresh, with no view to reuse, from the adapter's data for position
        // 0.
        return list.getAdapter().getView(0, null, list);
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /** Saves a March and an April reading. */
    private static Activity saveTwo(Calc c) {
        Activity a = c.launch();
        c.save(a, 2);
        c.save(a, 3);
        return a;
    }

    @Test
    public void calculatorsListTheirRowsNewestFirst() {
        for (Calc c : Calc.ALL) {
            ListView list = saveTwo(c).findViewById(c.list);
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals(2, list.getAdapter().getCount());
            // April was saved second, yet it must be item 0.
            assertEquals("5/04/2026", text(newest(list), R.id.textHistDate));
        }
    }

    @Test
    public void menuOpensHistoryWithTotalConsumption() {
        // These are the sums of the samples' consumption: 150, 123 + 50 and 100 + 50 + 30.
        String[] totals = {"150 кВт", "173 кВт", "180 кВт"};
        for (int i = 0; i < Calc.ALL.length; i++) {
            Calc c = Calc.ALL[i];
            Activity a = saveTwo(c);
            shadowOf(a).clickMenuItem(R.id.action_history);
            Intent intent = shadowOf(a).getNextStartedActivity();
            assertEquals(History.class.getName(), intent.getComponent().getClassName());
            // The extra tells History which calculator's data to show. A result of 0 means the
            // extra was absent.
            assertEquals(c.historyType, intent.getIntExtra("HISTORY_TYPE", 0));

            History history = Robolectric.buildActivity(History.class, intent).setup().get();
            ListView list = history.findViewById(R.id.listViewHistory);
            assertEquals(2, list.getAdapter().getCount());
            assertEquals("5/04/2026", text(newest(list), R.id.textHistDate));
            assertEquals(totals[i], text(newest(list), R.id.textSet2));
        }
    }
}
