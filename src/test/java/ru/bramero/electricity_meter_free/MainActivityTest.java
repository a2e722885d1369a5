/*
 * Clicks each of the main screen's three buttons and checks that the activity started is the
 * calculator at the same index of Calc.ALL.
 */
package ru.bramero.electricity_meter_free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonOpensItsCalculator() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.but_main_1, R.id.but_main_2, R.id.but_main_3};
        for (int i = 0; i < buttons.length; i++) {
            // getNextStartedActivity consumes the intent, so each pass sees only the one started
            // by this click.
            main.findViewById(buttons[i]).performClick();
            assertEquals(Calc.ALL[i].type.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
