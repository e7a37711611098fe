/*
 * Holds one compile-time constant, a base URL that ends in a slash.
 */
package gif.seguridadprivada.app_asistencia

object Constants {
    const val BASE_URL = "https://www.servicio-asistencia.example/App_Asistencia/"
}
