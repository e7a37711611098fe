/*
 * Clears the entry photo preview and drops its stored Uri.
 */
package gif.seguridadprivada.app_asistencia

class LimpiarFotoEntrada(private val activity: Vista_Administrativo) {
    fun run() {
        activity.binding.ivFotoTomada.setImageResource(0)
        activity.fotoGeneralUri = null
    }
}
