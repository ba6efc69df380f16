// The stand-in server's sign-up operations (stubs/server): the service information shown on the
// sign-up screens and the sign-ups themselves (NJOI, TIME, MAXISOne Home, prepaid/postpaid,
// service registration). Each sign-up received is recorded with the time it came; a sign-up
// without its telco, mobile number or customer name, from an unknown login, or for a mobile
// number already signed up to the same telco and plan is refused.
package srs.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class SignUpOps {

    /** The sign-ups each running server has received, oldest first. */
    static final Map<StandInServer, List<Map<String, String>>> SIGN_UPS = Collections.synchronizedMap(new WeakHashMap<>());

    public static List<Map<String, String>> signUps(StandInServer server) {
        return SIGN_UPS.computeIfAbsent(server, s -> new ArrayList<>());
    }

    /** The text under a content key, e.g. signup.content.SER-REG-NJOI. */
    static void content(StandInServer server, Map<String, String> in, StandInServer.Reply reply) {
        String text = server.get("signup.content." + in.getOrDefault("sToken", ""), "");
        reply.add("GetServiceContentResult", String.valueOf(!text.isEmpty()));
        reply.add("sResponseMessage", text);
    }

    static void submitServiceRegistration(StandInServer server, Map<String, String> in, StandInServer.Reply reply) {
        String user = in.getOrDefault("sClientUserName", "");
        String channel = server.get("signup.channel." + user, null);
        boolean knownLogin = channel != null ? channel.equals(in.get("sClientPassword")) : server.login(in, null) != null;
        String telco = in.getOrDefault("sTelco", "").trim();
        String mobile = in.getOrDefault("sName", "").trim();
        String customer = in.getOrDefault("sRegName", "").trim();
        String plan = in.getOrDefault("sPlan", "").trim();
        boolean complete = given(telco) && given(mobile) && given(customer);
        boolean repeated = false;
        for (Map<String, String> earlier : signUps(server)) {
            repeated |= earlier.get("Telco").equalsIgnoreCase(telco) && earlier.get("MobileNo").equals(mobile)
                    && earlier.get("Plan").equalsIgnoreCase(plan);
        }
        boolean ok = knownLogin && complete && !repeated;
        if (ok) {
            Map<String, String> signUp = new LinkedHashMap<>();
            signUp.put("SignUpID", "SU" + (1000 + signUps(server).size() + 1));
            signUp.put("Telco", telco);
            signUp.put("MobileNo", mobile);
            signUp.put("Name", customer);
            signUp.put("NRIC", in.getOrDefault("sNRIC", ""));
            signUp.put("Address", in.getOrDefault("sAddress", ""));
            signUp.put("DOB", in.getOrDefault("sDOB", ""));
            signUp.put("Plan", plan);
            signUp.put("DealerCode", in.getOrDefault("sDealerCode", ""));
            signUp.put("AgentUser", in.getOrDefault("sAgentUser", ""));
            signUp.put("Channel", user);
            signUp.put("Time", StandInServer.now());
            signUps(server).add(signUp);
            System.out.println("Sign-up " + signUp);
        }
        reply.add("SubmitServiceRegistrationResult", String.valueOf(ok));
    }

    /** Text a field really holds: not empty and not the "-" the forms send for fields they lack. */
    static boolean given(String value) {
        return !value.isEmpty() && !value.equals("-");
    }
}
