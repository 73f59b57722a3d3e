/*
 * Checks the main menu's seven group rows, that each tap goes by the group id, and that the logo
 * restarts the menu.
 */
package com.microchip.andriod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;


import android.content.Intent;
import com.microchip.andriod.mmps.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main menu lists the catalogue's groups and routes a tap by the group's id. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	private mmpsMainMenu menu;

	@Before
	public void setUp() {
		Device.freshDataFolder();
		menu = Robolectric.buildActivity(mmpsMainMenu.class).setup().get();
	}

	@Test
	public void listsTheGroupsOfTheCatalogue() {
		// One row per group of the catalogue, seven in all.
		assertEquals(7, User.rowCount(menu, R.id.grplistview));
		assertEquals(" Controllers", User.rowText(menu, R.id.grplistview, 0, R.id.TitleText));
		assertEquals(" Application Notes", User.rowText(menu, R.id.grplistview, 6, R.id.TitleText));
	}

	@Test
	public void aTapRoutesByTheGroupId() {
		// rows in grp_id order: 1, 2, 6, 7, 8, 9, 61
		User.assertStarted(User.tapRow(menu, R.id.grplistview, 0), mmpsGroupListActivity.class, "group_id", "1");
		// Groups 1 and 2 share the product group list, told apart by group_id.
		User.assertStarted(User.tapRow(menu, R.id.grplistview, 1), mmpsGroupListActivity.class, "group_id", "2");
		// Group 6 goes to the tool groups, still passing group_id.
		User.assertStarted(User.tapRow(menu, R.id.grplistview, 2), mmpsDevGroupListActivity.class, "group_id", "6");
		// Rows 3 to 6 share the category list and pass a cat_id name instead of a number.
		User.assertStarted(User.tapRow(menu, R.id.grplistview, 3), mmpsAppCatListActivity.class, "cat_id", "Application");
		User.assertStarted(User.tapRow(menu, R.id.grplistview, 4), mmpsAppCatListActivity.class, "cat_id", "Market");
		User.assertStarted(User.tapRow(menu, R.id.grplistview, 5), mmpsAppCatListActivity.class, "cat_id", "Function");
		User.assertStarted(User.tapRow(menu, R.id.grplistview, 6), mmpsAppNoteCatListActivity.class, "cat_id",
				"Application Notes");
	}

	@Test
	public void theLogoOpensAFreshMainMenu() {
		// The Intent is taken from Robolectric's record of started activities.
		menu.findViewById(R.id.logo).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(mmpsMainMenu.class.getName(), next.getComponent().getClassName());
		// No extras: the new menu gets no group or category.
		assertNull(next.getExtras());
	}
}
