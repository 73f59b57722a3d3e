package com.microchip.andriod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.microchip.andriod.mmps.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J2: the main menu lists the catalogue's groups and routes a tap by the group's id. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	private mmpsMainMenu menu;

	@Before
	public void setUp() {
		Device.freshDataFolder();
		menu = Robolectric.buildActivity(mmpsMainMenu.class).setup().get();
	}

	/** Taps row number position of the list as a user would, and returns the screen it started. */
	static Intent tapRow(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		ListAdapter adapter = list.getAdapter();
		list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The title of row number position of the list. */
	static String rowTitle(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.TitleText)).getText().toString();
	}

	@Test
	public void listsTheGroupsOfTheCatalogue() {
		ListView list = (ListView) menu.findViewById(R.id.grplistview);
		assertEquals(7, list.getAdapter().getCount());
		assertEquals(" Controllers", rowTitle(menu, R.id.grplistview, 0));
		assertEquals(" Application Notes", rowTitle(menu, R.id.grplistview, 6));
	}

	@Test
	public void aTapRoutesByTheGroupId() {
		// rows in grp_id order: 1, 2, 6, 7, 8, 9, 61
		assertStarted(tapRow(menu, R.id.grplistview, 0), mmpsGroupListActivity.class, "group_id", "1");
		assertStarted(tapRow(menu, R.id.grplistview, 1), mmpsGroupListActivity.class, "group_id", "2");
		assertStarted(tapRow(menu, R.id.grplistview, 2), mmpsDevGroupListActivity.class, "group_id", "6");
		assertStarted(tapRow(menu, R.id.grplistview, 3), mmpsAppCatListActivity.class, "cat_id", "Application");
		assertStarted(tapRow(menu, R.id.grplistview, 4), mmpsAppCatListActivity.class, "cat_id", "Market");
		assertStarted(tapRow(menu, R.id.grplistview, 5), mmpsAppCatListActivity.class, "cat_id", "Function");
		assertStarted(tapRow(menu, R.id.grplistview, 6), mmpsAppNoteCatListActivity.class, "cat_id",
				"Application Notes");
	}

	@Test
	public void theLogoOpensAFreshMainMenu() {
		menu.findViewById(R.id.logo).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(mmpsMainMenu.class.getName(), next.getComponent().getClassName());
		assertNull(next.getExtras());
	}

	static void assertStarted(Intent started, Class<?> screen, String key, String value) {
		assertEquals(screen.getName(), started.getComponent().getClassName());
		assertEquals(value, started.getStringExtra(key));
	}
}
