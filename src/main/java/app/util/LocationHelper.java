package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.location.LocationManager;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;

import e.f.a.b.m.h0;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Checks whether location is usable and, if it is not, asks the user through a resolution dialog.
 * The context must be an Activity for that path.
 */
public class LocationHelper {
    public Context context;
    public LocationManager locationManager;
    public LocationRequest locationRequest;
    public e.f.a.b.m.d_2 settingsRequest;
    public e.f.a.b.m.h_2 googleApiClient;


    public LocationHelper(Context c) {
        context = c;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        googleApiClient = new e.f.a.b.m.h_2(c);

        locationRequest = new LocationRequest();
        locationRequest.o = true;
        locationRequest.c1(100);
        locationRequest.b1((long) 10000);

        // Validate and store the 2000 ms interval
        LocationRequest request = this.locationRequest;
        LocationRequest.d1(2000);
        request.j = true;
        request.i = 2000L;

        ArrayList<LocationRequest> locRequests = new ArrayList();
        // locationRequest was assigned above, so this check always passes and the list holds
        // exactly that one request.
        if (locationRequest != null) {
            locRequests.add(locationRequest);
        }
        settingsRequest = new e.f.a.b.m.d_2(locRequests, false, false, null);
    }

    public void checkLocationSettings(final LocationSettingsListener listener)
    {

        // When the GPS provider is already enabled, the result is reported at once and no settings
        // check is made.
        if (locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            listener.onResult(true);
        } else {
            e.f.a.b.m.h_2 settingsClient = this.googleApiClient;
            e.f.a.b.m.d_2 settingsRequest = this.settingsRequest;

            // Build the settings check call (method key 2426)
            e.f.a.b.f.l.m.t.a callBuilder = e.f.a.b.f.l.m.t.a();
            callBuilder.a = new h0(settingsRequest);
            callBuilder.d = 2426;
            e.f.a.b.t.j_2 closeTask = settingsClient.d(0, callBuilder.a());

            // These casts throw ClassCastException when the helper was built with a non-Activity
            // context.
            closeTask.h((Activity)context, new e.f.a.b.t.g_2() {
                @SuppressLint("MissingPermission")
                @Override
                public void b(Object result) {

                    if (listener != null)
                    {
                        listener.onResult(true);
                    }


                }
            });
            closeTask.e((Activity)context, new e.f.a.b.t.f_2() {
                @Override
                public void e(Exception e) {
                    int statusCode = ((e.f.a.b.f.l.b) e).g.h;
                    // listener.onResult is never called on this failure path. Status codes other
                    // than the two handled below do nothing.
                    switch (statusCode) {
                        // resolution required
                        case 6:
                            try {
                                // Show the resolution dialog; the result arrives in
                                // onActivityResult() with request code 10001.
                                e.f.a.b.f.l.h_2 rae = (e.f.a.b.f.l.h_2) e;
                                Activity activity = (Activity)context;
                                Status status = rae.g;
                                if (status.b1()) {
                                    PendingIntent pendingIntent = status.j;
                                    Objects.requireNonNull(pendingIntent, "null reference");
                                    activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 10001, null, 0, 0, 0);
                                }
                            } catch (IntentSender.SendIntentException sie) {
                                Log.i("ContentValues", "PendingIntent unable to execute request.");
                            }
                            break;
                        // settings change unavailable
                        case 8502:
                            String errorMessage = "Location settings are inadequate, and cannot be " +
                                    "fixed here. Fix in Settings.";
                            Log.e("ContentValues", errorMessage);

                            // Only this message and the log entry tell the user; the caller
                            // receives no result for this code.
                            Toast.makeText((Activity)context, errorMessage, Toast.LENGTH_LONG).show();
                    }
                }
            });

        }
    }

    public interface LocationSettingsListener {
        public void onResult(boolean isEnabled);
    }

}
