/*
 * Runs a wallet top-up for the logged-in agent through Razorpay as a fixed chain of server calls.
 * A positive amount first asks the GenerateOrder service for an order id (RetrieveOrderData), then
 * records that order through SavePaymentRPay with placeholder payment fields (SaveOrderData), and
 * only a reply containing Success opens the checkout. When checkout reports success, CallPayData
 * fetches the payment details, saveOrderID posts them to SavePaymentRPay again, and a second
 * Success triggers UpdatedAgentBalance (RetrieveAgentBalance), which shows the new balance and a
 * receipt dialog. Each task reads its request from the shared url and Params fields and writes its
 * reply into json and strValue, so every step sets both fields just before starting its task. The
 * amount in edtAmount is re-read at every step and cleared only at the very end.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.AllErrors;
import com.valtetix.indigoshipperapp.model.CheckInternet;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Also handles clicks for its three buttons and receives the Razorpay result; the async task
 * classes in this package reach straight into its package-private fields and methods, so narrowing
 * their visibility breaks those tasks.
 */
@SuppressWarnings("ALL")
public class ActivityTopUp extends AppCompatActivity implements View.OnClickListener, PaymentResultWithDataListener {
    private ImageView imgLogout, imghome;
    private Button btntopuppay;
    private TextView txt_agentname;
    /**
     * Package-private because RetrieveAgentBalance rewrites it with the new balance after a
     * top-up.
     */
    TextView agent_balance;
    /**
     * Created in setUI, so nothing that touches preferences may run before onCreate has called it.
     */
    AppPreference mPreference;
    /**
     * Amount in whole rupees, parsed again by getOrderID, saveOrderID, callUpdateBalance and
     * CallPaymetGateWay and passed to the receipt dialog, so it must hold the same integer for the
     * whole chain until RetrieveAgentBalance clears it.
     */
    EditText edtAmount;
    /**
     * Last parsed reply, overwritten by whichever service task finished its request most recently.
     */
    JSONObject json;
    /**
     * The "d" string of the last reply, written by the task that parses it.
     */
    String strValue;
    /**
     * Base address of the web service; each call appends its method name, such as GenerateOrder or
     * SavePaymentRPay.
     */
    private final String C_URL = "https://service.example/SKMobilityWS.asmx/";
    /**
     * Address and JSON body of the next service call; the tasks read them on their background
     * thread, so overlapping calls would share whatever values were set last.
     */
    String url, Params;
    final AllErrors alErr = new AllErrors();
    /**
     * Order id returned by GenerateOrder and stored by RetrieveOrderData; it goes into the
     * placeholder save record and becomes the checkout's order_id.
     */
    String orderID = "";

