/*
 * Part of the stand-in for the phone's world: signs in as a person would, for everybody's tests
 * and the start command. From the app's start it connects to server DEMO, accepts the terms when
 * they are shown, logs in as 0123456789 / secret1 and, when the server asks for the TAC of a new
 * device, reads the SMS the stand-in server sent (its /sms outbox) and enters it.
 */
package driver;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.rt.srs.mobile.activity.ui.LoginLadingUI;
import com.rt.srs.mobile.activity.ui.TnCUI;

public class SignIn {

    /** Starts the app (unless it runs already) and signs in to DEMO as 0123456789 / secret1. */
    public static void signIn(AppDriver d) throws Exception {
        signIn(d, "DEMO", "0123456789", "secret1");
    }

    public static void signIn(AppDriver d, String serverCode, String mobileNo, String password) throws Exception {
        if (d.top() == null) {
            d.start();
        }
        if (d.top() instanceof LoginLadingUI) {
            d.type("etServerCode", serverCode);
            d.click("btnConnect");
        }
        if (d.top() instanceof TnCUI) {
            d.click("chkTNC");
            d.click("btnAccept");
        }
        d.type("etMobileNo", mobileNo);
        d.type("etPassword", password);
        d.click("btnLogin");
        if (d.frontWindow() != d.top().getWindow().getDecorView() && hasView(d, "etTac")) {
            d.type("etTac", lastSms(mobileNo));
            d.click("button1");
        }
    }

    /** The code (last word) of the newest SMS the stand-in server sent to this mobile number. */
    public static String lastSms(String mobileNo) throws Exception {
        try (InputStream in = new URL(System.getProperty("srs.server") + "/sms").openStream()) {
            String code = "";
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (line.startsWith(mobileNo + ":")) {
                    code = line.substring(line.lastIndexOf(' ') + 1);
                }
            }
            return code;
        }
    }

    private static boolean hasView(AppDriver d, String idName) {
        try {
            return d.find(idName) != null;
        } catch (IllegalArgumentException none) {
            return false;
        }
    }
}
