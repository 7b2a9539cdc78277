/*
 * Feeds an expandable list of flight routes. Each group is a header title, and its child rows are
 * the Route segments stored under that title in _listDataChild. Group rows and child times are
 * instead read from list_main's table at the same positions, so the header list, the child map and
 * the table must line up. Child rows show one segment's flight, airports, times, dates and stop
 * count, and group rows show the whole route with its duration. Tapping a group sends that table
 * entry and FltDate through CallbackManager, clears ActivityRouteSelection.modelRoute and finishes
 * the activity.
 */
package com.valtetix.indigoshipperapp.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valtetix.indigoshipperapp.Activity.ActivityRouteSelection;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.CallbackManager;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.Route;
import com.valtetix.indigoshipperapp.model.RouteResponseObject;
import com.valtetix.indigoshipperapp.model.Table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdapterRouteListSegment extends BaseExpandableListAdapter {

    Context _context;
    private List<String> _listDataHeader; // header titles
    /**
     * Segments are keyed by header title. A title with no entry makes get return null, so getChild
     * and getChildrenCount throw NullPointerException for that group.
     */
    private HashMap<String, ArrayList<Route>> _listDataChild;
    /**
     * When false, each group header shows the flight number of the route's first segment; when
     * true, the number is blanked.
     */
    private boolean isMultiRoute;
    /**
     * Passed unchanged, together with the tapped table entry, to the flight route callback.
     */
    String FltDate;
    /**
     * Source of every group row and of the child departure and arrival times, indexed by
     * groupPosition and childPosition.
     */
    final RouteResponseObject list_main;

    public AdapterRouteListSegment(Context context, ArrayList<String> listDataHeader,
                                   HashMap<String, ArrayList<Route>> listChildData, RouteResponseObject list_main, String fltdate, boolean isMultiRoute) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.list_main = list_main;
        this.FltDate = fltdate;
        this.isMultiRoute = isMultiRoute;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Resolves the group position to its header title, the title to its segment list, then
        // takes the child at that index.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // Dates come from this segment in the map, but the times just below come from list_main's
        // table at the same two indices. They agree only when both hold the same segments in the
        // same order.
        final Route childText = (Route) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.route_child_view, null);
        }

        String id = ((Table) list_main.getTable().get(groupPosition)).getRouteId() + "";
        String deptDate = Utility.getRouteDate(childText.getDeptTime() + "");
        String arrivalDate = Utility.getRouteDate(childText.getArrTime() + "");

        TextView txtFltNumber = (TextView) convertView.findViewById(R.id.txtRouteHdrFltNo);
        TextView txtFltOrigin = (TextView) convertView.findViewById(R.id.txtRouteHdrFltOrigin);
        TextView txtFltHalt = (TextView) convertView.findViewById(R.id.txtRouteHdrHalt);
        TextView txtFltDestination = (TextView) convertView.findViewById(R.id.txtRouteHdrFltDestination);
        TextView txtDeptTime = (TextView) convertView.findViewById(R.id.txtDeptTime);
        TextView txtArrivalTime = (TextView) convertView.findViewById(R.id.txtArrivalTime);
        TextView txtDeptDate = (TextView) convertView.findViewById(R.id.txtDeptDate);
        TextView txtArrivalDate = (TextView) convertView.findViewById(R.id.txtArrivalDate);


        String deptTime = Utility.getRouteTime(((Route) ((Table) list_main.getTable().get(groupPosition)).getRoutes().get(childPosition)).getDeptTime() + "");
        String arrivalTime = Utility.getRouteTime(((Route) ((Table) list_main.getTable().get(groupPosition)).getRoutes().get(childPosition)).getArrTime() + "");

        txtDeptTime.setText(deptTime + "");
        txtArrivalTime.setText(" " + arrivalTime);

        // toUpperCase is called on the flight number, so getFltNumber must not return null.
        txtFltNumber.setText(childText.getFltNumber().toUpperCase());
        txtFltOrigin.setText(childText.getFltOrigin());
        txtFltDestination.setText(childText.getFltDestination());
        txtDeptDate.setText(", " + deptDate);
        txtArrivalDate.setText(", " + arrivalDate);

        AppPreference pref = new AppPreference(_context);
        txtArrivalTime.setTypeface(Typeface.createFromAsset(_context.getAssets(), pref.getBoldFontFilePath()));
        txtDeptTime.setTypeface(Typeface.createFromAsset(_context.getAssets(), pref.getBoldFontFilePath()));
        txtFltNumber.setTypeface(Typeface.createFromAsset(_context.getAssets(), pref.getFontFilePath()));
        txtFltOrigin.setTypeface(Typeface.createFromAsset(_context.getAssets(), pref.getBoldFontFilePath()));
        txtFltDestination.setTypeface(Typeface.createFromAsset(_context.getAssets(), pref.getBoldFontFilePath()));
        txtFltHalt.setTypeface(Typeface.createFromAsset(_context.getAssets(), pref.getBoldFontFilePath()));
        txtDeptDate.setTypeface(Typeface.createFromAsset(_context.getAssets(), pref.getBoldFontFilePath()));
        txtArrivalDate.setTypeface(Typeface.createFromAsset(_context.getAssets(), pref.getBoldFontFilePath()));


        // "0" shows "Direct", "1" shows "1 Stop" and "2" shows "2 Stop's". A null stop count sets
        // no text, so a recycled view keeps what it last showed.
        if (childText.getHalts() != null) {
            if (childText.getHalts().equalsIgnoreCase("0"))
                txtFltHalt.setText("Direct");
            else if (childText.getHalts().equalsIgnoreCase("1"))
                txtFltHalt.setText(childText.getHalts() + " Stop");
            else
                txtFltHalt.setText(childText.getHalts() + " Stop's");
        }


        // The empty listener makes a child row clickable but does nothing on tap; only group rows
        // act on a tap.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Same lookup as getChild, so it throws for a header that has no entry in the map.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // The count comes from the header list, yet getGroupView indexes list_main's table, so the
        // table needs at least as many entries as there are headers.
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.route_header_view,
                    null);

        }

        TextView txtDuration = (TextView) convertView.findViewById(R.id.txtTravelDuration);
        TextView txtHdrFltOrigin = (TextView) convertView.findViewById(R.id.txtHdrFltOrigin);
        TextView txtHdrFltDestination = (TextView) convertView.findViewById(R.id.txtHdrFltDestination);
        TextView txtDeptTime = (TextView) convertView.findViewById(R.id.txtHdrDeptTime);
        TextView txtArrivalTime = (TextView) convertView.findViewById(R.id.txtHdrArrivalTime);
        TextView txtArrivalTimeTitle = (TextView) convertView.findViewById(R.id.txtArrivalTimeTitle);
        TextView txtDurationTitle = (TextView) convertView.findViewById(R.id.txtDurationTitle);
        TextView txtDeptDate = (TextView) convertView.findViewById(R.id.txtDeptDate);
        TextView txtArrivalDate = (TextView) convertView.findViewById(R.id.txtArrivalDate);
        TextView txtFltNumber = (TextView) convertView.findViewById(R.id.txtFltNumber);


        // Header times and dates come from the table entry's STD and STA values, turned into
        // strings before formatting.
        String deptTime = Utility.getRouteTime(((Table) list_main.getTable().get(groupPosition)).getRouteSTD() + "");
        String arrivalTime = Utility.getRouteTime(((Table) list_main.getTable().get(groupPosition)).getRouteSTA() + "");

        txtDeptTime.setText(deptTime + "");
        txtArrivalTime.setText(" " + arrivalTime);
        txtHdrFltOrigin.setText(((Table) list_main.getTable().get(groupPosition)).getRouteFltOrigin());
        txtHdrFltDestination.setText(((Table) list_main.getTable().get(groupPosition)).getRouteFltDestination());

        String deptDate = Utility.getRouteDate(((Table) list_main.getTable().get(groupPosition)).getRouteSTD() + "");
        String arrivalDate = Utility.getRouteDate(((Table) list_main.getTable().get(groupPosition)).getRouteSTA() + "");

        AppPreference pref = new AppPreference(_context);

        // getRoutes() must hold at least one segment here, because get(0) supplies the flight
        // number.
        if (!isMultiRoute) {
            txtFltNumber.setText(((Route) ((Table) list_main.getTable().get(groupPosition)).getRoutes().get(0)).getFltNumber());
            txtHdrFltOrigin.setTypeface(Typeface.createFromAsset(_context.getAssets(), pref.getFontFilePath()));
        } else {
            txtFltNumber.setText("");
        }

        txtDeptDate.setText(", " + deptDate);
        txtArrivalDate.setText(", " + arrivalDate);


        txtHdrFltOrigin.setTypeface(Typeface.createFromAsset(_context.getAssets(), pref.getBoldFontFilePath()));
        txtHdrFltDestination.setTypeface(Typeface.createFromAsset(_context.getAssets(), pref.getBoldFontFilePath()));
        txtDeptTime.setTypeface(Typeface.createFromAsset(_context.getAssets(), pref.getBoldFontFilePath()));
        txtArrivalTime.setTypeface(Typeface.createFromAsset(_context.getAssets(), pref.getBoldFontFilePath()));
        txtDeptDate.setTypeface(Typeface.createFromAsset(_context.getAssets(), pref.getBoldFontFilePath()));
        txtArrivalDate.setTypeface(Typeface.createFromAsset(_context.getAssets(), pref.getBoldFontFilePath()));
        txtDuration.setTypeface(Typeface.createFromAsset(_context.getAssets(), pref.getFontFilePath()));
        txtArrivalTimeTitle.setTypeface(Typeface.createFromAsset(_context.getAssets(), pref.getFontFilePath()));
        txtDurationTitle.setTypeface(Typeface.createFromAsset(_context.getAssets(), pref.getFontFilePath()));

        // Example: 1565 minutes gives "1 Day 2 Hour 5 Min", and exactly 60 gives "1 Hour " with a
        // trailing space. Zero or a negative value sets empty text.
        int diffMinutes = ((Table) list_main.getTable().get(groupPosition)).getRouteDuration();

        // duration in minutes shown as days, hours and minutes
        txtDuration.setText("");
        if (diffMinutes != 0) {
            String time = "";
            if (diffMinutes >= 24 * 60) {
                time += diffMinutes / (24 * 60) + " Day ";
                diffMinutes = diffMinutes % (24 * 60);
            }
            if (diffMinutes >= 60) {
                time += diffMinutes / 60 + " Hour ";
                diffMinutes = diffMinutes % 60;
            }

            // Minutes are added only when some remain, so 1440 shows "1 Day " and 90 shows "1 Hour
            // 30 Min".
            if (diffMinutes > 0) {
                time += diffMinutes + " Min";
            }

            txtDuration.setText(time + "");

        }

        // The callback runs before modelRoute is cleared and the activity is finished. The cast
        // requires _context to be an ActivityRouteSelection; otherwise the tap throws
        // ClassCastException.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallbackManager.getInstance().sendFlightRouterCallBack((Table) list_main.getTable().get(groupPosition), FltDate);
                ActivityRouteSelection.modelRoute.clear();
                ((ActivityRouteSelection) _context).finishActivity();
            }
        });


        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which change whenever the data does, so they are not reported as
        // stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports itself selectable, even though its tap listener does nothing.
        return true;
    }
}
