/*
 * Supplies the rows of a searchable origin list. The full list given to a constructor is kept in
 * originalList, and the rows shown come from the separate suggestions list, which stays empty
 * until the filter from getFilter has run once. The filter matches text on a worker thread, then
 * publishResults replaces suggestions and notifies the list. getView marks the row whose code
 * before the first comma matches the static selectedOrigin, which every instance shares. Tapping a
 * row stores that code in selectedOrigin and hands the whole entry to fragment if set, otherwise
 * to activity, otherwise to weeklyFragment.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetix.indigoshipperapp.Activity.WeeklyWeeklyScheduleActivity;
import com.valtetix.indigoshipperapp.Fragment.FragmentWeeklyScheduleList;
import com.valtetix.indigoshipperapp.Fragment.ScheduleFragment;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterOriginScheduleWeekly extends BaseAdapter implements Filterable {
    /**
     * The first and third constructors keep the caller's ArrayList by reference, so later changes
     * to it show up in the next filter pass. The second constructor copies its List into a new
     * ArrayList.
     */
    final ArrayList<String> originalList;
    /**
     * Starts empty, so getCount is 0 until a filter pass publishes results; only publishResults
     * changes its contents.
     */
    final ArrayList<String> suggestions = new ArrayList();
    private final Context context;
    /**
     * Static, so one value is shared by every adapter of this class and outlives any single list.
     * A tap sets it, and getView compares against it.
     */
    public static String selectedOrigin = "";
    ScheduleFragment fragment;
    // The older schedule screens: exactly one of fragment, activity and weeklyFragment is set.
    WeeklyWeeklyScheduleActivity activity;
    FragmentWeeklyScheduleList weeklyFragment;

    public AdapterOriginScheduleWeekly(Context context, ScheduleFragment fragment, ArrayList<String> allAirports) {
        this.context = context;
        originalList = allAirports;
        LayoutInflater.from(context);
        this.fragment = fragment;
    }

    public AdapterOriginScheduleWeekly(Context context, WeeklyWeeklyScheduleActivity activity, List<String> allAirports) {
        // The cast is needed because a bare null would match both the ScheduleFragment and the
        // FragmentWeeklyScheduleList constructors. fragment stays null, so taps fall through to
        // activity.
        this(context, (ScheduleFragment) null, new ArrayList<>(allAirports));
        this.activity = activity;
    }

    public AdapterOriginScheduleWeekly(Context context, FragmentWeeklyScheduleList weeklyFragment, ArrayList<String> allAirports) {
        this(context, (ScheduleFragment) null, allAirports);
        this.weeklyFragment = weeklyFragment;
    }

    public int getCount() {
        return suggestions.size();
    }

    /**
     * An out-of-range position is caught and logged, and the method then yields the Integer 0
     * instead of a String.
     */
    public Object getItem(int position) {
        try {
            return suggestions.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Every item reports id 0.
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Returns the one CustomFilter built with this adapter, so all filtering on it goes through
     * the same object.
     */
    public Filter getFilter() {
        return filter;
    }

    /**
     * Inflates a row only when no view is offered for reuse, and keeps its two views in a
     * ViewHolder tag so recycled rows skip findViewById. The font is loaded from the AppPreference
     * asset path on each call, before the bold or normal style is applied over it.
     */
    public android.view.View getView(final int position, android.view.View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_originname, parent, false);
            holder = new ViewHolder();

            holder.label = (TextView) convertView.findViewById(R.id.originname);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.selected_icon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any exception while binding or setting the listener is caught and logged, and the row is
        // still returned in whatever state it reached.
        try {
            // A position past the end of suggestions is skipped.
            if (position < suggestions.size()) {
                AppPreference pref = new AppPreference(context);
                holder.label.setTypeface(Typeface.createFromAsset(context.getAssets(), pref.getFontFilePath()));
                holder.label.setText(suggestions.get(position));
                String[] arrayOrigin = suggestions.get(position).split(",");
                if (arrayOrigin.length > 1) {
                    // The check ignores case and uses only the part before the first comma. For
                    // example, entry "ABC,Name" is marked when selectedOrigin is "abc". Entries
                    // with no comma are shown plain.
                    if (!selectedOrigin.isEmpty() && selectedOrigin.equalsIgnoreCase(arrayOrigin[0])) {
                        holder.label.setTypeface(holder.label.getTypeface(), Typeface.BOLD);
                        holder.selectedIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.label.setTypeface(holder.label.getTypeface(), Typeface.NORMAL);
                        holder.selectedIcon.setVisibility(View.GONE);
                    }
                } else {
                    holder.label.setTypeface(holder.label.getTypeface(), Typeface.NORMAL);
                    holder.selectedIcon.setVisibility(View.GONE);
                }
            }

            // The listener is attached even when position is past the end. It reads suggestions at
            // tap time, so it acts on whatever entry holds that position when tapped.
            convertView.setOnClickListener(new android.view.View.OnClickListener() {
                          public void onClick(View view) {
                              String str = (String) suggestions.get(position);
                              String[] orgin = str.split(",");
                              // An entry without a comma stores the whole entry: "ABC" sets "ABC",
                              // and so does "ABC,Name". Such an entry is still shown plain, since
                              // getView only marks entries that contain a comma.
                              selectedOrigin = orgin[0];
                              if (fragment != null) {
                                  fragment.OriginClicked((String) suggestions.get(position));
                              } else if (activity != null) {
                                  activity.OriginClicked((String) suggestions.get(position));
                              } else {
                                  weeklyFragment.OriginClicked((String) suggestions.get(position));
                              }
                          }
                      });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * As an inner class it reads the enclosing adapter's originalList directly, while
     * publishResults writes through the adapter reference. Both point at the same instance because
     * the only filter is built with this.
     */
    private class CustomFilter extends Filter {
        private AdapterOriginScheduleWeekly adapter;

        private CustomFilter(AdapterOriginScheduleWeekly adapter) {
            super();
            this.adapter = adapter;
        }


        /**
         * This runs on the filter's worker thread and builds a new list, which publishResults
         * copies into suggestions. A null constraint or a null list gives no rows, and an empty constraint
         * matches every entry. Matching is a case-sensitive substring test against the upper-cased
         * text, so "del" finds only entries that contain "DEL".
         */
        protected FilterResults performFiltering(CharSequence constraint) {
            ArrayList<String> results = new ArrayList<>();

            if (originalList != null && constraint != null) {
                for (int i = 0; i < originalList.size(); i++) {
                    // The constraint is upper-cased again for every entry; the result is the same
                    // on each iteration.
                    String filterText = constraint.toString().toUpperCase();
                    if (originalList.get(i).contains(filterText)) {
                        results.add(originalList.get(i));
                    }
                }

            }

            // count mirrors the size of values; publishResults uses only values.
            FilterResults filterResults = new FilterResults();
            filterResults.values = results;
            filterResults.count = results.size();
            return filterResults;
        }

        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // This runs on the UI thread, so suggestions is replaced here with the filtered list.
            adapter.suggestions.clear();
            // suggestions has already been cleared, so missing results leave the list empty rather
            // than stale.
            if (filterResults != null && filterResults.values != null) {
                adapter.suggestions.addAll((ArrayList<String>) filterResults.values);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Built when the adapter is constructed; the constructor only stores the reference, so nothing
     * is used before the adapter is ready.
     */
    private final Filter filter = new CustomFilter(this);

    /**
     * Holds a row's label and check icon. It is stored as the row view's tag and read back when
     * that view is reused.
     */
    static class ViewHolder {
        TextView label;
        ImageView selectedIcon;
    }

}
