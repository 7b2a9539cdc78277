/*
 * Loads the URL from the "KEY_URL" intent extra into an in-app WebView with JavaScript and DOM
 * storage enabled. The shared NewDialog progress indicator stays up until a page finishes loading.
 * The header has a home button that just closes the screen, and a logout button that is hidden for
 * guest logins. Logout runs through callLogout in two passes. The first clears the saved booking
 * draft and shipper preferences and asks for confirmation with dialog flag 5. Its OK calls
 * callLogout again with true, which clears once more and opens LoginActivity with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.R;

public class ActivityWebView extends BaseActivity implements View.OnClickListener {

    private ImageView imghome, imgLogout;
    private WebView mView;
    private AppPreference mPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        mPreference = new AppPreference(this);

        imgLogout = (ImageView) findViewById(R.id.imgLogout);
        imghome = (ImageView) findViewById(R.id.imgHome);
        imghome.setOnClickListener(this);
        imgLogout.setOnClickListener(this);
        mView = (WebView) findViewById(R.id.webView);

        // Get the URL from the intent data
        String url = getIntent().getStringExtra("KEY_URL");

        mView.getSettings().setDomStorageEnabled(true);
        mView.getSettings().setSaveFormData(true);
        mView.getSettings().setAllowContentAccess(true);
        // The WebView itself may read local files, but pages loaded from file URLs may not reach
        // other file URLs or content from other origins.
        mView.getSettings().setAllowFileAccess(true);
        mView.getSettings().setAllowFileAccessFromFileURLs(false);
        mView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mView.getSettings().setSupportZoom(true);

        // This plain client keeps navigation inside the WebView. The subclass set after loadUrl
        // replaces it and is the one that receives the page callbacks.
        mView.setWebViewClient(new WebViewClient());
        mView.setClickable(true);
        mView.setWebChromeClient(new WebChromeClient());

        mView.getSettings().setJavaScriptEnabled(true);
        // loading the web view with progress dialog
        if (!isFinishing())
        {
          // The dialog is shown only while the activity is not finishing, and before loadUrl, so
          // it covers the first load from its start.
          NewDialog.getInstance().show(this);
        }
        mView.loadUrl(url);
        // opening the URL in browser in the application itself, not forwarding it to the default browser
        mView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);

            }
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                // The same isFinishing guard applies to dismissal. isShowing skips the dismiss
                // when no dialog is up, such as on a later page load after the first one already
                // closed it.
                if (!isFinishing()) {
                    if (NewDialog.getInstance().isShowing()) {
                        NewDialog.getInstance().dismiss(ActivityWebView.this);
                    }
                }
            }

        });

        // For guest logins the logout button is GONE, so it takes no layout space; any other login
        // shows it.
        if (mPreference.getGuestLogin()) {
            imgLogout.setVisibility(View.GONE);
        } else {
            imgLogout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the in-progress booking fields kept in AppPreference to empty strings. The shipper
     * fields depend on getShipperEnable: when it is true they are emptied, otherwise they are
     * reloaded from the stored default shipper values. The consignee fields are emptied in both
     * cases.
     */
    private void ClearAllFields()
    {
        getApplicationContext();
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

    @Override
    public void onClick(View view) {
        // Home only finishes this screen, returning to whatever is below it. Logout starts the
        // two-pass flow with islogout false.
        switch (view.getId()) {
            case R.id.imgHome:
                finish();
                break;
            case R.id.imgLogout:
                callLogout(false);
                break;
        }
    }

    /**
     * okClickFlag 1 only dismisses. Flags 4 and 5 add a Cancel button; flag 4's OK goes to ActivityHome.
     * Flag 5 runs the full logout. With any other value, OK does nothing.
     */
    private void alertDialog(String msg, final int okClickFlag) {
        final Dialog dialog = new Dialog(ActivityWebView.this, R.style.MyDialog);
        dialog.setContentView(R.layout.popup_dialog_layout);
        dialog.setCancelable(true);
        Rect sizeRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(sizeRect);
        // The dialog gets 90% of the window's visible width, with its height wrapping the content;
        // for example, a 1080 px frame gives 972 px.
        dialog.getWindow().setLayout((int) (sizeRect.width() * .9f), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        TextView txtMsg = (TextView) dialog.findViewById(R.id.txtMsg);
        TextView btnOk = (TextView) dialog.findViewById(R.id.btnOk);

        String font = mPreference.getFontFilePath();
        String fontBold = mPreference.getBoldFontFilePath();

        txtTitle.setTypeface(Typeface.createFromAsset(this.getAssets(), fontBold));
        txtMsg.setTypeface(Typeface.createFromAsset(this.getAssets(), font));
        btnOk.setTypeface(Typeface.createFromAsset(this.getAssets(), fontBold));

        txtMsg.setText(msg);
        TextView btnCancel = null;
        // Only the confirm-style flags show the Cancel button and its divider. Both buttons get
        // weight .5, so they split the row evenly.
        if (okClickFlag == 4 || okClickFlag == 5) {
            btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);
            View view1 = dialog.findViewById(R.id.view1);
            btnCancel.setTypeface(Typeface.createFromAsset(this.getAssets(), fontBold));
            btnCancel.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams param =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, .5f);
            param.gravity = Gravity.CENTER;
            btnOk.setLayoutParams(param);
            btnCancel.setLayoutParams(param);
        }
        // btnCancel stays null for every other flag, so no listener is attached to the hidden
        // button.
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okClickFlag == 1) {
                    dialog.dismiss();
                } else if (okClickFlag == 4) {
                    dialog.dismiss();
                    finish();
                    startActivity(new Intent(ActivityWebView.this, ActivityHome.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                } else if (okClickFlag == 5) {
                    dialog.dismiss();
                    callLogout(true);
                }
            }
        });
    }

    /**
     * Clears the booking draft and the default shipper. With islogout true it goes straight to
     * LoginActivity; otherwise it shows the flag-5 dialog.
     */
    final void callLogout(boolean islogout) {
        // ClearAllFields runs first, so when shipper entry is disabled it copies the default
        // shipper into the shipper fields. The defaults and the shipper fields are then emptied
        // below, which leaves both blank either way.
        try {
            ClearAllFields();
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


            // On the first pass the data is already cleared when the confirmation appears, so its
            // Cancel only closes the dialog and the fields stay cleared.
            if (!islogout) {
                alertDialog(getResources().getString(R.string.str_logout), 5);
            } else {
                // This screen is finished and LoginActivity is started with
                // FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing
                // LoginActivity in the task.
                finish();
                startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }

        } catch (Exception e) {
            // Any exception from the preference writes or from building the dialog is printed and
            // swallowed, so the user stays on this screen.
            e.printStackTrace();
        }
    }

}
