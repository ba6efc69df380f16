/*
 * Starts the app through the shared driver under Robolectric and checks the first state a user
 * meets: the Application object is the app's SRSApp, the first activity is the login landing
 * screen, its server-code field is visible and the connect button is listed in the driver's screen
 * dump.
 */
package com.rt.srs.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.rt.srs.mobile.activity.ui.LoginLadingUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import driver.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsFromItsManifestOnTheLandingScreen() throws Exception {
        AppDriver driver = new AppDriver();
        Activity landing = driver.start();

        assertTrue(RuntimeEnvironment.getApplication() instanceof SRSApp);
        assertEquals(LoginLadingUI.class, landing.getClass());
        assertEquals(View.VISIBLE, driver.find("etServerCode").getVisibility());
        assertTrue(driver.screen().contains("#btnConnect"));
    }
}
