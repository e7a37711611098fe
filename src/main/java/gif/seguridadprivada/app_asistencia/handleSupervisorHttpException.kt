/*
 * Reports an HTTP error from the supervisor photo upload. The full error body goes to the log and
 * a shortened one to _mensaje.
 */
package gif.seguridadprivada.app_asistencia

import android.util.Log

import retrofit2.HttpException

internal fun MainViewModel.handleSupervisorHttpException(e: HttpException) {
    val errorBody = e.response()?.errorBody()?.string()
    Log.e("MainViewModel", "HttpException supervisor: ${e.code()} - ${e.message()} - Body: $errorBody", e)
    _mensaje.value = "Error HTTP supervisor: ${e.code()} - ${e.message()}. Detalles: ${errorBody?.take(100) ?: "No hay detalles."}"
}
