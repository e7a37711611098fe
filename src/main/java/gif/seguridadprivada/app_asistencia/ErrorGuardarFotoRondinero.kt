/*
 * Reports a round photo that failed to save: both the on-screen message and the error log carry
 * the photo path and exception.
 */
package gif.seguridadprivada.app_asistencia

import android.util.Log

class ErrorGuardarFotoRondinero(
    private val activity: Vista_Administrativo,
    private val photoItem: PhotoItem,
    private val e: Exception
) {
    fun run(): Int {
        activity.MensajeActualizacion("Error al procesar y guardar la foto ${photoItem.path}: ${e.message}")
        return Log.e("Vista_Administrativo", "Error GuardarDatosEntradaRondinero para foto: ${photoItem.path}", e)
    }
}
