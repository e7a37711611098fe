/*
 * Handles an HttpException thrown while sending a rondinero photo. It logs the code, message and
 * error body, then sets a user message with at most 100 body characters.
 */
package gif.seguridadprivada.app_asistencia

import android.util.Log
import retrofit2.HttpException

internal fun handleEnviarImageRondineroHttpError(viewModel: MainViewModel, e: HttpException) {
    // Null when the exception has no response or no error body, which leads to the no-details text
    // below.
    val errorBody = e.response()?.errorBody()?.string()
    Log.e(
        "MainViewModel",
        "HttpException rondinero: ${e.code()} - ${e.message()} - Body: $errorBody",
        e,
    )
    viewModel._mensaje.value =
        "Error HTTP rondinero: ${e.code()} - ${e.message()}. Detalles: ${
            errorBody?.take(100) ?: "No hay detalles."
        }"
}
