/*
 * Stand-in for Google Play services' fused location provider, a program of the device that is
 * missing under Robolectric (the real client never delivers there). A Robolectric shadow of
 * LocationServices: its client answers requestLocationUpdates(request, callback, looper) on that
 * looper with the platform LocationManager's last known fix, which a run or test sets through
 * Robolectric's ShadowLocationManager; with no fix the LocationResult is empty.
 * removeLocationUpdates returns a done Task. Registered in src/test/resources/robolectric.properties.
 */
package gif.seguridadprivada.app_asistencia.stubs;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = LocationServices.class, isInAndroidSdk = false)
public class ShadowLocationServices {

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return client(activity);
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return client(context);
    }

    private static FusedLocationProviderClient client(Context context) {
        LocationManager locationManager = context.getSystemService(LocationManager.class);
        return (FusedLocationProviderClient) Proxy.newProxyInstance(
                FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[] {FusedLocationProviderClient.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "requestLocationUpdates":
                            if (args.length == 3 && args[1] instanceof LocationCallback && args[2] instanceof Looper) {
                                LocationCallback callback = (LocationCallback) args[1];
                                LocationResult result = LocationResult.create(lastFix(locationManager));
                                new Handler((Looper) args[2]).post(() -> callback.onLocationResult(result));
                                return Tasks.forResult(null);
                            }
                            break;
                        case "removeLocationUpdates":
                            return Tasks.forResult(null);
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        case "toString":
                            return "FusedLocationProviderClient stand-in";
                        default:
                            break;
                    }
                    throw new UnsupportedOperationException(method.toString());
                });
    }

    /** The newer of the GPS and network providers' last known fixes, if any. */
    private static List<Location> lastFix(LocationManager locationManager) {
        Location best = null;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = locationManager.getLastKnownLocation(provider);
            if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                best = fix;
            }
        }
        List<Location> fixes = new ArrayList<>();
        if (best != null) {
            fixes.add(best);
        }
        return fixes;
    }
}
