/*
 * Timer task that closes the screen when its timer fires.
 */
package gif.seguridadprivada.app_asistencia

import java.util.TimerTask

class FinishActivityTask(private val activity: Vista_Administrativo) : TimerTask() {
    override fun run() {
        activity.finish()
    }
}
