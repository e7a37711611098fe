/*
 * Reports a failed supervision photo save to the user and the log, returning the result of Log.e.
 */
package gif.seguridadprivada.app_asistencia

import android.util.Log

internal fun Vista_Administrativo.registrarErrorGuardarFotoSupervisiones(e: Exception): Int {
    MensajeActualizacion("Error al procesar y guardar la foto de la supervision: ${e.message}")
    return Log.e("Vista_Administrativo", "Error GuardarFotoSupervisor", e)
}
