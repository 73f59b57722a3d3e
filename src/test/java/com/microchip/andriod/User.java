package com.microchip.andriod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.microchip.andriod.mmps.R;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/** What a user does in the tests: start the app, open the screen an intent names, tap a row. */
final class User {

	/** Starts the launcher's activity and waits for its worker thread to hand on to the next screen. */
	static Intent launch() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(mmpsHomeActivity.class.getName(), launcher.getComponent().getClassName());
		mmpsHomeActivity home = Robolectric.buildActivity(mmpsHomeActivity.class, launcher).setup().get();
		// The home screen hands on from a worker thread, so this polls in real time, every 50 ms
		// for up to 20 seconds. peek leaves the intent in place for the get at 318.
		long end = System.currentTimeMillis() + 20000;
		while (shadowOf(home).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		// Idling the main looper runs whatever the worker posted, so that finish() has happened
		// before isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
		return shadowOf(home).getNextStartedActivity();
	}

	/** Opens the screen that a started intent names, as Android would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent started) throws ClassNotFoundException {
		// The intent's component names the screen. The intent is passed on so the screen can read
		// its extras.
		Class<T> screen = (Class<T>) Class.forName(started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/** Taps row number position of the list, and returns the screen that the tap started. */
	static Intent tapRow(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		ListAdapter adapter = list.getAdapter();
		// A null convertView makes the adapter build a fresh row. performItemClick then calls the
		// list's listener with the row's own id, as a tap would.
		list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The text of view textId in row number position of the list. */
	static String rowText(Activity activity, int listId, int position, int textId) {
		ListView list = (ListView) activity.findViewById(listId);
		return text(list.getAdapter().getView(position, null, list), textId);
	}

	/** The text that view id shows on the screen. */
	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The text that view id shows inside root. */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The text of the dialog on top, which must be showing. */
	static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return text(dialog.getWindow().getDecorView(), R.id.FeaturesText1);
	}

	/** Expands group number group of the expandable list and taps its child number child. */
	static void tapChild(ExpandableListView list, int group, int child) {
		list.expandGroup(group);
		// The group must be expanded first, because a child of a collapsed group has no flat
		// position and this would give -1.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		ListAdapter rows = list.getAdapter();
		list.performItemClick(rows.getView(flat, null, list), flat, rows.getItemId(flat));
	}

	/** Opens the screen's options menu and picks the item, as the menu key does. */
	static Intent chooseMenuItem(Activity activity, int itemId) {
		Menu menu = new RoboMenu(activity);
		// The assertions fail the test if the screen declines to build its menu or to handle the
		// item.
		assertTrue(activity.onCreateOptionsMenu(menu));
		// An id that is not in the menu gives null here.
		MenuItem item = menu.findItem(itemId);
		assertTrue(activity.onOptionsItemSelected(item));
		return shadowOf(activity).getNextStartedActivity();
	}

	/** A finger moved across the screen from (x1, y1) to (x2, y2) in the given time. */
	static void fling(Activity activity, float x1, float y1, float x2, float y2, long millis) {
		long down = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
		moveAndLift(activity, down, x1, y1, x2, y2, millis);
	}

	/** The moves and the lift of a finger that went down at (x1, y1) at time down. */
	static void moveAndLift(Activity activity, long down, float x1, float y1, float x2, float y2, long millis) {
		// The path is split into four even moves. For example, x from 0 to 400 over 200 ms gives
		// moves at 100, 200, 300 and 400 at +50, +100, +150 and +200 ms.
		for (int step = 1; step <= 4; step++) {
			// Long division truncates the times. For example, 10 ms gives +2, +5, +7 and +10.
			activity.dispatchTouchEvent(MotionEvent.obtain(down, down + millis * step / 4, MotionEvent.ACTION_MOVE,
					x1 + (x2 - x1) * step / 4, y1 + (y2 - y1) * step / 4, 0));
		}
		// The lift comes at the same time and place as the last move.
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	static int rowCount(Activity activity, int listId) {
		return ((ListView) activity.findViewById(listId)).getAdapter().getCount();
	}

	static void assertStarted(Intent started, Class<?> screen, String key, String value) {
		assertEquals(screen.getName(), started.getComponent().getClassName());
		assertEquals(value, started.getStringExtra(key));
	}
}
