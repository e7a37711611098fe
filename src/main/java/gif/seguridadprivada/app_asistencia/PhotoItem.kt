package gif.seguridadprivada.app_asistencia

/**
 * A patrol-round photo, by the path of the file the camera wrote.
 */
data class PhotoItem(val path: String)
