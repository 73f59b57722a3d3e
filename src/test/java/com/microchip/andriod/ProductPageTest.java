/*
 * Builds product pages straight from a family id and checks what each part of the page shows and
 * opens. That covers the name, underlined only when the family has features; the descriptions and
 * status text; one row per part, with sample, buy and price images set by its flags; the price and
 * features dialogs; and the datasheet link. The page and row helpers are also used by other tests,
 * and row builds a part row from the list's adapter. The last tests check that a page keeps its
 * own family after another opens, and that an unknown id gives an empty page.
 */
package com.microchip.andriod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.microchip.andriod.mmps.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The product page of a family: texts, status, part rows, prices, features, datasheet. */
@RunWith(RobolectricTestRunner.class)
public class ProductPageTest {

	@Before
	public void setUp() {
		Device.freshDataFolder();
	}

	/**
	 * Builds a product page for the family id passed in the fam_id extra.
	 */
	static mmpsProdPageActivity page(String famId) {
		Intent intent = new Intent().putExtra("fam_id", famId);
		return Robolectric.buildActivity(mmpsProdPageActivity.class, intent).setup().get();
	}

	static View row(mmpsProdPageActivity page, int position) {
		ListView parts = (ListView) page.findViewById(R.id.cpnlistview);
		// Asking the adapter with a null convertView gives a new row view, without relying on the
		// list having laid out its rows.
		return parts.getAdapter().getView(position, null, parts);
	}

	@Test
	public void showsNameDescriptionAndStatus() {
		mmpsProdPageActivity page = page("1");
		CharSequence name = ((TextView) page.findViewById(R.id.proddfntxt)).getText();
		assertEquals("QX100", name.toString());
		// The name carries one underline span; family 5, without features, has none.
		assertEquals(1, ((Spanned) name).getSpans(0, name.length(), UnderlineSpan.class).length);
		// the long description's "||" is one line break; the features hint follows
		String description = User.text(page, R.id.prodpdtxt);
		assertTrue(description, description.contains("battery devices. \nIt runs from a coin cell."));
		assertTrue(description, description.endsWith("....Press for more features"));
		// Families 1 to 3 each show a different status text; family 4's, which names a
		// replacement, is checked below.
		assertEquals("In production", User.text(page, R.id.statustxt));

		assertEquals("Future product", User.text(page("2"), R.id.statustxt));
		assertEquals("Sampling now", User.text(page("3"), R.id.statustxt));
		// a family with no features: no underline, no hint
		mmpsProdPageActivity plain = page("5");
		assertFalse(((TextView) plain.findViewById(R.id.proddfntxt)).getText() instanceof Spanned);
		assertFalse(User.text(plain, R.id.prodpdtxt).contains("Press for more features"));
	}

	@Test
	public void recommendedStatusSearchesTheReplacement() {
		mmpsProdPageActivity page = page("4");
		// Family 4's status names its replacement after a \r\n, and a tap searches the family list
		// for that name through src_txt.
		assertEquals("Recommended replacement:\r\nQX100", User.text(page, R.id.statustxt));
		page.findViewById(R.id.statustxt).performClick();
		User.assertStarted(shadowOf(page).getNextStartedActivity(), mmpsFamListActivity.class, "src_txt", "QX100");
	}

	@Test
	public void partRowsShowTheirIconsByFlagsAndOpenTheirUrls() {
		mmpsProdPageActivity page = page("1");
		// Family 1 has three parts, one row each.
		assertEquals(3, ((ListView) page.findViewById(R.id.cpnlistview)).getAdapter().getCount());

		// QX100-E/SN: samples yes (ws T), buy no (md F)
		View sampleOnly = row(page, 0);
		assertEquals("QX100-E/SN", User.text(sampleOnly, R.id.CPNText));
		assertEquals("8 Pin SOIC   Tube   -40C to 125C",
				User.text(sampleOnly, R.id.Row2Text));
		ImageView sample = (ImageView) sampleOnly.findViewById(R.id.SampImg2);
		assertEquals(R.drawable.samp, shadowOf(sample.getDrawable()).getCreatedFromResId());
		// A part with md off gets a buy image that neither shows an icon nor takes clicks.
		assertFalse(sampleOnly.findViewById(R.id.BuyImg).isClickable());
		assertNull(((ImageView) sampleOnly.findViewById(R.id.BuyImg)).getDrawable());
		sample.performClick();
		Intent browser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// The sample link uses the family name, QX100, not the part number.
		assertEquals("http://www.partsvendor.example/samples/Default.aspx?DeviceFamily=QX100",
				browser.getDataString());

		// QX100T-I/SN: buy yes (md T), samples no (ws F)
		View buyOnly = row(page, 2);
		ImageView buy = (ImageView) buyOnly.findViewById(R.id.BuyImg);
		assertEquals(R.drawable.cart, shadowOf(buy.getDrawable()).getCreatedFromResId());
		assertFalse(buyOnly.findViewById(R.id.SampImg2).isClickable());
		buy.performClick();
		// The buy link uses the full part number, QX100T-I/SN.
		assertEquals("http://www.partsstore.example/ProductSearch.aspx?keywords=QX100T-I/SN",
				shadowOf(page).getNextStartedActivity().getDataString());
	}

