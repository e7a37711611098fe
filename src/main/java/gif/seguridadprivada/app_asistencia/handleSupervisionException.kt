/*
 * Reports an unexpected failure while sending the supervision photo by setting _mensaje with
 * e.message and logging the exception.
 */
package gif.seguridadprivada.app_asistencia

import android.util.Log

internal fun MainViewModel.handleSupervisionException(e: Exception) {
    _mensaje.value = "Ocurrió un error inesperado al enviar foto de la supervision: ${e.message}"
    Log.e("MainViewModel", "Error inesperado al enviar foto de la supervision", e)
}
