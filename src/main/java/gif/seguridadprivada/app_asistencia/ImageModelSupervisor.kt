/*
 * Pairs an image string with employee, service point, date, time and coordinate strings for Gson,
 * letting Kotlin property names differ from their JSON keys.
 */
package gif.seguridadprivada.app_asistencia

import com.google.gson.annotations.SerializedName

/**
 * Keep these mappings in mind when editing: horaActual is sent as HoraEntrada, and latitud and
 * longitud are sent as LatitudOrg and LongitudOrg.
 */
data class ImageModelSupervisor(
    @SerializedName("nomImage") var nombreImagen: String,
    @SerializedName("image") var base64Image: String,
    @SerializedName("NumEmpleado") var numEmpleado: String,
    @SerializedName("id_PuntoServicio") var idPuntoServicio: String,
    @SerializedName("FechaActual") var fechaActual: String,
    @SerializedName("HoraEntrada") var horaActual: String,
    @SerializedName("UserLogeado") var userLogeado: String,
    @SerializedName("LatitudOrg") var latitud: String,
    @SerializedName("LongitudOrg") var longitud: String,
    @SerializedName("observaciones") var observaciones: String
)
