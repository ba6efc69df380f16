/*
 * Checks whether device location is switched on and fetches the fused provider's last known
 * location, reporting the result through a LocationCallback. The constructor only stores the
 * callback. Each requestLocation call builds a new client from its context, which must be an
 * Activity. A non-null fix is saved as a "lat,long" string under two session preference keys, and
 * its latitude and longitude go into AppConfig.lastAmount and AppConfig.lastBalance, all before
 * the callback runs.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.provider.Settings;

import androidx.annotation.NonNull;

import app.srs.ui.AppConfig;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class LastLocationHelper {

    public LocationCallback callback;
    public FusedLocationProviderClient locationClient;

    /**
     * If the setting is missing, locationMode stays 0, which equals LOCATION_MODE_OFF, so the
     * method returns false instead of throwing.
     */
    public boolean isLocationEnabled(Context context) {
        int locationMode = 0;
        boolean isEnabled;

        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        isEnabled = (locationMode != Settings.Secure.LOCATION_MODE_OFF);
        return isEnabled;


    }

    @SuppressLint("MissingPermission")
    public void requestLocation(Context ctx) {
        String tag = AppConfig.activeStatus;

        // A context that is not an Activity makes this cast throw ClassCastException. The activity
        // also scopes both listeners, so they are dropped once it stops.
        Activity activity = (Activity)ctx;
        locationClient = LocationServices.getFusedLocationProviderClient(activity);

        Task<Location> task = locationClient.getLastLocation();
        task.addOnFailureListener(activity,
                new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        String tag = AppConfig.activeStatus;
                        callback.onLocationFailure();
                    }
                });

        task.addOnSuccessListener(activity, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // getLastLocation can succeed with a null result when no fix is cached. The stored
                // coordinates then keep their old values, but the callback still receives null.
                if (location != null) {
                    // kept where the upload, the login record and the agent map read it
                    String latLong = location.getLatitude() + "," + location.getLongitude();
                    SessionPrefs.putString("LocationCoordinate", latLong);
                    SessionPrefs.putString("LatLong", latLong);
                    AppConfig.lastAmount = location.getLatitude();
                    AppConfig.lastBalance = location.getLongitude();
                }
                callback.onLocation(location);

            }
        });


    }

    /**
     * Each request leads to at most one of these calls, depending on whether the task succeeds or
     * fails.
     */
    public interface LocationCallback {
        void onLocation(Location location);
        void onLocationFailure();
    }

    /**
     * The context is not kept here; requestLocation takes its own.
     */
    public LastLocationHelper(Context ctx, LocationCallback cb) {
        this.callback = cb;

    }
}
