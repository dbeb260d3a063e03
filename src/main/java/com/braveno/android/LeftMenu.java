/*
 * Side menu view that inflates its buttons into itself and gives each one a click handler that
 * opens one screen. Before starting anything, a handler checks the type of the activity hosting
 * the view and does nothing if that activity already is the target screen. After wiring,
 * setSelected paints the button for the hosting screen gray, which marks the current section.
 */
package com.braveno.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class LeftMenu extends LinearLayout {
	
	Button btnFreeTextSearch;
	Button btnJudgesSearch;
	Button btnPartySearch;
	Button btnCitationSearch;
	Button btnActSearch;
	Button btnSetting;
	Button btnContact;
	
	
	/**
	 * This two-argument constructor is the one used when the view is inflated from XML. The
	 * context passed in is later checked by setSelected to find which button to mark.
	 */
	public LeftMenu(final Context context, AttributeSet attrs) {
		super(context);
	    LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // With attachToRoot set to true, the inflated buttons become children of this layout,
	    // which is why the findViewById calls below can find them.
	    li.inflate(R.layout.left_menu, this, true);
	    
	    btnFreeTextSearch = (Button) findViewById(R.id.menuFreeTextSearch);
	    btnFreeTextSearch.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast needs the view's context to be an Activity; hosting the menu in any
				// other context would throw a ClassCastException on click.
				Activity curr = (Activity)v.getContext();
				// The instanceof guard stops the current screen from starting a second copy of
				// itself. Only this button uses startActivity; the others use
				// startActivityForResult with request code 0.
				if(!(curr instanceof FreeTextSearch)){				
	            	Intent myIntent = new Intent(curr, FreeTextSearch.class);
	            	curr.startActivity(myIntent);
				}				
			}
		});
	    
	    btnJudgesSearch = (Button) findViewById(R.id.menuJudgesSearch);
	    btnJudgesSearch.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Activity curr = (Activity)v.getContext();
				if(!(curr instanceof JudgesSearch)){				
					Intent myIntent = new Intent(curr, JudgesSearch.class);
					curr.startActivityForResult(myIntent, 0);
				}				
			}
		});
	    
	    btnPartySearch = (Button) findViewById(R.id.menuPartySearch);
	    btnPartySearch.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Activity curr = (Activity)v.getContext();
				if(!(curr instanceof PartySearch)){				
					Intent myIntent = new Intent(curr, PartySearch.class);
					curr.startActivityForResult(myIntent, 0);
				}				
			}
		});
	    
	    btnCitationSearch = (Button) findViewById(R.id.menuCitationSearch);
	    btnCitationSearch.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Activity curr = (Activity)v.getContext();
				if(!(curr instanceof CitationSearch)){				
					Intent myIntent = new Intent(curr, CitationSearch.class);
					curr.startActivityForResult(myIntent, 0);
				}				
			}
		});
	    
	    btnActSearch = (Button) findViewById(R.id.menuActSearch);
	    btnActSearch.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Activity curr = (Activity)v.getContext();
				if(!(curr instanceof ActSearch)){				
					Intent myIntent = new Intent(curr, ActSearch.class);
					curr.startActivityForResult(myIntent, 0);
				}				
			}
		});
	    
	    btnSetting = (Button) findViewById(R.id.menuSettings);
	    btnSetting.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Activity curr = (Activity)v.getContext();
				if(!(curr instanceof SettingsActivity)){				
					Intent myIntent = new Intent(curr, SettingsActivity.class);
					curr.startActivityForResult(myIntent, 0);
				}				
			}
		});
	    
	    btnContact = (Button) findViewById(R.id.menuContact);
	    btnContact.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Activity curr = (Activity)v.getContext();
				if(!(curr instanceof ContactActivity)){				
					Intent myIntent = new Intent(curr, ContactActivity.class);
					curr.startActivityForResult(myIntent, 0);	
				}				
			}
		});
	    
	    // setSelected must run after every button field has been assigned, because it dereferences
	    // them.
	    setSelected(context);
	}
	 
	/**
	 * The first matching type wins, so at most one button turns gray. A context of any other type
	 * leaves every button unchanged.
	 */
	private void setSelected(Context context){
		if(context instanceof FreeTextSearch){
			btnFreeTextSearch.setBackgroundColor(Color.GRAY);
		}
		else if(context instanceof JudgesSearch){
			btnJudgesSearch.setBackgroundColor(Color.GRAY);
		}
		else if(context instanceof PartySearch){
			btnPartySearch.setBackgroundColor(Color.GRAY);
		}else if(context instanceof CitationSearch){
			btnCitationSearch.setBackgroundColor(Color.GRAY);				
		}else if(context instanceof ActSearch){
			btnActSearch.setBackgroundColor(Color.GRAY);				
		}else if(context instanceof ContactActivity){
			btnContact.setBackgroundColor(Color.GRAY);				
		}else if(context instanceof SettingsActivity){
			btnSetting.setBackgroundColor(Color.GRAY);				
		}
	}

}
