package gif.seguridadprivada.app_asistencia

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import gif.seguridadprivada.app_asistencia.databinding.ActivityCargarFotosVehiculoBinding
import java.io.File
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.Timer
import kotlin.concurrent.timerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class Cargar_FotosVehiculo : AppCompatActivity() {

    lateinit var binding: ActivityCargarFotosVehiculoBinding
    /**
     * Zero means no slot has been chosen yet. Each button sets it before calling
     * startCameraCapture, and it picks both the URI field that is written and the ImageView that
     * is filled.
     */
    private var currentCameraRequestCode: Int = 0
    /** The file handed to the camera; it becomes the slot's photo only once the camera succeeds. */
    private var fotoPendienteUri: Uri? = null
    private lateinit var viewModel: MainViewModel

    var fotoFrenteUri: Uri? = null
    var fotoDerechaUri: Uri? = null
    var fotoIzquierdaUri: Uri? = null
    var fotoAtrasUri: Uri? = null

    private var NombreEmpleado_FotoVehiculo: String = ""
    private var NumeroEmpleado_FotoVehiculo: String = ""
    private var Usuario_FotoVehiculo: String = ""
    private var PlacaVehiculo: String = "" // Variable para almacenar la placa obtenida del servidor
    private var FechaActualV: String = ""

    /**
     * Registered as a property initializer so it exists before the activity is started.
     * TakePicture writes the image to the URI it was given and returns only a success flag, so on
     * success the slot in currentCameraRequestCode takes fotoPendienteUri and its preview is
     * reloaded from it; a cancelled capture keeps the slot's earlier photo. Codes 1 to 4 are
     * front, right, left and back; any other value only shows the toast.
     */
    private val cameraLauncher: ActivityResultLauncher<Uri> = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) {
            when (currentCameraRequestCode) {
                1 -> fotoFrenteUri = fotoPendienteUri
                2 -> fotoDerechaUri = fotoPendienteUri
                3 -> fotoIzquierdaUri = fotoPendienteUri
                4 -> fotoAtrasUri = fotoPendienteUri
            }
            when (currentCameraRequestCode) {
                1 -> fotoFrenteUri?.let { Glide.with(this).load(it).into(binding.ivFotoTomadaFrente) }
                2 -> fotoDerechaUri?.let { Glide.with(this).load(it).into(binding.ivFotoTomadaLadoDerecho) }
                3 -> fotoIzquierdaUri?.let { Glide.with(this).load(it).into(binding.ivFotoTomadaLadoIzquierdo) }
                4 -> fotoAtrasUri?.let { Glide.with(this).load(it).into(binding.ivFotoTomadaAtras) }
            }
            Toast.makeText(this, "Foto tomada exitosamente.", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, "No se pudo tomar la foto.", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCargarFotosVehiculoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The slot and the photos survive a recreation while the camera is in front, so the photo
        // that it returns reaches its slot.
        savedInstanceState?.let {
            currentCameraRequestCode = it.getInt("currentCameraRequestCode")
            fotoPendienteUri = it.getParcelable("fotoPendienteUri")
            fotoFrenteUri = it.getParcelable("fotoFrenteUri")
            fotoDerechaUri = it.getParcelable("fotoDerechaUri")
            fotoIzquierdaUri = it.getParcelable("fotoIzquierdaUri")
            fotoAtrasUri = it.getParcelable("fotoAtrasUri")
        }

        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)

        viewModel.mensaje.observe(this, Observer { mensaje ->
            Toast.makeText(this, mensaje, Toast.LENGTH_LONG).show()
        })

        viewModel.isLoading.observe(this, Observer { loading ->
        })

        // The request is asynchronous. onCreate carries on and the vehicle query runs whatever the
        // user answers.
        if (!allPermissionsGranted()) {
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS)
        }

        //Datos Recibidos al cargar la nueva Activity
        val bundle = intent.extras
        // Missing extras become empty strings. The vehicle query still sends NumeroEmpleado even
        // when it is empty.
        NombreEmpleado_FotoVehiculo = bundle?.getString("NombreEmpleado") ?: ""
        NumeroEmpleado_FotoVehiculo = bundle?.getString("NumeroEmpleado") ?: ""
        Usuario_FotoVehiculo = bundle?.getString("UsuarioV") ?: ""

        //Enviamos la Fecha Actual a la variable global
        val fechav1 = LocalDateTime.now()
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        // The date is taken once at creation in yyyy-MM-dd form and is used in every file name and
        // model sent from this screen.
        FechaActualV = fechav1.format(formatter)

        //Obtenemos la Info del vehiculo para mostarlo en pantalla
        ObtenerInfoDeVehiculosAsignados()

        // Listener para el botón de tomar foto del frente
        binding.btnImagenFrente.setOnClickListener {
            // Lógica para tomar foto del frente
            currentCameraRequestCode = 1
            startCameraCapture()
        }

        // Listener para el botón de tomar foto del lado derecho
        binding.btnImagenLadoDerecho.setOnClickListener {
            // Lógica para tomar foto del lado derecho
            currentCameraRequestCode = 2
            startCameraCapture()
        }

        // Listener para el botón de tomar foto del lado izquierdo
        binding.btnImagenLadoIzquierdo.setOnClickListener {
            // Lógica para tomar foto del lado izquierdo
            currentCameraRequestCode = 3
            startCameraCapture()
        }

        // Listener para el botón de tomar foto de la parte trasera
        binding.btnImagenAtras.setOnClickListener {
            // Lógica para tomar foto de la parte trasera
            currentCameraRequestCode = 4
            startCameraCapture()
        }

        // Listener para el botón de guardar las fotos
        binding.btnGuardarFotosVehiculos.setOnClickListener {
            GuardarFotosDelVehiculoTomadas()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("currentCameraRequestCode", currentCameraRequestCode)
        outState.putParcelable("fotoPendienteUri", fotoPendienteUri)
        outState.putParcelable("fotoFrenteUri", fotoFrenteUri)
        outState.putParcelable("fotoDerechaUri", fotoDerechaUri)
        outState.putParcelable("fotoIzquierdaUri", fotoIzquierdaUri)
        outState.putParcelable("fotoAtrasUri", fotoAtrasUri)
    }

    //Funcion Para Obtner Datos De Vehiculos Asignados A Empleados
    private fun ObtenerInfoDeVehiculosAsignados() {
        val requestQueueVehiculo: RequestQueue = Volley.newRequestQueue(this)
        val urlV = "https://www.vigilancia-app.example/App_Asistencia/Verficiar_VehiculoAsignado.php"

        val jsonVehiculo = JSONObject().apply {
            put("NumeroEmpleado", NumeroEmpleado_FotoVehiculo)
        }

        val requestVehiculo = JsonObjectRequest(
            Request.Method.POST, urlV, jsonVehiculo,
            { response ->
                try {
                    // A non-zero LargoArray means vehicles exist, but only the top-level fields of
                    // one vehicle are shown. PlacaVehiculo is set only here, and saving is refused
                    // while it is empty.
                    val largoArray = response.getInt("LargoArray")
                    if (largoArray != 0) {
                        // Vehículos encontrados
                        val Placa = response.getString("Placa")
                        val Color = response.getString("Color")
                        val Marca = response.getString("Marca")
                        val Modelo = response.getString("Modelo")
                        val Anio = response.getString("Anio")
                        val Cilindrada = response.getString("Cilindrada")
                        val Estatus = response.getString("Estatus")
                        // Actualizar la UI con la información del vehículo
                        binding.tvNumeroEmpeladoV.text = "N° EMPLEADO: " + NumeroEmpleado_FotoVehiculo
                        binding.tvNombreEmpleadoV.text = "NOMBRE EMPLEADO: " + NombreEmpleado_FotoVehiculo
                        binding.tvPlaca.text = "N° PLACA: " + Placa
                        PlacaVehiculo = Placa // <-- Asignar la placa obtenida a la variable global
                        binding.tvColor.text = "COLOR: " + Color
                        binding.tvMarca.text = "MARCA: " + Marca
                        binding.tvModelo.text = "MODELO: " + Modelo
                        binding.tvAnio.text = "AÑO: " + Anio
                        binding.tvCilindrada.text = "CILINDRADA: " + Cilindrada
                        binding.tvEstatusVehiculo.text = "EL VEHICULO SE ENCUENTRA EN ESTATUS : " + Estatus
                        binding.tvCantidadDeVehiculos.text = "CUENTAS CON UN TOTAL DE : " + largoArray + " VEHICULOS ASIGNADOS"
                    } else {
                        // VehiculoAsig equal to 0 offers to open Peticion_Vehiculo. Any other
                        // value means a request already exists, so the activity closes.
                        val VehiculoAsig = response.getInt("VehiculoAsig")
                        if (VehiculoAsig == 0) {
                            val builder = AlertDialog.Builder(this)
                            builder.setTitle("!NO CUENTAS CON UN VEHICULO ASIGNADO¡?")
                            builder.setMessage("¿Quieres realizar una petición para que te asignen un vehiculo que tienes a tu cargo?")
                            builder.setCancelable(false)
                            builder.setPositiveButton("Sí") { dialog, which ->
                                try {
                                    // All three extras must be non-empty. The user value is passed
                                    // on under "UsuarioEmpleado", not "UsuarioV". With invalid
                                    // data the activity stays open with no plate, so saving is
                                    // refused.
                                    if (NombreEmpleado_FotoVehiculo.isNotEmpty() && NumeroEmpleado_FotoVehiculo.isNotEmpty() && Usuario_FotoVehiculo.isNotEmpty()) {
                                        val ChangeDeViewPeticionVehiculo = Intent(this, Peticion_Vehiculo::class.java)
                                        ChangeDeViewPeticionVehiculo.putExtra("NombreEmpleado", NombreEmpleado_FotoVehiculo)
                                        ChangeDeViewPeticionVehiculo.putExtra("NumeroEmpleado", NumeroEmpleado_FotoVehiculo)
                                        ChangeDeViewPeticionVehiculo.putExtra("UsuarioEmpleado", Usuario_FotoVehiculo)
                                        startActivity(ChangeDeViewPeticionVehiculo)
                                        finish()
                                    } else {
                                        Toast.makeText(this, "Datos de empleado no válidos", Toast.LENGTH_LONG).show()
                                    }
                                } catch (e: Exception) {
                                    Toast.makeText(this, "Error al cambiar de pantalla: ${e.message}", Toast.LENGTH_LONG).show()
                                    e.printStackTrace()
                                }
                            }
                            builder.setNegativeButton("No") { dialog, which ->
                                dialog.dismiss()
                                finish()
                            }
                            builder.show()
                        } else {
                            MensajeVehiculos("YA CUENTA CON UNA PETICIÓN REALIZADA QUE TENGA BUEN DIA !!!")
                            finish()
                        }
                    }
                } catch (e: Exception) {
                    MensajeVehiculos("Error al obtener datos, reintente en 5 segundos")
                    Log.e("Cargar_FotosVehiculo", "Error al parsear JSON o obtener datos: ${e.message}", e)
                    finish()
                }
            },
            { error ->
                MensajeVehiculos("Error al consultar los datos: ${error.message}")
                Log.e("Cargar_FotosVehiculo", "Error de Volley al consultar vehículo: ${error.message}", error)
            }
        )
        // The queue serves this one request and stops its threads once the request is done.
        requestQueueVehiculo.addRequestFinishedListener<Any> { requestQueueVehiculo.stop() }
        requestQueueVehiculo.add(requestVehiculo)
    }


    //OPCIONES DE CAMARA
    private fun allPermissionsGranted() = REQUIRED_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(baseContext, it) == PackageManager.PERMISSION_GRANTED
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (allPermissionsGranted()) {
                Toast.makeText(this, "Permisos de cámara otorgados.", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "Permisos de cámara denegados. No se puede usar la cámara.", Toast.LENGTH_LONG).show()
                // Any denial closes the activity, including one triggered from startCameraCapture.
                finish()
            }
        }
    }

    /**
     * Without permissions it asks again and returns, so the button must be pressed again after
     * granting.
     */
    private fun startCameraCapture() {
        if (!allPermissionsGranted()) {
            Toast.makeText(this, "Se requieren permisos de cámara.", Toast.LENGTH_SHORT).show()
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS)
            return
        }

        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If no app can handle the capture intent, nothing happens and no message is shown.
        takePictureIntent.resolveActivity(packageManager)?.also {
            var photoFile: File? = null
            try {
                val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
                val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                // createTempFile adds random characters to the name, so two captures in the same
                // second get separate files. A null directory makes it use the default temporary
                // directory.
                photoFile = File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir)
            } catch (ex: Exception) {
                Toast.makeText(this, "Error al crear archivo de imagen: ${ex.message}", Toast.LENGTH_SHORT).show()
            }

            photoFile?.also {
                // The authority must match the FileProvider declared for this package. The content
                // URI lets the camera app write into the file.
                val photoUri: Uri = FileProvider.getUriForFile(
                    this,
                    "${packageName}.fileprovider",
                    it
                )
                // A successful retake replaces the slot's URI; the earlier file is left on disk.
                fotoPendienteUri = photoUri
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                cameraLauncher.launch(photoUri)
            }
        }
    }


    // OBTENEMOS LAS FOTOS QUE SE TOMARON
    private fun GuardarFotosDelVehiculoTomadas() {
        val ObservacionesCF = binding.etObservacionesCF.text.toString()

        // --- Validaciones iniciales ---
        if (fotoFrenteUri == null) {
            MensajeVehiculos("Debes Tomar La Foto Al Frente Del Vehiculo")
            return
        }
        if (fotoDerechaUri == null) {
            MensajeVehiculos("Debes Tomar La Foto Al Lado Derecho Del Vehiculo")
            return
        }
        if (fotoIzquierdaUri == null) {
            MensajeVehiculos("Debes Tomar La Foto Al Lado Izquierdo Del Vehiculo")
            return
        }
        if (fotoAtrasUri == null) {
            MensajeVehiculos("Debes Tomar La Foto A la Parte Trasera Del Vehiculo")
            return
        }
        // Validar que la placa se haya obtenido antes de usarla
        if (PlacaVehiculo.isEmpty()) {
            MensajeVehiculos("No se pudo obtener la placa del vehículo. Intente de nuevo.")
            return
        }
        // Validar que las observaciones no estén vacías
        if (ObservacionesCF.isEmpty()) {
            MensajeVehiculos("Debes Ingresar Las Observaciones Realizadas Para Continuar")
            return
        }

        // --- Mostrar un indicador de progreso ---
        val progressDialog = AlertDialog.Builder(this)
            .setMessage("Procesando imágenes y enviando datos...")
            .setCancelable(false)
            .create()
        progressDialog.show()


        // Decoding and compression run on IO in the activity's scope, which ends when it is
        // destroyed; every UI change switches back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The same size limits and quality are passed to ImageUtils for all four photos.
                val maxWidth = 1920
                val maxHeight = 1920
                val imageQuality = 95

                // Usaremos el número de empleado, la fecha y la placa del vehículo en el nombre de la imagen
                val baseNombreImagen = "${NumeroEmpleado_FotoVehiculo}_${FechaActualV}_${PlacaVehiculo}"

                // Removes every ':', '/' and '-'. For example, "123_yyyy-MM-dd_ABC-12_Frente"
                // becomes "123_yyyyMMdd_ABC12_Frente". The hyphen is last in the class, so it is
                // literal.
                fun sanitizeFilename(name: String): String {
                    return name.replace(Regex("[:/-]"), "")
                }

                val nombreImagenFrente = sanitizeFilename("${baseNombreImagen}_Frente")
                val nombreImagenDerecha = sanitizeFilename("${baseNombreImagen}_LadoDerecho")
                val nombreImagenIzquierda = sanitizeFilename("${baseNombreImagen}_LadoIzquierdo")
                val nombreImagenAtras = sanitizeFilename("${baseNombreImagen}_Atras")


                var base64Frente = ""
                var base64Derecha = ""
                var base64Izquierda = ""
                var base64Atras = ""

                // If a bitmap cannot be loaded, its Base64 string stays empty, and the check below
                // sends none of the photos.
                fotoFrenteUri?.let { uri ->
                    ImageUtils.loadBitmapFromUri(this@Cargar_FotosVehiculo, uri)?.let { bitmap ->
                        base64Frente = ImageUtils.resizeAndCompressBitmapToBase64(bitmap, maxWidth, maxHeight, imageQuality)
                    }
                }
                fotoDerechaUri?.let { uri ->
                    ImageUtils.loadBitmapFromUri(this@Cargar_FotosVehiculo, uri)?.let { bitmap ->
                        base64Derecha = ImageUtils.resizeAndCompressBitmapToBase64(bitmap, maxWidth, maxHeight, imageQuality)
                    }
                }
                fotoIzquierdaUri?.let { uri ->
                    ImageUtils.loadBitmapFromUri(this@Cargar_FotosVehiculo, uri)?.let { bitmap ->
                        base64Izquierda = ImageUtils.resizeAndCompressBitmapToBase64(bitmap, maxWidth, maxHeight, imageQuality)
                    }
                }
                fotoAtrasUri?.let { uri ->
                    ImageUtils.loadBitmapFromUri(this@Cargar_FotosVehiculo, uri)?.let { bitmap ->
                        base64Atras = ImageUtils.resizeAndCompressBitmapToBase64(bitmap, maxWidth, maxHeight, imageQuality)
                    }
                }

                check(base64Frente.isNotEmpty() && base64Derecha.isNotEmpty() && base64Izquierda.isNotEmpty() && base64Atras.isNotEmpty()) {
                    "No se pudo leer una de las fotos, tómela de nuevo"
                }

                // --- Enviar los ImageModel al ViewModel ---

                if (base64Frente.isNotEmpty()) {
                    viewModel.enviarFotoVehiculo(
                        ImageModelVehiculo(nombreImagenFrente, base64Frente,NumeroEmpleado_FotoVehiculo,PlacaVehiculo,FechaActualV,ObservacionesCF)
                    )
                }
                if (base64Derecha.isNotEmpty()) {
                    viewModel.enviarFotoVehiculo(
                        ImageModelVehiculo(nombreImagenDerecha, base64Derecha,NumeroEmpleado_FotoVehiculo,PlacaVehiculo,FechaActualV,ObservacionesCF)
                    )
                }
                if (base64Izquierda.isNotEmpty()) {
                    viewModel.enviarFotoVehiculo(
                        ImageModelVehiculo(nombreImagenIzquierda, base64Izquierda,NumeroEmpleado_FotoVehiculo,PlacaVehiculo,FechaActualV,ObservacionesCF)
                    )
                }
                if (base64Atras.isNotEmpty()) {
                    viewModel.enviarFotoVehiculo(
                        ImageModelVehiculo(nombreImagenAtras, base64Atras,NumeroEmpleado_FotoVehiculo,PlacaVehiculo,FechaActualV,ObservacionesCF)
                    )
                }

                // --- Limpiar la UI y Finalizar ---
                withContext(Dispatchers.Main) {
                    // Limpiar las ImageViews y resetear las URIs
                    binding.ivFotoTomadaFrente.setImageResource(0)
                    binding.ivFotoTomadaLadoDerecho.setImageResource(0)
                    binding.ivFotoTomadaLadoIzquierdo.setImageResource(0)
                    binding.ivFotoTomadaAtras.setImageResource(0)

                    // URIs are cleared so pressing save again is refused until new photos are
                    // taken.
                    fotoFrenteUri = null
                    fotoDerechaUri = null
                    fotoIzquierdaUri = null
                    fotoAtrasUri = null

                    // Ocultar el indicador de progreso
                    progressDialog.dismiss()

                    // Mostrar mensaje de finalización
                    MensajeVehiculos("REGISTRO REALIZADO EXITOSAMENTE QUE TENGA BUEN DIA !!!")

                    // The 4000 ms delay keeps the success toast visible before the activity
                    // closes.
                    val timer = Timer()
                    timer.schedule(timerTask {
                        finish() // Cierra esta Activity
                        timer.cancel() // Ends the timer's thread
                    }, 4000) // 4000 milisegundos = 4 segundos
                }

            } catch (e: Exception) {
                // En caso de error al procesar o enviar las fotos
                withContext(Dispatchers.Main) {
                    // The dialog cannot be cancelled, so it must be dismissed on both paths or it
                    // stays on screen.
                    progressDialog.dismiss() // Asegúrate de cerrar el diálogo también en caso de error
                    MensajeVehiculos("Error al procesar y guardar las fotos: ${e.message}")
                    Log.e("Cargar_FotosVehiculo", "Error al procesar fotos", e)
                }
            }
        }
    }

    // Funciones para Mostrar Errores
    fun MensajeVehiculos(mensaje: String) {
        Toast.makeText(this, mensaje, Toast.LENGTH_LONG).show()
    }

    // Constantes para Permisos
    companion object {
        /**
         * This value is only compared in onRequestPermissionsResult.
         */
        private const val REQUEST_CODE_PERMISSIONS = 10
        private val REQUIRED_PERMISSIONS: Array<String> =
            mutableListOf(
                Manifest.permission.CAMERA
            ).apply {
                // WRITE_EXTERNAL_STORAGE is requested only on API 28 and lower.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }.toTypedArray()
    }
}
