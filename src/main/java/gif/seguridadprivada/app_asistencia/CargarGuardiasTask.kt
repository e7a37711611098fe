/*
 * Timer task that makes the screen reload its guard list when fired.
 */
package gif.seguridadprivada.app_asistencia

import java.util.TimerTask

class CargarGuardiasTask(private val activity: Vista_Administrativo) : TimerTask() {
    override fun run() {
        activity.CargarListaDeGuardias()
    }
}
