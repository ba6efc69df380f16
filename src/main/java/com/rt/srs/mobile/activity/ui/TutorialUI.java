package com.rt.srs.mobile.activity.ui;

import android.graphics.Color;
import android.os.Bundle;

import e.g.a.a.d_2;
import e.g.a.a.i_2;

import my.srs.topup.R;

/**
 * Intro with four slides built in the same way.
 */
public class TutorialUI extends i_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // To add a slide, copy this block and set the same five fields.
        d_2 sliderOne = new d_2();
        sliderOne.g = "Looking For Best Deals?";
        sliderOne.h = "Explore and discover best price for all billing, top up reload and budget items.";
        // Color.parseColor throws IllegalArgumentException on a malformed string, so edits must
        // keep the #RRGGBB form.
        sliderOne.k = Color.parseColor("#6ebb44");
        sliderOne.j = R.drawable.tutorial_1;
        sliderOne.i = "";
        J(sliderOne);

        d_2 sliderTwo = new d_2();
        sliderTwo.g = "Pay Bill With SRS";
        sliderTwo.h = "Get alerts when bills are dues and easily make payments online. Safe and secure.";
        sliderTwo.k = Color.parseColor("#6ebb44");
        sliderTwo.j = R.drawable.tutorial_2;
        sliderTwo.i = "";
        J(sliderTwo);

        d_2 sliderThree = new d_2();
        sliderThree.g = "Send Money With Ease";
        sliderThree.h = "Send money to your loved ones like never before.";
        sliderThree.k = Color.parseColor("#6ebb44");
        sliderThree.j = R.drawable.tutorial_3;
        sliderThree.i = "";
        J(sliderThree);

        d_2 sliderFour = new d_2();
        sliderFour.g = "Expect More, Pay Less";
        sliderFour.h = "Millions of user depends on SRS for all the billing needs. It's your turn.";
        sliderFour.k = Color.parseColor("#6ebb44");
        sliderFour.j = R.drawable.tutorial_4;
        sliderFour.i = "";
        J(sliderFour);
    }
}
