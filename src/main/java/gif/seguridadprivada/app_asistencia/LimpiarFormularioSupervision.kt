/*
 * Resets the supervision form: clears the photo preview and its stored Uri, puts the four question
 * spinners back on their first item, and empties the observation, guard name and guard number
 * fields, then schedules a guard list reload.
 */
package gif.seguridadprivada.app_asistencia

import java.util.Timer
import java.util.TimerTask

class LimpiarFormularioSupervision(private val activity: Vista_Administrativo) {
    fun run(): TimerTask {
        activity.binding.ivFotoTomadaParaSupervision.setImageResource(0)
        activity.fotoSupervisionesUri = null

        activity.binding.spPregunta1.setSelection(0)
        activity.binding.spPregunta2.setSelection(0)
        activity.binding.spPregunta3.setSelection(0)
        activity.binding.spPregunta4.setSelection(0)

        activity.binding.etObservacionesGuardia.setText("")
        activity.binding.tvNombreGuarida.text = ""
        activity.binding.tvNumeroGuardia.text = ""

        // Reload the guard list a few seconds after clearing the form
        val task = CargarGuardiasTask(activity)
        // The delay is 4000 ms, and each call creates a new Timer.
        Timer().schedule(task, 4000)
        // Returning the task lets a caller cancel it before it fires.
        return task
    }
}
