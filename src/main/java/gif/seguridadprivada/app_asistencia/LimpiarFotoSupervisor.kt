/*
 * Clears the supervisor photo preview and forgets its URI.
 */
package gif.seguridadprivada.app_asistencia

internal fun Vista_Administrativo.limpiarFotoSupervisor() {
    binding.ivFotoTomadaPorSupervisor.setImageResource(0)
    fotoSupervisorUri = null
}
