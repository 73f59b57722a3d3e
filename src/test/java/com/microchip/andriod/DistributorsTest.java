/*
 * Walks the distributor branch opened from the options menu: markets, then the regions of a
 * market, then an expandable list of countries whose children are distributors. A tapped
 * distributor shows its details in a dialog. Both menu_disti and menu_contact lead to the markets,
 * and the details still show after the list has been stopped and resumed.
 */
package com.microchip.andriod;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import com.microchip.andriod.mmps.R;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Distributors from the options menu: markets, regions, countries with distributors, details. */
@RunWith(RobolectricTestRunner.class)
public class DistributorsTest {

	@Before
	public void setUp() {
		Device.freshDataFolder();
	}

	/**
	 * Reads the NAME entry of an expandable-list row. A negative child means the group row itself,
	 * so name(countries, 0, -1) gives the first country and name(countries, 0, 1) gives its second
	 * distributor.
	 */
	@SuppressWarnings("unchecked")
	static String name(ExpandableListAdapter adapter, int group, int child) {
		Object row = child < 0 ? adapter.getGroup(group) : adapter.getChild(group, child);
		// Rows are maps of column name to value, hence the unchecked cast.
		return ((Map<String, String>) row).get("NAME");
	}

	@Test
	public void marketsToRegionsToDistributorsToDetails() throws Exception {
		mmpsMainMenu menu = Robolectric.buildActivity(mmpsMainMenu.class).setup().get();
		// The Intent the item started is opened as the next screen.
		Intent started = User.chooseMenuItem(menu, R.id.menu_disti);
		mmpsMarketListActivity markets = User.open(started);
		// "Europe " and " Europe" are one market
		assertEquals(3, User.rowCount(markets, R.id.saleslistview));
		assertEquals(" Americas", User.rowText(markets, R.id.saleslistview, 0, R.id.TitleText));
		assertEquals(" Europe", User.rowText(markets, R.id.saleslistview, 2, R.id.TitleText));

		mmpsRegionListActivity regions = User.open(User.tapRow(markets, R.id.saleslistview, 0));
		assertEquals(2, User.rowCount(regions, R.id.saleslistview));
		assertEquals(" NAM", User.rowText(regions, R.id.saleslistview, 0, R.id.TitleText));

		mmpsDistiListActivity distributors = User.open(User.tapRow(regions, R.id.saleslistview, 0));
		ExpandableListAdapter countries = distributors.getExpandableListView().getExpandableListAdapter();
		// USA comes before Mexico among the three countries of NAM.
		assertEquals(3, countries.getGroupCount());
		assertEquals("USA", name(countries, 0, -1));
		assertEquals("Mexico", name(countries, 1, -1));
		assertEquals(2, countries.getChildrenCount(0));
		assertEquals("Alpha Parts", name(countries, 0, 0));
		assertEquals("Beta Supply", name(countries, 0, 1));

		User.tapChild(distributors.getExpandableListView(), 0, 1);
		// The dialog lists name, city and state, country, phone, email and web site, one per
		// \r\n-separated line.
		assertEquals("Beta Supply\r\nBoston,MA\r\nUSA\r\n+1 555 0101\r\ninfo@beta.example\r\nwww.beta.example",
				User.dialogText());
	}

	@Test
	public void theContactItemOpensTheMarketsToo() {
		mmpsMainMenu menu = Robolectric.buildActivity(mmpsMainMenu.class).setup().get();
		assertEquals(mmpsMarketListActivity.class.getName(),
				User.chooseMenuItem(menu, R.id.menu_contact).getComponent().getClassName());
	}

	@Test
	public void afterHomeAndBackATapStillShowsTheDetails() throws Exception {
		mmpsMainMenu menu = Robolectric.buildActivity(mmpsMainMenu.class).setup().get();
		mmpsMarketListActivity markets = User.open(User.chooseMenuItem(menu, R.id.menu_disti));
		mmpsRegionListActivity regions = User.open(User.tapRow(markets, R.id.saleslistview, 0));
		// Built with a controller from the region row's Intent, so its lifecycle can be stepped
		// below.
		ActivityController<mmpsDistiListActivity> distributors = Robolectric
				.buildActivity(mmpsDistiListActivity.class, User.tapRow(regions, R.id.saleslistview, 0)).setup();
		distributors.pause().stop().restart().resume();
		User.tapChild(distributors.get().getExpandableListView(), 0, 0);
		// Only the first line, the distributor's name, is compared.
		assertEquals("Alpha Parts", User.dialogText().split("\r\n")[0]);
	}
}
