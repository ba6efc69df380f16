/*
 * Runs ApiRepository's SOAP calls against a StandInServer that is started once for the class and
 * stopped after all its tests. The test stores the session's mobile number and password and points
 * the client at the server's DEMO service. It then checks the product list, a balance query with
 * the right and the wrong password, and that one sale raises today's profit report.
 */
package gdsoap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.rt.srs.mobile.object.ProductInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.srs.ui.AppConfig;
import app.util.SessionPrefs;
import srs.standin.StandInServer;

/** The main screen's clients against the stand-in: catalogue, balance (also refused) and the header's profit. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenClientsTest {
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port; port() gives the one chosen.
        server = StandInServer.start(0, new java.io.FileReader(StandInServer.defaultDataFile()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void catalogueBalanceAndProfitOfASale() {
        // SessionPrefs is built with the application context before its static save methods are
        // called.
        new SessionPrefs(RuntimeEnvironment.getApplication());
        SessionPrefs.saveMobileNo("0123456789");
        SessionPrefs.savePassword("secret1");
        ApiRepository client = new ApiRepository();
        client.soap.url = "http://127.0.0.1:" + server.port() + "/srsapi/DEMO/service.asmx";

        List<Object> catalogue = client.getProducts();
        ProductInfo hotlink = (ProductInfo) catalogue.get(0);
        assertEquals("HOTLINK RM5", hotlink.getName());
        assertEquals("9555045100051", hotlink.getKeyword());
        assertEquals("RELOAD", hotlink.getCategory());

        assertEquals("QUERY_SUCCESS", client.checkBalance("0123456789", "secret1").getsResponseStatus());
        assertNotEquals("QUERY_SUCCESS", client.checkBalance("0123456789", "wrong").getsResponseStatus());

        // Today in the yyyy/MM/dd form, used as both the start and the end of the report range.
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        String before = client.getProfitReport("0123456789", "secret1", today, today);
        client.submitTransaction("0191112222", "", "10.00", "9555045100105", "ANDROID", "M1", "", "", "");
        String after = client.getProfitReport("0123456789", "secret1", today, today);
        // A 10.00 sale adds 0.30 profit: if the report said 12.50 before, 12.80 is expected,
        // within 0.001.
        assertEquals(Double.parseDouble(before) + 0.30, Double.parseDouble(after), 0.001);
    }
}
