// Stand-in for the card-terminal (mPOS) app's launcher library's MposLauncher (the library is not
// served by Maven Central). launch starts the mPOS app named in the request with the request as
// intent extras, and throws ActivityNotFoundException when that app is not installed. The mPOS app
// answers by starting the caller again with its result in the extras. No key is shared with an
// mPOS app here, so encrypt and decrypt hand the text back unchanged.
package mpos.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import mpos.launcher.model.ItemDescription;
import mpos.launcher.model.PaymentRequest;

public class MposLauncher {

    private static final MposLauncher instance = new MposLauncher();

    public final List<ItemDescription> itemDescriptions = new ArrayList<>();
    public LauncherListener listener;

    public static MposLauncher getInstance() {
        return instance;
    }

    public void setListener(LauncherListener listener) {
        this.listener = listener;
    }

    public String encrypt(String text) {
        return text;
    }

    public String decrypt(String text) {
        return text;
    }

    public void launch(Context context, PaymentRequest request) {
        Intent intent = request.mposAppPackage == null ? null
                : context.getPackageManager().getLaunchIntentForPackage(request.mposAppPackage);
        if (intent == null) {
            throw new ActivityNotFoundException("No app installed for " + request.mposAppPackage);
        }
        put(intent, "caller_package", request.callerPackage);
        put(intent, "integration_package", request.integrationPackage);
        put(intent, "sso_token", request.ssoToken);
        put(intent, "app_id", request.appId);
        put(intent, "action_type", String.valueOf(request.actionType));
        put(intent, "integration_type", String.valueOf(request.integrationType));
        put(intent, "reference_no", request.referenceNo);
        put(intent, "currency", request.currency);
        put(intent, "amount", request.amount);
        put(intent, "email", request.email);
        put(intent, "mobile_no", request.mobileNo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void put(Intent intent, String key, String value) {
        if (value != null) {
            intent.putExtra(encrypt(key), encrypt(value));
        }
    }

    /** Told about the launcher's progress; the callers need no calls on it. */
    public interface LauncherListener {
    }
}
