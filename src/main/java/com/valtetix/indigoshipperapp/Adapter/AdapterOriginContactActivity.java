/*
 * Filters a list of comma-separated location entries as the user types. Matches are drawn with the
 * entry whose first field equals the static ContactLoc shown in bold with an icon. On a row click,
 * that first field is stored in ContactLoc before the whole entry goes to the owning contact
 * screen. Each constructor records one owner. The two that take an activity or a ContactFragment
 * chain through the first with a null FragmentContact, so an instance holds at most one non-null
 * owner.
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

import com.valtetix.indigoshipperapp.Activity.ContactActivity;
import com.valtetix.indigoshipperapp.Fragment.ContactFragment;
import com.valtetix.indigoshipperapp.Fragment.FragmentContact;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.R;

import java.util.ArrayList;

/**
 * Same pattern as AdapterOrigin, but the selection is kept in ContactLoc and clicks go to
 * FragmentContact.OriginClicked (or ContactActivity.OriginClicked, or ContactFragment.OriginClicked).
 */
public class AdapterOriginContactActivity extends BaseAdapter implements Filterable
{
    /**
     * Static, so the selection is shared by all instances. It holds the text before the first
     * comma of the entry clicked last, and empty means no row is marked.
     */
    public static String ContactLoc = "";

    // filter list
    final ArrayList<String> suggestions = new ArrayList<>();
    /**
     * Read only by the filter, so no rows show until a filter pass has filled suggestions.
     */
    final ArrayList<String> originalList;
    private final Context context;
    FragmentContact fragment;
    // ContactActivity, the older contact screen, when fragment is null.
    ContactActivity activity;
    // ContactFragment, when fragment and activity are null.
    ContactFragment contactFragment;

    private final Filter filter = new CustomFilter();

    public AdapterOriginContactActivity(Context context, FragmentContact fragment, ArrayList<String> originalList)
    {
        this.context = context;
        this.originalList = originalList;
        this.fragment = fragment;
        LayoutInflater.from(context);
    }

    public AdapterOriginContactActivity(Context context, ContactActivity activity, ArrayList<String> originalList)
    {
        // The cast selects the FragmentContact constructor, since a bare null would match all
        // three overloads.
        this(context, (FragmentContact) null, originalList);
        this.activity = activity;
    }

    public AdapterOriginContactActivity(Context context, ContactFragment contactFragment, ArrayList<String> originalList)
    {
        this(context, (FragmentContact) null, originalList);
        this.contactFragment = contactFragment;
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
        // Positions outside suggestions are logged and return Integer 0 rather than an entry.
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
            viewHolder.label = paramView.findViewById(R.id.label);
            viewHolder.icon = paramView.findViewById(R.id.icon);

            paramView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder)paramView.getTag();
        }

        // Rows at or past the end of suggestions keep their previous label and icon.
        if (paramInt < this.suggestions.size())
        {
            AppPreference localAppPreference = new AppPreference(this.context);
            viewHolder.label.setTypeface(Typeface.createFromAsset(this.context.getAssets(), (String)localAppPreference.getFontFilePath()));
            viewHolder.label.setText((CharSequence)this.suggestions.get(paramInt));

                // Only the first comma-separated field is compared with ContactLoc, ignoring case.
                // ContactLoc ABC marks the entry ABC,Example. Entries without a comma never show
                // the icon.
                String[] arrayOfString = ((String)this.suggestions.get(paramInt)).split(",");
                if (arrayOfString.length > 1)
                {
                    if ((!ContactLoc.isEmpty()) && (ContactLoc.equalsIgnoreCase(arrayOfString[0])))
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
        paramView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramView)
            {
                // ContactLoc is updated before any owner is called, so an owner that reads it
                // during the callback sees the new value. The owner receives the full entry, not
                // just the first field.
                AdapterOriginContactActivity.ContactLoc = ((String)AdapterOriginContactActivity.this.suggestions.get(paramInt)).split(",")[0];

                // Owners are tried in this order: FragmentContact, then ContactFragment, then
                // ContactActivity. The activity is reached only when both fragment fields are
                // null.
                if (AdapterOriginContactActivity.this.fragment != null)
                    AdapterOriginContactActivity.this.fragment.OriginClicked(suggestions.get(paramInt));
                else if (AdapterOriginContactActivity.this.contactFragment != null)
                    AdapterOriginContactActivity.this.contactFragment.OriginClicked(suggestions.get(paramInt));
                else
                    AdapterOriginContactActivity.this.activity.OriginClicked(suggestions.get(paramInt));
            }
        });

        return paramView;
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
            // Runs on the Filter's worker thread. The typed text is matched as is, and contains is
            // case-sensitive, so typing abc matches only entries containing lower-case abc. An
            // empty constraint matches every entry, and a null one matches none.
            ArrayList<String> filtered = new ArrayList<>();
            if (originalList != null && constraint != null) { // Check if the Original List and Constraint aren't null.
                for (int i = 0; i < originalList.size(); i++) {
                    if (originalList.get(i).contains(constraint)) { // Compare item in original list if it contains constraints.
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
            // suggestions is replaced here on the main thread with the filtered entries, then redrawn.
            suggestions.clear();
            // With a null result or null values, the list is left empty instead of throwing.
            if (results != null && results.values != null)
                suggestions.addAll((ArrayList<String>) results.values);
            notifyDataSetChanged();
        }
    }
}
