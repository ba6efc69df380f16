// Stand-in for Firebase Authentication's FirebaseUser (not served by Maven Central): the signed-in
// account, known by its email and an id made from it.
package com.google.firebase.auth;

public class FirebaseUser {

    public final String uid;
    public final String email;

    public FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }
}
