/*
 * Holds one judgement as read from the index, with a citation list that starts empty rather than
 * null. DocumentType is static and shared by every instance, not stored per object.
 */
package com.braveno.android.domain;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Public fields without validation, as CaseSearcher maps them from the index.
 */
public class Judgement
{
	public long Keycode;
	public String Court;
	public String Appellant;
	public String Respondant;
	public String Judges;
	public String Advocates;
	public String CaseNumber;
	public String Subject;
	public Date CaseDate;
	public String Headnote;
	public String FullText;
	public int Bench;
	public List<Citation> Citations = new ArrayList<Citation>();

	public static String DocumentType = "judgement";
}
