/*
 * Shows a fixed message that the entry image failed processing.
 */
package gif.seguridadprivada.app_asistencia

class ErrorProcesarImagenEntrada(private val activity: Vista_Administrativo) {
    fun run() {
        activity.MensajeActualizacion("Error al procesar la imagen.")
    }
}
