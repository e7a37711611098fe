/*
 * Records attendance, patrol-round, supervisor and guard-supervision entries for one service
 * point, each built around a photo from the device camera. onCreate reads the employee and
 * service-point data from the intent extras, shows the card that matches TipoPuesto and wires
 * every button. A camera button stores a request code, a file path and a Uri in fields, and
 * cameraLauncher's callback reads them back to decide where the photo goes. Each save button reads
 * its form on the main thread, then on an IO coroutine turns the photo into Base64 and hands a
 * model to MainViewModel, returning to Main for any view work.
 */
package gif.seguridadprivada.app_asistencia

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import gif.seguridadprivada.app_asistencia.databinding.ActivityVistaAdministrativoBinding
import java.io.File
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.Timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The service point's screen. TipoPuesto picks the section: a rondinero's patrol round, a
 * supervisor's own photo and the supervision of a guard, or anyone else's attendance.
 */
class Vista_Administrativo : AppCompatActivity() {

    /**
     * Set first thing in onCreate, before any listener or callback can read it.
     */
    lateinit var binding: ActivityVistaAdministrativoBinding
    /**
     * Its mensaje LiveData is shown as a long toast while this activity is at least started.
     */
    lateinit var viewModel: MainViewModel

    /**
     * Set only by a successful capture with request code 1, and GuardarDatosEntrada refuses to
     * send while it is null.
     */
    var fotoGeneralUri: Uri? = null
    /**
     * Set by a successful capture with request code 4, and a new capture replaces the earlier
     * photo.
     */
    var fotoSupervisionesUri: Uri? = null
    /**
     * Set by a successful capture with request code 3, and GuardarFotoSupervisor shows an error
     * while it is null.
     */
    var fotoSupervisorUri: Uri? = null
    /**
     * The same list object the adapter reads, so an add followed by notifyItemInserted shows up in
     * the strip. Its order becomes the R1, R2, … suffix of each image name.
     */
    val photosTakenRondinero: MutableList<PhotoItem> = mutableListOf()
    /**
     * Created in onCreate before any camera result with request code 2 can arrive.
     */
    lateinit var photoAdapterRondinero: PhotoAdapter

    /**
     * Formatted once in onCreate as a dash-separated year-month-day, so it stays the same for as
     * long as the activity lives.
     */
    var FechaActual: String = ""
    /**
     * This and the fields below come from the intent extras, and each is "" when its extra is
     * missing.
     */
    var NumEmpleado: String = ""
    var id_PuntoServicio: String = ""
    private var Nombre_puntoservicio: String = ""
    private var NombreEmpleado: String = ""
    private var Turno: String = ""
    private var idTurno: String = ""
    private var TipoPuesto: String = ""
    private var LatitudOrg: String = ""
    private var LongitudOrg: String = ""

    // Guards of the service point, in the order of sp_NumeroGuardia
    private var numerosGuardias: List<String> = emptyList()
    /**
     * Parallel to numerosGuardias: the same index is the same guard, and onItemSelected reads both
     * lists by the spinner position.
     */
    private var nombresGuardias: List<String> = emptyList()

    /**
     * 1 attendance, 2 patrol round, 3 supervisor, 4 supervision: the section whose button started
     * the camera, and so the preview or list that the photo goes to.
     */
    private var currentCameraRequestCode: Int = 0
    /**
     * Set just before the camera starts and read by the callback. Only one capture can be in
     * flight, because a new tap overwrites it.
     */
    private var fotoTomadaUri: Uri? = null
    /**
     * The file path of that capture; patrol photos keep the path, not the Uri, because
     * PhotoAdapter loads a File.
     */
    private var fotoTomadaPath: String = ""

