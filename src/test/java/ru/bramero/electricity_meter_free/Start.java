package ru.bramero.electricity_meter_free;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: MainActivity launched under Robolectric, the stand-in for a device, and prints
 * its screen. Not one of the tests; README's start command runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void mainActivity() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(main.getTitle());
        for (int id : new int[]{R.id.but_main_1, R.id.but_main_2, R.id.but_main_3}) {
            System.out.println("[ " + ((Button) main.findViewById(id)).getText() + " ]");
        }
    }
}
