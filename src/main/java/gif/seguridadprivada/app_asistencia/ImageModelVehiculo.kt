/*
 * Holds one image with its name, employee number, plate, date and observations, each a String that
 * Gson reads and writes under the key in its @SerializedName.
 */
package gif.seguridadprivada.app_asistencia

import com.google.gson.annotations.SerializedName

data class ImageModelVehiculo(
    @SerializedName("nomImage")
    var nomImage: String,
    @SerializedName("image")
    var image: String,
    @SerializedName("NumEmpleado")
    var NumEmpleado: String,
    @SerializedName("PlacaVehiculo")
    var PlacaVehiculo: String,
    @SerializedName("FechaActual")
    var FechaActual: String,
    @SerializedName("ObservacionesCF")
    var ObservacionesCF: String
)
