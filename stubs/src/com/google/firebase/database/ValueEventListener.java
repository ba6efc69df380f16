// Stand-in for Firebase Realtime Database's ValueEventListener (not served by Maven Central): told
// the value at a path when it is first read and after every change.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
