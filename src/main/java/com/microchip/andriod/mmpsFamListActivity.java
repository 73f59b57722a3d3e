/*
 * Shows a list of database rows picked either by a search text or by a family id from the starting
 * intent, and opens a product page for the row the user taps. onCreate opens the helper, builds
 * the cursor and binds it through IngredientAdapter, whose newView and bindView fill each row
 * through IngredientHolder. A horizontal fling on the list or the screen, or the back key, closes
 * the cursor and helper, sets RESULT_OK and finishes. The options menu opens other screens, shares
 * a link, shows version details or ends the process.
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

public class mmpsFamListActivity extends Activity {
	private IngredientHelper dbIngredientHelper = null;
	/**
	 * Set only when the intent carries extras and stays null otherwise, so every place that closes
	 * it checks for null first.
	 */
	private Cursor famCursor = null;
	private IngredientAdapter adapter = null;
	private GestureDetector mGestureDetector;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Built before the rest of onCreate so that both the list's touch listener and
		// onTouchEvent can feed it; its listener reads famCursor and dbIngredientHelper when a
		// fling closes the screen.
		mGestureDetector = new GestureDetector(this, new mmpsGestureListener());

		// Any exception during setup is only logged, and the screen keeps whatever views and
		// adapter were attached before it.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.grplist);

			final ListView groupListView = (ListView) findViewById(R.id.grplistview);

			dbIngredientHelper = new IngredientHelper(this);
			dbIngredientHelper.createDatabase();
			if (dbIngredientHelper != null) {
				dbIngredientHelper.close();
			}
			// The helper stays open from here on because the cursor queries below and the getName,
			// getCol2 and getCol3 calls in the row holder use it for as long as the screen lives.
			dbIngredientHelper.openDataBase();

			Bundle extras = getIntent().getExtras();

			if (extras != null) {
				String value = extras.getString("fam_id");

				String srcvalue = extras.getString("src_txt");
				// A search text wins: when src_txt is present, fam_id is ignored even if it is
				// also set.
				if (srcvalue != null) {
					famCursor = dbIngredientHelper.getSrchCursor(srcvalue);
				} else {
					famCursor = dbIngredientHelper.getFamCursor(value);
				}

				// Handing the cursor to the activity lets the framework deactivate and requery it
				// along with the activity lifecycle.
				startManagingCursor(famCursor);

				adapter = new IngredientAdapter(famCursor);
				groupListView.setAdapter(adapter);
				// The view with id android.R.id.empty takes the list's place when the cursor has
				// no rows.
				groupListView.setEmptyView(findViewById(android.R.id.empty));
				groupListView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent e) {
						Log.i("MMPS", "onTouch Hit");
						mGestureDetector.onTouchEvent(e);
						Log.i("MMPS", "onTouch Hit 2");
						// Returning false means the detector only watches these events, and the
						// ListView still scrolls and reports item clicks.
						return false;
					}
				});
			}

			groupListView.setTextFilterEnabled(true);
			groupListView
			.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					// For a CursorAdapter the id is the row's _id value, so tapping the row whose
					// _id is 42 sends fam_id "42" to the product page.
					String seliD = "" + id;
					// FLAG_ACTIVITY_CLEAR_TOP reuses a product page that is already in the task
					// and closes the activities above it, instead of stacking a new copy.
					Intent ProdIntent = new Intent(v.getContext(), mmpsProdPageActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					ProdIntent.putExtra("fam_id", seliD);
					startActivityForResult(ProdIntent, 0);
				}
			});

		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE: " + e.toString());
			e.printStackTrace();
		}

	}

	class mmpsGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// e1 is null when the detector saw no down event; then there is no swipe to measure.
			if (e1 == null) return false;
			Log.d("d", e1.toString());
			Log.d("e2", e2.toString());
			// A fling counts when it moves more than 120 pixels across, faster than 200 pixels per
			// second across, and less than 250 pixels up or down. Only absolute values are
			// compared, so either horizontal direction counts. Example: from x=400,y=100 to
			// x=250,y=180 at 600 px/s gives 150 > 120 and 80 < 250, so the screen closes.
			if (Math.abs(e1.getX() - e2.getX()) > 120 && Math.abs(velocityX) > 200 && Math.abs(e1.getY() - e2.getY()) < 250) {
				Intent intent = new Intent();
				// Same steps as onBackPressed: report RESULT_OK with an empty intent, release the
				// cursor and helper, then finish.
				setResult(RESULT_OK, intent);
				if (famCursor != null) {
					famCursor.close();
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

	/**
	 * Touches that no child view consumed arrive here and go to the same detector, so a fling
	 * outside the list also closes the screen. The event counts as handled only when the detector
	 * reports it handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mGestureDetector.onTouchEvent(event)) {
			Log.i("MMPS", "onTouchEvent Hit If");
			return true;
		}

		Log.i("MMPS", "onTouchEvent Hit Else");
		return false;
	}

	// ============Menu Functions=============

	public void xButton(View v) {
		// Only the view with id logo has an action here: it opens the main menu for a result. Any
		// other view is just logged.
		switch (v.getId()) {

		case R.id.logo:
			Intent GroupListIntent = new Intent(v.getContext(), mmpsMainMenu.class);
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
		// Replaces the default back handling without calling super: the caller gets RESULT_OK with
		// an empty intent, the cursor and helper are closed, then the activity finishes.
		Intent intentb = new Intent();
		setResult(RESULT_OK, intentb);

		if (famCursor != null) {
			famCursor.close();
		}
		if (dbIngredientHelper != null) {
			dbIngredientHelper.close();
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		// These closes also run after the back key or a fling has already closed both objects.
		super.onDestroy();
		if (famCursor != null) {
			famCursor.close();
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

		// menu_disti and menu_contact both open the same market list screen.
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

		// Sends an HTML link followed by the app name string through ACTION_SEND and lets the user
		// pick the receiving app from a chooser.
		case R.id.menu_share:
			Toast.makeText(this, getString(R.string.sharemsg), Toast.LENGTH_SHORT).show();
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/html");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<a href='http://www.examplecorp.example'>ExampleCorp</a> " + getString(R.string.mmps)));
			startActivity(Intent.createChooser(sharingIntent, "Share using"));
			break;

		case R.id.menu_about:

			PackageInfo pinfo = null;
			try {
				// Looks up this app's own PackageInfo so that its versionName can appear in the
				// about toast.
				pinfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			String versionName = pinfo.versionName;

			Toast
			.makeText(
					this,
					"ExampleCorp " + getString(R.string.mmps)
					+ " \r\nVersion "
					+ versionName
					+ " \r\n by ExampleCorp Inc.  \r\n 100 Sample Street \r\n Sampletown ZZ 00000  \r\n www.examplecorp.example",
					Toast.LENGTH_LONG).show();
			break;

		case R.id.menu_close:
			Toast.makeText(this, getString(R.string.closemsg), Toast.LENGTH_SHORT)
			.show();
			// finish runs first, and then killApp(true) ends the process through System.exit(0).
			finish();
			killApp(true);
			break;

		default:
			result = super.onOptionsItemSelected(item);
		break;
		}

		return result;
	}

	/**
	 * Both branches end the current process, so any cleanup has to happen before this call, as
	 * menu_close does with finish.
	 */
	public static void killApp(boolean killSafely) {
		if (killSafely) {
			/*
			 * Ask the runtime to run finalizers on exit, then terminate the
			 * process.
			 */
			System.runFinalizersOnExit(true);
			System.exit(0);
		} else {
			/*
			 * Kill the process that runs the app outright.
			 */
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	// ============End Menu Functions=============

	static class IngredientHolder {
		private TextView name = null;
		private TextView row2text = null;

		/**
		 * Looks up the two text views once per inflated row, so bindView can refill a recycled row
		 * without searching its views again.
		 */
		IngredientHolder(View row) {
			name = (TextView) row.findViewById(R.id.TitleText);
			row2text = (TextView) row.findViewById(R.id.Row2Text);
		}

		void populateFrom(Cursor c, IngredientHelper helper) {
			name.setText(helper.getName(c));
			// When the second column contains "no description" in any letter case, the third
			// column is shown instead. For example, "No Description Available" shows getCol3,
			// while "Low power mode" is shown as it is.
			if (helper.getCol2(c).toLowerCase().contains("no description")) {
				row2text.setText(helper.getCol3(c));
			} else {
				row2text.setText(helper.getCol2(c));
			}

		}
	}

	/**
	 * Binds famCursor rows to the row layout and reads each column through the activity's
	 * dbIngredientHelper, so the helper has to stay open while the list is showing.
	 */
	class IngredientAdapter extends CursorAdapter {
		IngredientAdapter(Cursor c) {
			super(mmpsFamListActivity.this, c);
		}

		@Override
		public void bindView(View row, Context ctxt, Cursor c) {
			// newView set this tag, so every row that reaches bindView, new or recycled, already
			// carries its holder.
			IngredientHolder holder = (IngredientHolder) row.getTag();
			holder.populateFrom(c, dbIngredientHelper);
		}

		@Override
		public View newView(Context ctxt, Cursor c, ViewGroup parent) {
			// Passing false with parent as root lets the list attach the row itself while still
			// applying the parent's layout parameters.
			View row = getLayoutInflater().inflate(R.layout.row, parent, false);
			IngredientHolder holder = new IngredientHolder(row);
			row.setTag(holder);
			return row;
		}
	}
}
