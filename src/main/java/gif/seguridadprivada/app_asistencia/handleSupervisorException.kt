/*
 * Reports an unexpected supervisor photo upload failure by setting _mensaje with e.message and
 * logging the exception.
 */
package gif.seguridadprivada.app_asistencia

import android.util.Log

internal fun MainViewModel.handleSupervisorException(e: Exception) {
    _mensaje.value = "Ocurrió un error inesperado al enviar foto de supervisor: ${e.message}"
    Log.e("MainViewModel", "Error inesperado al enviar foto de supervisor", e)
}
