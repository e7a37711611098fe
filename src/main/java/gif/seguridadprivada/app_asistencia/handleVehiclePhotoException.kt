/*
 * Puts the exception message, after a generic prefix, into the model's _mensaje.
 */
package gif.seguridadprivada.app_asistencia

internal fun handleVehiclePhotoException(model: MainViewModel, e: Exception) {
    model._mensaje.value = "Ocurrió un error inesperado: ${e.message}"
}
