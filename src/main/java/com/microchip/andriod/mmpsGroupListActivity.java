/*
 * Lists the rows for the group id passed in the starting intent, and opens the family list screen
 * for the row the user taps, passing that row's id as fam_id. onCreate creates and opens the
 * helper, queries the group cursor and binds it through IngredientAdapter, whose rows are filled
 * by IngredientHolder. A horizontal fling or the back key closes the cursor and helper, returns
 * RESULT_OK and finishes. The options menu opens other screens, shares a link, shows version
 * details or ends the process.
 */
package com.microchip.andriod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.microchip.andriod.mmps.R;

public class mmpsGroupListActivity extends Activity {
	private IngredientHelper dbIngredientHelper = null;
	/**
	 * Assigned only when the intent has extras and is null otherwise, which is why each close site
	 * checks it first.
	 */
	private Cursor grpCursor = null;
	private IngredientAdapter adapter = null;
	private GestureDetector mGestureDetector;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Created before the rest of onCreate so that the list's touch listener and onTouchEvent
		// share one detector.
		mGestureDetector = new GestureDetector(this, new mmpsGestureListener());

		// Any setup exception is logged and swallowed, leaving whatever had been attached up to
		// that point.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.grplist);

			final ListView groupListView = (ListView) findViewById(R.id.grplistview);

			dbIngredientHelper = new IngredientHelper(this);
			dbIngredientHelper.createDatabase();
			// The helper stays open after this point because the cursor and the row holder's
			// column reads depend on it.
			dbIngredientHelper.openDataBase();

			Bundle extras = getIntent().getExtras();

