/*
 * Registers through the app's screen against a separate HTTPS service process started once for the
 * class. Before each test, setUp makes the JVM trust that process's certificate, routes HTTPS
 * through its port, and opens the screen from the main menu's About item. tearDown restores the
 * trust and proxy settings, which are JVM-wide and static and would otherwise carry into later
 * tests.
 */
package com.microchip.andriod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.EditText;
import com.microchip.andriod.mmps.R;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The about item opens registration; Register and Save post to the registration service
 * over HTTPS, here its stand-in in stubs/, reached through the proxy setting as a device would
 * reach it, with the stand-in's certificate trusted as a device would trust an installed one.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
	private static final String CERTIFICATE = "target/registration-service.pem";
	private static Process service;
	private static String port;
	private SSLSocketFactory deviceTrust;
	private mmpsRegistrationActivity screen;

	@BeforeClass
	public static void startService() throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// Runs the service's source file in a new JVM from this Java home; port 0 lets the system
		// choose a free port, which the service reports on its first output line.
		service = new ProcessBuilder(java, "stubs/RegistrationService.java", "0", CERTIFICATE)
				.redirectErrorStream(true).start();
		// Blocks until that line is printed, which the service does only after writing CERTIFICATE
		// and starting to listen, so setUp can then read the file.
		String started = new BufferedReader(new InputStreamReader(service.getInputStream())).readLine();
		// The port is the line's last word, e.g. "... on port 40123" gives "40123".
		port = started.substring(started.lastIndexOf(' ') + 1);
	}

	@AfterClass
	public static void stopService() {
		// The service accepts connections in an endless loop, so without this it would outlive the
		// tests.
		service.destroy();
	}

	@Before
	public void setUp() throws Exception {
		Device.freshDataFolder();
		// the device trusts the stand-in's certificate, as one installed in its settings
		KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
		trusted.load(null, null);
		try (InputStream in = new FileInputStream(CERTIFICATE)) {
			trusted.setCertificateEntry("service", CertificateFactory.getInstance("X.509").generateCertificate(in));
		}
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// These trust managers accept only the service's certificate, not the usual system roots.
		trust.init(trusted);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(null, trust.getTrustManagers(), null);
		// Saved for tearDown: the default factory is static and used by every HttpsURLConnection
		// in the JVM.
		deviceTrust = HttpsURLConnection.getDefaultSSLSocketFactory();
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		// These standard properties make HttpsURLConnection tunnel through the service's port with
		// CONNECT, so the app keeps its own URL and host name checks run against that host.
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", port);
		mmpsMainMenu menu = Robolectric.buildActivity(mmpsMainMenu.class).setup().get();
		screen = User.open(User.chooseMenuItem(menu, R.id.menu_about));
	}

	@After
	public void tearDown() {
		HttpsURLConnection.setDefaultSSLSocketFactory(deviceTrust);
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
	}

	private String message() {
		return User.text(screen, R.id.regmsg);
	}

	private void type(int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	private SharedPreferences settings() {
		// Mode 0 is MODE_PRIVATE; the screen stores its registration in these preferences, so the
		// tests read and seed them here.
		return screen.getSharedPreferences("MMPSConfig", 0);
	}

	@Test
	public void registerThenSaveThroughTheService() {
		String about = User.text(screen, R.id.aboutmsg);
		assertTrue(about, about.contains("Version 1.0"));
		assertEquals("Enter email and cell number to register", message());
		// Save stays disabled until Register succeeds.
		assertFalse(screen.findViewById(R.id.saveButton).isEnabled());

		type(R.id.regem, "user@mail.example");
		type(R.id.regcell, "555 0199");
		// The checks right after each click rely on the post and the screen update having finished
		// when performClick returns.
		screen.findViewById(R.id.regButton).performClick();
		assertEquals("Check your email for the registration code", message());
		assertTrue(screen.findViewById(R.id.saveButton).isEnabled());
		assertEquals("user@mail.example", settings().getString("em", ""));
		assertEquals("555 0199", settings().getString("cl", ""));

		// the stand-in issues no codes, so it refuses every code
		type(R.id.regcode, "m-1234");
		screen.findViewById(R.id.saveButton).performClick();
		assertEquals("registration failed. Please check the code", message());
		assertTrue(screen.findViewById(R.id.saveButton).isEnabled());
		// A refused code keeps Save enabled for another try and stores no rc.
		assertFalse(settings().contains("rc"));
	}

	@Test
	public void emptyEmailOrCellIsAskedForAndNothingIsSent() {
		type(R.id.regcell, "555 0199");
		screen.findViewById(R.id.regButton).performClick();
		assertEquals("e-Mail address is required", message());

		type(R.id.regem, "user@mail.example");
		type(R.id.regcell, "");
		screen.findViewById(R.id.regButton).performClick();
		assertEquals("Cell number is required", message());
		assertFalse(screen.findViewById(R.id.saveButton).isEnabled());
		assertFalse(settings().contains("em"));
	}

	@Test
	public void aStoredRegistrationFillsTheFields() {
		// commit writes synchronously, so the values exist before the activity below is created.
		settings().edit().putString("rc", "m-5678").putString("em", "user@mail.example")
				.putString("cl", "555 0199").commit();
		// Built directly rather than from the menu, replacing setUp's screen so message() and the
		// field checks read this one.
		screen = Robolectric.buildActivity(mmpsRegistrationActivity.class).setup().get();
		assertEquals("", message());
		assertEquals("m-5678", User.text(screen, R.id.regcode));
		assertEquals("user@mail.example", User.text(screen, R.id.regem));
		assertEquals("555 0199", User.text(screen, R.id.regcell));
	}
}
