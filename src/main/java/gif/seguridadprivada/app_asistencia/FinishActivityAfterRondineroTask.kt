/*
 * Timer task that closes the screen after a successful round upload.
 */
package gif.seguridadprivada.app_asistencia

import java.util.TimerTask

class FinishActivityAfterRondineroTask(private val activity: Vista_Administrativo) : TimerTask() {
    override fun run() {
        activity.finish()
    }
}
