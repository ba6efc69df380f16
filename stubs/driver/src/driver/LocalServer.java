/*
 * Part of the stand-in for the phone's world: before the app starts (the start command, or a test
 * run through surefire, which registers this listener), it starts the stand-in server of
 * stubs/server on a free port of 127.0.0.1 and points the app's one setting, srs.server, at it.
 */
package driver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.IOException;

import srs.standin.StandInServer;

public class LocalServer extends RunListener {

    @Override
    public void testRunStarted(Description description) throws IOException {
        serve();
    }

    /** Starts the stand-in server once a run, unless the setting already names a server. */
    public static void serve() throws IOException {
        if (System.getProperty("srs.server") == null) {
            int port = StandInServer.start(Integer.getInteger("srs.port", 0));
            System.setProperty("srs.server", "http://127.0.0.1:" + port);
            System.out.println("stand-in server on " + System.getProperty("srs.server"));
        }
    }
}
