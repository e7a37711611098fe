/*
 * Shows the supervisor photo error with the exception message, logs it, and returns the result of
 * Log.e.
 */
package gif.seguridadprivada.app_asistencia

import android.util.Log

internal fun Vista_Administrativo.registrarErrorFotoSupervisor(e: Exception): Int {
    MensajeActualizacion("Error al procesar y guardar la foto del supervisor: ${e.message}")
    return Log.e("Vista_Administrativo", "Error GuardarFotoSupervisor", e)
}
