/*
 * Shared string keys and an item count, plus one mutable static flag that any class can change.
 */
package com.braveno.android.util;

public class Constants {
	
	public static final String Results = "results";
	
	public static final String Index_Defined = "index_defined";
	
	public static final String AUTHENTICATION_CODE_KEY = "authentication_code";
	
	public static boolean isRegisterScreenToAppeared = true;
	
	public static final int Item_Count = 10;
}
