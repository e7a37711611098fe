/*
 * Shows an update message on the screen naming the path of the round photo that failed processing.
 */
package gif.seguridadprivada.app_asistencia

class ErrorFotoRondinero(private val activity: Vista_Administrativo, private val photoItem: PhotoItem) {
    fun run() {
        activity.MensajeActualizacion("Error al procesar una imagen del rondín: ${photoItem.path}")
    }
}
