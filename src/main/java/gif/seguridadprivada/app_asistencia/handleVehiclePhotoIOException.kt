/*
 * Reports a network IOException by putting its message into the model's _mensaje.
 */
package gif.seguridadprivada.app_asistencia

import java.io.IOException

internal fun handleVehiclePhotoIOException(model: MainViewModel, e: IOException) {
    model._mensaje.value = "Error de red: ${e.message}"
}
