package com.landeza.simpleerp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Entry of the web app: opens its main screen, PandoraEntryActivity, and stays below it.
 */
public class PandoraEntry extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, PandoraEntryActivity.class));
	}
}
