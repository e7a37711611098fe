/*
 * Handles a network failure while sending attendance: sets the user message first, then returns
 * the Int from Log.e.
 */
package gif.seguridadprivada.app_asistencia

import android.util.Log
import java.io.IOException

internal fun handleEnviarImageNetworkError(viewModel: MainViewModel, e: IOException): Int {
    viewModel._mensaje.value = "Error de red al enviar asistencia: ${e.message}"
    return Log.e("MainViewModel", "Error de red al enviar asistencia", e)
}
