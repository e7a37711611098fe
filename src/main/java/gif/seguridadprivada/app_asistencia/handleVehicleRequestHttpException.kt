/*
 * Logs a vehicle request HttpException and reports its code, reason and body through _mensaje.
 */
package gif.seguridadprivada.app_asistencia

import android.util.Log
import retrofit2.HttpException

internal fun handleVehicleRequestHttpException(e: HttpException, model: MainViewModel) {
    // A missing response or error body leaves this null through the safe calls.
    val errorBody = e.response()?.errorBody()?.string()
    Log.e("MainViewModel", "HttpException petición vehículo: ${e.code()} - ${e.message()} - Body: $errorBody", e)
    model._mensaje.value = "Error HTTP petición vehículo: ${e.code()} - ${e.message()}. Detalles: ${errorBody?.take(100) ?: "No hay detalles."}"
}
