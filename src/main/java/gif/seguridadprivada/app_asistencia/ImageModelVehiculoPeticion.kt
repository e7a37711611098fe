package gif.seguridadprivada.app_asistencia

import com.google.gson.annotations.SerializedName

data class ImageModelVehiculoPeticion(
    @SerializedName("nomImageF")
    var nomImageF: String,
    @SerializedName("imageF")
    var imageF: String,
    @SerializedName("nomImageD")
    var nomImageD: String,
    @SerializedName("imageD")
    var imageD: String,
    @SerializedName("nomImageI")
    var nomImageI: String,
    @SerializedName("imageI")
    var imageI: String,
    @SerializedName("nomImageA")
    var nomImageA: String,
    @SerializedName("imageA")
    var imageA: String,
    @SerializedName("NumEmpleado")
    var NumEmpleado: String,
    @SerializedName("PlacaVehiculo")
    var PlacaVehiculo: String,
    @SerializedName("FechaActual")
    var FechaActual: String,
    @SerializedName("kilometraje")
    var kilometraje: String,
    @SerializedName("Usuario_PeticionVehiculo")
    var Usuario_PeticionVehiculo: String,
    @SerializedName("ObservacionesP")
    var ObservacionesP: String
)
