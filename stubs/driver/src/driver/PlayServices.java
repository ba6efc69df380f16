/*
 * Stand-in for the Google Play services app, which the phone here lacks (part of the driver, the
 * phone's side). The served play-services-location and -maps 17.0.0 packages stay; these Robolectric
 * shadows stand in at their edge, where those packages would call into the Play services app, with
 * only the members that the app calls. They are registered in src/test/resources/robolectric.properties,
 * for the tests and the start alike.
 * - The fused location client's last location is the phone's GPS fix, from Android's LocationManager.
 * - The map (SupportMapFragment, GoogleMap): getMapAsync calls back onMapReady; the map keeps its
 *   markers and camera and shows them as text (e.g. "You 3.139,101.687"), so that `screen` reads them.
 */
package driver;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class PlayServices {

    /**
     * The fused location provider: its last location is the GPS receiver's last fix, answered at once
     * (the listeners run as they are added, on the caller's main thread), so that the app's upload that
     * starts right after the request reads the fix that the request kept.
     */
    @Implements(value = FusedLocationProviderClient.class, isInAndroidSdk = false)
    public static class FusedLocation {
        @Implementation
        protected Task<Location> getLastLocation() {
            LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            return new Answer<>(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
        }
    }

    /** A task that Play services has answered already, with a result. */
    static class Answer<T> extends Task<T> {
        final T result;

        Answer(T result) {
            this.result = result;
        }

        public boolean isComplete() { return true; }
        public boolean isSuccessful() { return true; }
        public boolean isCanceled() { return false; }
        public T getResult() { return result; }
        public <X extends Throwable> T getResult(Class<X> type) { return result; }
        public Exception getException() { return null; }

        public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
            listener.onSuccess(result);
            return this;
        }

        public Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
            executor.execute(() -> listener.onSuccess(result));
            return this;
        }

        public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
            return addOnSuccessListener(listener);
        }

        public Task<T> addOnFailureListener(OnFailureListener listener) { return this; }
        public Task<T> addOnFailureListener(Executor executor, OnFailureListener listener) { return this; }
        public Task<T> addOnFailureListener(Activity activity, OnFailureListener listener) { return this; }
    }

    /** The map's fragment: its view is the map as text, and it hands out its one map once shown. */
    @Implements(value = SupportMapFragment.class, isInAndroidSdk = false)
    public static class MapFragment {
        TextView view;
        GoogleMap map;

        @Implementation
        protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            view = new TextView(inflater.getContext());
            return view;
        }

        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (map == null) {
                    map = new GoogleMap((IGoogleMapDelegate) null);
                    ((Map) Shadow.extract(map)).view = view;
                }
                callback.onMapReady(map);
            });
        }
    }

    /** The map: its markers and camera, written out on its view. */
    @Implements(value = GoogleMap.class, isInAndroidSdk = false)
    public static class Map {
        TextView view;
        final List<MarkerOptions> markers = new ArrayList<>();
        CameraPosition camera;

        @Implementation
        protected void __constructor__(IGoogleMapDelegate delegate) {
        }

        @Implementation
        protected Marker addMarker(MarkerOptions options) {
            markers.add(options);
            show();
            return null;
        }

        @Implementation
        protected void moveCamera(CameraUpdate update) {
            camera = CameraUpdates.moves.get(update);
            show();
        }

        @Implementation
        protected UiSettings getUiSettings() {
            return ReflectionHelpers.callConstructor(UiSettings.class, ClassParameter.from(IUiSettingsDelegate.class, null));
        }

        @Implementation
        protected void setMyLocationEnabled(boolean enabled) {
        }

        @Implementation
        protected void setBuildingsEnabled(boolean enabled) {
        }

        @Implementation
        protected boolean setIndoorEnabled(boolean enabled) {
            return enabled;
        }

        void show() {
            List<String> text = new ArrayList<>();
            for (MarkerOptions marker : markers) {
                text.add(marker.getTitle() + " " + place(marker.getPosition()));
            }
            if (camera != null) {
                text.add("camera " + place(camera.target) + " zoom " + camera.zoom);
            }
            if (view != null) {
                view.setText(String.join("; ", text));
            }
        }

        static String place(LatLng position) {
            return position.latitude + "," + position.longitude;
        }
    }

    /** The map's controls: nothing to draw here. */
    @Implements(value = UiSettings.class, isInAndroidSdk = false)
    public static class MapControls {
        @Implementation
        protected void setZoomControlsEnabled(boolean enabled) {
        }

        @Implementation
        protected void setCompassEnabled(boolean enabled) {
        }

        @Implementation
        protected void setMyLocationButtonEnabled(boolean enabled) {
        }
    }

    /** Camera moves: each update carries the camera position it moves to. */
    @Implements(value = CameraUpdateFactory.class, isInAndroidSdk = false)
    public static class CameraUpdates {
        static final java.util.Map<CameraUpdate, CameraPosition> moves = new java.util.WeakHashMap<>();

        @Implementation
        protected static CameraUpdate newLatLngZoom(LatLng position, float zoom) {
            CameraPosition move = CameraPosition.fromLatLngZoom(position, zoom);
            CameraUpdate update = ReflectionHelpers.callConstructor(CameraUpdate.class,
                    ClassParameter.from(IObjectWrapper.class, ObjectWrapper.wrap(move)));
            moves.put(update, move);
            return update;
        }
    }
}
