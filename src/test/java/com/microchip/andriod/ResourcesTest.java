/*
 * Opens the resources screen from the main menu's options and checks its expandable list: three
 * type groups, the videos group's two entries, and the intent that tapping a video starts.
 */
package com.microchip.andriod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import com.microchip.andriod.mmps.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Resources from the options menu, grouped by type; a tap opens the resource. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Before
	public void setUp() {
		Device.freshDataFolder();
	}

	@Test
	public void resourceTypesWithTheirResourcesOpenTheirUrls() throws Exception {
		mmpsMainMenu menu = Robolectric.buildActivity(mmpsMainMenu.class).setup().get();
		mmpsResourcesActivity resources = User.open(User.chooseMenuItem(menu, R.id.menu_res));
		ExpandableListAdapter types = resources.getExpandableListView().getExpandableListAdapter();
		assertEquals(3, types.getGroupCount());
		assertEquals("Brochures", DistributorsTest.name(types, 0, -1));
		assertEquals("Videos", DistributorsTest.name(types, 1, -1));
		assertEquals(2, types.getChildrenCount(1));
		assertEquals("Debugger Training", DistributorsTest.name(types, 1, 0));

		// Groups and children are zero-based, so this expands Videos and taps its second entry.
		User.tapChild(resources.getExpandableListView(), 1, 1);
		Intent browser = shadowOf(resources).getNextStartedActivity();
		// ACTION_VIEW with the resource's URL as data hands the link to whatever app views it,
		// such as a browser.
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.resources.example/start.mp4", browser.getDataString());
	}
}
