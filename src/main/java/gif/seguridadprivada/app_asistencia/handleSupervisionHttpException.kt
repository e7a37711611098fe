/*
 * Reports an HTTP error from the supervision photo upload in the log and in _mensaje.
 */
package gif.seguridadprivada.app_asistencia

import android.util.Log

import retrofit2.HttpException

internal fun MainViewModel.handleSupervisionHttpException(e: HttpException) {
    // The body is read once into a variable because an OkHttp response body can be consumed only
    // once.
    val errorBody = e.response()?.errorBody()?.string()
    Log.e("MainViewModel", "HttpException supervision: ${e.code()} - ${e.message()} - Body: $errorBody", e)
    _mensaje.value = "Error HTTP supervision: ${e.code()} - ${e.message()}. Detalles: ${errorBody?.take(100) ?: "No hay detalles."}"
}
