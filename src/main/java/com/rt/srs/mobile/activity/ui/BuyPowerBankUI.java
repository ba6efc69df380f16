/*
 * Lets the user choose a power bank color and sends that choice to PaymentProcessUI. Three colors
 * fill a horizontal RecyclerView. A tap goes through ColorSelectListener, which updates
 * selectedColor and selectedImageId, the header image and the color label. The pay button reads
 * those two fields only when it is tapped, so a user who never picks a color sends the defaults
 * "Black" and ic_no_image.
 */
package com.rt.srs.mobile.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.rt.srs.mobile.object.ColorCodeObj;

import androidx.appcompat.app.AppCompatActivity;

import app.listener.OnItemClickListener;
import app.ui.adapter.ColorCodeAdapter;
import app.ui.adapter.ImagePlaceholders;

import java.util.ArrayList;
import java.util.List;

import my.srs.topup.R;

public class BuyPowerBankUI extends AppCompatActivity{
	
	public String logTag = this.getClass().getName(); 
    public Context context;
    public RecyclerView colorList;
    public List<ColorCodeObj> colors = new ArrayList<ColorCodeObj>();
    public TextView colorNameText;
    /**
     * This is the default color sent when the user never taps a color.
     */
    public String selectedColor = "Black";
    public Button cancelButton;
    public Button payButton;
    public ImageView headerImage;
    /**
     * This is the default image id sent when no color has been tapped.
     */
    public Integer selectedImageId = R.drawable.ic_no_image;
    public CollapsingToolbarLayout collapseToolbar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_buy_powerbank_detail_ui);
        context = this;
       
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setTitle("Power Bank");
		toolbar.setTitleTextColor(getResources().getColor(R.color.solid_white));

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		headerImage = (ImageView) findViewById(R.id.header_image);
		
		cancelButton = (Button) findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		payButton = (Button) findViewById(R.id.btnProcessPayment);
		payButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The extras carry the product kind, the chosen color and its image id, a fixed
				// price given as the string "80", and the model name.
				Intent intent = new Intent(context, PaymentProcessUI.class);
				intent.putExtra("mProduct", "POWERBANK");
				intent.putExtra("phoneColor", selectedColor);
				intent.putExtra("imgId", selectedImageId);
				intent.putExtra("dProductPrice", "80");
				intent.putExtra("phoneModal", "iLite Power Bank");
				startActivity(intent);
			}
		});
		colorNameText = (TextView) findViewById(R.id.tvColorname);
		collapseToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapse_toolbar);
		// A transparent expanded title means the title is only visible once the toolbar collapses.
		collapseToolbar.setExpandedTitleColor(getResources().getColor(R.color.transparent));
		collapseToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.solid_white));
        
        colorList = (RecyclerView) findViewById(R.id.cardView);
        colorList.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorList.setLayoutManager(mLinearLayoutManager);  
        // The order of this list matters because the listener uses the same position to index both
        // colors and ImagePlaceholders.placeholderImages.
        colors.add(new ColorCodeObj("#fff", "Black"));
        colors.add(new ColorCodeObj("#c0c0c0", "Silver"));
        colors.add(new ColorCodeObj("#FFDF00", "Gold"));
        
    	// With three colors added just above, this condition only depends on whether the layout
    	// contains the cardView RecyclerView.
    	if(colors.size()>0 && colorList != null) {
    		colorList.setAdapter(new ColorCodeAdapter<ColorCodeObj>(colors, context, new ColorSelectListener()));
    	}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		if (id == android.R.id.home) {
			onBackPressed();
		}

		return true;
	}
	
	/**
	 * Handles a tap on a color swatch and keeps the header, the label and the fields sent on
	 * payment in step with the tapped position.
	 */
	public class ColorSelectListener implements OnItemClickListener {
	    
        @Override
        public void onItemClick(View v, int position) {
            // The position indexes the placeholder array, so that array needs at least as many
            // entries as colors. For example, tapping Gold at position 2 uses
            // placeholderImages[2].
            selectedImageId = ImagePlaceholders.placeholderImages[position];
    		headerImage.setImageDrawable(getResources().getDrawable(selectedImageId));
    		
    		// For Gold, the label reads "* Gold Color".
    		colorNameText.setText(new StringBuilder("* ").append(colors.get(position).getColorName()).append(" Color").toString());
    		selectedColor = colors.get(position).getColorName();
        }
    }
}
