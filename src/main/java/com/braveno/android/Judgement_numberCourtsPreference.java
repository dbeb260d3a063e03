/*
 * Lets the user choose which courts to prefer and how many judgements to fetch, then saves both
 * through Util. onCreate fills the judgement count field, wires one click listener per court
 * checkbox and ticks the starting courts. It then hides the checkbox of every court in
 * Courts.getAllCourtsList() that getCourts() does not return. The checkbox listeners and the save
 * listener share the selectedCourts list: the listeners keep it in step with the ticks, and the
 * save listener checks the count text and the list before storing them.
 */
package com.braveno.android;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.braveno.android.util.Courts;
import com.braveno.android.util.Util;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each court has a CheckBox field and a Courts string constant, and removeCourt, setCourtStatus
 * and the listeners pair them by hand. Adding a court means touching all three places.
 */
public class Judgement_numberCourtsPreference extends BaseActivity {

	static final int COURTS_DIALOG = 0;
	/**
	 * Working copy of the chosen court strings. The save button writes exactly this list, so it
	 * must match the visible ticks.
	 */
	private List<String> selectedCourts;
	/**
	 * Set in onCreate to the application context. It is used for every Util read and write and for
	 * the Toasts.
	 */
	private Context mContext;

/* ui elements */

	CheckBox aPCourtButton;
	/**
	 * These fields are assigned from the layout in onCreate and are read by removeCourt and
	 * setCourtStatus. They must be bound before either of those runs.
	 */
	CheckBox allahabadCourtButton;
	CheckBox bombayCourtButton;
	CheckBox calcuttaCourtButton;
	CheckBox chattisgarhCourtButton;
	CheckBox delhiCourtButton;
	CheckBox gauhatiCourtButton;
	CheckBox gujratCourtButton;
	CheckBox hPcourtButton;
	CheckBox jKcourtButton;
	CheckBox jharkhandCourtButton;
	CheckBox karnatkaCourtButton;
	CheckBox keralaCourtButton;
	CheckBox mPCourtButton;
	CheckBox madrasCourtButton;
	CheckBox orissaCourtButton;
	CheckBox patnaCourtButton;
	CheckBox privyCourtButton;
	CheckBox punjabCourtButton;
	CheckBox rajasthanCourtButton;
	CheckBox sikkimCourtButton;
	CheckBox supremeCourtButton;
	CheckBox uttrakhandButton;
	


	Button saveButton;
	Button updateButton;
	Button cancelButton;
	
	
	/**
	 * Holds the judgement count as free text; the save listener parses and validates it.
	 */
	EditText jud_Num_EditText;