    // Opens the Razorpay checkout for the entered amount (in paise)
    final void CallPaymetGateWay() {
        try {
            // Warms up the checkout before it is opened below.
            Checkout.preload(getApplicationContext());
            // Checkout takes the amount in paise, so an entry of 250 becomes 25000. Text that is
            // not an integer throws here, and the outer catch ends the call with only a stack
            // trace.
            int total = (Integer.parseInt(edtAmount.getText().toString()) * 100);
            final Activity activity = this;
            final Checkout checkout = new Checkout();

            // Without a stored key id nothing happens at all: no checkout opens and no message is
            // shown.
            if (mPreference.getRazorPayId() != null && !mPreference.getRazorPayId().isEmpty()) {
                checkout.setKeyID(mPreference.getRazorPayId());
                checkout.setImage(R.drawable.icon_indigo_logo);
                JSONObject options = null;
                try {
                    options = new JSONObject();
                    // The agent code is shown as the payee name and is also sent as the address
                    // note below.
                    options.put("name", mPreference.getDefaultAgentCode());

                    String address;
                    address = mPreference.getAgentCodeDesc();
                    options.put("description", address);
                    // This must be the id RetrieveOrderData just stored, since it ties the payment
                    // to the order already saved on the server.
                    options.put("order_id", orderID);

                    options.put("currency", "INR");
                    options.put("amount", total);
                    JSONObject prefill = new JSONObject();
                    JSONObject notes = new JSONObject();
                    notes.put("address", mPreference.getDefaultAgentCode());
                    prefill.put("email", mPreference.getAgentEmailId());
                    prefill.put("contact", mPreference.getAgentContact());
                    options.put("prefill", prefill);
                    options.put("notes", notes);
                    // The outcome arrives later through onPaymentSuccess or onPaymentError on this
                    // activity, which implements the result listener.
                    checkout.open(activity, options);
                } catch (Exception e) {
                    // Errors while building the options or opening checkout are shown to the user;
                    // errors before this block only reach the log.
                    Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Resets the booking, shipper and consignee fields in the preferences
    private void ClearAllFields() {

        // Blanks the booking draft fields; the shipper fields are then either cleared or reset
        // below, depending on the shipper flag.
        mPreference.setOrigin("");
        mPreference.setDest("");
        mPreference.setAgentCode("");
        mPreference.setShipperName("");
        mPreference.setConsigneeName("");
        mPreference.setCommodity("");
        mPreference.setProductType("");
        mPreference.setPcs("");
        mPreference.setGrossWt("");
        mPreference.setStrAgentCodeDesc("");
        mPreference.setChWt("");
        mPreference.setFlightDate("");
        mPreference.setFlightNumber("");
        mPreference.setDimension("");
        mPreference.setVolumetricWt("");
        mPreference.setLastBookAWB("");
        // With the shipper flag set the shipper fields are left empty for entry; otherwise they
        // are refilled from the saved default shipper, which is why callLogout clears those
        // defaults after calling this method.
        if (mPreference.getShipperEnable()) {
            mPreference.setShipperName("");
            mPreference.setShipperPhone("");
            mPreference.setShipperAddr("");
            mPreference.setShipperPincode("");
            mPreference.setShipperCity("");
            mPreference.setShipperState("");
            mPreference.setShipperCountry("");
            mPreference.setShipperAccountCode("");
            mPreference.setShipperEmail("");
        } else {
            mPreference.setShipperName(mPreference.getDefaultstrShipperName());
            mPreference.setShipperPhone(mPreference.getDefaultstrShipperTelephone());
            mPreference.setShipperAddr(mPreference.getDefaultstrShipperAddress());
            mPreference.setShipperPincode(mPreference.getDefaultstrShipperPincode());
            mPreference.setShipperCity(mPreference.getDefaultstrShipperCity());
            mPreference.setShipperState(mPreference.getDefaultstrShipperState());
            mPreference.setShipperCountry(mPreference.getDefaultstrShipperCountry());
            mPreference.setShipperAccountCode(mPreference.getDefaultstrShipperAccountCode());
            mPreference.setShipperEmail(mPreference.getDefaultstrShipperEmail());
        }

        // Consignee details are emptied in both cases.
        mPreference.setConsigneeName("");
        mPreference.setConsigneePhone("");
        mPreference.setConsigneeAddr("");
        mPreference.setConsigneePincode("");
        mPreference.setConsigneeCity("");
        mPreference.setConsigneeState("");
        mPreference.setConsigneeCountry("");
        mPreference.setConsigneeAccountCode("");
        mPreference.setConsigneeEmail("");

    }

    /**
     * Shows the payment id and the formatted top-up amount after the balance update. TotalAmount
     * is the rupee text from edtAmount, read before RetrieveAgentBalance clears it; tapping OK
     * only dismisses the dialog.
     */
    final void PaymentConfirmationDialog(final String PayID, final String TotalAmount) {
        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        dialog.setContentView(R.layout.dialog_open_transaction);
        dialog.setCancelable(true);
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // Width is 90 percent of the visible window frame, for example 972 px on a 1080 px frame;
        // height wraps the content.
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        TextView Heading, Messege, Messege1, Messege2, Positive;
        Heading = dialog.findViewById(R.id.txt_dialog_heading);
        Messege = dialog.findViewById(R.id.txt_dia_messege);
        Messege1 = dialog.findViewById(R.id.NotifyAlertMessage1);
        Messege2 = dialog.findViewById(R.id.NotifyAlertMessage2);
        Positive = dialog.findViewById(R.id.txt_dialog_ok);
        String FPath = mPreference.getFontFilePath();
        String FBPath = mPreference.getBoldFontFilePath();
        // Both font paths come from preferences, so this dialog and alertDialog depend on those
        // values having been stored earlier.
        Typeface Font_Bold = Typeface.createFromAsset(getAssets(), FBPath);
        Typeface Font_Regular = Typeface.createFromAsset(getAssets(), FPath);
        Heading.setTypeface(Font_Bold);
        Messege.setTypeface(Font_Regular);
        Positive.setTypeface(Font_Bold);
        Messege1.setTypeface(Font_Bold);
        Messege2.setTypeface(Font_Bold);
        Messege1.setText(PayID);
        String strMessage = "Top-Up Amount " + Utility.currencyFormater(TotalAmount);
        Messege2.setText(strMessage);

        Positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Shows a message whose OK action depends on AlertType: 1 dismisses, 2 restarts at the splash
     * screen as a new task, 3 cannot be cancelled and returns to the home screen, 4 adds a Cancel
     * button and logs out on OK, and 5 logs out on OK without Cancel. With any other value OK does
     * nothing.
     */
    final void alertDialog(final String mMessege, final int AlertType) {
        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        dialog.setContentView(R.layout.dialog_agent_codes);
        // Type 3 blocks back presses and outside taps, so the user must go through OK to reach the
        // home screen.
        if (AlertType == 3) {
            dialog.setCancelable(false);
        } else {
            dialog.setCancelable(true);
        }

        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        TextView Heading, Messege, Cancel, Positive;
        Heading = dialog.findViewById(R.id.txt_dialog_heading);
        Messege = dialog.findViewById(R.id.txt_dia_messege);
        Positive = dialog.findViewById(R.id.txt_dialog_ok);
        String FPath = mPreference.getFontFilePath();
        String FBPath = mPreference.getBoldFontFilePath();
        Typeface Font_Bold = Typeface.createFromAsset(getAssets(), FBPath);
        Typeface Font_Regular = Typeface.createFromAsset(getAssets(), FPath);
        Heading.setTypeface(Font_Bold);
        Messege.setTypeface(Font_Regular);
        Positive.setTypeface(Font_Bold);
        Messege.setText(mMessege);


        View ll = null;
        // Only type 4 reveals the hidden Cancel button and its row, and gives OK and Cancel equal
        // halves of the width through weight 0.5.
        if (AlertType == 4) {
            Cancel = dialog.findViewById(R.id.txt_dialog_cancel);
            ll = dialog.findViewById(R.id.Linear_MainLay);
            Cancel.setTypeface(Font_Bold);
            Cancel.setVisibility(View.VISIBLE);
            ll.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);
            params.gravity = Gravity.CENTER;
            Positive.setLayoutParams(params);
            Cancel.setLayoutParams(params);

        } else {
            Cancel = null;
        }

        // Cancel is null for every type except 4, so the listener is attached only then.
        if (Cancel != null) {
            Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        Positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AlertType == 1) {
                    dialog.dismiss();
                } else if (AlertType == 3) {
                    dialog.dismiss();
                    // This screen is finished and the home activity is started with CLEAR_TOP,
                    // which drops any activities above it.
                    finish();
                    startActivity(new Intent(ActivityTopUp.this, ActivityHome.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                } else if (AlertType == 4 || AlertType == 5) {
                    dialog.dismiss();
                    // Passing true skips a second confirmation and goes straight to the login
                    // screen.
                    callLogout(true);
                } else if (AlertType == 2) {
                    dialog.dismiss();
                    Intent intent = new Intent(ActivityTopUp.this, SplashScreenActivity.class);
                    // NEW_TASK with CLEAR_TOP sends an expired session back through the splash
                    // screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    // Clears the stored user data; opens the login screen when DirectLogin is set, otherwise shows an alert
    final void callLogout(boolean DirectLogin) {
        try {
            // Clearing happens before the confirmation dialog appears, so with DirectLogin false
            // the fields are already blank even if the user then taps Cancel.
            ClearAllFields();

            // The default shipper values are cleared after ClearAllFields, which may have just
            // copied them into the shipper fields; those shipper fields are then blanked again
            // below.
            mPreference.setDefaultstrShipperName("");
            mPreference.setDefaultstrShipperTelephone("");
            mPreference.setDefaultstrShipperAddress("");
            mPreference.setDefaultstrShipperPincode("");
            mPreference.setDefaultstrShipperCity("");
            mPreference.setDefaultstrShipperState("");
            mPreference.setDefaultstrShipperCountry("");
            mPreference.setDefaultstrShipperAccountCode("");
            mPreference.setDefaultstrShipperEmail("");
            mPreference.setSHCCode("");
            mPreference.setDest("");
            mPreference.setAgentCode("");
            mPreference.setAgentCodeDesc("");
            mPreference.setStrAgentCodeDesc("");
            mPreference.setShipperName("");
            mPreference.setShipperAddr("");
            mPreference.setShipperPhone("");
            mPreference.setShipperPincode("");
            mPreference.setShipperCity("");
            mPreference.setShipperState("");
            mPreference.setShipperCountry("");
            mPreference.setShipperEmail("");
            mPreference.setShipperAccountCode("");
            mPreference.setSHCCode("");

            if (!DirectLogin) {
                // Type 4 asks for confirmation, and its OK calls back here with true.
                alertDialog(getResources().getString(R.string.logoutConfirm), 4);
            } else {
                finish();
                startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Third service step, run by SaveOrderData once the payment record is saved; it asks for the
     * agent's new balance and passes PayID on to the receipt dialog.
     */
    final void callUpdateBalance(final String PayID) {
        // isNetworkAvailable returns true when there is no connection, hence the connection-lost
        // alert on this branch.
        if (isNetworkAvailable()) {
            alertDialog(getResources().getString(R.string.connectionLost), 1);
        } else {
            try {
                // The result is discarded. Text that is not an integer throws, and the catch then
                // skips the request, so the balance is not refreshed.
                Integer.parseInt(edtAmount.getText().toString());
                url = C_URL + "UpdatedAgentBalance";
                // Only the default agent code is sent; the balance comes back from the server.
                Params = "{" + "\"AgentCode\":\"" + mPreference.getDefaultAgentCode() + "\"" + "}";
                Utility.AmplitudeLog("AgentBalance (UpdatedAgentBalance)", Params, mPreference.getLoginName());
                new RetrieveAgentBalance(this, PayID).execute();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // Requests a new order id from the server
    private void getOrderID() {
        if (isNetworkAvailable()) {
            alertDialog(getResources().getString(R.string.connectionLost), 1);
        } else {
            try {
                // Amount in paise, so 500 rupees gives 50000. Entries above 21474836 rupees
                // overflow int before they are sent.
                int temp = (Integer.parseInt(edtAmount.getText().toString()) * 100);
                url = C_URL + "GenerateOrder";
                // RetrieveOrderData reads url and Params in the background, so both must be set
                // before execute below.
                Params = "{" + "\"TransactionAmount\":\"" + temp + "\",\"Currency\":\"" + "INR" + "\",\"CallFrom\":\"" + "ShipperApp" + "\",\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\"" + "}";
                Utility.AmplitudeLog("OrderID (GenerateOrder)", Params, mPreference.getLoginName());
                new RetrieveOrderData(this).execute();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the negation of checkInternetConnection, so true means no connection; every caller
     * in this class shows the connection-lost alert when it returns true.
     */
    private boolean isNetworkAvailable() {
        CheckInternet CI = new CheckInternet(this);
        return !CI.checkInternetConnection();
    }

    // Saves the payment record; a non-empty RPlog is the Razorpay payment JSON
    final void saveOrderID(final String RPlog, final String PayID) {
        // True only for a real payment record, which makes SaveOrderData request the new balance
        // next instead of opening checkout.
        boolean CallBalance = false;
        if (isNetworkAvailable()) {
            alertDialog(getResources().getString(R.string.connectionLost), 1);
        } else {
            try {
                // Used only by the placeholder record; the payment record takes its amount from
                // Razorpay's own amount field.
                int temp = (Integer.parseInt(edtAmount.getText().toString()) * 100);
                String strDate = "";
                // UpdatedAt is the device's current date as month/day/four-digit year.
                SimpleDateFormat Formatter = new SimpleDateFormat("MM/dd/yyyy");
                Date date = new Date();
                strDate = Formatter.format(date);
                url = C_URL + "SavePaymentRPay";
                if (!RPlog.isEmpty()) {

                    // getString throws on any key missing from the payment JSON, and the catch
                    // then skips both the save and the balance update.
                    JSONObject pay = new JSONObject(RPlog);

                    String PaymentMethod = pay.getString("method");
                    JSONObject AD = pay.getJSONObject("acquirer_data");
                    // UPI payments carry the bank reference in rrn; other methods carry it in
                    // bank_transaction_id.
                    String BankTranID = PaymentMethod.equalsIgnoreCase("upi") ? AD.getString("rrn") : AD.getString("bank_transaction_id");

                    Params = "{"
                            + "\"AgentCode\":\"" + mPreference.getDefaultAgentCode()
                            + "\",\"AmountRefunded\":\"" + pay.getString("amount_refunded")
                            + "\",\"Bank\":\"" + pay.getString("bank")
                            + "\",\"BankTransactionID\":\"" + BankTranID
                            + "\",\"Captured\":\"" + pay.getString("captured")
                            + "\",\"CardId\":\"" + pay.getString("card_id")
                            + "\",\"CardId_EMI\":\"" + "false"
                            + "\",\"CardId_Id\":\"" + ""
                            + "\",\"CardId_International\":\"" + "false"
                            + "\",\"CardId_Issuer\":\"" + ""
                            + "\",\"CardId_Last4\":\"" + ""
                            + "\",\"CardId_Name\":\"" + ""
                            + "\",\"CardId_Network\":\"" + ""
                            + "\",\"CardId_Sub_Type\":\"" + ""
                            + "\",\"CardId_Type\":\"" + ""
                            + "\",\"Currency\":\"" + pay.getString("currency")
                            + "\",\"Description\":\"" + pay.getString("description")
                            + "\",\"ErrorCode\":\"" + ""
                            + "\",\"ErrorDescription\":\"" + ""
                            + "\",\"ErrorReason\":\"" + ""
                            + "\",\"ErrorSource\":\"" + ""
                            + "\",\"ErrorStep\":\"" + ""
                            + "\",\"Fee\":\"" + pay.getString("fee")
                            + "\",\"InvoiceID\":\"" + pay.getString("invoice_id")
                            + "\",\"IsInternational\":\"" + pay.getString("international")
                            + "\",\"Method\":\"" + pay.getString("method")
                            + "\",\"OrderID\":\"" + pay.getString("order_id")
                            + "\",\"PaymentID\":\"" + pay.getString("id")
                            + "\",\"PaymentStatus\":\"" + pay.getString("status")
                            + "\",\"RefundStatus\":\"" + pay.getString("refund_status")
                            + "\",\"Remark\":\"" + ""
                            + "\",\"Tax\":\"" + pay.getString("tax")
                            + "\",\"UpdatedAt\":\"" + strDate
                            + "\",\"Updatedby\":\"" + mPreference.getLoginName()
                            + "\",\"VPA\":\"" + pay.getString("vpa")
                            + "\",\"XRazorpay_EventId\":\"" + ""
                            + "\",\"XRazorpay_Id\":\"" + ""
                            + "\",\"XRazorpay_Signature\":\"" + ""
                            + "\",\"contact\":\"" + pay.getString("contact")
                            + "\",\"emailID\":\"" + pay.getString("email")
                            + "\",\"paymentID\":\"" + pay.getString("id")
                            + "\",\"signatureID\":\"" + ""
                            + "\",\"TransactionAmount\":\"" + pay.getString("amount")
                            + "\",\"Wallet\":\"" + pay.getString("wallet")
                            + "\",\"CallFrom\":\"" + "ShipperApp"
                            + "\",\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\""
                            + "}";
                    // Reached only when the whole payment record was built without an exception.
                    CallBalance = true;
                } else {
                    // An empty RPlog records the new order before checkout, with zeros and blanks
                    // for the payment data, this activity's orderID and the amount in paise.
                    Params = "{"
                            + "\"AgentCode\":\"" + mPreference.getDefaultAgentCode()
                            + "\",\"AmountRefunded\":\"" + "0.0"
                            + "\",\"Bank\":\"" + ""
                            + "\",\"BankTransactionID\":\"" + ""
                            + "\",\"Captured\":\"" + "false"
                            + "\",\"CardId\":\"" + ""
                            + "\",\"CardId_EMI\":\"" + "false"
                            + "\",\"CardId_Id\":\"" + ""
                            + "\",\"CardId_International\":\"" + "false"
                            + "\",\"CardId_Issuer\":\"" + ""
                            + "\",\"CardId_Last4\":\"" + ""
                            + "\",\"CardId_Name\":\"" + ""
                            + "\",\"CardId_Network\":\"" + ""
                            + "\",\"CardId_Sub_Type\":\"" + ""
                            + "\",\"CardId_Type\":\"" + ""
                            + "\",\"Currency\":\"" + "INR"
                            + "\",\"Description\":\"" + ""
                            + "\",\"ErrorCode\":\"" + ""
                            + "\",\"ErrorDescription\":\"" + ""
                            + "\",\"ErrorReason\":\"" + ""
                            + "\",\"ErrorSource\":\"" + ""
                            + "\",\"ErrorStep\":\"" + ""
                            + "\",\"Fee\":\"" + "0.0"
                            + "\",\"InvoiceID\":\"" + ""
                            + "\",\"IsInternational\":\"" + "false"
                            + "\",\"Method\":\"" + ""
                            + "\",\"OrderID\":\"" + orderID
                            + "\",\"PaymentID\":\"" + ""
                            + "\",\"PaymentStatus\":\"" + ""
                            + "\",\"RefundStatus\":\"" + ""
                            + "\",\"Remark\":\"" + ""
                            + "\",\"Tax\":\"" + "0.0"
                            + "\",\"UpdatedAt\":\"" + strDate
                            + "\",\"Updatedby\":\"" + mPreference.getLoginName()
                            + "\",\"VPA\":\"" + ""
                            + "\",\"XRazorpay_EventId\":\"" + ""
                            + "\",\"XRazorpay_Id\":\"" + ""
                            + "\",\"XRazorpay_Signature\":\"" + ""
                            + "\",\"contact\":\"" + ""
                            + "\",\"emailID\":\"" + ""
                            + "\",\"paymentID\":\"" + ""
                            + "\",\"signatureID\":\"" + ""
                            + "\",\"TransactionAmount\":\"" + temp
                            + "\",\"Wallet\":\"" + ""
                            + "\",\"CallFrom\":\"" + "ShipperApp"
                            + "\",\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\""
                            + "}";
                }

                Utility.AmplitudeLog("SaveOrderID (SavePaymentRPay)", Params, mPreference.getLoginName());
                // Params has been set on both branches above, so SaveOrderData posts this record
                // to SavePaymentRPay.
                new SaveOrderData(this, CallBalance, PayID).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Must run right after setContentView, since it creates mPreference and binds the views that
     * every other method uses.
     */
    @SuppressLint("SetTextI18n")
    private void setUI() {
        mPreference = new AppPreference(this);
        imgLogout = findViewById(R.id.img_logout_user);
        imghome = findViewById(R.id.img_home);
        btntopuppay = findViewById(R.id.btn_top_up_payment);
        txt_agentname = findViewById(R.id.txt_agntname_toup);
        agent_balance = findViewById(R.id.agent_balance);
        edtAmount = findViewById(R.id.edt_amount_payment);

        imghome.setOnClickListener(this);
        imgLogout.setOnClickListener(this);
        btntopuppay.setOnClickListener(this);

        txt_agentname.setText("Hello, " + mPreference.getAgentCodeDesc());
        // Shows the balance stored in preferences until RetrieveAgentBalance replaces it after a
        // top-up.
        agent_balance.setText("Available Balance: " + Utility.currencyFormater(mPreference.getAgentBalance()));
    }

    /**
     * Starts the top-up chain only for a positive whole number; empty, zero or negative input gets
     * a toast instead. Text that is not an integer throws from parseInt, which this method does
     * not catch.
     */
    private void validatePaymet() {
        String Message = "";
        if (edtAmount.getText().toString().isEmpty()) {
            Message = "Please Enter Amount.";
        } else if (Integer.parseInt(edtAmount.getText().toString()) > 0) {
            getOrderID();
        } else {
            Message = "Please Enter amount greater than zero.";
        }
        if (!Message.isEmpty()) {
            Toast.makeText(this, Message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logout asks for confirmation first; the home button simply finishes this screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_logout_user:
                callLogout(false);
                break;
            case R.id.img_home:
                finish();
                break;
            case R.id.btn_top_up_payment:
                validatePaymet();
                break;
        }
    }

    /**
     * The layout must be set before setUI looks up its views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up);
        setUI();
    }

//RazorPay Methode

    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        // Only the payment id is taken from PaymentData; CallPayData fetches the full payment
        // record from Razorpay before it is saved.
        try {
            new CallPayData(this, paymentData.getPaymentId()).execute();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Try Again Later.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {

    }
}
