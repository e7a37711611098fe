package gif.seguridadprivada.app_asistencia

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs on the caller's dispatcher, and each UI call switches to Main. Any exception, including one
 * from sending, goes to the error handler.
 */
suspend fun Vista_Administrativo.guardarFotoSupervisiones(
    numeroGuardia: String,
    nombreGuardia: String,
    pregunta1: String,
    pregunta2: String,
    pregunta3: String,
    pregunta4: String,
    observaciones: String
) {
    var base64Image = ""
    try {
        // Drops ':', '/' and '-' from the name, e.g. "12:30" becomes "1230".
        val nombreImagen = "${numeroGuardia}_${FechaActual}_SP_$NumEmpleado".replace(Regex("[:/-]"), "")
        val uri = fotoSupervisionesUri
        if (uri != null) {
            val bitmap = ImageUtils.loadBitmapFromUri(this@guardarFotoSupervisiones, uri)
            val compressedString = if (bitmap != null) ImageUtils.resizeAndCompressBitmapToBase64(
                    bitmap, maxWidth = 1920, maxHeight = 1920, quality = 95
            ) else null
            if (compressedString != null) { base64Image = compressedString }
        }

        // Empty here means no uri, an unreadable bitmap or a failed compression, and nothing is
        // sent.
        if (base64Image.isEmpty()) {
            withContext(Dispatchers.Main) { mostrarErrorFotoSupervisiones() }
            return
        }

        // hora is the current time in 24-hour form, taken separately from FechaActual.
        val imagen = ImageModelSupervision(
            nombreImagen = nombreImagen, Imagen = base64Image, nombreSupervisado = numeroGuardia,
            supervisado = nombreGuardia,
            fecha = FechaActual, hora = LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")),

            respuestaP1 = pregunta1, respuestaP2 = pregunta2,
            respuestaP3 = pregunta3, respuestaP4 = pregunta4,
            observacionesSup = observaciones,

            NoEmpleado = NumEmpleado, PSdeSupervision = id_PuntoServicio
        )
        viewModel.enviarImageSupervision(imagen)
        withContext(Dispatchers.Main) { finalizarGuardadoFotoSupervisiones() }
    } catch (e: Exception) { withContext(Dispatchers.Main) { registrarErrorGuardarFotoSupervisiones(e) } }
}
