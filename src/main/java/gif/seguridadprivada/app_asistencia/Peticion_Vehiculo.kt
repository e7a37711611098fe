/*
 * Collects a vehicle request: employee data from the launching intent, plate, mileage,
 * observations and four photos (front, right, left, back) taken with the system camera, then sends
 * them through MainViewModel. Each photo button stores a slot number in currentCameraRequestCode
 * and calls startCameraCapture, which creates a temp file, exposes it as a FileProvider URI and
 * launches the TakePicture contract; cameraLauncher then moves that pending URI into the slot and
 * shows it with Glide. The slot number, the pending URI and the four photo URIs are shared state,
 * saved in onSaveInstanceState and restored in onCreate. Saving validates the form, encodes the
 * photos as Base64 on an IO coroutine, builds ImageModelVehiculoPeticion, hands it to the view
 * model, then clears the photos and finishes the activity after four seconds.
 */
package gif.seguridadprivada.app_asistencia

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import gif.seguridadprivada.app_asistencia.databinding.ActivityCargarPeticionNuevoVehiculoBinding
import java.io.File
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.Timer
import kotlin.concurrent.schedule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Peticion_Vehiculo : AppCompatActivity() {
    /**
     * Assigned in onCreate before any listener can fire; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding : ActivityCargarPeticionNuevoVehiculoBinding
    /**
     * Obtained through ViewModelProvider, so it is scoped to this activity and survives
     * configuration changes; its mensaje LiveData is shown as long toasts.
     */
    private lateinit var viewModel: MainViewModel

    companion object {
        /**
         * Matched in onRequestPermissionsResult, so only requests made by this activity are
         * handled there.
         */
        private const val REQUEST_CODE_PERMISSIONS = 10
        /**
         * Camera is always required; on API 28 (P) and lower, storage write is added too. For
         * example, an API 28 device checks two permissions, an API 29 device only one.
         */
        private val REQUIRED_PERMISSIONS = mutableListOf(
            Manifest.permission.CAMERA
        ).apply {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }.toTypedArray()
    }

    /**
     * One URI per side of the vehicle; null means that side has no photo yet. Saving requires all
     * four to be non-null and resets them to null after a send.
     */
    var fotoFrenteUri: Uri? = null
    var fotoDerechaUri: Uri? = null
    var fotoIzquierdaUri: Uri? = null
    var fotoAtrasUri: Uri? = null

    /**
     * Filled from intent extras in onCreate; a missing extra becomes an empty string, which still
     * ends up in the image names and the request.
     */
    private var NombreEmpleado_PeticionVehiculo: String = ""
    private var NumeroEmpleado_PeticionVehiculo: String = ""
    private var Usuario_PeticionVehiculo : String = ""
    /**
     * Date in yyyy-MM-dd form, taken once in onCreate, so a request sent later still carries the
     * date the screen was opened.
     */
    private var FechaActualPeticionV: String = ""

    /**
     * Slot codes: 1 front, 2 right, 3 left, 4 back; 0 means no capture has started. Any other
     * value makes both when blocks in cameraLauncher do nothing.
     */
    private var currentCameraRequestCode: Int = 0
    /** The file handed to the camera; it becomes the slot's photo only once the camera succeeds. */
    private var fotoPendienteUri: Uri? = null

    /**
     * TakePicture writes the image into the URI given to launch and reports only a boolean. The
     * URI to display therefore comes from the field set in startCameraCapture, and it becomes the
     * slot's URI only on success, so a cancelled capture keeps the slot's earlier photo.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
        if (isSuccess) {
            when (currentCameraRequestCode) {
                1 -> fotoFrenteUri = fotoPendienteUri
                2 -> fotoDerechaUri = fotoPendienteUri
                3 -> fotoIzquierdaUri = fotoPendienteUri
                4 -> fotoAtrasUri = fotoPendienteUri
            }
            // Only the slot just filled is redrawn; the other ImageViews keep what Glide loaded
            // before.
            when (currentCameraRequestCode) {
                1 -> fotoFrenteUri?.let { Glide.with(this).load(it).into(binding.ivFotoTomadaFrentePeticion) }
                2 -> fotoDerechaUri?.let { Glide.with(this).load(it).into(binding.ivFotoTomadaLadoDerechoPeticion) }
                3 -> fotoIzquierdaUri?.let { Glide.with(this).load(it).into(binding.ivFotoTomadaLadoIzquierdoPeticion) }
                4 -> fotoAtrasUri?.let { Glide.with(this).load(it).into(binding.ivFotoTomadaAtrasPeticion) }
            }
            Toast.makeText(this, "Foto tomada exitosamente.", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, "No se pudo tomar la foto.", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCargarPeticionNuevoVehiculoBinding.inflate(layoutInflater)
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
        // The mensaje observer outlives this activity only while it is started, since observe is
        // tied to this lifecycle owner.
        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        viewModel.mensaje.observe(this) { message ->
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
        viewModel.isLoading.observe(this) { isLoading ->
        }

        // Asked up front so the first tap on a photo button can open the camera; a denial finishes
        // the activity in onRequestPermissionsResult.
        if (!allPermissionsGranted()) {
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS)
        }

        val bundle = intent.extras
        NombreEmpleado_PeticionVehiculo = bundle?.getString("NombreEmpleado") ?: ""
        NumeroEmpleado_PeticionVehiculo = bundle?.getString("NumeroEmpleado") ?: ""
        Usuario_PeticionVehiculo = bundle?.getString("UsuarioEmpleado") ?: ""

        val fechav1 = LocalDateTime.now()

        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        FechaActualPeticionV = fechav1.format(formatter)

        binding.tvNumeroEmpeladoVPeticion.setText(NumeroEmpleado_PeticionVehiculo)
        binding.tvNombreEmpleadoVPeticion.setText(NombreEmpleado_PeticionVehiculo)


        // The slot code must be written before startCameraCapture, because the result callback
        // reads it to decide which URI and ImageView receive the photo.
        binding.btnImagenFrentePeticion.setOnClickListener{
            currentCameraRequestCode = 1
            startCameraCapture()
        }
        binding.btnImagenLadoDerechoPeticion.setOnClickListener{
            currentCameraRequestCode = 2
            startCameraCapture()
        }
        binding.btnImagenLadoIzquierdoPeticion.setOnClickListener{
            currentCameraRequestCode = 3
            startCameraCapture()
        }
        binding.btnImagenAtrasPeticion.setOnClickListener{
            currentCameraRequestCode = 4
            startCameraCapture()
        }
        binding.btnGuardarFotosVehiculosPeticion.setOnClickListener{
            GuardarFotosDelVehiculoTomadas()
        }

        // Keeps the plate to ASCII letters and digits. Typing "ABC-12" fails the match, is
        // filtered to "ABC12", and setText fires this watcher again, but the new text matches, so
        // there is no loop; the cursor is moved to the end.
        binding.etPlacaPeticion.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val input = s.toString()
                val regex = "[a-zA-Z0-9]*".toRegex()
                if (!input.matches(regex)) {

                    val filteredInput = input.replace("[^a-zA-Z0-9]".toRegex(), "")
                    binding.etPlacaPeticion.setText(filteredInput)
                    binding.etPlacaPeticion.setSelection(filteredInput.length)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Keys must match the ones read in onCreate; the pending URI is included because the camera
     * result can arrive after the activity was recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("currentCameraRequestCode", currentCameraRequestCode)
        outState.putParcelable("fotoPendienteUri", fotoPendienteUri)
        outState.putParcelable("fotoFrenteUri", fotoFrenteUri)
        outState.putParcelable("fotoDerechaUri", fotoDerechaUri)
        outState.putParcelable("fotoIzquierdaUri", fotoIzquierdaUri)
        outState.putParcelable("fotoAtrasUri", fotoAtrasUri)
    }

    /**
     * True only when every entry of REQUIRED_PERMISSIONS is granted; an empty array would also
     * give true.
     */
    private fun allPermissionsGranted() = REQUIRED_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(baseContext, it) == PackageManager.PERMISSION_GRANTED
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A denial of any required permission closes the screen, so the form cannot be used
        // without the camera.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (allPermissionsGranted()) {
                Toast.makeText(this, "Permisos de cámara otorgados.", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "Permisos de cámara denegados. No se puede usar la cámara.", Toast.LENGTH_LONG).show()
                finish()
            }
        }
    }

    private fun startCameraCapture() {
        // When permissions are missing, the request is made and the method returns; the user has
        // to tap the photo button again after granting.
        if (!allPermissionsGranted()) {
            Toast.makeText(this, "Se requieren permisos de cámara.", Toast.LENGTH_SHORT).show()
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS)
            return
        }

        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // When no app handles ACTION_IMAGE_CAPTURE, nothing is launched and no message is shown.
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            val photoFile: File? = try {
                // Names start with "JPEG_" plus a yyyyMMdd_HHmmss stamp; createTempFile adds
                // random characters, so two captures in the same second still get distinct files.
                val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
                val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir)
            } catch (ex: Exception) {
                // A failure to create the file stops the capture here; the slot keeps its previous
                // photo.
                Toast.makeText(this, "Error al crear archivo de imagen: ${ex.message}", Toast.LENGTH_SHORT).show()
                null
            }
            photoFile?.also {
                // The authority must match a FileProvider declared for this package, or
                // getUriForFile throws IllegalArgumentException.
                val photoURI = FileProvider.getUriForFile(
                    this, "${packageName}.fileprovider", it
                )
                // Stored before launch so the callback, which receives only a boolean, knows which
                // file the camera wrote.
                fotoPendienteUri = photoURI
                cameraLauncher.launch(photoURI)
            }
        }
    }
    /**
     * Validates in a fixed order: plate, mileage, the four photos, then observations; the first
     * failure returns. Text fields report through their TextInputLayout error, which is cleared
     * once that field passes; missing photos are reported by toast.
     */
    private fun GuardarFotosDelVehiculoTomadas() {

        val NumeroPlaca = binding.etPlacaPeticion.getText().toString()
        val Kilometraje = binding.etKilometrajePeticion.getText().toString()
        val Observaciones = binding.etObservacionesP.getText().toString()

        if (NumeroPlaca.length == 0) {
            binding.tilPlacaPeticion.setError("Debes Ingresar El Número De Placa Para Continuar")
            return
        } else {
            binding.tilPlacaPeticion.setError(null)
        }
        if (Kilometraje.length == 0) {
            binding.tilKilometrajePeticion.setError("Debes Ingresar El Kilometraje Para Continuar")
            return
        } else {
            binding.tilKilometrajePeticion.setError(null)
        }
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

        if (Observaciones.length == 0) {
            binding.tilObservacionesP.setError("Debes Ingresar Las Observaciones Realizadas Para Continuar")
            return
        } else {
            binding.tilObservacionesP.setError(null)
        }

        // Not cancelable, so the user cannot act on the form until one of the two branches below
        // dismisses it.
        val progressDialog = AlertDialog.Builder(this)
            .setMessage("Procesando imágenes y enviando datos...")
            .setCancelable(false)
            .create()

        progressDialog.show()

        // Bitmap decoding and Base64 encoding run off the main thread; the photo URIs and employee
        // fields are read from this IO thread.
        lifecycleScope.launch(Dispatchers.IO) {
            try {

                // Pattern is employee number, date, plate and side joined by underscores, with
                // ':', '/' and '-' removed. For employee "123", plate "ABC12" and a yyyy-MM-dd
                // date, the front name is "123_yyyyMMdd_ABC12_Frente".
                val nombreImagenFrente = (NumeroEmpleado_PeticionVehiculo+"_"+FechaActualPeticionV+"_"+NumeroPlaca+"_Frente").replace("[:/-]".toRegex(), "")
                val nombreImagenDerecha = (NumeroEmpleado_PeticionVehiculo+"_"+FechaActualPeticionV+"_"+NumeroPlaca+"_LadoDerecho").replace("[:/-]".toRegex(), "")
                val nombreImagenIzquierda = (NumeroEmpleado_PeticionVehiculo+"_"+FechaActualPeticionV+"_"+NumeroPlaca+"_LadoIzquierdo").replace("[:/-]".toRegex(), "")
                val nombreImagenAtras = (NumeroEmpleado_PeticionVehiculo+"_"+FechaActualPeticionV+"_"+NumeroPlaca+"_Atras").replace("[:/-]".toRegex(), "")


                // If a URI yields no bitmap, its image is an empty string, and the check below
                // sends no request.
                val base64Frente = fotoFrenteUri?.let { uri ->
                    ImageUtils.loadBitmapFromUri(this@Peticion_Vehiculo, uri)?.let { bitmap ->
                        // Redimensiona y comprime la imagen de Frente
                        ImageUtils.resizeAndCompressBitmapToBase64(bitmap, 1920, 1920, 80)
                    }
                } ?: ""

                val base64Derecha = fotoDerechaUri?.let { uri ->
                    ImageUtils.loadBitmapFromUri(this@Peticion_Vehiculo, uri)?.let { bitmap ->
                        // Redimensiona y comprime la imagen de Derecha
                        ImageUtils.resizeAndCompressBitmapToBase64(bitmap, 1920, 1920, 80)
                    }
                } ?: ""

                val base64Izquierda = fotoIzquierdaUri?.let { uri ->
                    ImageUtils.loadBitmapFromUri(this@Peticion_Vehiculo, uri)?.let { bitmap ->
                        // Redimensiona y comprime la imagen de Izquierda
                        ImageUtils.resizeAndCompressBitmapToBase64(bitmap, 1920, 1920, 80)
                    }
                } ?: ""

                val base64Atras = fotoAtrasUri?.let { uri ->
                    ImageUtils.loadBitmapFromUri(this@Peticion_Vehiculo, uri)?.let { bitmap ->
                        // Redimensiona y comprime la imagen de Atras
                        ImageUtils.resizeAndCompressBitmapToBase64(bitmap, 1920, 1920, 80)
                    }
                } ?: ""

                // A failed check throws IllegalStateException with this message, which the catch
                // below shows as a toast.
                check(base64Frente.isNotEmpty() && base64Derecha.isNotEmpty() && base64Izquierda.isNotEmpty() && base64Atras.isNotEmpty()) {
                    "No se pudo leer una de las fotos, tómela de nuevo"
                }

                // Arguments are positional, so their order must match the constructor: four name
                // and Base64 pairs, then employee number, plate, date, mileage, user and
                // observations.
                val imagenPeticion = ImageModelVehiculoPeticion(
                    nombreImagenFrente,
                    base64Frente,
                    nombreImagenDerecha,
                    base64Derecha,
                    nombreImagenIzquierda,
                    base64Izquierda,
                    nombreImagenAtras,
                    base64Atras,
                    NumeroEmpleado_PeticionVehiculo,
                    NumeroPlaca,
                    FechaActualPeticionV,
                    Kilometraje,
                    Usuario_PeticionVehiculo,
                    Observaciones
                )

                // The success branch below runs as soon as this call returns without throwing;
                // anything the view model posts to mensaje appears as a separate toast.
                viewModel.enviarFotoVehiculoPeticion(imagenPeticion)

                // Views and toasts must be touched on the main thread, hence the switch back.
                withContext(Dispatchers.Main) {
                    binding.ivFotoTomadaFrentePeticion.setImageResource(0)
                    binding.ivFotoTomadaLadoDerechoPeticion.setImageResource(0)
                    binding.ivFotoTomadaLadoIzquierdoPeticion.setImageResource(0)
                    binding.ivFotoTomadaAtrasPeticion.setImageResource(0)

                    // Clearing the URIs means a second tap on save fails photo validation until
                    // all four are taken again; the text fields keep their values.
                    fotoFrenteUri = null
                    fotoDerechaUri = null
                    fotoIzquierdaUri = null
                    fotoAtrasUri = null
                    progressDialog.dismiss()
                    MensajeVehiculos("REGISTRO REALIZADO EXITOSAMENTE QUE TENGA BUEN DIA !!!")

                    val timer = Timer()
                    // Runs on the Timer's own thread after 4000 ms, giving the success toast time
                    // to be read before the screen closes.
                    timer.schedule(4000) {

                        finish()
                        timer.cancel() // Ends the timer's thread
                    }

                }

            } catch (e: Exception) {
                // The photo URIs are kept on failure, so the user can retry the save without
                // taking the photos again.
                withContext(Dispatchers.Main) {
                    progressDialog.dismiss()
                    MensajeVehiculos("Error al procesar y guardar las fotos: ${e.message}")
                    Log.e("Peticion_Vehiculo", "Error al procesar fotos", e)
                }
            }
        }
    }

    /**
     * Shows a long toast; every shown call site runs on the main thread, either from a click
     * handler or inside withContext(Dispatchers.Main).
     */
    fun MensajeVehiculos(mens:String){
        Toast.makeText(this,mens,Toast.LENGTH_LONG).show()
    }
}
