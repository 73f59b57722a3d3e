/*
 * Launches the splash and checks that its progress dialog has closed and that it starts the main
 * menu with FLAG_ACTIVITY_CLEAR_TOP. It then opens the copied catalogue file itself to check it.
 */
package com.microchip.andriod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The launcher's splash copies the catalogue into the database folder, then opens the main menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Before
	public void setUp() {
		Device.freshDataFolder();
	}

	@Test
	public void splashCopiesCatalogueThenOpensMainMenu() throws Exception {
		Intent next = User.launch();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Loading the catalogue...", shadowOf(dialog).getMessage().toString());
		// The dialog is closed by the time launch returns the menu Intent.
		assertFalse(dialog.isShowing());
		assertEquals(mmpsMainMenu.class.getName(), next.getComponent().getClassName());
		// Masking keeps the check true if other flags are set too.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

		SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(Device.DATABASES, "mmps.jet").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		try {
			// The copy is version 13 and has 7 groups, as many as the main menu lists.
			assertEquals(13, db.getVersion());
			assertEquals(7, db.rawQuery("select distinct grp_id from prodgrps_1", null).getCount());
		} finally {
			db.close();
		}
	}
}
