/*
 * Handles any other exception from sending a rondinero photo: sets the user message, then returns
 * the Int from Log.e.
 */
package gif.seguridadprivada.app_asistencia

import android.util.Log

internal fun handleEnviarImageRondineroUnexpectedError(viewModel: MainViewModel, e: Exception): Int {
    viewModel._mensaje.value = "Ocurrió un error inesperado al enviar foto de rondinero: ${e.message}"
    return Log.e("MainViewModel", "Error inesperado al enviar foto de rondinero", e)
}