    /**
     * Registered in a field initializer, so the registration happens before the activity is
     * started, as the Activity Result API requires.
     */
    private val cameraLauncher: ActivityResultLauncher<Uri> = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        val uri = fotoTomadaUri
        // success is false when the camera app is cancelled or fails, and in that case nothing is
        // stored.
        if (!success || uri == null) {
            MensajeActualizacion("No se pudo tomar la foto.")
            return@registerForActivityResult
        }
        // Any other code, such as the initial 0, drops the photo without a message.
        when (currentCameraRequestCode) {
            1 -> { fotoGeneralUri = uri; Glide.with(this).load(uri).into(binding.ivFotoTomada) }
            2 -> {
                photosTakenRondinero.add(PhotoItem(fotoTomadaPath))
                // The new item is the last index, so the third photo inserts at position 2.
                photoAdapterRondinero.notifyItemInserted(photosTakenRondinero.size - 1)
            }
            3 -> { fotoSupervisorUri = uri; Glide.with(this).load(uri).into(binding.ivFotoTomadaPorSupervisor) }
            4 -> { fotoSupervisionesUri = uri; Glide.with(this).load(uri).into(binding.ivFotoTomadaParaSupervision) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVistaAdministrativoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        // Messages that the view model posts reach the user through the same toast as the
        // activity's own messages.
        viewModel.mensaje.observe(this, ObserverAdapter { mensaje -> MensajeActualizacion(mensaje) })

        // The bundle is null when the intent carries no extras, and every field then stays "".
        val bundle = intent.extras
        id_PuntoServicio = bundle?.getString("Id_Punto") ?: ""
        Nombre_puntoservicio = bundle?.getString("Nombre_puntoservicio") ?: ""
        NombreEmpleado = bundle?.getString("NombreEmpleado") ?: ""
        NumEmpleado = bundle?.getString("NumeroEmpleado") ?: ""
        Turno = bundle?.getString("Turno") ?: ""
        idTurno = bundle?.getString("idTurno") ?: ""
        TipoPuesto = bundle?.getString("TipoPuesto") ?: ""
        LatitudOrg = bundle?.getString("LatitudOrg") ?: ""
        LongitudOrg = bundle?.getString("LongitudOrg") ?: ""
        FechaActual = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        // The action bar shows the service point's name.
        title = Nombre_puntoservicio

        photoAdapterRondinero = PhotoAdapter(photosTakenRondinero)
        // Patrol thumbnails scroll sideways in the order they were taken.
        binding.rvFotosTomadasRondinero.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvFotosTomadasRondinero.adapter = photoAdapterRondinero

        // The match is exact and case-sensitive, so any other value, including "", shows the
        // attendance card.
        when (TipoPuesto) {
            "Rondinero" -> binding.cardTomeFotoRondinero.visibility = View.VISIBLE
            "Supervisor" -> {
                binding.cardTomeFotoSupervisor.visibility = View.VISIBLE
                binding.cardTomeFotoSupervision.visibility = View.VISIBLE
                // Only supervisors need the guard list, so only they query the server for it.
                CargarListaDeGuardias()
            }
            else -> binding.cardTomeFotoGeneral.visibility = View.VISIBLE
        }

        // Asistencia: the counter tells the four registers apart
        binding.btnImagen.setOnClickListener { startCameraCapture(1) }
        // The counter string goes unchanged into the record and into the image name's suffix.
        binding.btnGuardarDatos.setOnClickListener { GuardarDatosEntrada("1") }
        binding.btnEntradaComida.setOnClickListener { GuardarDatosEntrada("2") }
        binding.btnSalidaComida.setOnClickListener { GuardarDatosEntrada("3") }
        binding.btnSalidaEmpresa.setOnClickListener { GuardarDatosEntrada("4") }

        // Rondinero
        binding.btnImagenRondinero.setOnClickListener { startCameraCapture(2) }
        binding.btnGuardarDatosRondinero.setOnClickListener { GuardarDatosRondinero() }

        // Supervisor
        binding.btnImagenSupervisor.setOnClickListener { startCameraCapture(3) }
        binding.btnGuardarDatosSupervisor.setOnClickListener { GuardarFotoSupervisor() }
        binding.btnImagenSupervision.setOnClickListener { startCameraCapture(4) }
        // The positions come from an adapter built from numerosGuardias, so both lists must hold
        // the same number of guards.
        binding.spNumeroGuardia.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                binding.tvNumeroGuardia.text = numerosGuardias[position]
                binding.tvNombreGuarida.text = nombresGuardias[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        binding.btnGuardarDatosGuardia.setOnClickListener {
            // The form is read here on the main thread, because views must not be touched from the
            // IO coroutine.
            val numeroGuardia = binding.tvNumeroGuardia.text.toString()
            val nombreGuardia = binding.tvNombreGuarida.text.toString()
            val pregunta1 = binding.spPregunta1.selectedItem.toString()
            val pregunta2 = binding.spPregunta2.selectedItem.toString()
            val pregunta3 = binding.spPregunta3.selectedItem.toString()
            val pregunta4 = binding.spPregunta4.selectedItem.toString()
            val observaciones = binding.etObservacionesGuardia.text.toString()
            // The save runs off the main thread with plain string copies of the form.
            CoroutineScope(Dispatchers.IO).launch {
                guardarFotoSupervisiones(numeroGuardia, nombreGuardia, pregunta1, pregunta2, pregunta3, pregunta4, observaciones)
            }
        }
    }

    /**
     * The photo goes into a file of the app's pictures folder, which the camera writes through the
     * FileProvider.
     */
    private fun startCameraCapture(requestCode: Int) {
        // Without the permission the tap only asks for it and takes no photo; a later tap after
        // the grant does.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            MensajeActualizacion("Se requieren permisos de cámara.")
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CODE_PERMISSIONS)
            return
        }
        // With no camera app on the device the tap does nothing and shows no message.
        if (Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(packageManager) == null) return
        try {
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            // createTempFile adds random digits after the prefix, so two taps in the same second
            // still get different files.
            val photoFile = File.createTempFile("JPEG_${timeStamp}_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES))
            // The shared fields are set only after the file exists, so a failed creation leaves
            // the earlier capture's state in place.
            currentCameraRequestCode = requestCode
            fotoTomadaPath = photoFile.absolutePath
            // getUriForFile throws IllegalArgumentException when no provider with this authority
            // covers the folder, and the catch below turns that into a toast.
            fotoTomadaUri = FileProvider.getUriForFile(this, "${packageName}.fileprovider", photoFile)
            cameraLauncher.launch(fotoTomadaUri)
        } catch (ex: Exception) {
            MensajeActualizacion("Error al crear archivo de imagen: ${ex.message}")
        }
    }

    /**
     * The time is on a 24-hour clock with seconds, for example 08:05:09.
     */
    private fun horaActual(): String = LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"))

    /** The photo as the uploads send it: at most 1920 px a side, JPEG 95, Base64. Null when unreadable. */
    private fun fotoBase64(uri: Uri): String? =
        ImageUtils.loadBitmapFromUri(this, uri)?.let { ImageUtils.resizeAndCompressBitmapToBase64(it, 1920, 1920, 95) }

    // Drops ':', '/' and '-' from the name, as guardarFotoSupervisiones does.
    private fun nombreImagen(hora: String, sufijo: String): String =
        "${NumEmpleado}_${FechaActual}_${hora}_$sufijo".replace(Regex("[:/-]"), "")

    // Asistencia: entrada (1), entrada comida (2), salida comida (3) y salida (4)
    private fun GuardarDatosEntrada(contador: String) {
        // The Uri is copied into a local so the null check holds inside the coroutine even if a
        // new capture replaces the field.
        val uri = fotoGeneralUri
        if (uri == null) {
            MensajeActualizacion("Debes tomar la foto para registrar tu asistencia.")
            return
        }
        val calificacion = binding.spPorcentaje.selectedItem.toString()
        val observaciones = binding.etObservaciones.text.toString()
        // The time is taken at the tap, so the record keeps the tap time, not the time it is sent.
        val hora = horaActual()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Decoding and compressing run on IO, and the result is null when the file can't
                // be read as an image.
                val base64Image = fotoBase64(uri)
                if (base64Image == null) {
                    withContext(Dispatchers.Main) { ErrorProcesarImagenEntrada(this@Vista_Administrativo).run() }
                    return@launch
                }
                // The name reuses the same hora that the record sends. Employee 123 at 08:05:09
                // with counter 1 gives 123_<date without dashes>_080509_1.
                viewModel.enviarImage(
                    ImageModel(
                        nombreImagen(hora, contador), base64Image, NumEmpleado, id_PuntoServicio, FechaActual, idTurno,
                        observaciones, contador, hora, calificacion, NombreEmpleado
                    )
                )
                // The view work goes back to Main, because toasts and views need the main thread.
                withContext(Dispatchers.Main) {
                    LimpiarFotoEntrada(this@Vista_Administrativo).run()
                    MensajeActualizacion("Enviando registro de asistencia...")
                    // Timer runs the closing task on its own thread 4000 ms later, leaving time
                    // for the "sending" toast.
                    Timer().schedule(CierreRegistroActualTask(this@Vista_Administrativo), 4000)
                }
            } catch (e: Exception) {
                // Any exception from decoding, compressing or enviarImage ends up here.
                withContext(Dispatchers.Main) { ErrorGuardarDatosEntrada(this@Vista_Administrativo, e).run() }
            }
        }
    }

    // Rondinero: one record per photo, then ResultadoRondinero reports them all
    private fun GuardarDatosRondinero() {
        // An empty round is refused before any work starts.
        if (photosTakenRondinero.isEmpty()) {
            MensajeActualizacion("Debes tomar al menos una foto del rondín.")
            return
        }
        val observaciones = binding.etObservacionesRondinero.text.toString()
        // A copy is taken, so photos added while the upload runs are not iterated and cannot
        // disturb the loop.
        val fotos = photosTakenRondinero.toList()
        CoroutineScope(Dispatchers.IO).launch {
            // Starts true and turns false at the first failed photo; it never turns back.
            var allPhotosSentSuccessfully = true
            // The photos are sent one after another, and one failure does not stop the rest.
            fotos.forEachIndexed { index, photoItem ->
                try {
                    val base64Image = fotoBase64(Uri.fromFile(File(photoItem.path)))
                    if (base64Image == null) {
                        allPhotosSentSuccessfully = false
                        withContext(Dispatchers.Main) { ErrorFotoRondinero(this@Vista_Administrativo, photoItem).run() }
                        // This skips only the current photo and goes on to the next one.
                        return@forEachIndexed
                    }
                    // Each photo gets its own time, and index + 1 gives the suffix: the third
                    // photo is R3.
                    val hora = horaActual()
                    viewModel.enviarImageRondinero(
                        ImageModelRondinero(
                            nombreImagen(hora, "R${index + 1}"), base64Image,
                            NumEmpleado, id_PuntoServicio, FechaActual, Turno, hora, NombreEmpleado, idTurno,
                            LatitudOrg, LongitudOrg, observaciones
                        )
                    )
                } catch (e: Exception) {
                    allPhotosSentSuccessfully = false
                    withContext(Dispatchers.Main) { ErrorGuardarFotoRondinero(this@Vista_Administrativo, photoItem, e).run() }
                }
            }
            // This runs once, after every photo has been tried, with the combined outcome.
            withContext(Dispatchers.Main) { ResultadoRondinero(allPhotosSentSuccessfully, this@Vista_Administrativo).run() }
        }
    }

    // Supervisor: his own photo at the service point
    private fun GuardarFotoSupervisor() {
        // The Uri is copied into a local for the same reason as in GuardarDatosEntrada.
        val uri = fotoSupervisorUri
        if (uri == null) {
            mostrarErrorImagenSupervisor()
            return
        }
        val observaciones = binding.etObservacionesSupervisor.text.toString()
        val hora = horaActual()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val base64Image = fotoBase64(uri)
                if (base64Image == null) {
                    // An unreadable photo gives the same error as a missing one.
                    withContext(Dispatchers.Main) { mostrarErrorImagenSupervisor() }
                    return@launch
                }
                viewModel.enviarImageSupervisor(
                    ImageModelSupervisor(
                        nombreImagen(hora, "SUP"), base64Image,
                        NumEmpleado, id_PuntoServicio, FechaActual, hora, NombreEmpleado,
                        LatitudOrg, LongitudOrg, observaciones
                    )
                )
                // The form is cleared only when the send returned without throwing.
                withContext(Dispatchers.Main) { limpiarFotoSupervisor() }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { registrarErrorFotoSupervisor(e) }
            }
        }
    }

    /**
     * Loads the guards of this service point into sp_NumeroGuardia. It is also run from
     * CargarGuardiasTask's timer thread; Volley answers on the main thread.
     */
    fun CargarListaDeGuardias() {
        // The guard list comes from its own PHP endpoint through Volley, not through the Retrofit
        // WebService.
        val url = "https://www.asistencia-app.example/App_Asistencia/ObtenerGuardiasPorPuntoServicio.php"
        // The POST body is a JSON object carrying only id_PuntoServicio.
        val parametros = JSONObject().apply { put("id_PuntoServicio", id_PuntoServicio) }
        val request = JsonObjectRequest(
            Request.Method.POST, url, parametros,
            { response ->
                try {
                    // The keys are numbered from 1: with LargoArray 2 it reads NumeroEmpleado_1,
                    // NumeroEmpleado_2 and the matching NombreEmpleado keys. A missing key throws
                    // JSONException, which the catch below reports.
                    val largoArray = response.getInt("LargoArray")
                    numerosGuardias = (1..largoArray).map { response.getString("NumeroEmpleado_$it") }
                    nombresGuardias = (1..largoArray).map { response.getString("NombreEmpleado_$it") }
                    // Setting a non-empty adapter selects item 0, which fires onItemSelected and
                    // fills the two text views.
                    binding.spNumeroGuardia.adapter =
                        ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, numerosGuardias)
                    // With 0 the ranges are empty, so the spinner is cleared and the user is told.
                    if (largoArray == 0) MensajeActualizacion("No hay guardias en este punto de servicio.")
                } catch (e: Exception) {
                    MensajeActualizacion("Error al procesar la lista de guardias.")
                    Log.e("Vista_Administrativo", "Error lista de guardias", e)
                }
            },
            { error -> MensajeActualizacion("Error al consultar los guardias: ${error.message}") }
        )
        // A new queue is built for each call.
        val queue = Volley.newRequestQueue(this)
        // The queue serves this one request and stops its threads once the request is done.
        queue.addRequestFinishedListener<Any> { queue.stop() }
        queue.add(request)
    }

    fun mostrarErrorFotoSupervisiones() {
        ErrorFotoSupervision(this).run()
    }

    fun finalizarGuardadoFotoSupervisiones() {
        LimpiarFormularioSupervision(this).run()
    }

    /**
     * Every message in this activity goes through here; Toast must be called on the main thread,
     * which is why the coroutines switch to Main first.
     */
    fun MensajeActualizacion(mensaje: String) {
        Toast.makeText(this, mensaje, Toast.LENGTH_LONG).show()
    }

    companion object {
        /**
         * The request code passed with the camera permission request in startCameraCapture.
         */
        private const val REQUEST_CODE_PERMISSIONS = 10
    }
}
