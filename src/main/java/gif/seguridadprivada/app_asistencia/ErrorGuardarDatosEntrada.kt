/*
 * Reports a failed save of entry data by showing the exception message on screen, then logging it.
 */
package gif.seguridadprivada.app_asistencia

import android.util.Log

class ErrorGuardarDatosEntrada(private val activity: Vista_Administrativo, private val e: Exception) {
    fun run(): Int  {
        activity.MensajeActualizacion("Error al procesar y guardar los datos: ${e.message}")
        // Log.e returns an Int, which run passes back.
        return Log.e("Vista_Administrativo", "Error GuardarDatosEntrada", e)
    }
}
