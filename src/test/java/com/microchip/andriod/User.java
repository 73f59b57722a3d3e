package com.microchip.andriod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What a user does in the tests: start the app, open the screen an intent names, tap a row. */
final class User {

	/** Starts the launcher's activity and waits for its worker thread to hand on to the next screen. */
	static Intent launch() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(mmpsHomeActivity.class.getName(), launcher.getComponent().getClassName());
		mmpsHomeActivity home = Robolectric.buildActivity(mmpsHomeActivity.class, launcher).setup().get();
		long end = System.currentTimeMillis() + 20000;
		while (shadowOf(home).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
		return shadowOf(home).getNextStartedActivity();
	}

	/** Opens the screen that a started intent names, as Android would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent started) throws ClassNotFoundException {
		Class<T> screen = (Class<T>) Class.forName(started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/** Taps row number position of the list, and returns the screen that the tap started. */
	static Intent tapRow(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		ListAdapter adapter = list.getAdapter();
		list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The text of view textId in row number position of the list. */
	static String rowText(Activity activity, int listId, int position, int textId) {
		ListView list = (ListView) activity.findViewById(listId);
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
	}

	static int rowCount(Activity activity, int listId) {
		return ((ListView) activity.findViewById(listId)).getAdapter().getCount();
	}

	static void assertStarted(Intent started, Class<?> screen, String key, String value) {
		assertEquals(screen.getName(), started.getComponent().getClassName());
		assertEquals(value, started.getStringExtra(key));
	}
}
