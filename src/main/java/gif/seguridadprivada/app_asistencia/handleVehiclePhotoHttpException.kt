/*
 * Logs a vehicle photo HttpException and reports its code, reason and body through _mensaje.
 */
package gif.seguridadprivada.app_asistencia

import android.util.Log
import retrofit2.HttpException

internal fun handleVehiclePhotoHttpException(e: HttpException, model: MainViewModel) {
    val errorBody = e.response()?.errorBody()?.string()
    Log.e("MainViewModel", "HttpException vehículo: ${e.code()} - ${e.message()} - Body: $errorBody", e)
    // The body text is cut to 100 characters, or replaced by a placeholder when absent.
    model._mensaje.value = "Error HTTP vehículo: ${e.code()} - ${e.message()}. Detalles: ${errorBody?.take(100) ?: "No hay detalles."}"
}
