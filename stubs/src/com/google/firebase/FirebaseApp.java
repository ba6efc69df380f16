// Stand-in for Firebase's FirebaseApp (firebase-common is not served by Maven Central): the one
// default app that the other Firebase stand-ins hang off.
package com.google.firebase;

public class FirebaseApp {

    private static final FirebaseApp defaultApp = new FirebaseApp("[DEFAULT]");

    public final String name;

    public FirebaseApp(String name) {
        this.name = name;
    }

    public static FirebaseApp getInstance() {
        return defaultApp;
    }
}
