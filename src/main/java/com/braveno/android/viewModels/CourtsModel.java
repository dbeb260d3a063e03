package com.braveno.android.viewModels;

/**
 * One row of the court list: the court, whether it is chosen, and whether the licence covers it.
 */
public class CourtsModel {
	private String name;
	private boolean selected;
	private boolean licensed;

	public CourtsModel(String name, boolean selected, boolean licensed) {
		this.name = name;
		this.selected = selected;
		this.licensed = licensed;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isLicensed() {
		return licensed;
	}
}
