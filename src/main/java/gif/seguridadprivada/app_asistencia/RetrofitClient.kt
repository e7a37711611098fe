/*
 * Builds the WebService Retrofit proxy once, on first access, against Constants.BASE_URL, with
 * Gson converting the JSON bodies.
 */
package gif.seguridadprivada.app_asistencia

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    val webService: WebService by lazy {
        Retrofit.Builder()
            .baseUrl(Constants.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(WebService::class.java)
    }
}
