package com.braveno.android.domain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Preference keys and the names of the index fields.
 */
public class Fields
{
	// preference keys
	public static final String RegistrationMessage = "registration_message";
	public static final String SelectedPreferenceCourts = "selected_preference_courts";
	public static final String preferredJudgementCount = "preferred_judgement_count";
	// MyActivity and SettingsActivity write the index path under this key.
	public static final String preferredIndexPath = "index_path";

	// index fields
	public static final String Keycode = "Keycode";
	public static final String DocumentType = "DocumentType";
	public static final String Court = "Court";
	public static final String Journal = "Journal";
	public static final String Volume = "Volume";
	public static final String Page = "Page";
	public static final String Year = "Year";
	public static final String Appellant = "Appellant";
	public static final String Respondent = "Respondent";
	public static final String Judges = "Judges";
	public static final String Advocates = "Advocates";
	public static final String CaseNumber = "CaseNumber";
	public static final String Subject = "Subject";
	public static final String CaseDate = "CaseDate";
	public static final String Headnote = "Headnote";
	public static final String FullText = "FullText";
	// the encrypted, stored forms of Headnote and FullText
	public static final String CHeadnote = "CHeadnote";
	public static final String CFullText = "CFullText";
	public static final String Bench = "Bench";
	public static final String UClauseName = "UClauseName";
	public static final String UAdvocate = "UAdvocate";

	/** The fields that a whole judgement is read with. */
	public static List<String> getJudgementFields()
	{
		return getCustomFieldCollection(Keycode, Court, Appellant, Respondent, Judges, Advocates,
				CaseNumber, CaseDate, Headnote, FullText);
	}

	/** The fields that a citation of a judgement is read with. */
	public static List<String> getCitationFields()
	{
		return getCustomFieldCollection(Keycode, Journal, Year, Volume, Page);
	}

	public static List<String> getCustomFieldCollection(String... fields)
	{
		return new ArrayList<String>(Arrays.asList(fields));
	}
}
