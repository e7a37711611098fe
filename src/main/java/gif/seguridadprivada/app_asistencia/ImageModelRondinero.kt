/*
 * Holds a second Gson-mapped string record. It shares the picture, employee, service point, date,
 * shift, time and user keys with ImageModel, and it adds idHorario and a pair of coordinates.
 */
package gif.seguridadprivada.app_asistencia

import com.google.gson.annotations.SerializedName

/**
 * The coordinates are Strings sent as LatitudOrg and LongitudOrg. Here observaciones uses a
 * lowercase key, while ImageModel sends Observaciones. This record has no contador or calificacion
 * field.
 */
data class ImageModelRondinero(
    @SerializedName("nomImage")
    var nombreImagen: String,
    @SerializedName("image")
    var base64Image: String,
    @SerializedName("NumEmpleado")
    var numEmpleado:String,
    @SerializedName("id_PuntoServicio")
    var idPuntoServicio:String,
    @SerializedName("FechaActual")
    var fechaActual:String,
    @SerializedName("TurnoEmpleado")
    var turnoEmpleado:String,
    @SerializedName("HoraEntrada")
    var horaActual: String,
    @SerializedName("UserLogeado")
    var userLogeado: String,
    @SerializedName("idHorario")
    var idHorario: String,
    @SerializedName("LatitudOrg")
    var latitud: String,
    @SerializedName("LongitudOrg")
    var longitud: String,
    @SerializedName("observaciones")
    var observaciones: String
)
