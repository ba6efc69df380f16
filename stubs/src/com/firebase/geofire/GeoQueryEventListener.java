// Stand-in for GeoFire for Android's GeoQueryEventListener (not served by Maven Central): the app
// adds one that overrides no event, so no event member is declared here.
package com.firebase.geofire;

public interface GeoQueryEventListener {
}