	@Test
	public void priceDialogFallsBackThroughTheTiers() {
		mmpsProdPageActivity page = page("1");
		// Row 1, QX100-I/P, has every price tier.
		row(page, 1).findViewById(R.id.PLImg2).performClick();
		String full = User.dialogText();
		assertTrue(full, full.contains("QX100-I/P"));
		assertTrue(full, full.contains("1-25 = $0.62"));
		assertTrue(full, full.contains("5K+ = $0.45"));
		assertTrue(full, full.contains("Base Qty = 60"));
		// Without a stored registration code, the dialog has no Registerable line.
		assertFalse(full, full.contains("Registerable"));

		// QX100-E/SN (stored with spaces around it) has only two tiers: the upper ones repeat the second
		row(page, 0).findViewById(R.id.PLImg2).performClick();
		String partial = User.dialogText();
		assertTrue(partial, partial.contains("26-99 = $0.66"));
		assertTrue(partial, partial.contains("100-999 = $0.66"));
		assertTrue(partial, partial.contains("5K+ = $0.66"));

		row(page, 2).findViewById(R.id.PLImg2).performClick();
		// The third part has no prices, and the dialog says only that.
		assertEquals("No Pricing Data Available", User.dialogText());
	}

	@Test
	public void priceDialogShowsRegisterableOnlyWithAStoredCode() {
		mmpsProdPageActivity page = page("1");
		// Stores the code under rc in the MMPSConfig preferences before the price image is
		// clicked; commit writes it at once.
		page.getSharedPreferences("MMPSConfig", 0).edit().putString("rc", "m-1234").commit();
		row(page, 1).findViewById(R.id.PLImg2).performClick();
		assertTrue(User.dialogText().contains("Registerable Yes"));
	}

	@Test
	public void featuresDialogOpensFromTheNameAndTheDescription() {
		mmpsProdPageActivity page = page("1");
		page.findViewById(R.id.proddfntxt).performClick();
		String features = User.dialogText();
		assertTrue(features, features.contains("Two timers \nOn-chip watchdog timer \nSleep mode"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog's cancel button closes it.
		dialog.findViewById(R.id.DialogCancel1).performClick();
		assertFalse(dialog.isShowing());

		// A long press on the description opens the same features.
		page.findViewById(R.id.prodpdtxt).performLongClick();
		assertTrue(User.dialogText().contains("On-chip watchdog timer"));
	}

	@Test
	public void datasheetLinkOpensTheFamilyPage() {
		mmpsProdPageActivity page = page("1");
		page.findViewById(R.id.pdflink).performClick();
		Intent browser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// The datasheet link uses the family name in the product query.
		assertEquals("http://www.partsvendor.example/wwwproducts/Devices.aspx?product=QX100", browser.getDataString());
	}

	@Test
	public void aPageKeepsItsOwnFamilyAfterAnotherOpens() {
		// Family 4 is QX090, replaced by QX100; family 1's page is built after it.
		mmpsProdPageActivity first = page("4");
		page("1");
		first.findViewById(R.id.statustxt).performClick();
		User.assertStarted(shadowOf(first).getNextStartedActivity(), mmpsFamListActivity.class, "src_txt", "QX100");
		first.findViewById(R.id.pdflink).performClick();
		assertEquals("http://www.partsvendor.example/wwwproducts/Devices.aspx?product=QX090",
				shadowOf(first).getNextStartedActivity().getDataString());
	}

	@Test
	public void aFamilyIdWithNoRowShowsAnEmptyPage() {
		// No family has id 999: the name is empty and the part list has no rows.
		mmpsProdPageActivity page = page("999");
		assertEquals("", User.text(page, R.id.proddfntxt));
		assertEquals(0, ((ListView) page.findViewById(R.id.cpnlistview)).getAdapter().getCount());
	}
}
