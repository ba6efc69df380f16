// Stand-in for GeoFire for Android's GeoQuery (not served by Maven Central): a query for the keys
// within a radius (km) of a centre; it holds the listeners added to it.
package com.firebase.geofire;

import java.util.ArrayList;
import java.util.List;

public class GeoQuery {

    public final GeoFire geoFire;
    public final GeoLocation center;
    public final double radius;
    public final List<GeoQueryEventListener> listeners = new ArrayList<>();

    public GeoQuery(GeoFire geoFire, GeoLocation center, double radius) {
        this.geoFire = geoFire;
        this.center = center;
        this.radius = radius;
    }

    public synchronized void addGeoQueryEventListener(GeoQueryEventListener listener) {
        listeners.add(listener);
    }
}
