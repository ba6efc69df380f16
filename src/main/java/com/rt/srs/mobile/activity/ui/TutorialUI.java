/*
 * Builds a four-slide onboarding tutorial on top of TutorialActivity. Each slide is a Step built
 * with a title, body text, a background colour, a drawable and an empty summary, then handed to
 * addFragment. The slides are added in the order written here.
 */
package com.rt.srs.mobile.activity.ui;

import android.graphics.Color;
import android.os.Bundle;

import com.hololo.tutorial.library.Step;
import com.hololo.tutorial.library.TutorialActivity;

import my.srs.topup.R;

public class TutorialUI extends TutorialActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // To add a slide, copy this block and make the same five calls.
        Step.Builder sliderOne = new Step.Builder();
        sliderOne.setTitle("Looking For Best Deals?");
        sliderOne.setContent("Explore and discover best price for all billing, top up reload and budget items.");
        // All four slides use this same colour, so changing it means changing it in each block.
        sliderOne.setBackgroundColor(Color.parseColor("#6ebb44"));
        sliderOne.setDrawable(R.drawable.tutorial_1);
        sliderOne.setSummary("");
        // build() turns the collected settings into one Step; each slide uses its own builder
        // rather than reusing one.
        addFragment(sliderOne.build());

        Step.Builder sliderTwo = new Step.Builder();
        sliderTwo.setTitle("Pay Bill With SRS");
        sliderTwo.setContent("Get alerts when bills are dues and easily make payments online. Safe and secure.");
        sliderTwo.setBackgroundColor(Color.parseColor("#6ebb44"));
        sliderTwo.setDrawable(R.drawable.tutorial_2);
        sliderTwo.setSummary("");
        addFragment(sliderTwo.build());

        Step.Builder sliderThree = new Step.Builder();
        sliderThree.setTitle("Send Money With Ease");
        sliderThree.setContent("Send money to your loved ones like never before.");
        sliderThree.setBackgroundColor(Color.parseColor("#6ebb44"));
        sliderThree.setDrawable(R.drawable.tutorial_3);
        sliderThree.setSummary("");
        addFragment(sliderThree.build());

        Step.Builder sliderFour = new Step.Builder();
        sliderFour.setTitle("Expect More, Pay Less");
        sliderFour.setContent("Millions of user depends on SRS for all the billing needs. It's your turn.");
        sliderFour.setBackgroundColor(Color.parseColor("#6ebb44"));
        sliderFour.setDrawable(R.drawable.tutorial_4);
        sliderFour.setSummary("");
        // The fourth slide is added last.
        addFragment(sliderFour.build());
    }
}
