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

import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.shipper_consigniModel;

import java.util.ArrayList;

/**
 * The consignee twin of AdapterShipper: a filterable adapter whose suggestions are the toString()
 * text of each shipper_consigniModel. A row is marked when its first comma-separated field equals
 * selectedConsignee.
 */
public class AdapterConsignee extends BaseAdapter implements Filterable {

    ArrayList<String> suggestions = new ArrayList<String>();
    /**
     * Static, so every instance shares it. An empty value marks no row.
     */
    public static String selectedConsignee = "";
    ArrayList<shipper_consigniModel> objConsignee;

    private Filter filter = new CustomFilter();
    private Context context;

    public AdapterConsignee(Context context, ArrayList<shipper_consigniModel> objConsignee) {
        super();
        this.context = context;
        this.objConsignee = objConsignee;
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
            // An out-of-range position yields the Integer 0 instead of a String.
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.autocompletelayout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.consigneeText = convertView.findViewById(R.id.city_name);
            viewHolder.selectedIcon = convertView.findViewById(R.id.mImageViewSelected);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (position < suggestions.size()) {
            AppPreference appPreference = new AppPreference(context);
            viewHolder.consigneeText.setTypeface(Typeface.createFromAsset(context.getAssets(), appPreference.getFontFilePath()));
            viewHolder.consigneeText.setText(suggestions.get(position));

            // The first comma-separated field is compared with selectedConsignee ignoring case.
            // Text without a comma skips the marking step.
            String[] values = suggestions.get(position).split(",");
            if (values.length > 1) {
                if (!selectedConsignee.isEmpty() && selectedConsignee.equalsIgnoreCase(values[0])) {
                    viewHolder.consigneeText.setTypeface(viewHolder.consigneeText.getTypeface(), Typeface.BOLD);
                    viewHolder.selectedIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.consigneeText.setTypeface(viewHolder.consigneeText.getTypeface(), Typeface.NORMAL);
                    viewHolder.selectedIcon.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    private class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The shared suggestions list is refilled in place. A null list or null query leaves
            // it empty. As in AdapterShipper, only the query is upper-cased.
            suggestions.clear();
            if (objConsignee != null && constraint != null) {
                String temp = constraint.toString().toUpperCase();
                for (int i = 0; i < objConsignee.size(); i++) {
                    if (objConsignee.get(i).toString().contains(temp)) {
                        suggestions.add(objConsignee.get(i).toString());
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = suggestions;
            filterResults.count = suggestions.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            try {
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            } catch (Exception re) {
                re.printStackTrace();
            }
        }
    }

    static class ViewHolder {
        TextView consigneeText;
        ImageView selectedIcon;
    }
}
