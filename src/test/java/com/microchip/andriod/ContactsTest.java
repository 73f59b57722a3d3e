/*
 * Checks the sales contacts: a fast, long enough horizontal fling on the main menu starts the
 * contact list. Each row of that list opens a dialog with phone and email, also after the list has
 * been left and resumed.
 */
package com.microchip.andriod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import com.microchip.andriod.mmps.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A horizontal swipe on the main menu opens the sales contacts; a tap shows one. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
	private mmpsMainMenu menu;

	@Before
	public void setUp() {
		Device.freshDataFolder();
		// Built visible, as the flings below need a screen on show.
		menu = Robolectric.buildActivity(mmpsMainMenu.class).setup().visible().get();
	}

	@Test
	public void swipeOpensContactsAndATapShowsPhoneAndEmail() throws Exception {
		User.fling(menu, 300, 300, 100, 320, 100);
		// Robolectric records started activities rather than starting them; this takes the next
		// one from that record.
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(mmpsContactListActivity.class.getName(), started.getComponent().getClassName());

		mmpsContactListActivity contacts = User.open(started);
		assertEquals(3, User.rowCount(contacts, R.id.conlistview));
		assertEquals(" Americas", User.rowText(contacts, R.id.conlistview, 0, R.id.TitleText));
		User.tapRow(contacts, R.id.conlistview, 1);
		// Phone and email are each preceded by two \n\r pairs.
		assertEquals("\n\r\n\rPhone:+81 555 0400\n\r\n\rEmail:asia@sales.example", User.dialogText());
		ImageView icon = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.logo);
		assertEquals(R.drawable.icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aShortOrSlowSwipeOpensNothing() {
		User.fling(menu, 300, 300, 200, 300, 50);
		User.fling(menu, 300, 300, 100, 300, 2000);
		// getNextStartedActivity removes what it returns, so one null here shows that neither
		// fling started anything.
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void afterAnotherScreenTheListAndATapStillWork() {
		ActivityController<mmpsContactListActivity> contacts = Robolectric.buildActivity(mmpsContactListActivity.class).setup();
		// Choosing Resources goes to another screen; the lifecycle calls then bring the list back
		// to the front.
		User.chooseMenuItem(contacts.get(), R.id.menu_res);
		contacts.pause().stop().restart().resume();
		assertEquals(3, User.rowCount(contacts.get(), R.id.conlistview));
		User.tapRow(contacts.get(), R.id.conlistview, 1);
		assertTrue(User.dialogText().contains("asia@sales.example"));
	}
}
