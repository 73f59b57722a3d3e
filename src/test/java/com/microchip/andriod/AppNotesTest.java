/*
 * Walks the application-notes branch from the main menu down through category, sub-category and
 * note lists, checking row counts and titles at each level. It ends on the view Intent that a note
 * row produces.
 */
package com.microchip.andriod;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import com.microchip.andriod.mmps.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Application notes by category and sub-category; a tap opens the note. */
@RunWith(RobolectricTestRunner.class)
public class AppNotesTest {

	@Before
	public void setUp() {
		// Removes any mmps.jet left by an earlier test, so no catalogue file carries over between
		// tests.
		Device.freshDataFolder();
	}

	@Test
	public void categoryToSubCategoryToNotesToTheDocument() throws Exception {
		mmpsMainMenu menu = Robolectric.buildActivity(mmpsMainMenu.class).setup().get();
		// Row 6 of the main menu is the Application Notes group; list titles carry a leading
		// space, hence " Power" below.
		mmpsAppNoteCatListActivity categories = User.open(User.tapRow(menu, R.id.grplistview, 6));
		assertEquals(2, User.rowCount(categories, R.id.grplistview));
		assertEquals(" Power", User.rowText(categories, R.id.grplistview, 1, R.id.TitleText));

		mmpsAppNoteSubCatListActivity subCategories = User.open(User.tapRow(categories, R.id.grplistview, 1));
		assertEquals(2, User.rowCount(subCategories, R.id.grplistview));
		assertEquals(" Battery Charging", User.rowText(subCategories, R.id.grplistview, 0, R.id.TitleText));

		mmpsAppNoteFamListActivity notes = User.open(User.tapRow(subCategories, R.id.grplistview, 0));
		assertEquals(2, User.rowCount(notes, R.id.grplistview));
		assertEquals(" AN1001", User.rowText(notes, R.id.grplistview, 0, R.id.TitleText));
		// Row2Text holds the note's title under its number.
		assertEquals(" Charging a battery from USB", User.rowText(notes, R.id.grplistview, 0, R.id.Row2Text));

		// A note row starts no screen of the app: its Intent views the note's PDF.
		Intent english = User.tapRow(notes, R.id.grplistview, 0);
		assertEquals(Intent.ACTION_VIEW, english.getAction());
		assertEquals("http://www.notes.example/en/AN1001.pdf", english.getDataString());
		// a "(Chinese)" title opens the /cn/ document
		assertEquals("http://www.notes.example/cn/AN1001CN.pdf",
				User.tapRow(notes, R.id.grplistview, 1).getDataString());
	}
}
