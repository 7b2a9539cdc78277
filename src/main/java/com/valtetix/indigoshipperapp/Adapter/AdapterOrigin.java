/*
 * Backs a searchable list of comma-separated origin entries. The filter copies matching entries
 * from originalList into suggestions, and getView draws suggestions. The entry whose first field
 * matches the shared selectedOrg code gets bold text and an icon. A row click goes through pick,
 * which updates selectedOrg and forwards the full entry to the InterfaceOrigin listener. Because
 * selectedOrg is static, every instance sees the same selection.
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

import com.valtetix.indigoshipperapp.Interfaces.InterfaceOrigin;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.R;

import java.util.ArrayList;

public class AdapterOrigin extends BaseAdapter implements Filterable
{
    private static final String TAG = "AdapterOrigin";
    /**
     * Static and shared by all instances. It holds only the part of an entry before its first
     * comma, and its empty starting value means no row is marked.
     */
    public static String selectedOrg = "";

    // filter list
    final ArrayList<String> suggestions = new ArrayList<>();
    /**
     * Kept by reference and only read by the filter. getCount and getView use suggestions, so no
     * rows show until a filter pass has published results.
     */
    final ArrayList<String> originalList;
    private final Context context;

    private final Filter filter = new CustomFilter();
    final InterfaceOrigin mInterfaceOrigin;

    public AdapterOrigin(Context context, ArrayList<String> originalList, InterfaceOrigin itemsListener)
    {
        this.context = context;
        this.originalList = originalList;
        LayoutInflater.from(context);
        this.mInterfaceOrigin = itemsListener;
    }

    public int getCount()
    {
        return suggestions.size();
    }

    public Filter getFilter()
    {
        return filter;
    }

    public Object getItem(int paramInt)
    {
        try
        {
            Object localObject = this.suggestions.get(paramInt);
            return localObject;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        // Out-of-range positions are logged and answered with Integer 0 instead of a String entry.
        return Integer.valueOf(0);
    }

    public long getItemId(int paramInt)
    {
        return 0L;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        ViewHolder viewHolder;
        if (paramView == null)
        {
            paramView = LayoutInflater.from(this.context).inflate(R.layout.item_country, paramViewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.label = (TextView)paramView.findViewById(R.id.label);
            viewHolder.icon = (ImageView)paramView.findViewById(R.id.icon);
            paramView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder)paramView.getTag();
        }
        // Positions at or past the end of suggestions leave the row's label and icon untouched.
        if (paramInt < this.suggestions.size())
        {
            AppPreference localAppPreference = new AppPreference(this.context);
            viewHolder.label.setTypeface(Typeface.createFromAsset(this.context.getAssets(), (String)localAppPreference.getFontFilePath()));
            viewHolder.label.setText((CharSequence)this.suggestions.get(paramInt));

            if (this.suggestions.size() > paramInt)
            {
                viewHolder.label.setText(this.suggestions.get(paramInt));
                // Only the first comma-separated field is compared with selectedOrg, ignoring
                // case. With selectedOrg ABC, the entry ABC,Example shows bold with the icon. An
                // entry without a comma never shows the icon.
                String[] arrayOfString = ((String)this.suggestions.get(paramInt)).split(",");
                if (arrayOfString.length > 1)
                {
                    if ((!selected().isEmpty()) && (selected().equalsIgnoreCase(arrayOfString[0])))
                    {
                        viewHolder.label.setTypeface(viewHolder.label.getTypeface(), Typeface.BOLD);
                        viewHolder.icon.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        viewHolder.label.setTypeface(viewHolder.label.getTypeface(), Typeface.NORMAL);
                        viewHolder.icon.setVisibility(View.GONE);
                    }
                }
                else
                {
                    viewHolder.icon.setVisibility(View.GONE);
                }
            }
        }
        // The listener captures this row's position.
        paramView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramView)
            {
                pick((String)AdapterOrigin.this.suggestions.get(paramInt));
            }
        });
        return paramView;
    }

    /** The code of the entry picked last: its row shows in bold. */
    String selected()
    {
        // Reads the static field, so the value is the same across all instances.
        return selectedOrg;
    }

    /** selectedOrg is set before sendOrigin runs, and the listener receives the full entry, not just the code. */
    void pick(String entry)
    {
        // An entry with no comma is stored whole.
        AdapterOrigin.selectedOrg = entry.split(",")[0];

        AdapterOrigin.this.mInterfaceOrigin.sendOrigin(entry);
    }

    static class ViewHolder
    {
        TextView label;
        ImageView icon;
    }




    private class CustomFilter extends Filter
    {
        private CustomFilter()
        {
        }

        protected FilterResults performFiltering(CharSequence constraint)
        {
        // Runs on the Filter's worker thread and builds a fresh list, leaving suggestions
        // unchanged until publishResults.
        ArrayList<String> filtered = new ArrayList<>();
        if (originalList != null && constraint != null) { // Check if the Original List and Constraint aren't null.
            for (int i = 0; i < originalList.size(); i++) {
                // The constraint is upper-cased but entries are not, and contains is
                // case-sensitive. Typing abc matches ABC,Example but not Abc,Example. An empty
                // constraint matches every entry, and a null one matches none.
                String upperCaseConstraint = constraint.toString().toUpperCase();
                if (originalList.get(i).contains(upperCaseConstraint)) { // Compare item in original list if it contains constraints.
                    filtered.add(originalList.get(i)); // If TRUE add item in Suggestions.
                }
            }
        }
        FilterResults results = new FilterResults();
            results.values = filtered;
            results.count = filtered.size();
        return results;
        }

        protected void publishResults(CharSequence constraint, FilterResults results)
        {
        // suggestions is refilled here on the main thread from the list built in performFiltering.
        suggestions.clear();
        suggestions.addAll((ArrayList<String>) results.values);
        notifyDataSetChanged();
        }
    }
}
