/*
 * Shows a Google map with a marker titled You and registers a GeoFire query around the same point.
 * onCreate configures a LocationRequest and asks the map fragment for the map asynchronously.
 * onMapReady does the map work only if fine or coarse location permission is already granted, and
 * this class does not ask for permission itself.
 */
package com.rt.srs.mobile.activity.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import com.firebase.geofire.GeoFire;
import com.firebase.geofire.GeoLocation;
import com.firebase.geofire.GeoQuery;
import com.firebase.geofire.GeoQueryEventListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.srs.ui.AppConfig;

import java.util.Objects;

import my.srs.topup.R;

public class AgentMap extends AppCompatActivity implements OnMapReadyCallback {

    public Button refreshButton;

    public String tag = getClass().getName();
    public LocationRequest locationRequest = new LocationRequest();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_map);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        refreshButton = (Button) findViewById(R.id.btnRefresh);
        refreshButton.setVisibility(View.GONE);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button stays hidden; a click always fails
                throw new NullPointerException();
            }
        });
        // Preferred update interval of 10000 ms, accepting updates as often as every 1000 ms, at
        // high-accuracy priority.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(1000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Returning early when neither permission is granted avoids the SecurityException that
        // setMyLocationEnabled throws without one; the map then shows with no marker and no query.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION")
                != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION")
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        googleMap.setMyLocationEnabled(true);
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings = googleMap.getUiSettings();
        uiSettings.setCompassEnabled(true);
        uiSettings = googleMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true);

        googleMap.setBuildingsEnabled(true);
        googleMap.setIndoorEnabled(true);

        // LatLng takes (latitude, longitude), so AppConfig.lastAmount is used as the latitude and
        // AppConfig.lastBalance as the longitude, with the camera zoomed to level 15.
        LatLng latLng = new LatLng(AppConfig.lastAmount, AppConfig.lastBalance);
        MarkerOptions marker = new MarkerOptions().position(latLng).title("You");

        googleMap.addMarker(marker);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0F));

        // GeoFire reads its indexed locations under the geofirelocation node of the Firebase
        // Realtime Database. queryAtLocation takes its radius in kilometres, here 2000 km around
        // the marker's point.
        DatabaseReference geofire = FirebaseDatabase.getInstance().getReference("geofirelocation");
        GeoFire geoFire = new GeoFire(geofire);

        GeoLocation geoLocation = new GeoLocation(AppConfig.lastAmount, AppConfig.lastBalance);
        GeoQuery geoQuery = geoFire.queryAtLocation(geoLocation, 2000.0);

        GeoQueryEventListener geoQueryEventListener = new GeoQueryEventListener() {};

        geoQuery.addGeoQueryEventListener(geoQueryEventListener);

    }
}
