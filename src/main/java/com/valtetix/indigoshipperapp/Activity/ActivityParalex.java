/*
 * Shows the activity_paralex layout with its toolbar installed as the action bar and the up arrow
 * enabled. The collapsing toolbar carries the fixed title "Title", drawn in black both when
 * expanded and when collapsed.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valtetix.indigoshipperapp.R;

public class ActivityParalex extends AppCompatActivity {

    private CollapsingToolbarLayout collapsingToolbarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paralex);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is not null here because setSupportActionBar was called on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsingToolbar);
        collapsingToolbarLayout.setTitle("Title");
        collapsingToolbarLayout.setExpandedTitleColor(this.getResources().getColor(android.R.color.black));
        collapsingToolbarLayout.setCollapsedTitleTextColor(this.getResources().getColor(android.R.color.black));
    }
}
