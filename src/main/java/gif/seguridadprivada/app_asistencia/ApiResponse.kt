package gif.seguridadprivada.app_asistencia

/**
 * The scripts' answer to an upload: {"message": "..."}.
 */
data class ApiResponse(val message: String?)
