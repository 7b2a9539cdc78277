/*
 * Shows the rows of the tblCountry table in a list under a collapsing toolbar and, when a row is
 * tapped, passes that row's column-1 value to CallbackManager and closes. onCreate sets up the
 * window, toolbar and title fonts, then calls setUI, which binds the ListView and calls
 * getDataFromDB to fill both the displayed strings and the parallel mIdList. onItemClick depends
 * on that order, because it uses the tapped position as an index into mIdList, so list positions
 * and mIdList indexes must stay aligned.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valtetix.indigoshipperapp.Adapter.AdapterCountryList;
import com.valtetix.indigoshipperapp.Database.DBHelper;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.CallbackManager;
import com.valtetix.indigoshipperapp.R;

import java.util.ArrayList;

public class ActivityCountries extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private LinearLayout bottom_sheet;
    private BottomSheetBehavior mBottomSheetBehavior;
    private ListView List_Countries;
    /**
     * Holds column 1 of each row in the same order as the adapter's strings; it stays null when
     * the table returns no rows.
     */
    private ArrayList<String> mIdList;
    private AppPreference mPreference;

    /**
     * Reads every row of tblCountry through DBHelper and builds one label per row plus the
     * matching id; any exception, including a null result, is only printed and leaves the list
     * empty.
     */
    private void getDataFromDB() {
        try {
            ArrayList<String[]> arrList = new DBHelper(getApplicationContext()).SelectValues("tblCountry", "", this);

            // With zero rows no adapter is set, so the list shows nothing and no click can reach
            // onItemClick with a null mIdList.
            if (arrList.size() > 0) {
                ArrayList<String> strCountry = new ArrayList<>();
                mIdList = new ArrayList<String>();

                for (int i = 0; i < arrList.size(); i++) {
                    String[] data = arrList.get(i);
                    // A row [a, b, c] is shown as "b - c" while b alone goes into mIdList at the
                    // same index.
                    strCountry.add(data[1] + " - " + data[2]);
                    mIdList.add(data[1]);
                }
                AdapterCountryList mAdapter = new AdapterCountryList(ActivityCountries.this, strCountry);
                List_Countries.setAdapter(mAdapter);
            }
            // The click listener is attached even when the table was empty.
            List_Countries.setOnItemClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setUI() {
        List_Countries = findViewById(R.id.List_Countries);
        getDataFromDB();
    }

    /**
     * Closes with a slide animation, unlike the toolbar-container click in onClick, which closes
     * without one.
     */
    public void onBackPressed() {
        this.finish();
        this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.action_bar_container) {
            this.finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(1);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        if (Build.VERSION.SDK_INT < 23) {
            this.getWindow().setStatusBarColor(-16777216);
        }
        this.setContentView(R.layout.activity_countries);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ActivityCountries.this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

        // The preference object must exist before the next lines, because it supplies the asset
        // path of the bold font for both title states.
        mPreference = new AppPreference(ActivityCountries.this);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsingToolbar);
        collapsingToolbarLayout.setTitle("Country List");
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.MyTitle);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedTextTitle);
        collapsingToolbarLayout.setExpandedTitleColor(this.getResources().getColor(R.color.white));
        collapsingToolbarLayout.setCollapsedTitleTextColor(this.getResources().getColor(R.color.white));
        collapsingToolbarLayout.setCollapsedTitleTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));
        collapsingToolbarLayout.setExpandedTitleTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));

        // setUI runs last, after the layout is inflated, because it looks up the ListView by id.
        setUI();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            // The adapter position i indexes mIdList directly; any failure here is printed and the
            // activity stays open.
            String mCountryId = mIdList.get(i);
            Intent mintent = getIntent();
            int mPosition = getIntent().getIntExtra("POSITION_COUNTRY", 0);
            boolean isShipper = mintent.getBooleanExtra("SHIPPER", false);
            boolean isConsignee = mintent.getBooleanExtra("CONSIGNEE", false);

            // Only the selected id is sent; the callback is fired before finish so the caller gets
            // the value as this screen closes.
            CallbackManager.getInstance().sendShipperCountryCallback(mCountryId);

            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
