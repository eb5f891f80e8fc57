/*
 * Spinner adapter for game filters. It shows each filter's title with the same toolbar item layout
 * in both the closed spinner and its drop-down, and reuses the recycled view when one is passed
 * in. Titles and ids are read from the list reference given to the constructor.
 */
package com.galdano.sdk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galdano.sdk.R;
import com.galdano.sdk.models.GameFilter;

import java.util.List;

public class GamesFiltersAdapter extends ArrayAdapter<GameFilter> {

	private List<GameFilter> filters;
	private LayoutInflater inflater;

	public GamesFiltersAdapter(Context ctx,
			int txtViewResourceId,
			List<GameFilter> objects) {
		
		super(ctx, txtViewResourceId,objects);
		inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.filters = objects;
	}
	
	@Override
	public View getView(int position, View cnvtView, ViewGroup prnt) {
		if(cnvtView == null)
			cnvtView = inflater.inflate(R.layout.galdano_toolbar_spinner_item, prnt,false);
		TextView title = (TextView) cnvtView.findViewById(R.id.title);
		title.setText(filters.get(position).getTitle());
		return cnvtView;
	}
	 
	@Override
	public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
		if(cnvtView == null)
			cnvtView = inflater.inflate(R.layout.galdano_toolbar_spinner_item, prnt,false);
		TextView title = (TextView) cnvtView.findViewById(R.id.title);
		title.setText(filters.get(position).getTitle());
		return cnvtView;
	 }
	
	@Override
	public long getItemId(int position) {
		// The filter's own id is returned instead of the position, so a selection callback
		// receives the filter id directly.
		return filters.get(position).getId();
	}
}
