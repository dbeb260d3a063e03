/*
 * Checks the licence rules of SecurityManager, under which an authentication code has three
 * dash-separated parts: a key that must match the reversed device id, a base-36 bitmask of
 * licensed courts, and a third part. It also checks how Util.getCourtsModelList orders and flags
 * the court list.
 */
package com.braveno.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braveno.android.viewModels.CourtsModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The licence rules (SecurityManager) and the court list they feed (Util.getCourtsModelList). */
public class LicenceRulesTest {

	// a made-up device id; its reverse, 53, is "1H" in base 36
	private static final long DEVICE = 35;

	@Test
	public void keyIsTheDeviceIdInBase36() {
		// 36 * 36 = 1296, which is written 1 * 36^2 + 0 + 0, that is "100", in base 36.
		assertEquals("100", SecurityManager.getKey(36 * 36));
	}

	@Test
	public void codeValidatesOnlyWithTheReversedDeviceIdAndThreeParts() {
		assertTrue(SecurityManager.validateAuthenticationCode("1H-1-0", DEVICE));
		assertFalse(SecurityManager.validateAuthenticationCode("Z-1-0", DEVICE));
		assertFalse(SecurityManager.validateAuthenticationCode("1H-1", DEVICE));
		// A code without its third part is rejected and yields no courts.
		assertEquals(new ArrayList<String>(), SecurityManager.getCourts("1H-1"));
	}

	@Test
	public void secondPartIsTheBitmaskOfCourts() {
		// Adding the court constants works as a bitwise OR only because each one is a distinct
		// bit. The expected list shows that getCourts returns courts in its own fixed order, not
		// in the order they were added.
		String mask = Long.toString(Courts.SUPREME_COURT_OF_INDIA + Courts.BOMBAY_HIGH_COURT + Courts.DELHI_HIGH_COURT
				+ Courts.UTTARAKHAND_HIGH_COURT, 36);
		assertEquals(Arrays.asList(Courts.STR_UTTARAKHAND_HIGH_COURT, Courts.STR_DELHI_HIGH_COURT,
				Courts.STR_BOMBAY_HIGH_COURT, Courts.STR_SUPREME_COURT_OF_INDIA), SecurityManager.getCourts("1H-" + mask + "-0"));
		// (1 << 23) - 1 sets the low 23 bits, which yields all 23 courts.
		assertEquals(23, SecurityManager.getCourts("1H-" + Long.toString((1 << 23) - 1, 36) + "-0").size());
	}

	private static String describe(List<CourtsModel> models, int index) {
		CourtsModel model = models.get(index);
		return model.getName() + (model.isSelected() ? " selected" : "") + (model.isLicensed() ? " licensed" : "");
	}

	@Test
	public void courtListPutsSupremeCourtThenLicensedThenTheRest() {
		// Patna is selected but not licensed, and it ends up with neither flag, so the test
		// expects only licensed courts to keep their selection.
		List<CourtsModel> models = Util.getCourtsModelList(
				Arrays.asList(Courts.STR_DELHI_HIGH_COURT, Courts.STR_BOMBAY_HIGH_COURT),
				Arrays.asList(Courts.STR_DELHI_HIGH_COURT, Courts.STR_PATNA_HIGH_COURT));
		assertEquals(23, models.size());
		assertEquals("SUPREME COURT OF INDIA", describe(models, 0));
		assertEquals("Bombay High Court licensed", describe(models, 1));
		assertEquals("Delhi High Court selected licensed", describe(models, 2));
		assertEquals("A.P. High Court", describe(models, 3));
		assertEquals("UTTARAKHAND HIGH COURT", describe(models, 22));
		// Indices 3 to 22 must show the bare name, with neither flag.
		for (int i = 3; i < 23; i++)
			assertEquals(models.get(i).getName(), describe(models, i));

		models = Util.getCourtsModelList(Arrays.asList(Courts.STR_KERALA_HIGH_COURT, Courts.STR_SUPREME_COURT_OF_INDIA),
				Arrays.asList(Courts.STR_SUPREME_COURT_OF_INDIA));
		assertEquals(23, models.size());
		assertEquals("SUPREME COURT OF INDIA selected licensed", describe(models, 0));
		assertEquals("Kerala High Court licensed", describe(models, 1));
	}
}
