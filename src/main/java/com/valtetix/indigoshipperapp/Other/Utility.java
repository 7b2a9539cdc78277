package com.valtetix.indigoshipperapp.Other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.valtetix.indigoshipperapp.Apllication.GlobalClass;
import com.valtetix.indigoshipperapp.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shared helpers. Dates: the service sends "yyyy-MM-dd..." (ISO) dates and takes "MM/dd/yyyy" in
 * the multi-leg route records; the user sees and types dates in the configured DateFormat.
 */
public class Utility {

    private static final String SERVICE_DATE = "yyyy-MM-dd";
    private static final String ROUTE_DATE = "MM/dd/yyyy";
    private static final String DISPLAY_DATE = "dd MMM yyyy";

    /** Station codes: letters only. */
    public static InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                if (Character.isLetter(source.charAt(i))) {
                    kept.append(source.charAt(i));
                }
            }
            return kept.length() == end - start ? null : kept.toString();
        }
    };

    /** Analytics event of a service call (logged). */
    public static void AmplitudeLog(String event, String body, String user) {
        Log.i("Amplitude", event + " user=" + user + " " + body);
    }

    /** The screen size class: 1 small, 2 normal, 3 large, 4 extra large. */
    public static int getDeviceSize(Context context) {
        return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    /** True when the active network runs through a VPN. */
    public static boolean checkVPNActivated(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager == null ? null : manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    /** Asks the user to turn the VPN off; the button checks again and asks again while it is on. */
    public static void showVPNAlert(final Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.strVPNAlert)
                .setMessage(R.string.strVPNDisConnectMsg)
                .setCancelable(false)
                .setPositiveButton(R.string.strVPNTry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (checkVPNActivated(activity)) {
                            showVPNAlert(activity);
                        }
                    }
                })
                .show();
    }

    /** The number with two decimals, '.' as separator: "40" gives "40.00". */
    public static String roundTwoDecimalsNew(String value) {
        return String.format(Locale.US, "%.2f", Double.parseDouble(value.replace(',', '.')));
    }

    /** Fixes a list's height to the sum of its rows, so it can sit inside a scroll view. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            row.measure(width, View.MeasureSpec.UNSPECIFIED);
            height += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /** Fixes a list's height to the sum of its rows, so it can sit inside a scroll view. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void setListViewHeightBasedOnChildren(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        int width = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            holder.itemView.measure(width, View.MeasureSpec.UNSPECIFIED);
            height += holder.itemView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.height = height;
        recyclerView.setLayoutParams(params);
        recyclerView.requestLayout();
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("AWB Number", text));
        Toast.makeText(context, "Copied " + text, Toast.LENGTH_SHORT).show();
    }

    /** An amount as money text, e.g. "1234.5" gives "₹1,234.50". */
    public static String currencyFormater(String amount) {
        try {
            return NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(Double.parseDouble(amount));
        } catch (NumberFormatException | NullPointerException e) {
            return amount;
        }
    }

    /** "dd/MM/yyyy" to the display date. */
    public static String getMilestoneDate(String date) {
        return reformat(date, "dd/MM/yyyy", DISPLAY_DATE);
    }

    /** A schedule day's FlightDate to the header over the day's flights, e.g. "Monday, 05 January 2026". */
    public static String getTabHeaderDate(String flightDate) {
        return reformat(flightDate, SERVICE_DATE, "EEEE, dd MMMM yyyy");
    }

    /** A schedule day's FlightDate to the day of the month shown on its tab. */
    public static String getTabDay(String flightDate) {
        return reformat(flightDate, SERVICE_DATE, "dd");
    }

    /** A "yyyy-MM-ddTHH:mm:ss" time stamp to the display date and time. */
    public static String getScheduleDate(String dateTime) {
        return reformat(dateTime, "yyyy-MM-dd'T'HH:mm", DISPLAY_DATE + " HH:mm");
    }

    /** A route leg's "yyyy-MM-ddTHH:mm:ss" time to its display date. */
    public static String getRouteDate(String dateTime) {
        return reformat(dateTime, SERVICE_DATE, DISPLAY_DATE);
    }

    /** A route leg's "yyyy-MM-ddTHH:mm:ss" time to "HH:mm". */
    public static String getRouteTime(String dateTime) {
        return reformat(dateTime, "yyyy-MM-dd'T'HH:mm", "HH:mm");
    }

    /** A confirmed leg's date to the display date: "MM/dd/yyyy" for a booking's legs, else "yyyy-MM-dd". */
    public static String getBookingConfmDate(String date, boolean isBooking) {
        return reformat(date, isBooking ? ROUTE_DATE : SERVICE_DATE, DISPLAY_DATE);
    }

    /** "HH:mm:ss" to "HH:mm". */
    public static String getDepArrTime(String time) {
        return reformat(time, "HH:mm", "HH:mm");
    }

    /** A service date ("yyyy-MM-dd...") in the app's date format. */
    public static String getFlightDate(String date) {
        return reformat(date, SERVICE_DATE, appDateFormat());
    }

    /** "yyyy-MM-dd" to the route records' "MM/dd/yyyy". */
    public static String getFlightDateForBooking(String date) {
        return reformat(date, SERVICE_DATE, ROUTE_DATE);
    }

    /**
     * A leg's date to the route records' "MM/dd/yyyy": "yyyy-MM-dd", or the app's date format in
     * which the route screen's legs hold it.
     */
    public static String getFltDateDynamic(String date) {
        String record = reformat(date, SERVICE_DATE, ROUTE_DATE);
        return record.equals(date) ? reformat(date, appDateFormat(), ROUTE_DATE) : record;
    }

    /** "yyyy-MM-dd" to the route records' "MM/dd/yyyy". */
    public static String getSaveFlightRouteDate(String date) {
        return reformat(date, SERVICE_DATE, ROUTE_DATE);
    }

    /** A route record's "MM/dd/yyyy" date in the app's date format. */
    public static String getFltDateRouteRelist(String date) {
        return reformat(date, ROUTE_DATE, appDateFormat());
    }

    /** An arrival's flight date ("yyyy-MM-dd...") to the display date. */
    public static String getArrivalPageDate(String date) {
        return reformat(date, SERVICE_DATE, DISPLAY_DATE);
    }

    /** Now, in milliseconds: the latest date a picker offers. */
    public static long getCurrentDateInYYMMDD() {
        return Calendar.getInstance().getTimeInMillis();
    }

    /** The action bar's height in pixels (0 when the theme has none). */
    public static int getActionbarSize(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    /** True when the text is not empty; otherwise the field shows "Required". */
    public static boolean isNotNull(String text, EditText field, Context context) {
        if (text == null || text.trim().isEmpty()) {
            field.setError("Required");
            return false;
        }
        return true;
    }

    /** The contents drawn as a black-on-white barcode of the given format and size. */
    public static Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, width, height);
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** The configured DateFormat, or "dd/MM/yyyy" before the configuration is loaded. */
    private static String appDateFormat() {
        GlobalClass app = GlobalClass.getInstance();
        String format = app == null ? null : new AppPreference(app).getDateFormat();
        return format == null || format.isEmpty() ? "dd/MM/yyyy" : format;
    }

    /** Reads the start of the text in one pattern and writes it in another; unreadable text comes back as it is. */
    private static String reformat(String text, String from, String to) {
        if (text == null) {
            return "";
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat(from, Locale.US);
            in.setLenient(false);
            java.text.ParsePosition position = new java.text.ParsePosition(0);
            Date date = in.parse(text.trim(), position);
            if (date == null) {
                throw new ParseException(text, position.getErrorIndex());
            }
            return new SimpleDateFormat(to, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return text;
        }
    }
}
