/*
 * Shows a checkable list of SHC entries that arrive as JSON in the "Data" intent extra. On confirm
 * it returns the checked names as a comma-separated string, together with the whole list
 * re-serialized, through CallbackManager. onCreate parses the extra into mArrayListShc, and both
 * the adapter and getCheckedShcData read that one list. Cancel, back and toolbar up close the
 * screen without sending anything, each with the same slide transition.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtetix.indigoshipperapp.Adapter.AdapterBookingShc;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.CallbackManager;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.ShcData;

import java.util.ArrayList;

public class ActivityShcCode extends BaseActivity {

    private AppPreference mPreference;
    private ArrayList<ShcData> mArrayListShc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shc_code);
        // setStatusBarColor is called only below Android M; on M and later the status bar colour
        // from the theme is left as it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.getWindow().setStatusBarColor(Color.BLACK);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityShcCode.this.finish();
                ActivityShcCode.this.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_out_left);

            }
        });
        mPreference = new AppPreference(ActivityShcCode.this);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        collapsingToolbarLayout.setTitle("SHC List");
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.CustomTextAppearance);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.BollTextAppearance);
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.colorPrimary));
        collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor((R.color.colorPrimary)));
        collapsingToolbarLayout.setCollapsedTitleTypeface(Typeface.createFromAsset(this.getAssets(), mPreference.getBoldFontFilePath()));
        collapsingToolbarLayout.setExpandedTitleTypeface(Typeface.createFromAsset(this.getAssets(), mPreference.getBoldFontFilePath()));
        String strData = getIntent().getStringExtra("Data");
        Gson gson = new Gson();
        // Gson needs the TypeToken subclass to keep the generic ArrayList<ShcData> type at
        // runtime; a plain ArrayList.class would not give ShcData items.
        mArrayListShc = gson.fromJson(strData, new TypeToken<ArrayList<ShcData>>() {
        }.getType());
        ListView mListViewShc = (ListView) findViewById(R.id.ListViewShc);
        // The adapter gets the same list object that getCheckedShcData later scans for isChecked,
        // so checked flags set on these items are what confirm collects.
        mListViewShc.setAdapter(new AdapterBookingShc(this, mArrayListShc));
        Utility.setListViewHeightBasedOnChildren(mListViewShc);
        Button mButtonConfirm = (Button) findViewById(R.id.buttonConfirm);
        Button mButtonCancel = (Button) findViewById(R.id.buttonCancel);
        mButtonConfirm.setTypeface(Typeface.createFromAsset(this.getAssets(), mPreference.getBoldFontFilePath()));
        mButtonCancel.setTypeface(Typeface.createFromAsset(this.getAssets(), mPreference.getBoldFontFilePath()));
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityShcCode.this.finish();
                ActivityShcCode.this.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_out_left);
            }
        });
        mButtonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCheckedShcData finishes the screen itself only when at least one item is
                // checked. These lines close it in the other case too, so confirm always leaves
                // the screen.
                getCheckedShcData();
                ActivityShcCode.this.finish();
                ActivityShcCode.this.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_out_left);
            }
        });
    }

    /**
     * Joins the names of checked items in list order, then drops the trailing comma. For example,
     * with A checked, B unchecked and C checked, it builds "A,C," and sends "A,C". The whole list,
     * unchecked items included, is sent as JSON alongside. If nothing is checked the string stays
     * empty, fails the endsWith test, and no callback is sent.
     */
    final void getCheckedShcData() {
        String strShcCode = "";
        for (int i = 0; i < mArrayListShc.size(); i++) {
            if (mArrayListShc.get(i).isChecked() == true) {
                strShcCode = strShcCode + mArrayListShc.get(i).getName() + ",";
            }
        }
        if (strShcCode.endsWith(",")) {
            strShcCode = strShcCode.substring(0, strShcCode.length() - 1);
            // converting list to string to hand it back through the callback
            String strData = new Gson().toJson(mArrayListShc);
            CallbackManager.getInstance().sendshccodes(strShcCode, strData);
            finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_out_left);
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, finish keeps the same exit path as the other close
        // actions, and overridePendingTransition applies the slide animation used elsewhere on
        // this screen.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_out_left);
    }
}
