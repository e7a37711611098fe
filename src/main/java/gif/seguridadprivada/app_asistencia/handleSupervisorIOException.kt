/*
 * Reports a network failure while sending the supervisor photo by setting _mensaje with e.message
 * and logging the IOException.
 */
package gif.seguridadprivada.app_asistencia

import android.util.Log

import java.io.IOException

internal fun MainViewModel.handleSupervisorIOException(e: IOException) {
    _mensaje.value = "Error de red al enviar foto de supervisor: ${e.message}"
    Log.e("MainViewModel", "Error de red al enviar foto de supervisor", e)
}
