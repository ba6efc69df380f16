/*
 * Checks whether device location is usable and reports the answer through a callback. If the GPS
 * provider is already on, the listener hears true at once. Otherwise the Play services settings
 * client evaluates a high-accuracy request built in the constructor. Success reports true, a
 * resolvable failure launches the system dialog on the hosting activity, and a failure that cannot
 * be resolved is logged and shown as a toast.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.location.LocationManager;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.location.LocationRequest;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Objects;

public class LocationHelper {
    public Context context;
    public LocationManager locationManager;
    public LocationRequest locationRequest;
    public LocationSettingsRequest settingsRequest;
    public SettingsClient settingsClient;


    /**
     * The context must be an Activity whenever GPS is off, because the task listeners and the
     * resolution dialog cast it.
     */
    public LocationHelper(Context c) {
        context = c;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        settingsClient = LocationServices.getSettingsClient(c);

        locationRequest = new LocationRequest();
        // The settings check asks the device to support high accuracy with updates every 10 s, and
        // none faster than every 2 s.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000L);

        locationRequest.setFastestInterval(2000L);

        ArrayList<LocationRequest> locRequests = new ArrayList();
        if (locationRequest != null) {
            locRequests.add(locationRequest);
        }
        // The settings request is built once here and reused by every checkLocationSettings call.
        settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(locRequests).setAlwaysShow(false).setNeedBle(false).build();
    }

    public void checkLocationSettings(final LocationSettingsListener listener)
    {

        // Only the GPS provider counts here. When it is off, network-based location alone does not
        // end the check early.
        if (locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            listener.onResult(true);
        } else {
            Task<LocationSettingsResponse> settingsTask = settingsClient.checkLocationSettings(settingsRequest);

            // Passing the activity scopes the listeners to it, so they are removed when the
            // activity stops.
            settingsTask.addOnSuccessListener((Activity)context, new OnSuccessListener<LocationSettingsResponse>() {
                @SuppressLint("MissingPermission")
                @Override
                public void onSuccess(LocationSettingsResponse result) {

                    if (listener != null)
                    {
                        listener.onResult(true);
                    }


                }
            });
            settingsTask.addOnFailureListener((Activity)context, new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Failures are read as ApiException status codes. Only the two handled codes
                    // produce any effect, and neither one calls the listener.
                    int statusCode = ((ApiException) e).getStatusCode();
                    switch (statusCode) {
                        // resolution required
                        case CommonStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                // Show the resolution dialog; the result arrives in
                                // onActivityResult() with request code 10001.
                                ResolvableApiException rae = (ResolvableApiException) e;
                                Activity activity = (Activity)context;
                                PendingIntent pendingIntent = rae.getResolution();
                                // The resolution dialog is started only when a pending intent is
                                // present. If sending it fails, the failure is only logged.
                                if (pendingIntent != null) {
                                    Objects.requireNonNull(pendingIntent, "null reference");
                                    activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 10001, null, 0, 0, 0);
                                }
                            } catch (IntentSender.SendIntentException sie) {
                                Log.i("ContentValues", "PendingIntent unable to execute request.");
                            }
                            break;
                        // settings change unavailable
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // The user has to change location in system Settings. The toast tells
                            // them so, and the listener is not told false.
                            String errorMessage = "Location settings are inadequate, and cannot be " +
                                    "fixed here. Fix in Settings.";
                            Log.e("ContentValues", errorMessage);

                            Toast.makeText((Activity)context, errorMessage, Toast.LENGTH_LONG).show();
                    }
                }
            });

        }
    }

    /**
     * Receives the outcome: true comes from an enabled GPS provider or a passing settings check.
     */
    public interface LocationSettingsListener {
        public void onResult(boolean isEnabled);
    }

}
