/*
 * Shows a fixed travel info page. onCreate sets the layout, a toolbar with up navigation and a
 * fixed title. It also sets a floating action button that, when tapped, only shows a long "Coming
 * Soon!!!" snackbar.
 */
package com.rt.srs.mobile.activity.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import androidx.appcompat.app.AppCompatActivity;

import my.srs.topup.R;

public class TravelInfoUI extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_info_ui);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The title is set after the support action bar is installed, so it appears in this
        // toolbar.
        setTitle("SUPER START GEMINI 4D3N");


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar snackBar = Snackbar.make(view, "Coming Soon!!!", Snackbar.LENGTH_LONG);
                snackBar.setAction("Action", null);
                snackBar.show();
            }
        });
    }

}
