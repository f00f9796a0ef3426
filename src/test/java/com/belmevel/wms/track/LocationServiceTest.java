/*
 * Checks LocationService as a screen's resume starts it: the foreground notification, the
 * conversion of a GPS fix into the static lat, lng and address, the clearing of those fields and
 * the permission request when no fix can be taken, and the update check that follows. Place is a
 * shadow set through @Config, and its static address is what the service should end up holding
 * after a fix. Tests set that address, open the main page so it asks for the service, start the
 * service from the recorded Intent, then feed fixes through the location manager's shadow.
 */
package com.belmevel.wms.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belmevel.wms.AppTestBase;
import com.belmevel.wms.R;
import com.belmevel.wms.service.LocationService;
import com.belmevel.wms.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** LocationService as the screens start it: the fix the photo watermark prints, the permission, the update check. */
@Config(shadows = AppTestBase.Place.class)
public class LocationServiceTest extends AppTestBase {

    @Test
    public void serviceKeepsTheFixAndChecksForUpdates() {
        Place.address = "河南省郑州市中牟县官渡镇107国道";
        Application app = RuntimeEnvironment.getApplication();
        // Fine location is granted before the start so the service can take fixes at once.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = openMain(0);
        LocationService service = startService(app);
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        assertFixTaken(app);
        // The held latitude is the converted one, so it differs from the raw 34.7262 while staying
        // within 0.02 of it.
        assertTrue(LocationService.lat != 34.7262);

        // Five seconds on, the update check shows its dialog on the main page.
        idle(5000);
        DialogFragment update = dialog(main, "CommonDialog");
        assertEquals("发现新版本 1.3.3", ((TextView) update.requireView().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void noFixClearsThePlaceAndAsksForThePermission() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = openMain(0);
        // Stale values go in first to show the service clears them when it can't take a fix.
        LocationService.lat = 34.7;
        LocationService.address = "旧地址";
        startService(app);
        assertEquals(0, LocationService.lat, 0);
        assertEquals("", LocationService.address);
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);

        // Denied results send the user to this app's details page in the system settings.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        waitFor(() -> true);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.belmevel.wms", settings.getDataString());

        // Granted there, the client's next try (5 s on) takes fixes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Place.address = "河南省郑州市中牟县官渡镇107国道";
        idle(5000);
        assertFixTaken(app);
    }

    /** A GPS fix comes; the service holds it, converted, with its address. */
    private static void assertFixTaken(Application app) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.7262);
        fix.setLongitude(113.9791);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Waits for the address, then both coordinates must fall within 0.02 degrees of the raw
        // fix, since they are converted.
        assertSoon(Place.address, () -> LocationService.address);
        assertEquals(34.7262, LocationService.lat, 0.02);
        assertEquals(113.9791, LocationService.lng, 0.02);
    }

    /** Starts the service the screen's onResume asked for. */
    private static LocationService startService(Application app) {
        // The service must be LocationService, and it is built from that Intent and only created.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), intent.getComponent().getClassName());
        LocationService service = Robolectric.buildService(LocationService.class, intent).create().get();
        waitFor(() -> true);
        return service;
    }
}
