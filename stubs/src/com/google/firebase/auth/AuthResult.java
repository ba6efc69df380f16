// Stand-in for Firebase Authentication's AuthResult (not served by Maven Central): what a
// successful sign-in hands back.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
