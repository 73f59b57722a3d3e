/*
 * Checks each search button on the main menu: the typed text goes as extra src_txt to a list
 * screen of families, tools or application notes, and a tapped result opens its page or URL. Every
 * test starts from a fresh main menu built in setUp, and search() returns the intent a click
 * started. Empty text starts nothing, and the X button clears the box.
 */
package com.microchip.andriod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import com.microchip.andriod.mmps.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main menu's text box and its three search buttons. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private mmpsMainMenu menu;
	private EditText box;

	@Before
	public void setUp() {
		Device.freshDataFolder();
		menu = Robolectric.buildActivity(mmpsMainMenu.class).setup().get();
		box = (EditText) menu.findViewById(R.id.searchtext);
	}

	private Intent search(String text, int button) {
		box.setText(text);
		menu.findViewById(button).performClick();
		// Robolectric records started intents instead of opening them; this takes the next one, or
		// null when the click started nothing.
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void productSearchFindsFamiliesByNameAndByWord() throws Exception {
		Intent started = search("QX1", R.id.srcprodbtn);
		User.assertStarted(started, mmpsFamListActivity.class, "src_txt", "QX1");
		mmpsFamListActivity byName = User.open(started);
		// Four families match "QX1" by name; row titles carry a leading space, as in " QX100".
		assertEquals(4, User.rowCount(byName, R.id.grplistview));
		assertEquals(" QX100", User.rowText(byName, R.id.grplistview, 0, R.id.TitleText));

		// "watchdog" is a word of QX100's features only
		mmpsFamListActivity byWord = User.open(search("watchdog", R.id.srcprodbtn));
		assertEquals(1, User.rowCount(byWord, R.id.grplistview));
		assertEquals(" QX100", User.rowText(byWord, R.id.grplistview, 0, R.id.TitleText));
		// a family tapped in the results opens its product page
		User.assertStarted(User.tapRow(byWord, R.id.grplistview, 0), mmpsProdPageActivity.class, "fam_id", "1");
	}

	@Test
	public void deviceSearchFindsToolsByPartNumber() throws Exception {
		Intent started = search("KIT", R.id.srcdevbtn);
		User.assertStarted(started, mmpsDevListActivity.class, "src_txt", "KIT");
		mmpsDevListActivity tools = User.open(started);
		assertEquals(2, User.rowCount(tools, R.id.grplistview));
		assertEquals(" KIT-QW300", User.rowText(tools, R.id.grplistview, 0, R.id.TitleText));
		// Row2Text of a tool row holds its description; the second row is the QX100 starter kit,
		// and tapping it passes fam_id 3.
		assertEquals(" Starter kit for the QX100", User.rowText(tools, R.id.grplistview, 1, R.id.Row2Text));
		User.assertStarted(User.tapRow(tools, R.id.grplistview, 1), mmpsDevPageActivity.class, "fam_id", "3");
	}

	@Test
	public void applicationNoteSearchFindsNotesByTitle() throws Exception {
		Intent started = search("serial", R.id.srcanbtn);
		User.assertStarted(started, mmpsAppNoteFamListActivity.class, "src_txt", "serial");
		mmpsAppNoteFamListActivity notes = User.open(started);
		assertEquals(2, User.rowCount(notes, R.id.grplistview));
		assertEquals(" AN2001", User.rowText(notes, R.id.grplistview, 0, R.id.TitleText));
		assertEquals(" Serial bus timing", User.rowText(notes, R.id.grplistview, 1, R.id.Row2Text));
		// Tapping a note row starts an intent whose data is that note's PDF URL; AN2002 is the
		// second row.
		assertEquals("http://www.notes.example/en/AN2002.pdf",
				User.tapRow(notes, R.id.grplistview, 1).getDataString());
	}

	@Test
	public void emptyTextShowsTheHintAndStartsNothing() {
		for (int button : new int[] { R.id.srcprodbtn, R.id.srcdevbtn, R.id.srcanbtn }) {
			assertNull(search("", button));
		}
		// Instead of starting a search, the box shows the nosrch string as its hint.
		assertEquals(menu.getString(R.string.nosrch), box.getHint().toString());
	}

	@Test
	public void xButtonClearsTheBox() {
		box.setText("QX1");
		menu.findViewById(R.id.xBtn).performClick();
		assertEquals("", box.getText().toString());
	}
}
