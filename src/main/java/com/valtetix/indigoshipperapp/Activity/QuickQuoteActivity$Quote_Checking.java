/*
 * Sends a quote request off the UI thread and fills the activity's quote list from the reply.
 * onPreExecute shows the shared NewDialog progress dialog. doInBackground posts
 * QuickQuoteActivity.url with QuickQuoteActivity.Params through JSONParse. onPostExecute dismisses
 * the dialog, checks the "d" string for status markers and then inflates one row view per Table1
 * entry. The task reads and writes the activity's fields directly (mJsonObTabl1, mJsonOther, the
 * layouts and buttons), so Params must be set before execute() and the activity must still exist
 * when the reply arrives.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Every callback reaches the UI, preferences and shared request data through this activity
 * reference.
 */
class QuickQuoteActivity$Quote_Checking extends AsyncTask<Object, Object, JSONObject> {
    private QuickQuoteActivity quickQuoteActivity;

    private QuickQuoteActivity$Quote_Checking(QuickQuoteActivity activity) {
        this.quickQuoteActivity = activity;
    }

    /**
     * The byte argument is unused; this package-visible constructor only forwards to the private
     * one.
     */
    QuickQuoteActivity$Quote_Checking(QuickQuoteActivity activity, byte b) {
        this(activity);
    }

    /**
     * A finishing activity gets no progress dialog, so nothing is attached to a window that is
     * going away.
     */
    protected void onPreExecute() {
        if (!this.quickQuoteActivity.isFinishing()) {
            NewDialog.getInstance().show(this.quickQuoteActivity);
        }
    }

    /**
     * Runs on a worker thread; onPostExecute treats a null result as a failed request.
     */
    protected JSONObject doInBackground(Object... params) {
        return new JSONParse().getJSONFromUrl(QuickQuoteActivity.url, QuickQuoteActivity.Params, this.quickQuoteActivity);
    }

