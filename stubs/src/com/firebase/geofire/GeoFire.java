// Stand-in for GeoFire for Android's GeoFire (not served by Maven Central): keeps locations under a
// reference of the Firebase Realtime Database stand-in and makes queries around a point.
package com.firebase.geofire;

import com.google.firebase.database.DatabaseReference;

public class GeoFire {

    public final DatabaseReference databaseReference;

    public GeoFire(DatabaseReference databaseReference) {
        this.databaseReference = databaseReference;
    }

    public GeoQuery queryAtLocation(GeoLocation center, double radius) {
        return new GeoQuery(this, center, radius);
    }
}
