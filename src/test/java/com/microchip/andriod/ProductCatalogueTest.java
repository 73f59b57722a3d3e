/*
 * Follows main menu row 0, product group 1, to its sub-groups, then to the families of the first
 * sub-group and the product page of one family. Titles and the second line of family rows are
 * checked on the way.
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

/** A product group on the main menu, its sub-groups, their families, a product page. */
@RunWith(RobolectricTestRunner.class)
public class ProductCatalogueTest {

	@Before
	public void setUp() {
		Device.freshDataFolder();
	}

	@Test
	public void groupToSubGroupsToFamiliesToProductPage() throws Exception {
		mmpsMainMenu menu = Robolectric.buildActivity(mmpsMainMenu.class).setup().get();
		// Row 0 is group 1, a product group.
		mmpsGroupListActivity group = User.open(User.tapRow(menu, R.id.grplistview, 0));
		assertEquals(2, User.rowCount(group, R.id.grplistview));
		assertEquals(" Small Controllers", User.rowText(group, R.id.grplistview, 0, R.id.TitleText));
		assertEquals(" Wide Controllers", User.rowText(group, R.id.grplistview, 1, R.id.TitleText));

		Intent families = User.tapRow(group, R.id.grplistview, 0);
		// The sub-group's id travels under the fam_id key.
		User.assertStarted(families, mmpsFamListActivity.class, "fam_id", "1");
		mmpsFamListActivity famList = User.open(families);
		// The five families of the Small Controllers sub-group.
		assertEquals(5, User.rowCount(famList, R.id.grplistview));
		assertEquals(" QX090", User.rowText(famList, R.id.grplistview, 0, R.id.TitleText));
		// Row2Text is the family's description.
		assertEquals(" Low power 8-bit controller", User.rowText(famList, R.id.grplistview, 1, R.id.Row2Text));
		// QX130 has "No description": its row shows the sub-group instead
		assertEquals(" QX130", User.rowText(famList, R.id.grplistview, 4, R.id.TitleText));
		assertEquals(" Small 8-bit controllers", User.rowText(famList, R.id.grplistview, 4, R.id.Row2Text));

		// Row 1 is QX100, after QX090.
		mmpsProdPageActivity page = User.open(User.tapRow(famList, R.id.grplistview, 1));
		assertEquals("QX100", User.text(page, R.id.proddfntxt));
	}
}
