/*
 * Part of the stand-in for the phone: the card terminal (mPOS) app. install puts it on the phone, so
 * that the app's launch of it resolves. Launched with a payment request, it takes the card and hands
 * the result back to the app as that app does: it starts the app's main screen again with the result
 * in the extras, which reach MainActivity2.onNewIntent. The card is approved unless a test's own call
 * (decline) says otherwise.
 */
package driver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.rt.srs.mobile.MainActivity2;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import mpos.launcher.MposLauncher;

import static org.robolectric.Shadows.shadowOf;

public class MposTerminal {

    static final ComponentName APP = new ComponentName("com.fasspay.biz.fasstap", "com.fasspay.biz.fasstap.Main");
    static boolean installed, declined;

    public static void install() {
        installed = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(APP);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(APP, filter);
    }

    /** Only for a test: the next card is declined by its bank. */
    public static void decline() {
        declined = true;
    }

    /** Takes the card payment a request to the terminal app asks for; false for any other request. */
    static boolean take(AppDriver driver, Intent request) {
        if (!installed || request.getComponent() == null || !APP.getPackageName().equals(request.getComponent().getPackageName())) {
            return false;
        }
        MposLauncher codec = MposLauncher.getInstance();
        String card = "5412********" + (1000 + (int) (Math.random() * 9000));
        Intent result = new Intent(RuntimeEnvironment.getApplication(), MainActivity2.class);
        String[][] answer = {
                {"thirdPartyResponse", "true"},
                {"status", declined ? "200" : "100"},
                {"status_msg", declined ? "Transaction declined" : "Transaction approved"},
                {"approval_code", declined ? null : String.valueOf(100000 + (int) (Math.random() * 900000))},
                {"trans_id", "T" + System.currentTimeMillis()},
                {"card_no", card},
                {"card_type", "MASTERCARD"},
                {"card_holder", "CARD HOLDER"},
                {"reference_no", request.getStringExtra(codec.encrypt("reference_no"))},
                {"response_action_type", request.getStringExtra(codec.encrypt("action_type"))},
        };
        for (String[] pair : answer) {
            if (pair[1] != null) {
                result.putExtra(codec.encrypt(pair[0]), codec.encrypt(pair[1]));
            }
        }
        declined = false;
        // The app's main screen comes to the front with the result: the screens above it close.
        for (int i = driver.stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> screen = driver.stack.get(i);
            if (screen.get() instanceof MainActivity2) {
                screen.newIntent(result);
                break;
            }
            screen.get().finish();
        }
        return true;
    }
}
