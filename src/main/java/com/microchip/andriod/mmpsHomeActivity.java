/*
 * Shows a splash layout and a progress dialog while a background thread creates, opens and closes
 * the ingredient database, then finishes this screen and starts the main menu.
 */
package com.microchip.andriod;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.microchip.andriod.mmps.R;

public class mmpsHomeActivity extends Activity {
	protected boolean _active = true;
	protected int _splashTime = 5000;
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		final ProgressDialog dialog = ProgressDialog.show(this, "",  getString(R.string.startmsg)+"...", true);	 
		
		// The sleeps add 2.5 seconds on top of the database calls, keeping the splash visible at
		// least that long.
		Thread splashTread = new Thread() {
			@Override
			public void run() {
				try {
					// prepare data before main menu is activated
					IngredientHelper dbIngredientHelper = new IngredientHelper(mmpsHomeActivity.this);
					sleep(500);
					dbIngredientHelper.createDatabase();
					sleep(1000);
					dbIngredientHelper.openDataBase();
					sleep(500);
					dbIngredientHelper.close();
					sleep(500);

					dialog.dismiss();

				} catch (InterruptedException e) {
					return;
				} finally {
					// The finally block runs even when the catch returns after an interrupt, so
					// the main menu is still started then, but without the dialog.dismiss call
					// above.
					finish();
					Intent GroupListIntent = new Intent(mmpsHomeActivity.this, mmpsMainMenu.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(GroupListIntent);
				}
			}
		};
		splashTread.start();

	}
 
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch is consumed; a down event only clears _active.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			_active = false;
		}
		return true;
	}
}
