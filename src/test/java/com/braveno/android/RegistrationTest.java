/*
 * Runs the registration screen against a RegistrationServer that is opened before each test and
 * stopped after it. Each test stores the server's URL under "registration_url" in the default
 * shared preferences and builds the activity. It then fills the four form fields and presses
 * submit. Finally it checks the alert, the toast, the started activity and isRegistered. The path
 * decides the outcome: /public/client/create registers, another path gives the registration error,
 * and a port with no listener gives the connection error.
 */
package com.braveno.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.braveno.stubs.RegistrationServer;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Registration against the stand-in registration server. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

	private RegistrationServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, and getPort reports the port actually bound for
		// the URL.
		server = new RegistrationServer(0);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * commit writes the URL synchronously, and the activity is built only afterwards, so the URL
	 * is stored before the screen exists.
	 */
	private RegistrationActivity open(String path) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("registration_url", "http://127.0.0.1:" + server.getPort() + path).commit();
		return Robolectric.buildActivity(RegistrationActivity.class).setup().get();
	}

	private static void fill(RegistrationActivity screen, String name, String email, String phone, String address) {
		((TextView) screen.findViewById(R.id.regName)).setText(name);
		((TextView) screen.findViewById(R.id.regEmail)).setText(email);
		((TextView) screen.findViewById(R.id.regMobile)).setText(phone);
		((TextView) screen.findViewById(R.id.regAddress)).setText(address);
	}

	@Test
	public void emptyFieldShowsTheErrorAlertAndSendsNothing() {
		RegistrationActivity screen = open("/public/client/create");
		// Email is empty and address is a single space. The expected message lists both, so a
		// blank-only field counts as empty, while name and phone pass.
		fill(screen, "Asha", "", "98100", " ");
		screen.findViewById(R.id.regSubmit).performClick();
		ShadowAlertDialog alert = org.robolectric.Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
		assertEquals("Error", alert.getTitle().toString());
		// Each missing field gives one line, with a leading space and a trailing newline, in form
		// order.
		assertEquals(" email can't be empty\n address can't be empty\n", alert.getMessage().toString());
		assertFalse(screen.isRegistered());
		assertEquals(null, org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void fullFormRegistersAndOpensTheMainMenu() {
		RegistrationActivity screen = open("/public/client/create");
		fill(screen, "Asha", "asha@example.org", "98100", "New Delhi");
		// TestIndex.click runs the main looper until an activity starts or a toast appears, and
		// returns the started intent.
		Intent next = TestIndex.click(screen, screen.findViewById(R.id.regSubmit));
		assertEquals(MyActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(screen.isRegistered());
	}

	@Test
	public void serverOrConnectionErrorShowsItsMessage() throws Exception {
		// This path does not register, so the expected outcome is the generic registration error
		// toast.
		RegistrationActivity screen = open("/public/client/unknown");
		fill(screen, "Asha", "asha@example.org", "98100", "New Delhi");
		TestIndex.click(screen, screen.findViewById(R.id.regSubmit));
		assertEquals("Error in Registration. Please try again later...", ShadowToast.getTextOfLatestToast());

		int closedPort;
		// Binding port 0 and closing the socket at once yields a port that most likely has no
		// listener, so the next request cannot connect.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		PreferenceManager.getDefaultSharedPreferences(screen).edit()
				.putString("registration_url", "http://127.0.0.1:" + closedPort + "/public/client/create").commit();
		// The activity is built again after the URL changes, in the same order as in open.
		screen = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		fill(screen, "Asha", "asha@example.org", "98100", "New Delhi");
		TestIndex.click(screen, screen.findViewById(R.id.regSubmit));
		assertEquals("Error while connecting with server , Please try again later...", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isRegistered());
	}
}
