/*
 * Plain data record for one court citation, with a placeholder for blank volumes and a
 * document-type label.
 */
package com.braveno.android.domain;

import java.util.Date;

public class Citation
{
	public long Keycode;
	public int Year;
	public String Court;
	public String Journal;
	public String Volume;
	public int Page;
	public String Appellant;
	public String Respondent;
	public Date CaseDate;
	
	public static String BlankVolumeReplacement = "NA";
	public static String DocumentType = "citation";
}
