/*
 * Timer task that closes the administrative view by calling finish when it fires.
 */
package gif.seguridadprivada.app_asistencia

import java.util.TimerTask

class CierreVistaTimerTask(private val vista: Vista_Administrativo) : TimerTask() {
    override fun run() { vista.finish() }
}
