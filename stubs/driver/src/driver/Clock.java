/*
 * Part of the stand-in for the phone: time passing while a person looks at the screen. The app's
 * main looper clock moves on by the given time (delayed work such as image deliveries, banners
 * and tickers runs), then the driver settles.
 */
package driver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

public class Clock {

    public static void pass(AppDriver driver, long millis) throws Exception {
        for (long passed = 0; passed < millis; passed += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            driver.settle();
        }
    }
}
