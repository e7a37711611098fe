/*
 * Reports the result of sending the round photos. On success it shows a message, empties the photo
 * list, clears the observations field and schedules the screen to close. On failure it only shows
 * a warning, so the photos stay in the list.
 */
package gif.seguridadprivada.app_asistencia

import java.util.Timer

class ResultadoRondinero(private val allPhotosSentSuccessfully: Boolean, private val activity: Vista_Administrativo) {
    fun run() {
        if (allPhotosSentSuccessfully) {
            activity.MensajeActualizacion("Todas las fotos del rondín y observaciones guardadas exitosamente.")
            activity.photosTakenRondinero.clear()
            // The list is cleared before the adapter is notified, so the adapter redraws as empty.
            activity.photoAdapterRondinero.notifyDataSetChanged()
            // The text may be null, which is why the safe call is used.
            activity.binding.etObservacionesRondinero.text?.clear()
            // Close the screen a few seconds after the success message
            Timer().schedule(FinishActivityAfterRondineroTask(activity), 4000)
        } else {
            activity.MensajeActualizacion("Algunas fotos del rondín no pudieron ser guardadas. Revisa los logs.")
        }
    }
}
