/*
 * Builds the rows of a menu list from option titles, setting a title and icon only for the four
 * recognised options, which are matched case-insensitively. A row is inflated fresh on every call,
 * so passed-in views are not reused and the holder is not stored. An unrecognised title leaves the
 * row with the layout's default text and icon. The first two rows get larger top padding than the
 * rest.
 */
package com.valtetix.indigoshipperapp.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.R;

import java.util.ArrayList;

public class AdapterMenu extends BaseAdapter {
    /**
     * Set by the constructor from this adapter's context.
     */
    private LayoutInflater inflater = null;
    private Context context;
    private ArrayList<String> mListMenuOptions;

    public AdapterMenu(Context context, ArrayList<String> mListMenuOptions) {
        this.mListMenuOptions = mListMenuOptions;
        this.context=context;
        // The inflater is fetched once from the system service and used for every row.
        inflater = ( LayoutInflater )this.context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mListMenuOptions.size();
    }

    @Override
    public Object getItem(int position) {
        // This returns the position as an Integer, not the option title. The titles are reachable
        // only through the list given to the constructor.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        Holder holder = new Holder();
        // Inflating with a null parent means the layout parameters of the row's root are not
        // resolved against the list.
        convertView = inflater.inflate(R.layout.item_listmenuoptions, null);
        // Any exception during binding is printed, and the partly filled row is still returned.
        try {
            holder.title = (TextView)convertView.findViewById(R.id.title);
            holder.icon = (ImageView)convertView.findViewById(R.id.icon);
            holder.container=(LinearLayout)convertView.findViewById(R.id.container);
            holder.paddedContainer=(LinearLayout)convertView.findViewById(R.id.padded_container);
            holder.separator=convertView.findViewById(R.id.devider);

            AppPreference appPreference=new AppPreference(context);
            holder.title.setTypeface(Typeface.createFromAsset(context.getAssets(), appPreference.getBoldFontFilePath()));

            // the first two entries get a larger top padding
            if (position == 0 || position == 1) {
                // setPadding takes pixels, so the actual gap changes with screen density.
                holder.paddedContainer.setPadding(0, 100, 0, 0);
            } else {
                holder.paddedContainer.setPadding(0, 20, 0, 0);
            }


            // The four checks are independent, and because the titles differ, at most one of them
            // applies to a row.
            if(mListMenuOptions.get(position).equalsIgnoreCase("Booking")){
                holder.title.setText(mListMenuOptions.get(position));
                holder.icon.setImageResource(R.drawable.quickbooking);
            }

            if(mListMenuOptions.get(position).equalsIgnoreCase("Tracking")){
                holder.title.setText(mListMenuOptions.get(position));
                holder.icon.setImageResource(R.drawable.quicktrack);
            }

            if(mListMenuOptions.get(position).equalsIgnoreCase("Schedule")){
                holder.title.setText(mListMenuOptions.get(position));
                holder.icon.setImageResource(R.drawable.quickschedule);
            }

            if(mListMenuOptions.get(position).equalsIgnoreCase("Contact")){
                holder.title.setText(mListMenuOptions.get(position));
                holder.icon.setImageResource(R.drawable.quickcontact);
            }



        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * The holder only groups the views found during a single getView call; it is not attached to
     * the row.
     */
    public class Holder
    {
        TextView title;
        ImageView icon;
        LinearLayout container;
        LinearLayout paddedContainer;
        View separator;
    }

}
