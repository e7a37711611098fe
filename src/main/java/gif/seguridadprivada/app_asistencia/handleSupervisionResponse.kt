/*
 * Turns the server's reply to a supervision photo upload into a message in _mensaje. On success it
 * logs the body's message and the parsed object. On failure it logs the status and error body.
 */
package gif.seguridadprivada.app_asistencia

import android.util.Log

import retrofit2.Response

internal fun MainViewModel.handleSupervisionResponse(response: Response<ApiResponse>) {
    if (response.isSuccessful) {
        val rawResponseBody = response.body()?.message ?: response.errorBody()?.string()
        Log.d("MainViewModel", "Respuesta supervisor exitosa (raw string): $rawResponseBody")
        val apiResponse = response.body()
        Log.d("MainViewModel", "Respuesta supervisor exitosa (parsed): $apiResponse")
        // A successful reply with no body, or with a null message, falls back to a fixed success
        // text.
        _mensaje.value = apiResponse?.message ?: "Registro de la supervision exitosa, pero sin mensaje del servidor."
    } else {
        val rawErrorBody = response.errorBody()?.string()
        Log.e("MainViewModel", "Error HTTP supervisor (raw): ${response.code()} - ${response.message()} - Body: $rawErrorBody")
        // Only the first 100 characters of the error body are shown, so a 300-character body is
        // cut to 100. A null body shows "No hay detalles." instead.
        _mensaje.value = "Error al enviar foto de supervisor: ${response.code()} - ${response.message()}. Detalles: ${rawErrorBody?.take(100) ?: "No hay detalles."}"
    }
}
