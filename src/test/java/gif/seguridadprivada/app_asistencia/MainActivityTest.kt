/*
 * Drives MainActivity through its login paths against stubs/server.py and reads each outcome from
 * the activity it starts or from its latest toast. setUp grants location and places the device,
 * and each test changes only what it needs before start() launches the activity. Server answers
 * show up only once the main looper runs, so every wait goes through idleUntil instead of checking
 * right after a click.
 */
package gif.seguridadprivada.app_asistencia

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.widget.EditText
import com.google.zxing.client.android.Intents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The login screen's jobs against stubs/server.py.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Robolectric's shadow of this manager lets the tests switch providers on and off and inject
     * location fixes.
     */
    private val locationManager = app.getSystemService(LocationManager::class.java)

    @Before
    fun setUp() {
        StubServer.ensureUp()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // This runs before every test, so a test that needs another position, or no location,
        // changes it after this call.
        placeDevice(19.43270, -99.13320) // at Plaza Norte
    }

    /**
     * Enables both providers so the app finds location switched on, then injects one fix at that
     * point stamped with the current time.
     */
    private fun placeDevice(latitude: Double, longitude: Double) {
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            shadowOf(locationManager).setProviderEnabled(provider, true)
        }
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            accuracy = 5f
            time = System.currentTimeMillis()
        })
    }

    /**
     * Turns both providers off while the permissions stay granted, so only the location switch
     * differs from setUp.
     */
    private fun switchLocationOff() {
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            shadowOf(locationManager).setProviderEnabled(provider, false)
        }
    }

    /**
     * Launches with the same launcher intent the system would use and runs it through setup(),
     * which creates, starts and resumes the activity.
     */
    private fun start(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
            .setup().get()

    private fun type(activity: Activity, user: String, password: String) {
        activity.requireViewById<EditText>(R.id.et_UsuarioInicio).setText(user)
        activity.requireViewById<EditText>(R.id.et_ContraseniaInicio).setText(password)
    }

    private fun click(activity: Activity, id: Int) {
        activity.requireViewById<View>(id).performClick()
    }

    /**
     * Pumps the main looper until the activity has started something, then takes that intent off
     * the queue so the next call sees the one after it.
     */
    private fun nextStarted(activity: Activity): Intent {
        idleUntil("a started activity") { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * The extras carry the simulated position as text, so 19.43270 and -99.13320 from setUp come
     * through as "19.4327" and "-99.1332".
     */
    private fun assertOpensServicePoints(intent: Intent, numero: String, nombre: String) {
        assertEquals(Vista_PuntosDeServicio::class.java.name, intent.component?.className)
        assertEquals(numero, intent.getStringExtra("NumeroEmpleado"))
        assertEquals(nombre, intent.getStringExtra("NombreEmpleado"))
        assertEquals("19.4327", intent.getStringExtra("latitude1"))
        assertEquals("-99.1332", intent.getStringExtra("longitude1"))
    }

    @Test
    fun loginWithPasswordOpensServicePointsWithTheEmployee() {
        val activity = start()
        type(activity, "jperez", "guardia2026")
        click(activity, R.id.btn_AccesoInicio)

        val intent = nextStarted(activity)
        assertOpensServicePoints(intent, "1001", "Juan Pérez")
        assertEquals("Matutino", intent.getStringExtra("Turno"))
        assertEquals("1", intent.getStringExtra("idTurno"))
        assertEquals("Guardia de acceso", intent.getStringExtra("Puesto"))
        assertEquals("Guardia", intent.getStringExtra("TipoPuesto"))
        assertEquals("11", intent.getStringExtra("IdPuesto"))
        // A successful login leaves the user field empty.
        assertEquals("", activity.requireViewById<EditText>(R.id.et_UsuarioInicio).text.toString())
    }

    @Test
    fun locationGrantedAfterTheStartLetsTheLoginThrough() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = start()
        // The user denies the prompt at the start and grants the permissions later in the system settings
        nextStarted(activity)
        activity.onRequestPermissionsResult(MainActivity.PERMISSION_ID, MainActivity.REQUIRED_PERMISSIONS_GPS,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        // The permission is granted only after the denial was delivered, so the login has to read
        // the current grant when the button is pressed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        type(activity, "jperez", "guardia2026")
        click(activity, R.id.btn_AccesoInicio)
        assertOpensServicePoints(nextStarted(activity), "1001", "Juan Pérez")
    }

    @Test
    fun scannedQrLogsInAndCancelledScanDoesNot() {
        val activity = start()
        click(activity, R.id.btn_scan_qr)
        val scan = nextStarted(activity)
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", scan.component?.className)
        // A cancel arrives with no data; it must show a toast and start nothing.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_CANCELED, null)
        awaitToast("Escaneo cancelado")
        assertNull(shadowOf(activity).nextStartedActivity)

        click(activity, R.id.btn_scan_qr)
        val secondScan = nextStarted(activity)
        // The scanned text comes back under the zxing result extra and leads to employee 1002's
        // login.
        shadowOf(activity).receiveResult(secondScan, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "QR-EMP-1002"))
        val intent = nextStarted(activity)
        assertOpensServicePoints(intent, "1002", "María López")
        assertEquals("Rondinero", intent.getStringExtra("TipoPuesto"))
    }

    @Test
    fun vehicleButtonNeedsNoLocation() {
        // The vehicle screen opens with both providers off, and no dialog has to be answered.
        switchLocationOff()
        val activity = start()
        type(activity, "cruiz", "super2026")
        click(activity, R.id.ib_AccederFotoVehiculo)

        val intent = nextStarted(activity)
        assertEquals(Cargar_FotosVehiculo::class.java.name, intent.component?.className)
        assertEquals("Carlos Ruiz", intent.getStringExtra("NombreEmpleado"))
        assertEquals("1003", intent.getStringExtra("NumeroEmpleado"))
        // The user name typed on the login screen is passed on as UsuarioV.
        assertEquals("cruiz", intent.getStringExtra("UsuarioV"))
    }

    @Test
    fun panicAsksForCallPermissionThenCalls911OrMonitoring() {
        val activity = start()
        click(activity, R.id.btn_panic)
        // Without CALL_PHONE the first press only asks for the permission, and no choice dialog
        // appears yet.
        assertEquals(listOf(Manifest.permission.CALL_PHONE), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        assertNull(ShadowDialog.getLatestDialog())

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        click(activity, R.id.btn_panic)
        // The positive button of the choice dialog dials 911.
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        val call911 = nextStarted(activity)
        assertEquals(Intent.ACTION_CALL, call911.action)
        assertEquals("tel:911", call911.dataString)

        // The number that onCreate fetched from ObtenerNumerosBotonPanico.php; pressed again, as a
        // user would, if it has not arrived yet
        idleUntil("the monitoring call") {
            // Each pass presses panic again and picks the negative button. The loop ends once a
            // call has started, so the number must have arrived by then.
            click(activity, R.id.btn_panic)
            dialogButton(DialogInterface.BUTTON_NEGATIVE)
            shadowOf(activity).peekNextStartedActivity() != null
        }
        val callMonitoring = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, callMonitoring.action)
        // This matches the monitoring number returned by the server.
        assertEquals("tel:5556781234", callMonitoring.dataString)
    }

    @Test
    fun locationOffAsksToActivateOrIgnore() {
        switchLocationOff()
        val activity = start()
        type(activity, "jperez", "guardia2026")
        click(activity, R.id.btn_AccesoInicio)
        // Declining the prompt to turn location on shows the location-off label.
        dialogButton(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.tv_Ubicacion_Off).visibility)
        // The pause lets any late answer arrive, and the idle delivers it, so the check below
        // shows that declining started nothing.
        Thread.sleep(500)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivity)

        click(activity, R.id.btn_AccesoInicio)
        // Accepting the prompt this time opens the system location settings.
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted(activity).action)
    }

    @Test
    fun wrongPasswordShowsTheServerMessage() {
        val activity = start()
        type(activity, "jperez", "otra")
        click(activity, R.id.btn_AccesoInicio)
        // The toast text is the server's own message for a bad password.
        awaitToast("Contraseña incorrecta")
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun farFromEveryServicePointIsRefused() {
        // Moves the device away from the position setUp gave it, before the activity starts.
        placeDevice(19.50000, -99.00000)
        val activity = start()
        type(activity, "jperez", "guardia2026")
        click(activity, R.id.btn_AccesoInicio)
        // The login is refused even though the credentials are right.
        awaitToast("Debes estar cerca de un punto de servicio para ingresar")
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun emptyUserOrPasswordIsRefused() {
        val activity = start()
        // An empty password alone is enough for the refusal, since the user name is filled.
        type(activity, "jperez", "")
        click(activity, R.id.btn_AccesoInicio)
        awaitToast("Debes ingresar usuario y contraseña")
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
