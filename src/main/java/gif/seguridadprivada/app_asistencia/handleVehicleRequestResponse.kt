/*
 * Logs the outcome of a vehicle request; a failure sets _mensaje to the status code, reason and
 * first 100 characters of the error body.
 */
package gif.seguridadprivada.app_asistencia

import android.util.Log
import retrofit2.Response

internal fun handleVehicleRequestResponse(
    response: Response<ApiResponse>,
    model: MainViewModel
) {
    // Only a successful response provides a raw string: the parsed message, or the error body as fallback
    val rawResponseBody: String? = if (response.isSuccessful) {
        response.body()?.message ?: response.errorBody()?.string()
    } else {
        null
    }

    // On success _mensaje is not touched; only the two debug logs run.
    if (response.isSuccessful) {
        Log.d("MainViewModel", "Respuesta petición vehículo exitosa (raw string): $rawResponseBody")
        Log.d("MainViewModel", "Respuesta petición vehículo exitosa (parsed): ${response.body()}")
    } else {
        // rawResponseBody is null on this branch, so the fallback adds nothing and a missing body
        // leads to the placeholder text.
        val errorBody = response.errorBody()?.string() ?: rawResponseBody
        Log.e("MainViewModel", "Error HTTP petición vehículo (raw): ${response.code()} - ${response.message()} - Body: $errorBody")
        model._mensaje.value = "Error al enviar petición de vehículo: ${response.code()} - ${response.message()}. Detalles: ${errorBody?.take(100) ?: "No hay detalles."}"
    }
}
