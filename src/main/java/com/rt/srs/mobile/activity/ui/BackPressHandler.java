package com.rt.srs.mobile.activity.ui;

/**
 * Back on the SIM pack detail screen. The screen leaves only through its own buttons and the
 * cancel dialog (shown by onKeyDown on the confirm page), so a back press itself does nothing.
 */
public class BackPressHandler {

    public static void handle() {
    }
}
