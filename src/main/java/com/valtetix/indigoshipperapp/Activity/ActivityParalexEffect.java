/*
 * Shows the activity_customize_paralex_effect layout with its toolbar as the action bar and the
 * fixed title "Select Country" on the collapsing toolbar. Unlike the other activities, it checks
 * for a null action bar before enabling the up arrow.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valtetix.indigoshipperapp.R;

public class ActivityParalexEffect extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_paralex_effect);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The null check keeps the screen from crashing if no action bar was installed.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsingToolbar);
        collapsingToolbarLayout.setTitle("Select Country");
    }
}
