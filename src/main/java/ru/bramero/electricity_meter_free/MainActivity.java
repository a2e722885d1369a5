/*
 * Start screen with three buttons, each opening the input screen for one meter type: One, Two or
 * Tree. The click methods have the public void (View) shape that a layout onClick attribute needs,
 * and no listener is set in code.
 */
package ru.bramero.electricity_meter_free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class MainActivity extends Activity {

    private Button Button1,Button2,Button3;

	/**
	 * Sets the main layout and looks up the three buttons by id.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
        Button1 = (Button)findViewById(R.id.but_main_1);
        Button2 = (Button)findViewById(R.id.but_main_2);
        Button3 = (Button)findViewById(R.id.but_main_3);
	}

    /**
     * Opens One, the single-rate input screen.
     */
    public void onBut_main_1(View v) {
        // Do something in response to button
        Intent intent = new Intent(this, One.class);
        startActivity(intent);
    }

    /**
     * Opens the Two screen.
     */
    public void onBut_main_2(View v) {
        // Do something in response to button
        Intent intent = new Intent(this, Two.class);
        startActivity(intent);
    }

    /**
     * Opens the Tree screen.
     */
    public void onBut_main_3(View v) {
        // Do something in response to button
        Intent intent = new Intent(this, Tree.class);
        startActivity(intent);
    }
}
