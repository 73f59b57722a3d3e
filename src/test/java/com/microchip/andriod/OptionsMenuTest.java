/*
 * Runs one set of checks on the options menu of two screen kinds, a product group list and a
 * product page. About shows a toast, Share offers a chooser around an HTML send, and the
 * distributor, contact and resources items each start a screen.
 */
package com.microchip.andriod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.microchip.andriod.mmps.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The options menu of a list screen and of the product page. */
@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {

	@Before
	public void setUp() {
		Device.freshDataFolder();
	}

	private static void assertMenuWorks(Activity screen) {
		// About starts nothing, so its Intent is null; its text comes in a toast.
		assertNull(User.chooseMenuItem(screen, R.id.menu_about));
		String about = ShadowToast.getTextOfLatestToast();
		assertTrue(about, about.contains("Mobile Product Selector") && about.contains("Version 1.0"));

		Intent chooser = User.chooseMenuItem(screen, R.id.menu_share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send Intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/html", send.getType());
		assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Mobile Product Selector"));

		// Distributors and contact both open the market list.
		assertEquals(mmpsMarketListActivity.class.getName(),
				User.chooseMenuItem(screen, R.id.menu_disti).getComponent().getClassName());
		assertEquals(mmpsMarketListActivity.class.getName(),
				User.chooseMenuItem(screen, R.id.menu_contact).getComponent().getClassName());
		assertEquals(mmpsResourcesActivity.class.getName(),
				User.chooseMenuItem(screen, R.id.menu_res).getComponent().getClassName());
	}

	@Test
	public void listScreenMenu() {
		assertMenuWorks(Robolectric.buildActivity(mmpsGroupListActivity.class,
				new Intent().putExtra("group_id", "1")).setup().get());
	}

	@Test
	public void productPageMenu() {
		// The product page of family 1, from ProductPageTest's helper.
		assertMenuWorks(ProductPageTest.page("1"));
	}
}
