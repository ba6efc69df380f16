/*
 * Stand-in for the phone's screen and fingers: the start command's entry point. It boots the app
 * under Robolectric (through JUnitCore, so Robolectric's runner sets the host up) and reads
 * commands from standard input, one a line:
 *   screen | type ID TEXT | click ID | item ID N | sign ID | back | menu ID | allow | deny
 *   | push TITLE|BODY | gps LAT LNG | scan TEXT | shot FILE.png | wait | quit
 * ID is a view's id name (e.g. etServerCode, android's button1 in dialogs) or text:VISIBLE TEXT;
 * nav is the toolbar's navigation button.
 */
package driver;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class DriverMain {

    public static void main(String[] args) throws Exception {
        LocalServer.serve();
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {

        @Test
        public void run() throws Exception {
            AppDriver driver = new AppDriver();
            driver.start();
            System.out.println("started: " + driver.describeTop() + " (commands: screen, type ID TEXT, click ID, item ID N, sign ID, back, menu ID, allow, deny, push TITLE|BODY, gps LAT LNG, scan TEXT, shot FILE, wait, quit)");
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String line;
            System.out.print("> ");
            System.out.flush();
            while ((line = in.readLine()) != null) {
                line = line.trim();
                String[] words = line.split("\\s+", 3);
                try {
                    switch (words[0]) {
                        case "":
                            break;
                        case "screen":
                            System.out.print(driver.screen());
                            break;
                        case "type":
                            driver.type(words[1], words.length > 2 ? words[2] : "");
                            break;
                        case "click":
                            driver.click(line.substring(6).trim());
                            break;
                        case "item":
                            driver.item(words[1], Integer.parseInt(words[2]));
                            break;
                        case "scan":
                            QrScan.scan(driver, line.substring(4).trim());
                            break;
                        case "sign":
                            driver.sign(words[1]);
                            break;
                        case "allow":
                        case "deny":
                            driver.answerPermission(words[0].equals("allow"));
                            break;
                        case "push":
                            String[] message = line.substring(4).trim().split("\\|", 2);
                            driver.push(message[0], message.length > 1 ? message[1] : "");
                            break;
                        case "gps":
                            Gps.fix(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                            break;
                        case "back":
                            driver.back();
                            break;
                        case "menu":
                            driver.menu(words[1]);
                            break;
                        case "shot":
                            driver.shot(words[1]);
                            System.out.println("saved " + words[1]);
                            break;
                        case "wait":
                            Clock.pass(driver, 1000);
                            break;
                        case "quit":
                            return;
                        default:
                            System.out.println("unknown command: " + words[0]);
                    }
                } catch (Exception | Error problem) {
                    boolean refused = problem instanceof IllegalStateException || problem instanceof IllegalArgumentException;
                    System.out.println("error: " + (refused ? problem.getMessage() : problem));
                }
                if (!words[0].equals("screen")) {
                    System.out.print(driver.screen().lines().filter(l -> l.startsWith("* ")).map(l -> l + "\n").reduce("", String::concat));
                }
                System.out.print("> ");
                System.out.flush();
            }
        }
    }
}
