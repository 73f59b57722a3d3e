/*
 * Checks the three catalogue branches that share one set of screens: application, market and
 * function rows each lead through category, sub-category and family lists. A family row then opens
 * its product page. The families helper does the first three taps and checks each title on the
 * way.
 */
package com.microchip.andriod;

import static org.junit.Assert.assertEquals;

import com.microchip.andriod.mmps.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Applications, markets and functions: categories, sub-categories, families, product page. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationsTest {
	/**
	 * A fresh main menu per test, built after the data folder is reset.
	 */
	private mmpsMainMenu menu;

	@Before
	public void setUp() {
		Device.freshDataFolder();
		menu = Robolectric.buildActivity(mmpsMainMenu.class).setup().get();
	}

	/** Follows a main menu row to its first category, that category's sub-category row, and its families. */
	private mmpsAppFamListActivity families(int menuRow, String category, int subRow, String subCategory)
			throws Exception {
		mmpsAppCatListActivity categories = User.open(User.tapRow(menu, R.id.grplistview, menuRow));
		// Checking the title before each tap makes a wrong row fail at the step where it went
		// wrong.
		assertEquals(" " + category, User.rowText(categories, R.id.grplistview, 0, R.id.TitleText));
		mmpsAppSubCatListActivity subCategories = User.open(User.tapRow(categories, R.id.grplistview, 0));
		assertEquals(" " + subCategory, User.rowText(subCategories, R.id.grplistview, subRow, R.id.TitleText));
		return User.open(User.tapRow(subCategories, R.id.grplistview, subRow));
	}

	@Test
	public void applicationToFamiliesToProductPage() throws Exception {
		// Main menu row 3 is Application; row 4 is Market and row 5 is Function.
		mmpsAppFamListActivity families = families(3, "Home Appliances", 1, "Washing Machines");
		assertEquals(2, User.rowCount(families, R.id.grplistview));
		assertEquals(" QX100", User.rowText(families, R.id.grplistview, 0, R.id.TitleText));
		assertEquals(" QX120", User.rowText(families, R.id.grplistview, 1, R.id.TitleText));
		mmpsProdPageActivity page = User.open(User.tapRow(families, R.id.grplistview, 1));
		// The page shows the family name without the leading space that list rows add.
		assertEquals("QX120", User.text(page, R.id.proddfntxt));
	}

	@Test
	public void marketAndFunctionListTheirOwnCategories() throws Exception {
		mmpsAppCatListActivity markets = User.open(User.tapRow(menu, R.id.grplistview, 4));
		assertEquals(2, User.rowCount(markets, R.id.grplistview));
		// Markets are reached again from the menu, this time down to their families.
		mmpsAppFamListActivity audio = families(4, "Automotive", 1, "Car Audio");
		assertEquals(" QW300", User.rowText(audio, R.id.grplistview, 0, R.id.TitleText));

		mmpsAppFamListActivity motors = families(5, "Motor Control", 0, "Brushless Motors");
		assertEquals(2, User.rowCount(motors, R.id.grplistview));
		assertEquals(" Fast 32-bit controller", User.rowText(motors, R.id.grplistview, 0, R.id.Row2Text));
	}
}