	/**
	 * The order matters here: the list is created, the views are bound, the listeners are
	 * attached, the starting ticks are applied and only then are courts hidden.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before any listener or the initial selection touches it, so each later add and
		// remove works on an empty list at the start.
		selectedCourts = new ArrayList<String>();

		setContentView(R.layout.courts_judgement_num_preferences);
		mContext = getApplicationContext();
		

		jud_Num_EditText=(EditText)findViewById(R.id.jcEditText);
		
		
		// Saved court choices. A null or empty result below means nothing has been stored yet.
		List<String> preferredCourts = Util.getSelectedPreferedCourts(mContext);
		
		int judge_count=  Util.getPreferredJudgementCount(mContext);
		// A stored count of 0 is treated as unset, so the field shows 10 instead. For example, a
		// stored value of 25 shows "25", and 0 shows "10".
		if(judge_count!=0)
		jud_Num_EditText.setText(judge_count+""); 
		else
			jud_Num_EditText.setText("10"); //default judgement Count = 10

		// Each findViewById result is cast to CheckBox, so the layout ids must exist and be
		// CheckBoxes or the listeners below would fail on null or a bad cast.
		aPCourtButton = (CheckBox) findViewById(R.id.aPCourtButton);
		allahabadCourtButton = (CheckBox) findViewById(R.id.allahabadCourtButton);
		bombayCourtButton = (CheckBox) findViewById(R.id.bombayCourtButton);
		calcuttaCourtButton = (CheckBox) findViewById(R.id.calcuttaCourtButton);
		chattisgarhCourtButton = (CheckBox) findViewById(R.id.chattisgarhCourtButton);
		delhiCourtButton = (CheckBox) findViewById(R.id.delhiCourtButton);
		gauhatiCourtButton = (CheckBox) findViewById(R.id.gauhatiCourtButton);
		gujratCourtButton = (CheckBox) findViewById(R.id.gujratCourtButton);
		hPcourtButton = (CheckBox) findViewById(R.id.hPcourtButton);
		jKcourtButton = (CheckBox) findViewById(R.id.jKcourtButton);
		jharkhandCourtButton = (CheckBox) findViewById(R.id.jharkhandCourtButton);
		karnatkaCourtButton = (CheckBox) findViewById(R.id.karnatkaCourtButton);
		keralaCourtButton = (CheckBox) findViewById(R.id.keralaCourtButton);
		mPCourtButton = (CheckBox) findViewById(R.id.mPCourtButton);
		madrasCourtButton = (CheckBox) findViewById(R.id.madrasCourtButton);
		orissaCourtButton = (CheckBox) findViewById(R.id.orissaCourtButton);
		patnaCourtButton = (CheckBox) findViewById(R.id.patnaCourtButton);
		privyCourtButton = (CheckBox) findViewById(R.id.privyCourtButton);
		punjabCourtButton = (CheckBox) findViewById(R.id.punjabCourtButton);
		rajasthanCourtButton = (CheckBox) findViewById(R.id.rajasthanCourtButton);
		sikkimCourtButton = (CheckBox) findViewById(R.id.sikkimCourtButton);
		supremeCourtButton = (CheckBox) findViewById(R.id.supremeCourtButton);
		uttrakhandButton = (CheckBox) findViewById(R.id.uttrakhandButton);
		
		//setting click listners
		
		aPCourtButton.setOnClickListener(new View.OnClickListener() {
		    // Each court listener follows the same pattern. A tick appends the court string and an
		    // untick removes one matching entry. The listener reads isChecked after the click has
		    // already toggled the box, so the list follows the new state.
		    public void onClick(View v) {
		
		        if (aPCourtButton.isChecked()) {
		        	selectedCourts.add(Courts.STR_A_P_HIGH_COURT);
		        } else {
		        	selectedCourts.remove(Courts.STR_A_P_HIGH_COURT);
		        }
		    }
		});
		
		allahabadCourtButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		
		        if (allahabadCourtButton.isChecked()) {
		        	selectedCourts.add(Courts.STR_ALLAHABAD_HIGH_COURT);
		        } else {
		        	selectedCourts.remove(Courts.STR_ALLAHABAD_HIGH_COURT);
		        }
		    }
		});
		
		bombayCourtButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		
		        if (bombayCourtButton.isChecked()) {
		        	selectedCourts.add(Courts.STR_BOMBAY_HIGH_COURT);
		        } else {
		        	selectedCourts.remove(Courts.STR_BOMBAY_HIGH_COURT);
		        }
		    }
		});
		
		calcuttaCourtButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		
		        if (calcuttaCourtButton.isChecked()) {
		        	selectedCourts.add(Courts.STR_CALCUTTA_HIGH_COURT);
		        } else {
		        	selectedCourts.remove(Courts.STR_CALCUTTA_HIGH_COURT);
		        }
		    }
		});
		
		chattisgarhCourtButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		
		        if (chattisgarhCourtButton.isChecked()) {
		        	selectedCourts.add(Courts.STR_CHHATTISGARH_HIGH_COURT);
		        } else {
		        	selectedCourts.remove(Courts.STR_CHHATTISGARH_HIGH_COURT);
		        }
		    }
		});
		
		delhiCourtButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		
		        if (delhiCourtButton.isChecked()) {
		        	selectedCourts.add(Courts.STR_DELHI_HIGH_COURT);
		        } else {
		        	selectedCourts.remove(Courts.STR_DELHI_HIGH_COURT);
		        }
		    }
		});
		
		gauhatiCourtButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		
		        if (gauhatiCourtButton.isChecked()) {
		        	selectedCourts.add(Courts.STR_GAUHATI_HIGH_COURT);
		        } else {
		        	selectedCourts.remove(Courts.STR_GAUHATI_HIGH_COURT);
		        }
		    }
		});
		
		gujratCourtButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		
		        if (gujratCourtButton.isChecked()) {
		        	selectedCourts.add(Courts.STR_GUJARAT_HIGH_COURT);
		        } else {
		        	selectedCourts.remove(Courts.STR_GUJARAT_HIGH_COURT);
		        }
		    }
		});
		
		hPcourtButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		
		        if (hPcourtButton.isChecked()) {
		        	selectedCourts.add(Courts.STR_H_P_HIGH_COURT);
		        } else {
		        	selectedCourts.remove(Courts.STR_H_P_HIGH_COURT);
		        }
		    }
		});
		
		jKcourtButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		
		        if (jKcourtButton.isChecked()) {
		        	selectedCourts.add(Courts.STR_JAMMU_KASHMIR_HIGH_COURT);
		        } else {
		        	selectedCourts.remove(Courts.STR_JAMMU_KASHMIR_HIGH_COURT);
		        }
		    }
		});
		
		jharkhandCourtButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		
		        if (jharkhandCourtButton.isChecked()) {
		        	selectedCourts.add(Courts.STR_JHARKHAND_HIGH_COURT);
		        } else {
		        	selectedCourts.remove(Courts.STR_JHARKHAND_HIGH_COURT);
		        }
		    }
		});
		
		karnatkaCourtButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		
		        if (karnatkaCourtButton.isChecked()) {
		        	selectedCourts.add(Courts.STR_KARNATAKA_HIGH_COURT);
		        } else {
		        	selectedCourts.remove(Courts.STR_KARNATAKA_HIGH_COURT);
		        }
		    }
		});
		
		keralaCourtButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		
		        if (keralaCourtButton.isChecked()) {
		        	selectedCourts.add(Courts.STR_KERALA_HIGH_COURT);
		        } else {
		        	selectedCourts.remove(Courts.STR_KERALA_HIGH_COURT);
		        }
		    }
		});
		
		mPCourtButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		
		        if (mPCourtButton.isChecked()) {
		        	selectedCourts.add(Courts.STR_M_P_HIGH_COURT);
		        } else {
		        	selectedCourts.remove(Courts.STR_M_P_HIGH_COURT);
		        }
		    }
		});
		
		madrasCourtButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		
		        if (madrasCourtButton.isChecked()) {
		        	selectedCourts.add(Courts.STR_MADRAS_HIGH_COURT);
		        } else {
		        	selectedCourts.remove(Courts.STR_MADRAS_HIGH_COURT);
		        }
		    }
		});
		
		orissaCourtButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		
		        if (orissaCourtButton.isChecked()) {
		        	selectedCourts.add(Courts.STR_ORISSA_HIGH_COURT);
		        } else {
		        	selectedCourts.remove(Courts.STR_ORISSA_HIGH_COURT);
		        }
		    }
		});
		
		patnaCourtButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		
		        if (patnaCourtButton.isChecked()) {
		        	selectedCourts.add(Courts.STR_PATNA_HIGH_COURT);
		        } else {
		        	selectedCourts.remove(Courts.STR_PATNA_HIGH_COURT);
		        }
		    }
		});
		
		privyCourtButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		
		        if (privyCourtButton.isChecked()) {
		        	selectedCourts.add(Courts.STR_PRIVY_COUNCIL);
		        } else {
		        	selectedCourts.remove(Courts.STR_PRIVY_COUNCIL);
		        }
		    }
		});
		
		punjabCourtButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		
		        if (punjabCourtButton.isChecked()) {
		        	selectedCourts.add(Courts.STR_PUNJAB_HARYANA_HIGH_COURT);
		        } else {
		        	selectedCourts.remove(Courts.STR_PUNJAB_HARYANA_HIGH_COURT);
		        }
		    }
		});
		
		rajasthanCourtButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		
		        if (rajasthanCourtButton.isChecked()) {
		        	selectedCourts.add(Courts.STR_RAJASTHAN_HIGH_COURT);
		        } else {
		        	selectedCourts.remove(Courts.STR_RAJASTHAN_HIGH_COURT);
		        }
		    }
		});
		
		sikkimCourtButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		
		        if (sikkimCourtButton.isChecked()) {
		        	selectedCourts.add(Courts.STR_SIKKIM_HIGH_COURT);
		        } else {
		        	selectedCourts.remove(Courts.STR_SIKKIM_HIGH_COURT);
		        }
		    }
		});
		
		supremeCourtButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		
		        if (supremeCourtButton.isChecked()) {
		        	selectedCourts.add(Courts.STR_SUPREME_COURT_OF_INDIA);
		        } else {
		        	selectedCourts.remove(Courts.STR_SUPREME_COURT_OF_INDIA);
		        }
		    }
		});
		
		uttrakhandButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		
		        if (uttrakhandButton.isChecked()) {
		        	selectedCourts.add(Courts.STR_UTTARAKHAND_HIGH_COURT);
		        } else {
		        	selectedCourts.remove(Courts.STR_UTTARAKHAND_HIGH_COURT);
		        }
		    }
		});
		
		
		
		// Only the save button is wired here. updateButton and cancelButton get no view or
		// listener in this class.
		saveButton = (Button) findViewById(R.id.jcSaveButton);
		saveButton.setOnClickListener(courtsJudgementNumPreferencesSaveButtonListener);

		
		
		// Courts returned here set both the default selection and which checkboxes stay visible.
		List<String> licensedCourts = getCourts();
		
		// With no stored preferences, every court from getCourts() starts selected. For example,
		// three licensed courts and no saved list give three ticked boxes and a selectedCourts of
		// size 3.
		if (preferredCourts == null || preferredCourts.size() == 0) {
			selectedCourts.addAll(licensedCourts);
			for (String court : licensedCourts) {
				// setChecked does not fire an OnClickListener, so ticking boxes here does not add
				// a second copy of each court to selectedCourts. The addAll above is the only
				// entry per court.
				setCourtStatus(court, true);
			}

		} else {
			// Stored preferences take over from the licensed list. Their ticks are restored and
			// their strings are copied into selectedCourts as they are.
			selectedCourts.addAll(preferredCourts);
			for (String court : preferredCourts) {
				setCourtStatus(court, true);
			}

		}
		
		// Builds the set difference of all courts minus the getCourts() result. A fresh list is
		// copied first so that removeAll does not change the list returned by
		// Courts.getAllCourtsList().
		List<String> allCourts = new ArrayList<String>();
		allCourts.addAll(Courts.getAllCourtsList());
		allCourts.removeAll(licensedCourts);
		for (String court : allCourts) {
			// Hiding with GONE only removes the box from view. It does not change selectedCourts
			// or the box's checked state.
			removeCourt(court);
		}
		
	}

	/*
	 * this function removes the court from the UI if the court is not licensed
	 * by the user
	 */
	private void removeCourt(String court) {
		// Maps a court string to its checkbox by equals comparison and hides it with GONE, which
		// also frees its layout space. A string that matches no constant changes nothing.
		if (court.equals(Courts.STR_A_P_HIGH_COURT)) {
			aPCourtButton.setVisibility(View.GONE);
		} else if (court.equals(Courts.STR_ALLAHABAD_HIGH_COURT)) {
			allahabadCourtButton.setVisibility(View.GONE);
		} else if (court.equals(Courts.STR_BOMBAY_HIGH_COURT)) {
			bombayCourtButton.setVisibility(View.GONE);
		} else if (court.equals(Courts.STR_CALCUTTA_HIGH_COURT)) {
			calcuttaCourtButton.setVisibility(View.GONE);
		} else if (court.equals(Courts.STR_CHHATTISGARH_HIGH_COURT)) {
			chattisgarhCourtButton.setVisibility(View.GONE);
		} else if (court.equals(Courts.STR_DELHI_HIGH_COURT)) {
			delhiCourtButton.setVisibility(View.GONE);
		} else if (court.equals(Courts.STR_GAUHATI_HIGH_COURT)) {
			gauhatiCourtButton.setVisibility(View.GONE);
		} else if (court.equals(Courts.STR_GUJARAT_HIGH_COURT)) {
			gujratCourtButton.setVisibility(View.GONE);
		} else if (court.equals(Courts.STR_H_P_HIGH_COURT)) {
			hPcourtButton.setVisibility(View.GONE);
		} else if (court.equals(Courts.STR_JAMMU_KASHMIR_HIGH_COURT)) {
			jKcourtButton.setVisibility(View.GONE);
		} else if (court.equals(Courts.STR_JHARKHAND_HIGH_COURT)) {
			jharkhandCourtButton.setVisibility(View.GONE);
		} else if (court.equals(Courts.STR_KARNATAKA_HIGH_COURT)) {
			karnatkaCourtButton.setVisibility(View.GONE);
		} else if (court.equals(Courts.STR_KERALA_HIGH_COURT)) {
			keralaCourtButton.setVisibility(View.GONE);
		} else if (court.equals(Courts.STR_M_P_HIGH_COURT)) {
			mPCourtButton.setVisibility(View.GONE);
		} else if (court.equals(Courts.STR_MADRAS_HIGH_COURT)) {
			madrasCourtButton.setVisibility(View.GONE);
		} else if (court.equals(Courts.STR_ORISSA_HIGH_COURT)) {
			orissaCourtButton.setVisibility(View.GONE);
		} else if (court.equals(Courts.STR_PATNA_HIGH_COURT)) {
			patnaCourtButton.setVisibility(View.GONE);
		} else if (court.equals(Courts.STR_PRIVY_COUNCIL)) {
			privyCourtButton.setVisibility(View.GONE);
		} else if (court.equals(Courts.STR_PUNJAB_HARYANA_HIGH_COURT)) {
			punjabCourtButton.setVisibility(View.GONE);
		} else if (court.equals(Courts.STR_RAJASTHAN_HIGH_COURT)) {
			rajasthanCourtButton.setVisibility(View.GONE);
		} else if (court.equals(Courts.STR_SIKKIM_HIGH_COURT)) {
			sikkimCourtButton.setVisibility(View.GONE);
		} else if (court.equals(Courts.STR_SUPREME_COURT_OF_INDIA)) {
			supremeCourtButton.setVisibility(View.GONE);
		} else if (court.equals(Courts.STR_UTTARAKHAND_HIGH_COURT)) {
			uttrakhandButton.setVisibility(View.GONE);
		}

	}

