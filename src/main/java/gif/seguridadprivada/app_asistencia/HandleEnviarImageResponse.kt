/*
 * Turns a finished attendance upload response into the message shown to the user. A success shows
 * the server's message or a fixed fallback. A failure shows the status code, the reason and at
 * most 100 characters of the error body.
 */
package gif.seguridadprivada.app_asistencia

import android.util.Log
import retrofit2.Response

internal fun handleEnviarImageResponse(viewModel: MainViewModel, response: Response<ApiResponse>) {
    if (response.isSuccessful) {
        // Used only for the debug log; the error body is read only when the parsed body or its
        // message is null.
        val rawResponseBody = response.body()?.message ?: response.errorBody()?.string()
        Log.d("MainViewModel", "Respuesta exitosa (raw string): $rawResponseBody")
        val apiResponse = response.body()
        Log.d("MainViewModel", "Respuesta exitosa (parsed): $apiResponse")
        // A null body or a null message falls back to the fixed text, so the message here is never
        // null.
        viewModel._mensaje.value = apiResponse?.message
            ?: "Registro de asistencia exitoso, pero sin mensaje del servidor."
    } else {
        val errorBody = response.errorBody()?.string()
        Log.e(
            "MainViewModel",
            "Error HTTP (raw): ${response.code()} - ${response.message()} - Body: $errorBody",
        )
        // A 300-character error body shows only its first 100 characters; a missing body shows the
        // fixed no-details text.
        viewModel._mensaje.value =
            "Error al enviar asistencia: ${response.code()} - ${response.message()}. Detalles: ${
                errorBody?.take(100) ?: "No hay detalles."
            }"
    }
}
