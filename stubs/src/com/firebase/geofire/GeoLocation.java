// Stand-in for GeoFire for Android's GeoLocation (not served by Maven Central): a latitude and
// longitude pair.
package com.firebase.geofire;

public class GeoLocation {

    public final double latitude;
    public final double longitude;

    public GeoLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
