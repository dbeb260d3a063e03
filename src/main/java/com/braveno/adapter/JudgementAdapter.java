/*
 * Binds each Judgement to a result row that shows "Appellant vs. Respondant", the formatted case
 * date and the court. A recycled row is reused when one is passed in; otherwise a new row is
 * inflated from single_result_row.
 */
package com.braveno.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.braveno.android.R;
import com.braveno.android.domain.Judgement;

import java.util.List;

public class JudgementAdapter extends ArrayAdapter<Judgement> {

	/**
	 * Holds the same list passed to super, so the row read here matches the count that
	 * ArrayAdapter reports.
	 */
	private List<Judgement> _items;

	public JudgementAdapter(Context context, int textViewResourceId,
			List<Judgement> objects) {
		super(context, textViewResourceId, objects);
		_items = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.single_result_row, null);
		}

		Judgement o = _items.get(position);
		if (o != null) {
			TextView tt = (TextView) v.findViewById(R.id.singleResultTitle);
			TextView cd = (TextView) v.findViewById(R.id.caseDate);
			TextView ct = (TextView) v.findViewById(R.id.court);

			tt.setText(String.format("%s vs. %s", o.Appellant, o.Respondant));

			// The pattern gives a two-digit day, an abbreviated month name and a four-digit year.
			String dateString = (DateFormat.format("dd MMM yyyy", o.CaseDate))
					.toString();
			cd.setText(dateString);

			ct.setText(o.Court);

		}

		return v;
	}
}
