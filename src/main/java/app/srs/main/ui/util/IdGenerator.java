package app.srs.main.ui.util;

import java.util.UUID;

/**
 * Makes the unique ids that requests are tagged with.
 */
public class IdGenerator {

    public static String generate() {
        return UUID.randomUUID().toString();
    }
}