	/*
	 * this function selects the saved preference courts ans sets the status of
	 * the checkboxes
	 */
	private void setCourtStatus(String court, boolean bool) {
		// Uses the same string-to-checkbox mapping as removeCourt to set the tick to the given
		// flag. A string that matches no constant is ignored, and only setChecked is called, so
		// selectedCourts is left alone.
		if (court.equals(Courts.STR_A_P_HIGH_COURT)) {
			aPCourtButton.setChecked(bool);
		} else if (court.equals(Courts.STR_ALLAHABAD_HIGH_COURT)) {
			allahabadCourtButton.setChecked(bool);
		} else if (court.equals(Courts.STR_BOMBAY_HIGH_COURT)) {
			bombayCourtButton.setChecked(bool);
		} else if (court.equals(Courts.STR_CALCUTTA_HIGH_COURT)) {
			calcuttaCourtButton.setChecked(bool);
		} else if (court.equals(Courts.STR_CHHATTISGARH_HIGH_COURT)) {
			chattisgarhCourtButton.setChecked(bool);
		} else if (court.equals(Courts.STR_DELHI_HIGH_COURT)) {
			delhiCourtButton.setChecked(bool);
		} else if (court.equals(Courts.STR_GAUHATI_HIGH_COURT)) {
			gauhatiCourtButton.setChecked(bool);
		} else if (court.equals(Courts.STR_GUJARAT_HIGH_COURT)) {
			gujratCourtButton.setChecked(bool);
		} else if (court.equals(Courts.STR_H_P_HIGH_COURT)) {
			hPcourtButton.setChecked(bool);
		} else if (court.equals(Courts.STR_JAMMU_KASHMIR_HIGH_COURT)) {
			jKcourtButton.setChecked(bool);
		} else if (court.equals(Courts.STR_JHARKHAND_HIGH_COURT)) {
			jharkhandCourtButton.setChecked(bool);
		} else if (court.equals(Courts.STR_KARNATAKA_HIGH_COURT)) {
			karnatkaCourtButton.setChecked(bool);
		} else if (court.equals(Courts.STR_KERALA_HIGH_COURT)) {
			keralaCourtButton.setChecked(bool);
		} else if (court.equals(Courts.STR_M_P_HIGH_COURT)) {
			mPCourtButton.setChecked(bool);
		} else if (court.equals(Courts.STR_MADRAS_HIGH_COURT)) {
			madrasCourtButton.setChecked(bool);
		} else if (court.equals(Courts.STR_ORISSA_HIGH_COURT)) {
			orissaCourtButton.setChecked(bool);
		} else if (court.equals(Courts.STR_PATNA_HIGH_COURT)) {
			patnaCourtButton.setChecked(bool);
		} else if (court.equals(Courts.STR_PRIVY_COUNCIL)) {
			privyCourtButton.setChecked(bool);
		} else if (court.equals(Courts.STR_PUNJAB_HARYANA_HIGH_COURT)) {
			punjabCourtButton.setChecked(bool);
		} else if (court.equals(Courts.STR_RAJASTHAN_HIGH_COURT)) {
			rajasthanCourtButton.setChecked(bool);
		} else if (court.equals(Courts.STR_SIKKIM_HIGH_COURT)) {
			sikkimCourtButton.setChecked(bool);
		} else if (court.equals(Courts.STR_SUPREME_COURT_OF_INDIA)) {
			supremeCourtButton.setChecked(bool);
		} else if (court.equals(Courts.STR_UTTARAKHAND_HIGH_COURT)) {
			uttrakhandButton.setChecked(bool);
		}

	}

