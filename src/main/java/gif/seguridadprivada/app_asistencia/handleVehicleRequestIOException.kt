/*
 * Reports a network IOException by setting _mensaje to its message text.
 */
package gif.seguridadprivada.app_asistencia

import java.io.IOException

internal fun handleVehicleRequestIOException(model: MainViewModel, e: IOException) {
    model._mensaje.value = "Error de red: ${e.message}"
}
