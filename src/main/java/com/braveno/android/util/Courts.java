/*
 * Defines each court twice, once as a one-bit flag and once as a display name, and offers a lazily
 * built list of all the names. The flags are the powers of two from 1 to 4194304, one per court,
 * so any set of courts fits in one int; all 23 together total 8388607. SecurityManager.getCourts
 * decodes such a total by subtracting the flags from the largest down. The list holds the same 23
 * names in its own fixed order.
 */
package com.braveno.android.util;

import java.util.ArrayList;
import java.util.List;

public class Courts {
    /**
     * Built on the first call to getAllCourtsList and then reused. Every caller gets the same
     * mutable list, so adding or removing entries changes it for all callers.
     */
    private static List<String> allCourtsList;
	
	/**
	 * These fields are not final. Each must stay a distinct power of two, because the descending
	 * subtraction in getCourts only decodes correctly when every flag exceeds the sum of all
	 * smaller ones.
	 */
	public static int SUPREME_COURT_OF_INDIA = 1;
	public static int ALLAHABAD_HIGH_COURT = 2;
	public static int A_P_HIGH_COURT = 4;
	public static int BOMBAY_HIGH_COURT = 8;
	public static int CALCUTTA_HIGH_COURT = 16;
	public static int CHHATTISGARH_HIGH_COURT = 32;
	public static int DELHI_HIGH_COURT = 64;
	public static int GAUHATI_HIGH_COURT = 128;
	public static int GUJARAT_HIGH_COURT = 256;
	public static int H_P_HIGH_COURT = 512;
	public static int JHARKHAND_HIGH_COURT = 1024;
	public static int JAMMU_KASHMIR_HIGH_COURT = 2048;
	public static int KARNATAKA_HIGH_COURT = 4096;
	public static int KERALA_HIGH_COURT = 8192;
	public static int MADRAS_HIGH_COURT = 16384;
	public static int M_P_HIGH_COURT = 32768;
	public static int ORISSA_HIGH_COURT = 65536;
	public static int PATNA_HIGH_COURT = 131072;
	public static int PRIVY_COUNCIL = 262144;
	public static int PUNJAB_HARYANA_HIGH_COURT = 524288;
	public static int RAJASTHAN_HIGH_COURT = 1048576;
	public static int SIKKIM_HIGH_COURT = 2097152;
	public static int UTTARAKHAND_HIGH_COURT = 4194304;

	/**
	 * The names keep their mixed casing and spacing, such as "M.P.High Court"; the list and
	 * getCourts return exactly these texts.
	 */
	public static String STR_SUPREME_COURT_OF_INDIA = "SUPREME COURT OF INDIA";
	public static String STR_ALLAHABAD_HIGH_COURT = "ALLAHABAD HIGH COURT";
	public static String STR_A_P_HIGH_COURT = "A.P. High Court";
	public static String STR_BOMBAY_HIGH_COURT = "Bombay High Court";
	public static String STR_CALCUTTA_HIGH_COURT = "Calcutta High Court";
	public static String STR_CHHATTISGARH_HIGH_COURT = "Chhattisgarh High Court";
	public static String STR_DELHI_HIGH_COURT = "Delhi High Court";
	public static String STR_GAUHATI_HIGH_COURT = "Gauhati High Court";
	public static String STR_GUJARAT_HIGH_COURT = "Gujarat High Court";
	public static String STR_H_P_HIGH_COURT = "H.P. High Court";
	public static String STR_JHARKHAND_HIGH_COURT = "Jharkhand High Court";
	public static String STR_JAMMU_KASHMIR_HIGH_COURT = "Jammu & Kashmir High Court";
	public static String STR_KARNATAKA_HIGH_COURT = "Karnataka High Court";
	public static String STR_KERALA_HIGH_COURT = "Kerala High Court";
	public static String STR_MADRAS_HIGH_COURT = "Madras High Court";
	public static String STR_M_P_HIGH_COURT = "M.P.High Court";
	public static String STR_ORISSA_HIGH_COURT = "Orissa High Court";
	public static String STR_PATNA_HIGH_COURT = "Patna High Court";
	public static String STR_PRIVY_COUNCIL = "Privy Council";
	public static String STR_PUNJAB_HARYANA_HIGH_COURT = "Punjab & Haryana High Court";
	public static String STR_RAJASTHAN_HIGH_COURT = "Rajasthan High Court";
	public static String STR_SIKKIM_HIGH_COURT = "Sikkim High Court";
	public static String STR_UTTARAKHAND_HIGH_COURT = "UTTARAKHAND HIGH COURT";

	public static List<String> getAllCourtsList() {
		// The null check is not synchronized, so two threads calling at once can each build a
		// list, and one list replaces the other.
		if (allCourtsList == null) {
			initializeListAllCourtsList();
		}
		return allCourtsList;
	}
	
	private static void initializeListAllCourtsList() {
		// Reads the name fields at build time, so changing one of them afterwards does not reach a
		// list already built.
		allCourtsList = new ArrayList<String>();
		allCourtsList.add(Courts.STR_A_P_HIGH_COURT);
		allCourtsList.add(Courts.STR_ALLAHABAD_HIGH_COURT);
		allCourtsList.add(Courts.STR_BOMBAY_HIGH_COURT);
		allCourtsList.add(Courts.STR_CALCUTTA_HIGH_COURT);
		allCourtsList.add(Courts.STR_CHHATTISGARH_HIGH_COURT);
		allCourtsList.add(Courts.STR_DELHI_HIGH_COURT);
		allCourtsList.add(Courts.STR_GAUHATI_HIGH_COURT);
		allCourtsList.add(Courts.STR_GUJARAT_HIGH_COURT);
		allCourtsList.add(Courts.STR_H_P_HIGH_COURT);
		allCourtsList.add(Courts.STR_JAMMU_KASHMIR_HIGH_COURT);
		allCourtsList.add(Courts.STR_JHARKHAND_HIGH_COURT);
		allCourtsList.add(Courts.STR_KARNATAKA_HIGH_COURT);
		allCourtsList.add(Courts.STR_KERALA_HIGH_COURT);
		allCourtsList.add(Courts.STR_M_P_HIGH_COURT);
		allCourtsList.add(Courts.STR_MADRAS_HIGH_COURT);
		allCourtsList.add(Courts.STR_ORISSA_HIGH_COURT);
		allCourtsList.add(Courts.STR_PATNA_HIGH_COURT);
		allCourtsList.add(Courts.STR_PRIVY_COUNCIL);
		allCourtsList.add(Courts.STR_PUNJAB_HARYANA_HIGH_COURT);
		allCourtsList.add(Courts.STR_RAJASTHAN_HIGH_COURT);
		allCourtsList.add(Courts.STR_SIKKIM_HIGH_COURT);
		allCourtsList.add(Courts.STR_SUPREME_COURT_OF_INDIA);
		allCourtsList.add(Courts.STR_UTTARAKHAND_HIGH_COURT);
	}
}
