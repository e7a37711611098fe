/*
 * Holds an attendance record with a picture as flat string fields. Gson's SerializedName
 * annotations give each Kotlin property the JSON key it is written and read under.
 */
package gif.seguridadprivada.app_asistencia

import com.google.gson.annotations.SerializedName

/**
 * Every field is a non-null String, so counts, dates, times and the picture must already be text
 * when the object is built. The key names differ from the property names: horaActual maps to
 * HoraEntrada and idTurnoEmpleado maps to TurnoEmpleado.
 */
data class ImageModel(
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
    var idTurnoEmpleado:String,
    @SerializedName("Observaciones")
    var observaciones:String,
    @SerializedName("contador")
    var contador:String,
    @SerializedName("HoraEntrada")
    var horaActual: String,
    @SerializedName("calificacion")
    var calificacion: String,
    @SerializedName("UserLogeado")
    var userLogeado: String
)