    protected void onPostExecute(JSONObject JobObject) {
        // Dismisses only when the activity is alive and the dialog is up, so a reply that arrives
        // after the activity finished leaves its window alone.
        if (!(this.quickQuoteActivity.isFinishing() || !NewDialog.getInstance().isShowing())) {
            NewDialog.getInstance().dismiss(this.quickQuoteActivity);
        }
        try {
            int i;
            JSONObject childObj;
            View rowView;
            this.quickQuoteActivity.getApplicationContext();
            this.quickQuoteActivity.mPreference.getDefaultOrigin();
            this.quickQuoteActivity.mPreference.getLoginName();
            this.quickQuoteActivity.mPreference.getDateFormat();
            if (JobObject != null) {
                // A ServiceStatusCode key marks a service-level error: the code is passed to
                // ActivityErrorHandling and nothing else in the reply is parsed.
                if (JobObject.has("ServiceStatusCode")) {
                    this.quickQuoteActivity.startActivity(new Intent(this.quickQuoteActivity, ActivityErrorHandling.class).putExtra("STATUSCODE", JobObject.getString("ServiceStatusCode")));
                    return;
                }
                // "d" carries the whole response as one string. If the key is missing, getString
                // throws and the outer catch shows the retry alert.
                String strValue = JobObject.getString("d");
                if (strValue.length() == 0) {
                    this.quickQuoteActivity.alertDialog(this.quickQuoteActivity.getResources().getString(R.string.try_again), 1);
                } else {
                    // Field 1 after splitting on ':' is the first token of the message and is
                    // tested for status keywords. For example,
                    // "RESPONSE_START:UNKNOWN_ERROR:RESPONSE_ENDRESULT_START:..." gives JsonFLt[1]
                    // = "UNKNOWN_ERROR" and shows the retry alert, as do fewer than two fields or
                    // an empty field 1.
                    String[] JsonFLt = strValue.split(":");
                    if (JsonFLt.length < 2) {
                        this.quickQuoteActivity.alertDialog(this.quickQuoteActivity.getResources().getString(R.string.try_again), 1);
                    } else if (JsonFLt[1].length() == 0) {
                        this.quickQuoteActivity.alertDialog(this.quickQuoteActivity.getResources().getString(R.string.try_again), 1);
                    } else if (JsonFLt[1].contains("UNKNOWN_ERROR")) {
                        this.quickQuoteActivity.alertDialog(this.quickQuoteActivity.getResources().getString(R.string.try_again), 1);
                    } else if (JsonFLt[1].contains("INVALID_OR_EXPIRED_TOKEN") || JsonFLt[1].contains("INVALID_OR_EXPIRED_SESSION") || JsonFLt[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || JsonFLt[1].contains("CLIENT_AUTH_FAILED") || strValue.contains("Session expired. Please login again.")) {
                        this.quickQuoteActivity.alertDialog(this.quickQuoteActivity.getResources().getString(R.string.session_expired), 2);
                    } else {
                        // Response: RESPONSE_START:<message>:RESPONSE_ENDRESULT_START:<json>:RESULT_END
                        String[] ResArry = strValue.split(":RESPONSE_ENDRESULT_START:");
                        // For example,
                        // "RESPONSE_START:OK:RESPONSE_ENDRESULT_START:{"Table1":[]}:RESULT_END"
                        // splits into "RESPONSE_START:OK" and "{"Table1":[]}:RESULT_END", which
                        // these two lines reduce to Message "OK" and after "{"Table1":[]}". If the
                        // separator is absent, ResArry[1] throws and the outer catch shows the
                        // retry alert.
                        String Message = ResArry[0].replaceFirst("RESPONSE_START:", "");
                        String after = ResArry[1].replace(":RESULT_END", "");
                        // Only a GotError result of exactly "false" counts as no error. Any other
                        // result shows the raw message in an alert, and no rows are built.
                        if (!this.quickQuoteActivity.alErr.GotError(Message).equals("false")) {
                            this.quickQuoteActivity.alertDialog(Message, 1);
                        } else {
                            // The result part must parse to a JSON object. Any other value type
                            // fails the cast and goes to the outer catch.
                            JSONObject JSONTabObj = (JSONObject) new JSONTokener(after).nextValue();
                            JSONTabObj.getJSONArray("Table1");
                            // Table1 is required, and each of its entries becomes one row.
                            this.quickQuoteActivity.mJsonObTabl1 = JSONTabObj.getJSONArray("Table1");
                            // Table2 is optional. If it is missing, the exception is swallowed
                            // here, mJsonOther keeps its earlier value and the rows are still
                            // built.
                            try {
                                this.quickQuoteActivity.mJsonOther = JSONTabObj.getJSONArray("Table2");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Removes the rows of an earlier quote, so a new reply replaces the
                            // list instead of appending to it.
                            this.quickQuoteActivity.mLinearLayoutQuickQuote.removeAllViews();
                            for (i = 0; i < this.quickQuoteActivity.mJsonObTabl1.length(); i++) {
                                childObj = this.quickQuoteActivity.mJsonObTabl1.getJSONObject(i);
                                // mLinearLayoutQuick is passed only for layout parameters
                                // (attachToRoot is false). The row is added to
                                // mLinearLayoutQuickQuote at the end of the loop.
                                rowView = LayoutInflater.from(this.quickQuoteActivity).inflate(R.layout.custom_quick_quote_indigo, this.quickQuoteActivity.mLinearLayoutQuick, false);
                                TextView txt_Currency_Head = (TextView) rowView.findViewById(R.id.txt_Currency_Head);
                                TextView txt_Slab = (TextView) rowView.findViewById(R.id.txt_Slab);
                                txt_Slab.setText("Amount in (" + childObj.getString("Currency") + ")");
                                // Headings and totals take the bold font path and the value fields
                                // the regular one. Each setTypeface call loads a new Typeface from
                                // assets.
                                txt_Currency_Head.setTypeface(Typeface.createFromAsset(this.quickQuoteActivity.getAssets(), this.quickQuoteActivity.mPreference.getBoldFontFilePath()));
                                txt_Slab.setTypeface(Typeface.createFromAsset(this.quickQuoteActivity.getAssets(), this.quickQuoteActivity.mPreference.getBoldFontFilePath()));
                                TextView txt_MKT_Freight_Head = (TextView) rowView.findViewById(R.id.txt_MKT_Freight_Head);
                                TextView txt_MKT_Freight = (TextView) rowView.findViewById(R.id.txt_MKT_Freight);
                                TextView txt_Rate_Per_Kg_Head = (TextView) rowView.findViewById(R.id.txt_Rate_Per_Kg_Head);
                                TextView txt_Rate_Per_Kg = (TextView) rowView.findViewById(R.id.txt_Rate_Per_Kg);
                                TextView txt_Fuel_Sercharge_Head = (TextView) rowView.findViewById(R.id.txt_Fuel_Sercharge_Head);
                                TextView txt_Fuel_Sercharge = (TextView) rowView.findViewById(R.id.txt_Fuel_Sercharge);
                                TextView txt_Security_Surcharge_Head = (TextView) rowView.findViewById(R.id.txt_Security_Surcharge_Head);
                                TextView txt_Security_Surcharge = (TextView) rowView.findViewById(R.id.txt_Security_Surcharge);
                                TextView txt_Other_Charges_Head = (TextView) rowView.findViewById(R.id.txt_Other_Charges_Head);
                                TextView txt_Other_Charges = (TextView) rowView.findViewById(R.id.txt_Other_Charges);
                                TextView txt_Other_Charges_HeadBold = (TextView) rowView.findViewById(R.id.txt_Other_Charges_Head);
                                TextView txt_Total_Head = (TextView) rowView.findViewById(R.id.txt_Total_Head);
                                TextView txt_Total = (TextView) rowView.findViewById(R.id.txt_Total);
                                // Uses the same view fetched as txt_Other_Charges_Head, so this
                                // line sets that view's font to bold.
                                txt_Total_Head.setTypeface(Typeface.createFromAsset(this.quickQuoteActivity.getAssets(), this.quickQuoteActivity.mPreference.getBoldFontFilePath()));
                                txt_Other_Charges_HeadBold.setTypeface(Typeface.createFromAsset(this.quickQuoteActivity.getAssets(), this.quickQuoteActivity.mPreference.getBoldFontFilePath()));
                                txt_Total.setTypeface(Typeface.createFromAsset(this.quickQuoteActivity.getAssets(), this.quickQuoteActivity.mPreference.getBoldFontFilePath()));
                                txt_MKT_Freight_Head.setTypeface(Typeface.createFromAsset(this.quickQuoteActivity.getAssets(), this.quickQuoteActivity.mPreference.getFontFilePath()));
                                txt_MKT_Freight.setTypeface(Typeface.createFromAsset(this.quickQuoteActivity.getAssets(), this.quickQuoteActivity.mPreference.getFontFilePath()));
                                txt_Rate_Per_Kg_Head.setTypeface(Typeface.createFromAsset(this.quickQuoteActivity.getAssets(), this.quickQuoteActivity.mPreference.getFontFilePath()));
                                txt_Rate_Per_Kg.setTypeface(Typeface.createFromAsset(this.quickQuoteActivity.getAssets(), this.quickQuoteActivity.mPreference.getFontFilePath()));
                                txt_Fuel_Sercharge_Head.setTypeface(Typeface.createFromAsset(this.quickQuoteActivity.getAssets(), this.quickQuoteActivity.mPreference.getFontFilePath()));
                                txt_Fuel_Sercharge.setTypeface(Typeface.createFromAsset(this.quickQuoteActivity.getAssets(), this.quickQuoteActivity.mPreference.getFontFilePath()));
                                txt_Security_Surcharge_Head.setTypeface(Typeface.createFromAsset(this.quickQuoteActivity.getAssets(), this.quickQuoteActivity.mPreference.getFontFilePath()));
                                txt_Security_Surcharge.setTypeface(Typeface.createFromAsset(this.quickQuoteActivity.getAssets(), this.quickQuoteActivity.mPreference.getFontFilePath()));
                                txt_Other_Charges_Head.setTypeface(Typeface.createFromAsset(this.quickQuoteActivity.getAssets(), this.quickQuoteActivity.mPreference.getFontFilePath()));
                                txt_Other_Charges.setTypeface(Typeface.createFromAsset(this.quickQuoteActivity.getAssets(), this.quickQuoteActivity.mPreference.getFontFilePath()));
                                // The server writes numbers with the user's decimal separator, so
                                // each one is converted to '.' before parsing. With ',' as the
                                // separator, MKTTax "12,50" and OCTax "3,25" become 12.5 + 3.25 =
                                // 15.75. A missing key or non-numeric text throws, and the outer
                                // catch clears every row.
                                Double TaxAmt = Double.valueOf(Double.parseDouble(childObj.getString("MKTTax").replace(this.quickQuoteActivity.mPreference.getDecimalSeparatorChar(), '.')) + Double.parseDouble(childObj.getString("OCTax").replace(this.quickQuoteActivity.mPreference.getDecimalSeparatorChar(), '.')));
                                // Amounts are printed with two decimals through "%.2f" in the
                                // device's default locale, so 7.0 prints as "7.00".
                                txt_MKT_Freight.setText(String.format("%.2f", new Object[]{
                                        Double.valueOf(Double.parseDouble(childObj.getString("MKTFreight").replace(this.quickQuoteActivity.mPreference.getDecimalSeparatorChar(), '.')))
                                }));
                                txt_Rate_Per_Kg.setText(String.format("%.2f", new Object[]{
                                        Double.valueOf(Double.parseDouble(childObj.getString("RatePerKg").replace(this.quickQuoteActivity.mPreference.getDecimalSeparatorChar(), '.')))
                                }));
                                txt_Fuel_Sercharge.setText(String.format("%.2f", new Object[]{TaxAmt}));
                                txt_Security_Surcharge.setText(String.format("%.2f", new Object[]{
                                        Double.valueOf(Double.parseDouble(childObj.getString("OtherCharges").replace(this.quickQuoteActivity.mPreference.getDecimalSeparatorChar(), '.')))
                                }));
                                txt_Other_Charges.setText(String.format("%.2f", new Object[]{
                                        Double.valueOf(Double.parseDouble(childObj.getString("OCTax").replace(this.quickQuoteActivity.mPreference.getDecimalSeparatorChar(), '.')))
                                }));
                                txt_Total.setText(String.format("%.2f", new Object[]{
                                        Double.valueOf(Double.parseDouble(childObj.getString("Total").replace(this.quickQuoteActivity.mPreference.getDecimalSeparatorChar(), '.')))
                                }));
                                // A row is attached only after all of its fields parse, so a
                                // failing entry never appears half-filled. Rows added before the
                                // failure are removed in the catch.
                                this.quickQuoteActivity.mLinearLayoutQuickQuote.addView(rowView);
                            }
                            // An empty Table1 hides the email button and the bottom layout (8 is
                            // View.GONE). At least one row shows both (0 is View.VISIBLE).
                            if (this.quickQuoteActivity.mJsonObTabl1.length() <= 0) {
                                this.quickQuoteActivity.mBtnEmail.setVisibility(8);
                                this.quickQuoteActivity.lay_bottm.setVisibility(8);
                            } else {
                                this.quickQuoteActivity.mBtnEmail.setVisibility(0);
                                this.quickQuoteActivity.lay_bottm.setVisibility(0);
                            }
                        }
                    }
                }
            } else {
                // A null reply from JSONParse gets the same retry alert as a malformed one.
                this.quickQuoteActivity.alertDialog(this.quickQuoteActivity.getResources().getString(R.string.try_again), 1);
            }
        } catch (Exception e2) {
            // Any parse or format failure ends here. Rows added before the failure are cleared.
            e2.printStackTrace();
            this.quickQuoteActivity.mLinearLayoutQuickQuote.removeAllViews();
            // Hides the email action along with the bottom layout, so nothing is offered for a
            // quote that failed partway.
            this.quickQuoteActivity.mBtnEmail.setVisibility(8);
            this.quickQuoteActivity.lay_bottm.setVisibility(8);
            this.quickQuoteActivity.alertDialog(this.quickQuoteActivity.getResources().getString(R.string.try_again), 1);
        }
    }
}
