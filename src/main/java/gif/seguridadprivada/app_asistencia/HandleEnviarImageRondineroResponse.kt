/*
 * Handles a finished rondinero photo upload response. A success is only logged, and the user
 * message is left unchanged. A failure sets a message with the status code, the reason and at most
 * 100 body characters.
 */
package gif.seguridadprivada.app_asistencia

import android.util.Log
import retrofit2.Response

internal fun handleEnviarImageRondineroResponse(viewModel: MainViewModel, response: Response<ApiResponse>) {
    // No branch here writes _mensaje, so the message from before this call stays visible.
    if (response.isSuccessful) {
        val rawResponseBody = response.body()?.message ?: response.errorBody()?.string()
        Log.d("MainViewModel", "Respuesta rondinero exitosa (raw string): $rawResponseBody")
        val apiResponse = response.body()
        Log.d("MainViewModel", "Respuesta rondinero exitosa (parsed): $apiResponse")
    } else {
        // Read once and reused for the log and the message.
        val errorBody = response.errorBody()?.string()
        Log.e(
            "MainViewModel",
            "Error HTTP rondinero (raw): ${response.code()} - ${response.message()} - Body: $errorBody",
        )
        viewModel._mensaje.value =
            "Error al enviar foto de rondinero: ${response.code()} - ${response.message()}. Detalles: ${
                errorBody?.take(100) ?: "No hay detalles."
            }"
    }
}
