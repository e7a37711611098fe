/*
 * Builds and sends a supervision photo record. The image at fotoSupervisionesUri is loaded and
 * passed to resizeAndCompressBitmapToBase64 with 1920 limits and quality 95. The base64 text is
 * wrapped with the guard data, four answers, observations and the current time into an
 * ImageModelSupervision for viewModel.enviarImageSupervision. UI callbacks run on the main
 * dispatcher, and any exception goes to registrarErrorGuardarFotoSupervisiones.
 */
package gif.seguridadprivada.app_asistencia

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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
        // Colons, slashes and hyphens are stripped from the name, so G1_05/01_SP_7 becomes
        // G1_0501_SP_7.
        val nombreImagen = "${numeroGuardia}_${FechaActual}_SP_$NumEmpleado".replace(Regex("[:/-]"), "")
        val uri = fotoSupervisionesUri
        if (uri != null) {
            val bitmap = ImageUtils.loadBitmapFromUri(this@guardarFotoSupervisiones, uri)
            val compressedString = if (bitmap != null) ImageUtils.resizeAndCompressBitmapToBase64(
                    bitmap, maxWidth = 1920, maxHeight = 1920, quality = 95
            ) else null
            if (compressedString != null) { base64Image = compressedString }
        }

        // An empty result covers a missing URI, an unloadable bitmap and a failed compression
        // alike; the error is shown and nothing is sent.
        if (base64Image.isEmpty()) {
            withContext(Dispatchers.Main) { mostrarErrorFotoSupervisiones() }
            return
        }

        val imagen = ImageModelSupervision(
            nomImage = nombreImagen, base64Image = base64Image, numeroGuardia = numeroGuardia,
            nombreGuardia = nombreGuardia,
            FechaActual = FechaActual, HoraActual = LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")),

            pregunta1 = pregunta1, pregunta2 = pregunta2,
            pregunta3 = pregunta3, pregunta4 = pregunta4,
            observaciones = observaciones,

            NumEmpleado = NumEmpleado, id_PuntoServicio = id_PuntoServicio
        )
        viewModel.enviarImageSupervision(imagen)
        withContext(Dispatchers.Main) { finalizarGuardadoFotoSupervisiones() }
    } catch (e: Exception) { withContext(Dispatchers.Main) { registrarErrorGuardarFotoSupervisiones(e) } }
}
