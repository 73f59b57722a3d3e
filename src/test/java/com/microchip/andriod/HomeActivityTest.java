package com.microchip.andriod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J1: the launcher's splash copies the catalogue into the database folder, then opens the main menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Before
	public void setUp() {
		Device.freshDataFolder();
	}

	/** Starts the launcher's activity and waits for its worker thread to hand on to the next screen. */
	static Intent launch() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		mmpsHomeActivity home = Robolectric.buildActivity(mmpsHomeActivity.class, launcher).setup().get();
		long end = System.currentTimeMillis() + 20000;
		while (shadowOf(home).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void splashCopiesCatalogueThenOpensMainMenu() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(mmpsHomeActivity.class.getName(), launcher.getComponent().getClassName());

		Intent next = launch();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Loading the catalogue...", shadowOf(dialog).getMessage().toString());
		assertFalse(dialog.isShowing());
		assertEquals(mmpsMainMenu.class.getName(), next.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

		SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(Device.DATABASES, "mmps.jet").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		try {
			assertEquals(13, db.getVersion());
			assertEquals(7, db.rawQuery("select distinct grp_id from prodgrps_1", null).getCount());
		} finally {
			db.close();
		}
	}
}
