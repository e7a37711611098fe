/*
 * Shows the message used when the supervisor image can't be processed.
 */
package gif.seguridadprivada.app_asistencia

internal fun Vista_Administrativo.mostrarErrorImagenSupervisor() { MensajeActualizacion("Error al procesar la imagen del supervisor.") }
