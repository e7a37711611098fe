/*
 * Runs the sign-in screen of an attendance app, with a normal login, a QR-code login, a
 * vehicle-photo login and a panic-call dialog. Normal and QR login pass a location gate first:
 * verificarUbicacion checks that a location provider is on, manageLocation checks permissions,
 * requestNewLocation asks for one high-accuracy reading, and the callback stores latitude and
 * longitude and posts them to a server that answers whether the device is near a service point.
 * Only then does the flow branch on isForQrScan, to the scanner or to credential checking, and
 * both paths end in verificarCredencialesEnServidor, which opens the next screen on success. The
 * vehicle login skips the gate. Each network call builds its own Volley queue and stops it when
 * its request finishes, and the monitoring phone number is fetched at creation and kept for the
 * panic dialog.
 */
package gif.seguridadprivada.app_asistencia

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import gif.seguridadprivada.app_asistencia.databinding.ActivityMainBinding
import org.json.JSONObject

/**
 * Keeps the login and location state across configuration changes through onSaveInstanceState and
 * onCreate. isForQrScan must be set before verificarUbicacion runs, because it is read only later,
 * when the server reply arrives.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private var flagSavedLocation: Boolean = false

    // Variables de Geolocalización
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Set by the button that was pressed and read asynchronously in the obtenerGeoPorPuntoServicio
     * response, so pressing the other button before that reply changes which branch the earlier
     * request takes.
     */
    private var isForQrScan: Boolean = false
    /**
     * Holds the last reading from locationCallback and stays 0.0 until one arrives. It is posted
     * to the service-point check and later passed as text extras to Vista_PuntosDeServicio.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    /**
     * Null until getMonitoringPhoneNumber succeeds. An empty server value never overwrites it, so
     * a number fetched earlier is kept.
     */
    private var monitoringPhoneNumber: String? = null

    /**
     * The request codes route replies in onRequestPermissionsResult. The KEY_ strings are Bundle
     * keys and must match between onSaveInstanceState and onCreate.
     */
    companion object {
        val REQUIRED_PERMISSIONS_GPS = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        const val PERMISSION_ID = 42
        const val PERMISSION_CALL_PHONE = Manifest.permission.CALL_PHONE
        const val CALL_PERMISSION_REQUEST_CODE = 101
        private const val KEY_USUARIO_TEXT = "usuario_text_key"
        private const val KEY_CONTRASENIA_TEXT = "contrasenia_text_key"
        private const val KEY_IS_FOR_QR_SCAN = "is_for_qr_scan_key"
        private const val KEY_GPS_ACTIVADO = "gps_activado_key"
        private const val KEY_FLAG_SAVED_LOCATION = "flag_saved_location_key"
        private const val KEY_LATITUDE = "latitude_key"
        private const val KEY_LONGITUDE = "longitude_key"
        private const val KEY_MONITORING_PHONE_NUMBER = "monitoring_phone_number_key"
    }

    // Propiedades para controlar el estado del GPS
    private var gpsActivado: Boolean = true

    // Registro de lanzamiento de actividad de escaneo QR
    private val qrCodeLauncher: ActivityResultLauncher<ScanOptions> = registerForActivityResult(ScanContract()) {
        // A null result means the scanner closed without a code. Otherwise the raw text goes to
        // the server as qrCode, with empty user and password. The launcher is registered in a
        // property initializer, before the activity starts, which the Activity Result API
        // requires.
        if (it.contents == null) {
            toast("Escaneo cancelado")
        } else {
            val qrData = it.contents
            toast("QR Escaneado: $qrData")
            verificarQR(qrData)
        }
    }

    /**
     * Restores saved state before initPermissionsGPS, which may open the system permission prompt
     * at once. The monitoring number fetch does not depend on any permission.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Restaurar el estado si existe
        if (savedInstanceState != null) {
            binding.etUsuarioInicio.setText(savedInstanceState.getString(KEY_USUARIO_TEXT))
            binding.etContraseniaInicio.setText(savedInstanceState.getString(KEY_CONTRASENIA_TEXT))
            // The defaults match the field initializers, so a Bundle with a missing key gives the
            // same state as a fresh start.
            isForQrScan = savedInstanceState.getBoolean(KEY_IS_FOR_QR_SCAN, false)
            gpsActivado = savedInstanceState.getBoolean(KEY_GPS_ACTIVADO, true)
            flagSavedLocation = savedInstanceState.getBoolean(KEY_FLAG_SAVED_LOCATION, false)
            latitude = savedInstanceState.getDouble(KEY_LATITUDE, 0.0)
            longitude = savedInstanceState.getDouble(KEY_LONGITUDE, 0.0)
            monitoringPhoneNumber = savedInstanceState.getString(KEY_MONITORING_PHONE_NUMBER)
        }

        initPermissionsGPS()
        getMonitoringPhoneNumber() // Fetch the monitoring phone number

        // Listeners de botones
        binding.btnAccesoInicio.setOnClickListener {
            isForQrScan = false // Establecer bandera para acceso normal
            // Returns at once. The outcome arrives later through the location callback and then
            // the server reply.
            verificarUbicacion()
        }

        binding.ibAccederFotoVehiculo.setOnClickListener {
            // Vehicle access goes straight to credential checking, with no location or
            // service-point check.
            accederInicioVehiculo()
        }

        binding.btnScanQr.setOnClickListener {
            isForQrScan = true // Establecer bandera para escaneo QR
            verificarUbicacion()
        }

        binding.btnPanic.setOnClickListener {
            showPanicCallDialog()
        }
    }

    // Método onSaveInstanceState para guardar el estado UI crítico
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_USUARIO_TEXT, binding.etUsuarioInicio.text.toString())
        outState.putString(KEY_CONTRASENIA_TEXT, binding.etContraseniaInicio.text.toString())
        outState.putBoolean(KEY_IS_FOR_QR_SCAN, isForQrScan)
        outState.putBoolean(KEY_GPS_ACTIVADO, gpsActivado)
        outState.putBoolean(KEY_FLAG_SAVED_LOCATION, flagSavedLocation)
        outState.putDouble(KEY_LATITUDE, latitude)
        outState.putDouble(KEY_LONGITUDE, longitude)
        outState.putString(KEY_MONITORING_PHONE_NUMBER, monitoringPhoneNumber)
    }

    /**
     * Both kinds of permission request come back here. For location, every requested permission
     * must be granted; then the client is created and, if a provider is on, a reading is requested
     * in either mode. For the call permission, only the one requested entry is checked, and when
     * it is granted the panic dialog is built again.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_ID -> {
                // An empty grantResults means the prompt was interrupted, and it is treated as a
                // denial.
                if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    initPermissionsGPS()
                    // When the prompt came from onCreate, no button has been pressed yet, so
                    // isForQrScan is false (unless restored) and granting the permission starts
                    // the normal-login path. With empty fields, that path ends in the toast asking
                    // for user and password.
                    if (isForQrScan && isLocationEnabled()) { // Si era para QR y el GPS está activo
                        manageLocation()
                    } else if (!isForQrScan && isLocationEnabled()) { // Si era para Acceso Normal y el GPS está activo
                        manageLocation()
                    }
                } else {
                    toast("❌ Los permisos de ubicación son necesarios para continuar")
                }
            }
            CALL_PERMISSION_REQUEST_CODE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showPanicCallDialog()
                } else {
                    toast("❌ Permiso de llamada denegado. No se puede realizar la llamada de pánico.")
                }
            }
        }
    }

    // ----------------------------------------------------
    // LÓGICA DE PERMISOS Y UBICACIÓN (GPS)
    // ----------------------------------------------------

    private fun initPermissionsGPS() {
        // Creates the client only when both location permissions are held. Otherwise it asks for
        // them, and the client is created later in onRequestPermissionsResult or lazily in
        // requestNewLocation.
        if (allPermissionsGrantedGps()) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        } else {
            requestPermissionLocation()
        }
    }

    /**
     * Same test as checkPermission, run against the base context.
     */
    private fun allPermissionsGrantedGps() = REQUIRED_PERMISSIONS_GPS.all {
        ContextCompat.checkSelfPermission(baseContext, it) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermissionLocation() {
        // The toast appears next to the system prompt. The answer comes back to
        // onRequestPermissionsResult under PERMISSION_ID.
        ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS_GPS, PERMISSION_ID)
        toast("Conceda los permisos de ubicación para utilizar la aplicación")
    }

    /**
     * With no provider on, the dialog either opens the settings or marks the screen as
     * location-off. Neither choice requests a reading, so after turning location on the user must
     * press the button again. With a provider on, it hides the warning and starts manageLocation.
     */
    private fun verificarUbicacion() {
        if (!isLocationEnabled()) {
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.alert_Permitir))
                .setMessage(getString(R.string.alert_Mensaje_GPS))
                .setPositiveButton(R.string.alert_Activar) { _, _ ->
                    openLocationSettings()
                }
                .setNegativeButton(R.string.alert_Ignorar) { _, _ ->
                    // Mostrar mensaje en la UI y seguir flujo, pero no procesar.
                    binding.tvUbicacionOff.visibility = View.VISIBLE
                    gpsActivado = false
                    toast("🚫 Ubicación desactivada. No se puede proceder.")
                }
                .setCancelable(true)
                .show()
        } else {
            binding.tvUbicacionOff.visibility = View.GONE
            gpsActivado = true
            flagSavedLocation = false
            manageLocation() // Si el GPS está activado, inicia el manejo de ubicación
            flagSavedLocation = true
        }
    }

    private fun isLocationEnabled(): Boolean {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either provider counts as on, so a device with only network location passes this check
        // even though requestNewLocation asks for high accuracy.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    private fun openLocationSettings() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivity(intent)
    }

    @SuppressLint("MissingPermission")
    private fun manageLocation() {
        // Rechecks permission and provider state, because it is reached both from
        // verificarUbicacion and from the permission result. A missing permission leads back to
        // the system prompt.
        if (checkPermission()) {
            if (isLocationEnabled()) {
                requestNewLocation()
            } else {
                openLocationSettings()
            }
        } else {
            requestPermissionLocation()
        }
    }

    /**
     * True only when both coarse and fine location are granted; with only coarse granted it is
     * false.
     */
    private fun checkPermission() = REQUIRED_PERMISSIONS_GPS.all {
        ActivityCompat.checkSelfPermission(
            this,
            it
        ) == PackageManager.PERMISSION_GRANTED
    }

    @SuppressLint("MissingPermission")
    private fun requestNewLocation() {
        // An interval of 0 with setMaxUpdates(1) asks for a single reading as soon as one is
        // available. setWaitForAccurateLocation lets the provider briefly hold back early
        // low-accuracy readings in favour of a high-accuracy one.
        val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 0L)
            .setWaitForAccurateLocation(true)
            .setMaxUpdates(1)
            .build()
        // Callbacks run on the calling thread's looper, which is the main thread here because this
        // is reached from click and permission handlers.
        // Permissions granted after creation, in the system settings, leave the client uncreated.
        if (!::fusedLocationClient.isInitialized) fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        @Suppress("DEPRECATION")
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
    }

    /**
     * Delivers the single reading that requestNewLocation asked for and hands it to the
     * service-point check.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // Unregisters on the first result, so a second delivery cannot start a second server
            // check.
            fusedLocationClient.removeLocationUpdates(this)
            val locationLast = locationResult.lastLocation

            // A result without a last location ends the flow with a toast, and the stored
            // coordinates keep their earlier values.
            if (locationLast != null) {
                latitude = locationLast.latitude
                longitude = locationLast.longitude
                obtenerGeoPorPuntoServicio()
            } else {
                toast("Error al obtener la ubicación, revisa conexión o ubicación GPS")
            }
        }
    }

    /**
     * Asks the server whether the stored coordinates lie near a service point and continues the
     * login flow only when they do.
     */
    private fun obtenerGeoPorPuntoServicio() {
        val requestQueue = Volley.newRequestQueue(this)
        val url = "https://www.asistencia-app.example/App_Asistencia/ObtenerGeoPorPuntoServicio.php"

        // The coordinates are sent as strings, for example latitude 19.4326 becomes "19.4326".
        val parametros = JSONObject().apply {
            put("latitude", latitude.toString())
            put("longitude", longitude.toString())
        }

        val request = JsonObjectRequest(
            Request.Method.POST,
            url,
            parametros,
            { response ->
                val nombrePuntoServicio = response.optString("Nombre_puntoservicio", "")
                // Only the exact text NO blocks access. Any other value, including a missing field
                // that defaults to empty, lets the flow go on to the scanner or the normal login.
                if (nombrePuntoServicio == "NO") {
                    toast("Debes estar cerca de un punto de servicio para ingresar")
                } else {
                    if (isForQrScan) {
                        iniciarEscaneoQR()
                    } else {
                        accederInicioNormal()
                    }
                }
            },
            { error ->
                Log.e("VolleyError", "Error en ObtenerGeoPorPuntoServicio: ${error.message}", error)
                // A network or parse error stops the flow here. Neither the scanner nor the login
                // starts until the button is pressed again.
                toast("Error en la conexión al verificar punto de servicio, intente nuevamente")
            }
        )

        // The queue serves this one request and stops its threads once the request is done.
        requestQueue.addRequestFinishedListener<Any> { requestQueue.stop() }
        requestQueue.add(request)
    }

    /**
     * The result comes back through qrCodeLauncher, not through this method. The prompt text is
     * the only hint shown on the scanner screen.
     */
    private fun iniciarEscaneoQR() {
        val options = ScanOptions().apply {
            setPrompt("Escanea el código QR del empleado")
            setBeepEnabled(true)
            setOrientationLocked(true)
            setBarcodeImageEnabled(true)
        }
        qrCodeLauncher.launch(options)
    }

    /**
     * Reads the fields only after the location gate passes, so any text edited while waiting is
     * what gets sent. The check uses isNotEmpty, so input made only of spaces is sent as it is.
     */
    private fun accederInicioNormal() {
        val usuario = binding.etUsuarioInicio.text.toString()
        val contrasenia = binding.etContraseniaInicio.text.toString()

        if (usuario.isNotEmpty() && contrasenia.isNotEmpty()) {
            verificarCredencialesEnServidor(usuario, contrasenia, false)
        } else {
            toast("Debes ingresar usuario y contraseña")
        }
    }

    /**
     * Same blank check as the normal login, but with isVehiculo set, so success opens
     * Cargar_FotosVehiculo.
     */
    private fun accederInicioVehiculo() {
        val usuario = binding.etUsuarioInicio.text.toString()
        val contrasenia = binding.etContraseniaInicio.text.toString()

        if (usuario.isNotEmpty() && contrasenia.isNotEmpty()) {
            verificarCredencialesEnServidor(usuario, contrasenia, false, null, true)
        } else {
            toast("Debes ingresar usuario y contraseña para acceder a la foto de vehículo")
        }
    }

    private fun verificarQR(qrData: String) {
        // Sends empty user and password. With isVehiculo false, success opens
        // Vista_PuntosDeServicio.
        verificarCredencialesEnServidor("", "", true, qrData)
    }

    /**
     * Posts either the credentials or the QR text, with the other fields as empty strings and a
     * fixed version value. Success needs error to be exactly 0 and both NombreEmpleado and
     * NumeroEmpleado to be non-empty. isVehiculo picks the next screen.
     */
    private fun verificarCredencialesEnServidor(
        usuario: String,
        contrasenia: String,
        isQrLogin: Boolean,
        qrData: String? = null,
        isVehiculo: Boolean = false
    ) {
        val requestQueue = Volley.newRequestQueue(this)
        val url = "https://www.asistencia-app.example/App_Asistencia/Verficiar_UsuarioLogeado_Prueba.php"

        val parametros = JSONObject().apply {
            put("version", "2.1")
            if (isQrLogin) {
                put("qrCode", qrData)
                put("Usuario", "")
                put("Contrasenia", "")
            } else {
                put("Usuario", usuario)
                put("Contrasenia", contrasenia)
                put("qrCode", "")
            }
        }

        val request = JsonObjectRequest(
            Request.Method.POST,
            url,
            parametros,
            { response ->
                try {
                    // optInt returns the fallback 1 when error is missing or not numeric. For
                    // example, a reply of {} shows "Error desconocido".
                    if (response.optInt("error", 1) != 0) {
                        val msg = response.optString("mensaje", "Error desconocido")
                        toast(msg)
                    } else {
                        val nombreEmpleado = response.optString("NombreEmpleado", "")
                        val numeroEmpleado = response.optString("NumeroEmpleado", "")

                        // A reply with error 0 but no employee name or number does not open any
                        // screen.
                        if (nombreEmpleado.isNotEmpty() && numeroEmpleado.isNotEmpty()) {
                            val intent: Intent
                            if (isVehiculo) {
                                intent = Intent(this, Cargar_FotosVehiculo::class.java).apply {
                                    putExtra("NombreEmpleado", nombreEmpleado)
                                    putExtra("NumeroEmpleado", numeroEmpleado)
                                    // UsuarioV carries the typed user name, which is empty only on
                                    // QR login, and that path never reaches this branch.
                                    putExtra("UsuarioV", usuario)
                                }
                            } else {
                                val turno = response.optString("Turno", "")
                                val idTurno = response.optString("idTurno", "")
                                val puesto = response.optString("Puesto", "")
                                val tipoPuesto = response.optString("TipoPuesto", "")
                                val idPuesto = response.optString("IdPuesto", "")
                                intent = Intent(this, Vista_PuntosDeServicio::class.java).apply {
                                    // Sends the coordinates from the most recent reading, as
                                    // strings.
                                    putExtra("latitude1", latitude.toString())
                                    putExtra("longitude1", longitude.toString())
                                    putExtra("NombreEmpleado", nombreEmpleado)
                                    putExtra("NumeroEmpleado", numeroEmpleado)
                                    putExtra("Turno", turno)
                                    putExtra("idTurno", idTurno)
                                    putExtra("Puesto", puesto)
                                    putExtra("TipoPuesto", tipoPuesto)
                                    putExtra("IdPuesto", idPuesto)
                                }
                            }
                            startActivity(intent)
                            // The fields are cleared only after startActivity, so a failed launch
                            // leaves the typed values in place.
                            binding.etUsuarioInicio.setText("")
                            binding.etContraseniaInicio.setText("")
                        } else {
                            toast("Datos incompletos del servidor")
                        }
                    }
                } catch (e: Exception) {
                    // Any exception while reading the reply or starting the screen, such as an
                    // undeclared activity, ends here with a toast instead of a crash.
                    e.printStackTrace()
                    toast("Error al procesar los datos del servidor")
                }
            },
            { error ->
                Log.e("VolleyError", "Error en Verificar_UsuarioLogeado_Prueba: ${error.message}", error)
                toast("Error al consultar datos: ${error.message}. Intente nuevamente.")
            }
        )

        // The queue serves this one request and stops its threads once the request is done.
        requestQueue.addRequestFinishedListener<Any> { requestQueue.stop() }
        requestQueue.add(request)
    }

    /**
     * Without CALL_PHONE it only requests the permission and returns; onRequestPermissionsResult
     * calls it again once the permission is granted. With the permission, the positive button
     * dials its fixed number, the negative one dials the fetched monitoring number, and the
     * neutral one only closes the dialog.
     */
    private fun showPanicCallDialog() {
        if (ContextCompat.checkSelfPermission(
                this,
                PERMISSION_CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(PERMISSION_CALL_PHONE),
                CALL_PERMISSION_REQUEST_CODE
            )
            return
        }

        AlertDialog.Builder(this)
            .setTitle(getString(R.string.panic_call_dialog_title))
            .setMessage(getString(R.string.panic_call_dialog_message))
            .setPositiveButton(getString(R.string.call_911)) { dialog, _ ->
                makePhoneCall("911")
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.call_monitoring)) { dialog, _ ->
                monitoringPhoneNumber?.let {
                    // Null and empty both get the same toast and a new fetch. The fetched number
                    // only helps on a later tap, because the request is asynchronous.
                    if (it.isNotEmpty()) {
                        makePhoneCall(it)
                    } else {
                        toast("Número de monitoreo no disponible. Intente de nuevo o contacte soporte.")
                        getMonitoringPhoneNumber() // Try to fetch it again if it was empty
                    }
                } ?: run {
                    toast("Número de monitoreo no disponible. Intente de nuevo o contacte soporte.")
                    getMonitoringPhoneNumber() // Try to fetch it again if it was null
                }
                dialog.dismiss()
            }
            .setNeutralButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * ACTION_CALL places the call without a confirmation screen. A revoked permission or a missing
     * dialer shows up as an exception that is caught here.
     */
    private fun makePhoneCall(phoneNumber: String) {
        val intent = Intent(Intent.ACTION_CALL).apply {
            data = Uri.parse("tel:$phoneNumber")
        }
        try {
            startActivity(intent)
        } catch (e: Exception) {
            toast("Error al iniciar la llamada: ${e.message}")
            Log.e("PhoneCall", "Error al iniciar la llamada a $phoneNumber: ${e.message}", e)
        }
    }

    /**
     * A GET with no body, run at every onCreate, so after a rotation the restored number is
     * fetched again.
     */
    private fun getMonitoringPhoneNumber() {
        val requestQueue = Volley.newRequestQueue(this)
        val url = "https://www.asistencia-app.example/App_Asistencia/ObtenerNumerosBotonPanico.php"

        val request = JsonObjectRequest(
            Request.Method.GET,
            url,
            null,
            { response ->
                val number = response.optString("monitoring_phone_number", "")
                // An empty or missing field leaves any earlier number in place and only shows a
                // toast.
                if (number.isNotEmpty()) {
                    monitoringPhoneNumber = number
                } else {
                    toast("No se pudo obtener el número de monitoreo del servidor.")
                }
            },
            { error ->
                Log.e("VolleyError", "Error de red al obtener número de monitoreo: ${error.message}", error)
                toast("Error de red al obtener número de monitoreo: ${error.message}")
            }
        )

        // The queue serves this one request and stops its threads once the request is done.
        requestQueue.addRequestFinishedListener<Any> { requestQueue.stop() }
        requestQueue.add(request)
    }

    /**
     * Every message uses LENGTH_LONG. Volley runs its response handlers on the main thread, so
     * they can call this directly.
     */
    private fun toast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }
}
