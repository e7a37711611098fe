/*
 * Holds one supervision record as flat strings for Gson, with each property pinned to an explicit
 * JSON key, so renaming a property leaves the wire format unchanged.
 */
package gif.seguridadprivada.app_asistencia

import com.google.gson.annotations.SerializedName

/**
 * All thirteen fields are non-null Strings, including the date, the time and the four pregunta
 * fields; base64Image is written and read under the key image.
 */
data class ImageModelSupervision(
    @SerializedName("nomImage")
    var nomImage: String,
    @SerializedName("image")
    var base64Image: String,
    @SerializedName("numeroGuardia")
    var numeroGuardia: String,
    @SerializedName("nombreGuardia")
    var nombreGuardia: String,
    @SerializedName("FechaActual")
    var FechaActual: String,
    @SerializedName("HoraActual")
    var HoraActual: String,
    @SerializedName("pregunta1")
    var pregunta1: String,
    @SerializedName("pregunta2")
    var pregunta2: String,
    @SerializedName("pregunta3")
    var pregunta3: String,
    @SerializedName("pregunta4")
    var pregunta4: String,
    @SerializedName("observaciones")
    var observaciones: String,
    @SerializedName("NumEmpleado")
    var NumEmpleado: String,
    @SerializedName("id_PuntoServicio")
    var id_PuntoServicio: String
)
