// Stand-in for the tutorial-screen library's TutorialActivity (the library is not served by Maven
// Central): shows the added steps one at a time (picture, title, content, summary on the step's
// background colour); "Next" moves on and finishes the activity after the last step.
package com.hololo.tutorial.library;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class TutorialActivity extends AppCompatActivity {

    public final List<Step> steps = new ArrayList<>();
    public int currentItem;
    public LinearLayout page;
    public ImageView imageView;
    public TextView titleView, contentView, summaryView;
    public Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        imageView = new ImageView(this);
        titleView = new TextView(this);
        contentView = new TextView(this);
        summaryView = new TextView(this);
        nextButton = new Button(this);
        nextButton.setText("Next");
        // Only a Next button here, with no swiping or back button as in the library's pager; Next
        // on the last step finishes the activity.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentItem + 1 < steps.size()) {
                    currentItem++;
                    showStep();
                } else {
                    finish();
                }
            }
        });
        page.addView(imageView);
        page.addView(titleView);
        page.addView(contentView);
        page.addView(summaryView);
        page.addView(nextButton);
        setContentView(page);
    }

    public void addFragment(Step step) {
        steps.add(step);
        showStep();
    }

    public void showStep() {
        if (page == null || steps.isEmpty()) {
            return;
        }
        Step step = steps.get(currentItem);
        page.setBackgroundColor(step.backgroundColor);
        if (step.drawable != 0) {
            imageView.setImageResource(step.drawable);
        }
        titleView.setText(step.title);
        contentView.setText(step.content);
        summaryView.setText(step.summary);
    }
}
