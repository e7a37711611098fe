/*
 * Declares six Retrofit suspend calls, each posting form-encoded fields to its own script path
 * relative to the Retrofit base URL. Every call returns Response<ApiResponse>, so a non-2xx status
 * reaches the caller as a response to inspect rather than an exception. Network failures still
 * throw. All values are Strings, so callers format dates, times, counters and base64 image data
 * themselves. Retrofit form-encodes each value, so base64 characters such as '+', '/' and '=' are
 * percent-escaped on the wire.
 */
package gif.seguridadprivada.app_asistencia

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface WebService {
    /**
     * Carries an attendance record with a photo. The "TurnoEmpleado" field takes idTurnoEmpleado,
     * and contador and calificacion are sent as text.
     */
    @FormUrlEncoded
    @POST("cargarFoto_E_InsertarRegistroNuevo.php")
    suspend fun enviarImage(
        @Field("nomImage") nombreImagen: String,
        @Field("image") base64Image: String,
        @Field("NumEmpleado") numEmpleado: String,
        @Field("id_PuntoServicio") idPuntoServicio: String,
        @Field("FechaActual") fechaActual: String,
        @Field("TurnoEmpleado") idTurnoEmpleado: String,
        @Field("Observaciones") observaciones: String,
        @Field("contador") contador: String,
        @Field("HoraActual") horaActual: String,
        @Field("calificacion") calificacion: String,
        @Field("UserLogeado") userLogeado: String
    ) : Response<ApiResponse>

    /**
     * The wire field "HoraEntrada" is filled from the parameter named horaActual, and
     * "observaciones" is lowercase, unlike enviarImage's "Observaciones".
     */
    @FormUrlEncoded
    @POST("cargarFoto_Rondinero_Prueba.php")
    suspend fun enviarImageRondinero(
        @Field("nomImage") nombreImagen: String,
        @Field("image") base64Image: String,
        @Field("NumEmpleado") numEmpleado: String,
        @Field("id_PuntoServicio") idPuntoServicio: String,
        @Field("FechaActual")fechaActual: String,
        @Field("TurnoEmpleado")turnoEmpleado: String,
        @Field("HoraEntrada") horaActual: String,
        @Field("UserLogeado") userLogeado: String,
        @Field("idHorario") idHorario: String,
        @Field("Latitud") latitud: String,
        @Field("Longitud") longitud: String,
        @Field("observaciones") observaciones: String,
    ) : Response<ApiResponse>

    /**
     * Sends one guard's data as reviewed by a supervisor. The guard is identified by
     * "NumeroGuarda" and "Nombre", the four answers go as separate Pregunta fields, and the
     * reviewer goes under "NumeroSupervisor".
     */
    @FormUrlEncoded
    @POST("GuardarDatosGaurdiaPorSupervisor_Prueba.php")
    suspend fun enviarImageSupervision(
        @Field("nomImage") nomImage: String,
        @Field("image") base64Image: String,
        @Field("NumeroGuarda") numeroGuardia: String,
        @Field("Nombre") nombreGuardia: String,
        @Field("FechaActual") fechaActual: String,
        @Field("HoraActual") horaActual: String,
        @Field("Pregunta1") pregunta1: String,
        @Field("Pregunta2") pregunta2: String,
        @Field("Pregunta3") pregunta3: String,
        @Field("Pregunta4") pregunta4: String,
        @Field("observaciones") observaciones: String,
        @Field("NumeroSupervisor") numeroSupervisor: String,
        @Field("id_PuntoServicio") id_PuntoServicio: String,
    ) : Response<ApiResponse>

    /**
     * Matches enviarImageRondinero without the shift and schedule fields; the time again travels
     * as "HoraEntrada".
     */
    @FormUrlEncoded
    @POST("cargarFoto_Supervisor_Prueba.php")
    suspend fun enviarImageSupervisor(
        @Field("nomImage") nombreImagen: String,
        @Field("image") base64Image: String,
        @Field("NumEmpleado") numEmpleado: String,
        @Field("id_PuntoServicio") idPuntoServicio: String,
        @Field("FechaActual") fechaActual: String,
        @Field("HoraEntrada") horaActual: String,
        @Field("UserLogeado") userLogeado: String,
        @Field("Latitud") latitud: String,
        @Field("Longitud") longitud: String,
        @Field("observaciones") observaciones: String,
    ) : Response<ApiResponse>

    /**
     * Sends one vehicle photo keyed by plate number, with notes under "ObservacionesCF".
     */
    @FormUrlEncoded
    @POST("cargarFotosVehiculos_Prueba.php")
    suspend fun enviarImageVehiculo(
        @Field("nomImage") nomImage:String,
        @Field("image") image:String,
        @Field("NumEmpleado") numEmpleado:String,
        @Field("PlacaVehiculo") placaVehiculo: String,
        @Field("FechaActual") fechaActual: String,
        @Field("ObservacionesCF") observacionesCF: String,
    ) : Response<ApiResponse>

    /**
     * Sends four images in one request, each name paired with its payload by the same suffix (F,
     * D, I, A). The order of arguments matters because all are untyped Strings.
     */
    @FormUrlEncoded
    @POST("cargarFotosVehiculosPeticion_Prueba.php")
    suspend fun enviarImageVehiculoPeticion(
        @Field("nomImageF") nomImageF:String,
        @Field("imageF") imageF:String,
        @Field("nomImageD") nomImageD:String,
        @Field("imageD") imageD:String,
        @Field("nomImageI") nomImageI:String,
        @Field("imageI") imageI:String,
        @Field("nomImageA") nomImageA:String,
        @Field("imageA") imageA:String,
        @Field("NumEmpleado") numEmpleado:String,
        @Field("PlacaVehiculo") placaVehiculo: String,
        @Field("FechaActual") fechaActual: String,
        @Field("kilometraje") kilometraje: String,
        @Field("Usuario_PeticionVehiculo") usuarioPeticionVehiculo: String,
        @Field("ObservacionesP") observacionesP: String,
    ) : Response<ApiResponse>
}
