/*
 * Shows a fixed message that the supervision image failed processing.
 */
package gif.seguridadprivada.app_asistencia

class ErrorFotoSupervision(private val activity: Vista_Administrativo) {
    fun run() {
        activity.MensajeActualizacion("Error al procesar la imagen de la supervision.")
    }
}
