/*
 * Follows the development-tools branch from main menu row 2 through tool groups and the tools of
 * one group to a tool page. It then checks what the page's buy, download and datasheet images
 * open, and how the md and dw flags decide whether those images show at all. The last test opens
 * two pages and checks that the first still links to its own part.
 */
package com.microchip.andriod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import com.microchip.andriod.mmps.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Group 6 on the main menu, tools by df, the tools of one df, a tool's page. */
@RunWith(RobolectricTestRunner.class)
public class DevToolsTest {

	@Before
	public void setUp() {
		Device.freshDataFolder();
	}

	@Test
	public void toolGroupsToToolsToToolPage() throws Exception {
		mmpsMainMenu menu = Robolectric.buildActivity(mmpsMainMenu.class).setup().get();
		// Main menu row 2 is group 6.
		mmpsDevGroupListActivity groups = User.open(User.tapRow(menu, R.id.grplistview, 2));
		assertEquals(3, User.rowCount(groups, R.id.grplistview));
		assertEquals(" Compilers", User.rowText(groups, R.id.grplistview, 0, R.id.TitleText));
		assertEquals(" Debuggers", User.rowText(groups, R.id.grplistview, 1, R.id.TitleText));

		Intent debuggers = User.tapRow(groups, R.id.grplistview, 1);
		// A group row leads to mmpsDevListActivity, the list of that group's tools.
		assertEquals(mmpsDevListActivity.class.getName(), debuggers.getComponent().getClassName());
		mmpsDevListActivity tools = User.open(debuggers);
		assertEquals(2, User.rowCount(tools, R.id.grplistview));
		assertEquals(" DBG-100", User.rowText(tools, R.id.grplistview, 0, R.id.TitleText));

		mmpsDevPageActivity page = User.open(User.tapRow(tools, R.id.grplistview, 1));
		assertEquals("DBG-200", User.text(page, R.id.cpntxt));
		// The short description's line break shows as a space followed by \n.
		assertEquals("Fast in-circuit debugger \nWith trace", User.text(page, R.id.prodpdtxt));
		assertEquals("A faster debugger that also records a trace.", User.text(page, R.id.prodldtxt));

		ImageView buy = (ImageView) page.findViewById(R.id.mdlink);
		assertEquals(R.drawable.cart, shadowOf(buy.getDrawable()).getCreatedFromResId());
		// Buy and download both open the same store search, keyed by the part name DBG-200.
		buy.performClick();
		Intent browser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://store.acme.example/ProductSearch.aspx?keywords=DBG-200", browser.getDataString());
		ImageView download = (ImageView) page.findViewById(R.id.dwlink);
		assertEquals(R.drawable.cddown, shadowOf(download.getDrawable()).getCreatedFromResId());
		download.performClick();
		assertEquals("http://store.acme.example/ProductSearch.aspx?keywords=DBG-200",
				shadowOf(page).getNextStartedActivity().getDataString());
		// The datasheet image opens the vendor page for the part name.
		page.findViewById(R.id.pdflink).performClick();
		assertEquals("http://www.acme.example/DBG-200", shadowOf(page).getNextStartedActivity().getDataString());
	}

	@Test
	public void flagsOffShowNoIconAndOpenNothing() {
		// CC-QX: no buy (md F), download (dw T); DBG-100: buy, no download (dw F)
		mmpsDevPageActivity compiler = Robolectric
				.buildActivity(mmpsDevPageActivity.class, new Intent().putExtra("fam_id", "5")).setup().get();
		// A null drawable is how a flag that is off shows: no icon.
		assertNull(((ImageView) compiler.findViewById(R.id.mdlink)).getDrawable());
		compiler.findViewById(R.id.mdlink).performClick();
		// With md off, a click on the buy image starts nothing.
		assertNull(shadowOf(compiler).getNextStartedActivity());

		mmpsDevPageActivity debugger = Robolectric
				.buildActivity(mmpsDevPageActivity.class, new Intent().putExtra("fam_id", "1")).setup().get();
		// DBG-100 has dw off, so its download image is empty.
		assertNull(((ImageView) debugger.findViewById(R.id.dwlink)).getDrawable());
		// the long text's "||" is one line break
		assertEquals("Debugs and programs the QX controllers. \nPowered from the USB port.",
				User.text(debugger, R.id.prodldtxt));
	}

	@Test
	public void aPageKeepsItsOwnPartAfterAnotherOpens() {
		mmpsDevPageActivity first = Robolectric
				.buildActivity(mmpsDevPageActivity.class, new Intent().putExtra("fam_id", "5")).setup().get();
		// Family 1's page is only built, to check that it does not change the first page.
		Robolectric.buildActivity(mmpsDevPageActivity.class, new Intent().putExtra("fam_id", "1")).setup();
		first.findViewById(R.id.pdflink).performClick();
		// The first page still opens CC-QX, the part of family 5.
		assertEquals("http://www.acme.example/CC-QX", shadowOf(first).getNextStartedActivity().getDataString());
	}
}