			if (extras != null) {
				String value = extras.getString("group_id");

				// A missing group_id extra still reaches getGrpCursor as null.
				grpCursor = dbIngredientHelper.getGrpCursor(value);
				// The activity takes over the cursor, deactivating and requerying it with its own
				// lifecycle.
				startManagingCursor(grpCursor);

				adapter = new IngredientAdapter(grpCursor);
				groupListView.setAdapter(adapter);
				groupListView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent e) {
						Log.i("MMPS", "onTouch Hit");
						mGestureDetector.onTouchEvent(e);
						Log.i("MMPS", "onTouch Hit 2");
						// Returning false lets the ListView keep scrolling and clicking, while the
						// detector only observes the events.
						return false;
					}
				});
			}

			// The click listener is set even when there were no extras, in which case the list has
			// no adapter and no rows to tap.
			groupListView.setTextFilterEnabled(true);
			groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
					// The id is the row's _id from the cursor, so a tap on _id 7 starts the family
					// list with fam_id "7".
					String seliD = "" + id;
					// FLAG_ACTIVITY_CLEAR_TOP brings back a family list that is already in the
					// task instead of adding another copy above it.
					Intent GroupFamIntent = new Intent(v.getContext(), mmpsFamListActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					GroupFamIntent.putExtra("fam_id", seliD);
					startActivityForResult(GroupFamIntent, 0);
				}
			});

		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE: " + e.toString());
			e.printStackTrace();
		}
	}

	class mmpsGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// e1 is null when the detector saw no down event; then there is no swipe to measure.
			if (e1 == null) return false;
			Log.d("d", e1.toString());
			Log.d("e2", e2.toString());
			// Needs more than 120 pixels of horizontal travel, a horizontal speed above 200 pixels
			// per second and under 250 pixels of vertical drift. Because absolute values are used,
			// leftward and rightward flings both count. Example: x from 100 to 300 with y from 50
			// to 90 at 500 px/s closes the screen.
			if (Math.abs(e1.getX() - e2.getX()) > 120
					&& Math.abs(velocityX) > 200
					&& Math.abs(e1.getY() - e2.getY()) < 250) {
				Intent intent = new Intent();
				// The same steps as onBackPressed: RESULT_OK, release the cursor and helper, then
				// finish.
				setResult(RESULT_OK, intent);
				if (grpCursor != null) {
					grpCursor.close();
				}
				if (dbIngredientHelper != null) {
					dbIngredientHelper.close();
				}
				Log.i("MMPS", "Swipe Left");
				finish();
				return true;
			}

			Log.i("MMPS", "Swipe Right");
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches no child view consumed also go through the detector, so a fling outside the list
		// works too.
		if (mGestureDetector.onTouchEvent(event)) {
			Log.i("MMPS", "onTouchEvent Hit If");
			return true;
		}

		Log.i("MMPS", "onTouchEvent Hit Else");
		return false;
	}

	// ============Menu Functions=============

	public void xButton(View v) {
		// Only the logo view does anything: it opens the main menu for a result.
		switch (v.getId()) {
		case R.id.logo:
			Intent GroupListIntent = new Intent(v.getContext(),mmpsMainMenu.class);
			startActivityForResult(GroupListIntent, 0);
			break;

		default:
			Log.d("MMPS", "Default On Click Hit");
			break;
		}
	}

	// ============End Menu Functions=============

	@Override
	public void onBackPressed() {
		Intent intentb = new Intent();
		// The caller receives RESULT_OK with an empty intent; super is not called, so finish is
		// what closes the screen.
		setResult(RESULT_OK, intentb);
		
		if (grpCursor != null) {
			grpCursor.close();
		}
		if (dbIngredientHelper != null) {
			dbIngredientHelper.close();
		}
		
		finish();
	}
	
	@Override
	protected void onDestroy() {
		// Runs even after back or a fling has already closed the cursor and helper.
		super.onDestroy();
		if (grpCursor != null) {
			grpCursor.close();
		}
		if (dbIngredientHelper != null) {
			dbIngredientHelper.close();
		}
	}

	// ============Menu Functions=============
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.menu, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		Intent DistiIntent;
		boolean result = true;
		switch (item.getItemId()) {

		// menu_disti and menu_contact open the same market list screen.
		case R.id.menu_disti:
			DistiIntent = new Intent(this, mmpsMarketListActivity.class);
			startActivityForResult(DistiIntent, 0);
			break;

		case R.id.menu_contact:
			DistiIntent = new Intent(this, mmpsMarketListActivity.class);
			startActivityForResult(DistiIntent, 0);
			break;

		case R.id.menu_res:
			Intent ResorceIntent = new Intent(this, mmpsResourcesActivity.class);
			startActivityForResult(ResorceIntent, 0);
			break;

		case R.id.menu_share:
			Toast.makeText(this, getString(R.string.sharemsg),Toast.LENGTH_SHORT).show();
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/html");
			// Html.fromHtml turns the anchor into styled text that goes out as EXTRA_TEXT,
			// followed by the app name string.
			sharingIntent.putExtra(Intent.EXTRA_TEXT,Html.fromHtml("<a href='http://www.examplecorp.example'>ExampleCorp</a> "+ getString(R.string.mmps)));
			startActivity(Intent.createChooser(sharingIntent, "Share using"));
			break;

		case R.id.menu_about:

			PackageInfo pinfo = null;
			try {
				// Reads this app's own package info for the versionName shown in the about toast.
				pinfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			String versionName = pinfo.versionName;

			Toast.makeText(this,"ExampleCorp "+ getString(R.string.mmps) + " \r\nVersion "+ versionName + " \r\n by ExampleCorp Inc.  \r\n 100 Sample Street \r\n Sampletown ZZ 00000  \r\n www.examplecorp.example",Toast.LENGTH_LONG).show();
			break;

		case R.id.menu_close:
			Toast.makeText(this, getString(R.string.closemsg),Toast.LENGTH_SHORT).show();
			finish();
			// After finish, killApp(true) ends the process with System.exit(0).
			killApp(true);
			break;

		default:
			result = super.onOptionsItemSelected(item);
		break;
		}

		return result;
	}

	public static void killApp(boolean killSafely) {
		if (killSafely) {
			// With true, finalizers are requested on exit and the process then exits with status
			// 0.
			System.runFinalizersOnExit(true);
			System.exit(0);
		}
	}

	// ============End Menu Functions=============

	static class IngredientHolder {
		private TextView name = null;
		private TextView row2text = null;

		/**
		 * Finds both text views once per inflated row so later binds reuse them.
		 */
		IngredientHolder(View row) {
			name = (TextView) row.findViewById(R.id.TitleText);
			row2text = (TextView) row.findViewById(R.id.Row2Text);
		}

		void populateFrom(Cursor c, IngredientHelper helper) {
			name.setText(helper.getName(c));
			// Unlike the family list, the second column is always shown here, with no fallback to
			// another column.
			row2text.setText(helper.getCol2(c));
		}
	}

	/**
	 * Fills each row from grpCursor by reading columns through the activity's dbIngredientHelper.
	 */
	class IngredientAdapter extends CursorAdapter {
		IngredientAdapter(Cursor c) {
			super(mmpsGroupListActivity.this, c);
		}

		@Override
		public void bindView(View row, Context ctxt, Cursor c) {
			// The holder was stored as the tag in newView, so both recycled and new rows have it.
			IngredientHolder holder = (IngredientHolder) row.getTag();

			holder.populateFrom(c, dbIngredientHelper);
		}

		@Override
		public View newView(Context ctxt, Cursor c, ViewGroup parent) {
			// The row is inflated against the parent without attaching it, and the list adds it
			// itself.
			View row = getLayoutInflater().inflate(R.layout.row, parent, false);
			IngredientHolder holder = new IngredientHolder(row);
			row.setTag(holder);
			return row;
		}
	}
}
