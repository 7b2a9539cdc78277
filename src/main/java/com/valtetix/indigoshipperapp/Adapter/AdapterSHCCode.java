/*
 * Supplies suggestion rows for an autocomplete field and passes a tapped row's string to the
 * listener's sendSHC. The filter narrows a fixed list of strings to those that contain the typed
 * text. performFiltering builds a new list off the UI thread, and publishResults copies it into
 * suggestions on the UI thread. getCount, getItem and getView all read suggestions, so nothing
 * shows until the first filter pass completes.
 */
package com.valtetix.indigoshipperapp.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.valtetix.indigoshipperapp.Interfaces.InterfaceOrigin;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.R;

import java.util.ArrayList;

public class AdapterSHCCode extends BaseAdapter implements Filterable {

	/**
	 * The rows currently shown. It starts empty and is cleared and refilled in place by
	 * publishResults, so the same list object is kept.
	 */
	final ArrayList<String> suggestions = new ArrayList<String>();
	/**
	 * Held by reference from the caller. Filtering only reads it.
	 */
	final ArrayList<String> originalList;
	final InterfaceOrigin mInterfaceOrigin;
	private static final String TAG = "AdapterSHCCode";
	private final Context context;
	/**
	 * One filter instance, returned by every getFilter call.
	 */
	private final Filter filter = new CustomFilter();

	public AdapterSHCCode(Context context, ArrayList<String> list, InterfaceOrigin listener) {
		super();
		this.context = context;
		originalList = list;
		LayoutInflater.from(context);
		mInterfaceOrigin = listener;

	}

	@Override
	public int getCount() {
		return suggestions.size();
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	@Override
	public Object getItem(int position) {
		try {
			return suggestions.get(position);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.autocompletelayout, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.codeText = convertView.findViewById(R.id.city_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// If a position is past the end of suggestions, the row keeps whatever text it had.
		if (position < suggestions.size()) {
			AppPreference appPreference = new AppPreference(context);
			// The font path is read from AppPreference, and a Typeface is built from assets on
			// every bind.
			viewHolder.codeText.setTypeface(Typeface.createFromAsset(context.getAssets(), appPreference.getFontFilePath()));
			viewHolder.codeText.setText(suggestions.get(position));

		}
		// The listener is reset on each bind so it uses this row's position. It reads suggestions
		// at click time.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mInterfaceOrigin.sendSHC(suggestions.get(position));
			}
		});
		return convertView;
	}

	private class CustomFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// A new list is built here and copied into suggestions on the UI thread in
			// publishResults. A null list or null query gives an empty result.
			ArrayList<String> filtered = new ArrayList<String>();
			if (originalList != null && constraint != null) {
				for (int i = 0; i < originalList.size(); i++) {
					// The match is case-sensitive: the query "AB" keeps "XABY" but not "xaby".
					if (originalList.get(i).contains(constraint)) {
						filtered.add(originalList.get(i));
					}

				}
			}
			FilterResults filterResults = new FilterResults();
			filterResults.values = filtered;
			filterResults.count = filtered.size();
			return filterResults;
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void publishResults(CharSequence contraint, FilterResults results) {
			suggestions.clear();
			suggestions.addAll((ArrayList<String>) results.values);
			// When there are zero matches, the list is invalidated instead of refreshed.
			if (results.count > 0) {

				notifyDataSetChanged();

			} else {
				notifyDataSetInvalidated();
			}

		}
	}

	/**
	 * Caches the row's TextView in the view tag so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView codeText;
	}

}