	/**
	 * Validates the count before the courts, and stores nothing unless both pass. Each failure
	 * shows one Toast and returns with no change to the stored values.
	 */
	private View.OnClickListener courtsJudgementNumPreferencesSaveButtonListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Trimming lets " 12 " count as "12", and the same trimmed text is used for every
			// later check.
			String judgeCount = jud_Num_EditText.getText().toString().trim();
			
			// Blank or all-space input stops here with a prompt.
			if(Util.isStringNullOrEmpty(judgeCount)){
				Toast.makeText(mContext, "Please add Judgement Count", 1000).show();
			}else{
				// A single non-digit anywhere fails the check. This covers signs, so "-5" and "+5"
				// are rejected here rather than being parsed as numbers.
				Pattern pattern = Pattern.compile("\\D"); //check for non digits in input string
				Matcher matcher = pattern.matcher(judgeCount);
				boolean found;
				// The || short-circuits, so BigInteger only sees all-digit text and cannot throw
				// NumberFormatException. The limit is a bit length above 31: "2147483647" has
				// length 31 and passes, while "2147483648" has length 32 and is rejected as not a
				// number.
				found= matcher.find();
				// Digits alone may still be too many for an int, e.g. "99999999999".
				found= found || new BigInteger(judgeCount).bitLength() > 31;
				
				// The message is the same for letters and for values too large for an int.
				if(found){
					Toast.makeText(mContext, "Judgement count must be a number", 1000).show();
				}else if (Integer.parseInt(judgeCount) < 1) {
						Toast.makeText(mContext, "Judgement count must be greater than 0", 1000).show();
				}else{
					//enter here if only digits were entered and the parsed Int is at least 1
					if(selectedCourts.size() <1 ){
						Toast.makeText(mContext, "Please select atleast one Court", 1000).show();
						
					}else{
						// The courts are stored first, and then the no-argument setPreferredCourts
						// runs after Util has the new list.
						Util.setPreferredCourts(mContext,selectedCourts);
						setPreferredCourts();
				        
				        // The trimmed text is already known to lie between 1 and
				        // Integer.MAX_VALUE, so this parse always succeeds.
				        Util.setPreferredJudgementCount(mContext, Integer.parseInt(judgeCount.trim()) );
						
				        // The confirmation Toast is shown only after both the courts and the count
				        // have been written.
				        Toast.makeText(mContext, "Your preferences have been saved.", 1000).show();
					}
				}
						
					 
			}
		}
	};

}
