/*
 * Logs the outcome of a vehicle photo request; only a failed response changes _mensaje, to its
 * status, reason and a short error-body excerpt.
 */
package gif.seguridadprivada.app_asistencia

import android.util.Log
import retrofit2.Response

internal fun handleVehiclePhotoResponse(
    response: Response<ApiResponse>,
    model: MainViewModel
) {
    // Only a successful response provides a raw string: the parsed message, or the error body as fallback
    val rawResponseBody: String? = if (response.isSuccessful) {
        response.body()?.message ?: response.errorBody()?.string()
    } else {
        null
    }

    // A success is only logged and leaves the message as it was.
    if (response.isSuccessful) {
        Log.d("MainViewModel", "Respuesta vehículo exitosa (raw string): $rawResponseBody")
        Log.d("MainViewModel", "Respuesta vehículo exitosa (parsed): ${response.body()}")
    } else {
        // Here rawResponseBody is always null, so this is just the error body or null.
        val errorBody = response.errorBody()?.string() ?: rawResponseBody
        Log.e("MainViewModel", "Error HTTP vehículo (raw): ${response.code()} - ${response.message()} - Body: $errorBody")
        model._mensaje.value = "Error al enviar foto de vehículo: ${response.code()} - ${response.message()}. Detalles: ${errorBody?.take(100) ?: "No hay detalles."}"
    }
}
