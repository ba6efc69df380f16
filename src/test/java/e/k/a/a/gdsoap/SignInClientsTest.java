package e.k.a.a.gdsoap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rt.srs.mobile.object.AgentServerResultObj;
import com.rt.srs.mobile.object.LoginInfo;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import app.srs.ui.AppConfig;
import srs.standin.StandInServer;

/** The sign-in clients against the stand-in server, reached through the srs.server setting. */
public class SignInClientsTest {
    static StandInServer server;
    static String runsServer;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0, new java.io.FileReader(StandInServer.defaultDataFile()));
        runsServer = System.setProperty("srs.server", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.setProperty("srs.server", runsServer);
    }

    static String lastSms() {
        String sms = server.smsOutbox.get(server.smsOutbox.size() - 1);
        return sms.substring(sms.lastIndexOf(' ') + 1);
    }

    static boolean login(String address, String mobile, String password, String device, String resultName) {
        AppConfig.connectWsdlFallbackUrl = address;
        LoginInfo info = new LoginInfo();
        info.setsClientUserName(mobile);
        info.setsClientPassword(password);
        info.setsDeviceID(device);
        return ApiClient2.first(new ApiClient().deviceLogin(info), resultName).getBooleanValue();
    }

    @Test
    public void serverCodeGivesTheServerAndItsLogo() throws Exception {
        AgentServerResultObj demo = new ApiClient2().getAgentServer("DEMO");
        assertEquals("SRS Demo Server", demo.getServerName());
        assertEquals("+60312345678", demo.getHelpLine());
        assertEquals("CIMB", demo.getBank2());
        assertTrue(demo.getURL().startsWith(System.getProperty("srs.server")));
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(demo.getAppIconURL()).openConnection()).getResponseCode());
        assertNull(new ApiClient2().getAgentServer("NOSUCH"));
    }

    @Test
    public void loginAsksTacOnANewDeviceAndRefusesAWrongPassword() {
        String demo = new ApiClient2().getAgentServer("DEMO").getURL();
        assertFalse(login(demo, "0123456789", "wrong", "phone-1", "DeviceLoginResult"));
        AppConfig.connectWsdlFallbackUrl = demo;
        LoginInfo info = new LoginInfo();
        info.setsClientUserName("0123456789");
        info.setsClientPassword("secret1");
        info.setsDeviceID("phone-1");
        GDSoapDocument first = new ApiClient().deviceLogin(info);
        assertTrue(ApiClient2.first(first, "DeviceLoginResult").getBooleanValue());
        assertTrue(ApiClient2.first(first, "bVerifyTac").getBooleanValue());
        assertFalse(new ApiClient2().verifyTac("0123456789", "secret1", "phone-1", "", "000000x", "k", "h"));
        assertTrue(new ApiClient2().verifyTac("0123456789", "secret1", "phone-1", "", lastSms(), "k", "h"));
        assertFalse(ApiClient2.first(new ApiClient().deviceLogin(info), "bVerifyTac").getBooleanValue());
        assertEquals(3, new ApiClient2().fetchAgentDiscounts("token", "0123456789").size());
    }

    @Test
    public void switchedServerTakesOnlyItsOwnAgents() {
        assertFalse(login(new ApiClient2().getAgentServer("EAST").getURL(), "0123456789", "secret1", "phone-2", "DeviceLoginResult"));
        assertEquals("Selamat datang ke SRS East Coast.", new ApiClient2().fetchMovingText("0123456789", "", "").getsResponseMessage());
        assertTrue(login(new ApiClient2().getAgentServer("DEMO").getURL(), "0123456789", "secret1", "phone-2", "DeviceLoginResult"));
        assertEquals("Welcome to SRS Demo. Top-up, PINs and bills at your fingertips.", new ApiClient2().fetchMovingText("0123456789", "", "").getsResponseMessage());
    }

    @Test
    public void otpResetsAForgottenPassword() {
        String east = new ApiClient2().getAgentServer("EAST").getURL();
        AppConfig.connectWsdlFallbackUrl = east;
        ApiClient client = new ApiClient();
        assertFalse(ApiClient2.first(client.sendRequest("0198765432", "0198765432", "s", "", "d", "t", ""), "ForgotPasswordUpdatePasswordResult").getBooleanValue());
        String otp = lastSms();
        assertFalse(ApiClient2.first(client.sendRequest("0198765432", "0198765432", "s", "1", "d", "t", ""), "ForgotPasswordUpdatePasswordResult").getBooleanValue());
        List<GDSoapElement> reply = client.sendRequest("0198765432", "0198765432", "s", otp, "d", "t", "").root.subElements;
        assertTrue(reply.get(0).getBooleanValue());
        assertTrue(login(east, "0198765432", lastSms(), "phone-3", "DeviceLoginResult"));
        assertFalse(login(east, "0198765432", "secret2", "phone-3", "DeviceLoginResult"));
    }
}
