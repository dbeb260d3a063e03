/*
 * Checks and decodes an authentication code made of at least three dash-separated parts, each
 * passed through BaseConverter.fromBase36. The first part must match the device id, the second is
 * a court bitmask turned into court names, and the third is a packed day value turned into a Date.
 * Each method splits the code itself and shares no state, so the methods can be called in any
 * order. A code with fewer than three parts gives false, an empty list or null, and a null code
 * throws NullPointerException from split.
 */
package com.braveno.android.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SecurityManager {
	
	/**
	 * Converts deviceId as given, while validateAuthenticationCode compares the first part with
	 * the device id's digits reversed.
	 */
	public static String getKey(long deviceId ){
		return BaseConverter.toBase36(deviceId);
	}
	
	public static boolean validateAuthenticationCode(String authenticationCode, long deviceId){
		Boolean isValidAuthenticationCode = false;
		String[] keys = authenticationCode.split("-");
		if(keys.length>=3){
			// Reverses the decimal digits: 12345 becomes 54321, and 1200 becomes 21 because
			// Long.valueOf drops the leading zeros of "0021". A negative id ends in "-" and throws
			// NumberFormatException.
			Long strDeviceId =  Long.valueOf(new StringBuffer(String.valueOf(deviceId)).reverse().toString());
			Long fromKey = Long.valueOf(String.valueOf(BaseConverter.fromBase36(keys[0])));
			if(fromKey.equals(strDeviceId)){
				isValidAuthenticationCode = true;
			}
		}else{
			isValidAuthenticationCode = false;
		}
		return isValidAuthenticationCode;
	}

	public static List<String> getCourts(String authenticationCode) {
		List<String> courts = null;
		int totalCourt = 0;
		String[] keys = authenticationCode.split("-");
		// Fewer than three parts returns an empty list rather than null.
		if(keys.length<3){
			courts = new ArrayList<String>();
		}else{
			// The second key part is a bitmask of courts, decoded from the highest flag down
			totalCourt = (int) BaseConverter.fromBase36(keys[1]);
			courts = new ArrayList<String>();
			int total = totalCourt;
			// Example: 4194369 = 4194304 + 64 + 1 yields Uttarakhand, Delhi and the Supreme Court,
			// in that order, highest flag first.
			if(total>=Courts.UTTARAKHAND_HIGH_COURT){
				courts.add(Courts.STR_UTTARAKHAND_HIGH_COURT);
				total = total - Courts.UTTARAKHAND_HIGH_COURT;
			}
			
			if(total>=Courts.SIKKIM_HIGH_COURT){
				courts.add(Courts.STR_SIKKIM_HIGH_COURT);
				total = total - Courts.SIKKIM_HIGH_COURT;
			}
			if(total>=Courts.RAJASTHAN_HIGH_COURT){
				courts.add(Courts.STR_RAJASTHAN_HIGH_COURT);
				total = total - Courts.RAJASTHAN_HIGH_COURT;
			}
			
			if(total>=Courts.PUNJAB_HARYANA_HIGH_COURT){
				courts.add(Courts.STR_PUNJAB_HARYANA_HIGH_COURT);
				total = total - Courts.PUNJAB_HARYANA_HIGH_COURT;
			}
			
			if(total>=Courts.PRIVY_COUNCIL){
				courts.add(Courts.STR_PRIVY_COUNCIL);
				total = total - Courts.PRIVY_COUNCIL;
			}
			
			if(total>=Courts.PATNA_HIGH_COURT){
				courts.add(Courts.STR_PATNA_HIGH_COURT);
				total = total - Courts.PATNA_HIGH_COURT;
			}
			
			if(total>=Courts.ORISSA_HIGH_COURT){
				courts.add(Courts.STR_ORISSA_HIGH_COURT);
				total = total - Courts.ORISSA_HIGH_COURT;
			}
			
			if(total>=Courts.M_P_HIGH_COURT){
				courts.add(Courts.STR_M_P_HIGH_COURT);
				total = total - Courts.M_P_HIGH_COURT;
			}
			
			if(total>=Courts.MADRAS_HIGH_COURT){
				courts.add(Courts.STR_MADRAS_HIGH_COURT);
				total = total - Courts.MADRAS_HIGH_COURT;
			}
			
			if(total>=Courts.KERALA_HIGH_COURT){
				courts.add(Courts.STR_KERALA_HIGH_COURT);
				total = total - Courts.KERALA_HIGH_COURT;
			}
			
			if(total>=Courts.KARNATAKA_HIGH_COURT){
				courts.add(Courts.STR_KARNATAKA_HIGH_COURT);
				total = total - Courts.KARNATAKA_HIGH_COURT;
			}
			
			if(total>=Courts.JAMMU_KASHMIR_HIGH_COURT){
				courts.add(Courts.STR_JAMMU_KASHMIR_HIGH_COURT);
				total = total - Courts.JAMMU_KASHMIR_HIGH_COURT;
			}
			
			if(total>=Courts.JHARKHAND_HIGH_COURT){
				courts.add(Courts.STR_JHARKHAND_HIGH_COURT);
				total = total - Courts.JHARKHAND_HIGH_COURT;
			}
			
			if(total>=Courts.H_P_HIGH_COURT){
				courts.add(Courts.STR_H_P_HIGH_COURT);
				total = total - Courts.H_P_HIGH_COURT;
			}
			
		
			if(total>=Courts.GUJARAT_HIGH_COURT){
				courts.add(Courts.STR_GUJARAT_HIGH_COURT);
				total = total - Courts.GUJARAT_HIGH_COURT;
			}
			
			if(total>=Courts.GAUHATI_HIGH_COURT){
				courts.add(Courts.STR_GAUHATI_HIGH_COURT);
				total = total - Courts.GAUHATI_HIGH_COURT;
			}
			
			if(total>=Courts.DELHI_HIGH_COURT){
				courts.add(Courts.STR_DELHI_HIGH_COURT);
				total = total - Courts.DELHI_HIGH_COURT;
			}
			
			if(total>=Courts.CHHATTISGARH_HIGH_COURT){
				courts.add(Courts.STR_CHHATTISGARH_HIGH_COURT);
				total = total - Courts.CHHATTISGARH_HIGH_COURT;
			}
			
			if(total>=Courts.CALCUTTA_HIGH_COURT){
				courts.add(Courts.STR_CALCUTTA_HIGH_COURT);
				total = total - Courts.CALCUTTA_HIGH_COURT;
			}
			
			if(total >=Courts.BOMBAY_HIGH_COURT){
				courts.add(Courts.STR_BOMBAY_HIGH_COURT);
				total = total - Courts.BOMBAY_HIGH_COURT;
			}
			
			if(total>=Courts.A_P_HIGH_COURT){
				courts.add(Courts.STR_A_P_HIGH_COURT);
				total = total - Courts.A_P_HIGH_COURT;
			}
			
			if(total>=Courts.ALLAHABAD_HIGH_COURT){
				courts.add(Courts.STR_ALLAHABAD_HIGH_COURT);
				total = total - Courts.ALLAHABAD_HIGH_COURT;
			}
			
			if(total>=Courts.SUPREME_COURT_OF_INDIA){
				courts.add(Courts.STR_SUPREME_COURT_OF_INDIA);
				total = total - Courts.SUPREME_COURT_OF_INDIA;
			}
		}
		// A total of 8388608 or more passes every test in turn and lists all 23 courts; a negative
		// total lists none.
		return courts;
	}

	public static Date getExpiryDate(String authenticationCode) {
		String[] keys = authenticationCode.split("-");
		Long dateInt = 0l;
		Date date = null;
		if(keys.length<3){
			date = null;
		}else{
			// Reads the number as year*10000 + month*100 + day, so 1234567 splits into year 123,
			// month 45 and day 67.
			dateInt = BaseConverter.fromBase36(keys[2]);
			long l = dateInt;
			int year = (int) (l/10000);
			int month = (int) (l/100)%100;
			int day = (int) (l%100);
			// The deprecated Date(int, int, int) counts the year from 1900 and the month from
			// zero, and rolls out-of-range month and day values over into later fields.
			date = new Date(year, month, day);
		}
		return date;
	}
}
