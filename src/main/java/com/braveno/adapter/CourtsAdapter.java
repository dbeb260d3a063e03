/*
 * Shows each court as one check box row and writes the ticked names back to the preferences.
 * getView fills a new or recycled row for one position and gives it a click listener that updates
 * that row's model. getSelectedCourts then walks the whole shared list, so the saved names follow
 * the list's order, not the order of the clicks.
 */
package com.braveno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import com.braveno.android.R;
import com.braveno.android.util.Util;
import com.braveno.android.viewModels.CourtsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds each court to a courtslistview row. Only a licensed court can be ticked, and each tick or
 * untick saves the ticked courts as the preferred courts.
 */
public class CourtsAdapter extends ArrayAdapter<CourtsModel> {

	/**
	 * This is the same list handed to the superclass, so the flags that clicks change are the ones
	 * getSelectedCourts reads.
	 */
	private List<CourtsModel> _items;
	private int _resource;

	public CourtsAdapter(Context context, int textViewResourceId,
			List<CourtsModel> objects) {
		super(context, textViewResourceId, objects);
		_items = objects;
		_resource = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			// The row is inflated without a parent. A recycled convertView skips this, and its
			// check box is only rebound below.
			v = vi.inflate(_resource, null);
		}

		final CourtsModel court = _items.get(position);
		CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox1);
		checkBox.setText(court.getName());
		checkBox.setChecked(court.isSelected());
		checkBox.setEnabled(court.isLicensed());
		// A new listener replaces the one from the row's previous position, so a recycled view
		// never updates the wrong court.
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				court.setSelected(((CheckBox) view).isChecked());
				// The whole ticked set is saved each time, not just this change. For example,
				// ticking Delhi while Supreme, listed first, is ticked saves [Supreme, Delhi].
				Util.setPreferredCourts(getContext(), getSelectedCourts());
			}
		});
		return v;
	}

	private List<String> getSelectedCourts() {
		List<String> selected = new ArrayList<String>();
		for (CourtsModel court : _items) {
			if (court.isSelected())
				selected.add(court.getName());
		}
		return selected;
	}
}
