/*
 * Part of the stand-in for the phone: Android creates the content providers that the manifest
 * declares when the app's process starts (Picasso's provider hands Picasso.get() its context).
 * Robolectric leaves that to the test, so the driver does it once per app start.
 */
package driver;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

class Providers {

    @SuppressWarnings("unchecked")
    static void install() throws Exception {
        ProviderInfo[] providers = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
        }
    }
}
