/*
 * Shows the contact_details string resource in one TextView built in code, with 32 px padding on
 * each side (setPadding takes pixels), and no layout file.
 */
package com.evvidor.localoffers;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.veldalix.locusoffers.R;

/**
 * The app's contact details.
 */
public class Contactus extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView details = new TextView(this);
		details.setPadding(32, 32, 32, 32);
		details.setText(R.string.contact_details);
		setContentView(details);
	}
}
