/*
 * Checks that list and product-page screens close with RESULT_OK on Back or on a long enough
 * horizontal fling. It also checks that neither a short fling nor a gesture begun elsewhere closes
 * them.
 */
package com.microchip.andriod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Back, or a horizontal fling, returns RESULT_OK and closes a list or page screen. */
@RunWith(RobolectricTestRunner.class)
public class BackAndSwipeTest {

	@Before
	public void setUp() {
		Device.freshDataFolder();
	}

	/**
	 * Product group 1's list, built through to visible like a screen on show.
	 */
	private static mmpsGroupListActivity listScreen() {
		return Robolectric.buildActivity(mmpsGroupListActivity.class, new Intent().putExtra("group_id", "1"))
				.setup().visible().get();
	}

	private static void assertClosedWithOk(Activity screen) {
		// Both checks matter: finishing alone would not show which result the caller gets back.
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void backClosesWithOk() {
		mmpsGroupListActivity list = listScreen();
		list.onBackPressed();
		assertClosedWithOk(list);

		// The product page is checked the same way, built by ProductPageTest's helper for family
		// 1.
		mmpsProdPageActivity page = ProductPageTest.page("1");
		page.onBackPressed();
		assertClosedWithOk(page);
	}

	@Test
	public void aHorizontalFlingClosesWithOkAndAShortOneDoesNot() {
		mmpsGroupListActivity list = listScreen();
		User.fling(list, 100, 300, 130, 300, 50);
		// The first fling is too short to count, so the list stays open for the longer second one.
		assertFalse(list.isFinishing());
		User.fling(list, 100, 300, 300, 310, 100);
		assertClosedWithOk(list);
	}

	@Test
	public void aFlingWhoseDownTheScreenDidNotSeeLeavesItOpen() {
		// Two other screen kinds: an application category list and the development-tool group list
		// of group 6.
		Activity[] screens = {
				Robolectric.buildActivity(mmpsAppCatListActivity.class, new Intent().putExtra("cat_id", "Application"))
						.setup().visible().get(),
				Robolectric.buildActivity(mmpsDevGroupListActivity.class, new Intent().putExtra("group_id", "6"))
						.setup().visible().get() };
		for (Activity screen : screens) {
			// the finger went down elsewhere, so the gesture detector hands on no first event
			User.moveAndLift(screen, SystemClock.uptimeMillis(), 100, 300, 300, 300, 100);
			assertFalse(screen.isFinishing());
		}
	}
}
