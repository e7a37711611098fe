/*
 * Lists the service points a server reports for the origin coordinates this screen receives, and
 * opens Vista_Administrativo for the one the user taps. onCreate copies the caller's extras into
 * fields, hides all 21 buttons, then calls obtenerGeoPorPuntoServicio. That method posts the
 * coordinates, and its response listener reveals and labels one button per returned point. A tap
 * calls accederVistaAsistencia, which forwards the stored extras together with the chosen point's
 * id and name. It then closes this screen four seconds later.
 */
package gif.seguridadprivada.app_asistencia

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley

import gif.seguridadprivada.app_asistencia.databinding.ActivityVistaPuntosDeServicioBinding

import org.json.JSONObject

class Vista_PuntosDeServicio : AppCompatActivity() {

    private lateinit var binding: ActivityVistaPuntosDeServicioBinding
    /**
     * Position in this list is the server's point number minus one, so the order of the binding
     * entries decides which button shows which point.
     */
    private lateinit var btnPuntosServicio: List<View>
    /**
     * These nine fields are filled only from the launching intent and are passed on unchanged; any
     * missing extra stays an empty string.
     */
    private var LatitudOrg: String  = ""
    private var LongitudeOrg: String = ""
    private var NombreEmpleado: String = ""
    private var NumeroEmpleado: String = ""
    private var Turno: String = ""
    private var idTurno: String = ""
    private var Puesto: String = ""
    private var TipoPuesto: String = ""
    private var IdPuesto: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVistaPuntosDeServicioBinding.inflate(layoutInflater)
        setContentView(binding.root)

        btnPuntosServicio = listOf(
            binding.btnPuntoServicio1,
            binding.btnPuntoServicio2,
            binding.btnPuntoServicio3,
            binding.btnPuntoServicio4,
            binding.btnPuntoServicio5,
            binding.btnPuntoServicio6,
            binding.btnPuntoServicio7,
            binding.btnPuntoServicio8,
            binding.btnPuntoServicio9,
            binding.btnPuntoServicio10,
            binding.btnPuntoServicio11,
            binding.btnPuntoServicio12,
            binding.btnPuntoServicio13,
            binding.btnPuntoServicio14,
            binding.btnPuntoServicio15,
            binding.btnPuntoServicio16,
            binding.btnPuntoServicio17,
            binding.btnPuntoServicio18,
            binding.btnPuntoServicio19,
            binding.btnPuntoServicio20,
            binding.btnPuntoServicio21,
        )

        val bundle = intent.extras
        if (bundle != null) {
            // The incoming keys "latitude1"/"longitude1" differ from the outgoing
            // "LatitudOrg"/"LongitudOrg" keys used when forwarding.
            LatitudOrg = bundle.getString("latitude1", "")
            LongitudeOrg = bundle.getString("longitude1", "")
            NombreEmpleado = bundle.getString("NombreEmpleado", "")
            NumeroEmpleado = bundle.getString("NumeroEmpleado", "")
            Turno = bundle.getString("Turno", "")
            idTurno = bundle.getString("idTurno", "")
            Puesto = bundle.getString("Puesto", "")
            TipoPuesto = bundle.getString("TipoPuesto", "")
            IdPuesto = bundle.getString("IdPuesto", "")
        }

        // Los botones se muestran solo cuando llegan puntos de servicio del servidor
        for (button in btnPuntosServicio) {
            // Buttons stay hidden if the server returns zero points or the request fails, so stale
            // layout labels are never tappable.
            button.visibility = View.GONE
        }

        // Must run after the extras are read, because the request body is built from LatitudOrg
        // and LongitudeOrg.
        obtenerGeoPorPuntoServicio()

    }

    private fun obtenerGeoPorPuntoServicio() {
        // A fresh queue is built on every call and stopped once its single request finishes.
        val queue: RequestQueue = Volley.newRequestQueue(this)
        val url = "https://www.asistencia-app.example/Gif_App_Asistencia/ObtenerGeoPorPuntoServicioVarios.php"

        // Coordinates are sent as the raw extra strings; if the extras were absent both values are
        // empty.
        val parametros = JSONObject().apply {
            put("latitude", LatitudOrg)
            put("longitude", LongitudeOrg)
        }

        val jsonRequest = JsonObjectRequest(
            Request.Method.POST, url, parametros,
            Response.Listener { response ->
                try {
                    // A missing or non-numeric "LargoArray" throws here and lands in the catch
                    // below, showing the processing-error toast.
                    val largoArray = response.getInt("LargoArray")
                    if (largoArray > 0) {
                        // Un botón por cada punto recibido, hasta agotar los botones disponibles
                        for (i in 1..largoArray) {
                            val nombrePuntoServ = response.getString("Nombre_puntoservicio_$i")
                            val idPuntoServ = response.getString("Id_puntoservicio_$i")

                            val index = i - 1
                            // Points beyond the 21st are skipped silently; with LargoArray = 25,
                            // points 22 to 25 get no button.
                            if (index in btnPuntosServicio.indices) {
                                val btn = btnPuntosServicio[index]
                                btn.visibility = View.VISIBLE

                                // The list is typed as View, so text and click handling are set
                                // only when the bound view really is a Button, though it is made
                                // visible either way.
                                if (btn is Button) {
                                    btn.text = nombrePuntoServ
                                    btn.setOnClickListener {
                                        // The lambda captures this iteration's id and name, so
                                        // each button opens its own point.
                                        accederVistaAsistencia(idPuntoServ, nombrePuntoServ)
                                    }
                                }
                            }
                        }
                    } else {
                        Toast.makeText(
                            this,
                            "No se encontraron puntos de servicio cercanos",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } catch (e: Exception) {
                    // A missing per-point key throws mid-loop, and buttons already revealed before
                    // the failure stay visible and clickable.
                    Toast.makeText(
                        this,
                        "Error al procesar datos. Intenta de nuevo",
                        Toast.LENGTH_LONG
                    ).show()
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                Toast.makeText(
                    this,
                    "Error de conexión: ${error.message}",
                    Toast.LENGTH_LONG
                ).show()
                error.printStackTrace()
            }
        )

        // The queue serves this one request and stops its threads once the request is done.
        queue.addRequestFinishedListener<Any> { queue.stop() }
        queue.add(jsonRequest)
    }

    private fun accederVistaAsistencia(idPuntoServ: String, nombrePuntoServ: String) {
        val intent = Intent(this, Vista_Administrativo::class.java)
        intent.putExtra("Id_Punto", idPuntoServ)
        intent.putExtra("Nombre_puntoservicio", nombrePuntoServ)
        intent.putExtra("NombreEmpleado", NombreEmpleado)
        intent.putExtra("NumeroEmpleado", NumeroEmpleado)
        intent.putExtra("Turno", Turno)
        intent.putExtra("idTurno", idTurno)
        intent.putExtra("Puesto", Puesto)
        intent.putExtra("TipoPuesto", TipoPuesto)
        intent.putExtra("IdPuesto", IdPuesto)
        intent.putExtra("LatitudOrg", LatitudOrg)
        intent.putExtra("LongitudOrg", LongitudeOrg)
        startActivity(intent)

        // The activity stays alive and in the back stack for 4000 ms after launching the next
        // screen, then finishes on the main thread.
        Handler(Looper.getMainLooper()).postDelayed({
            finish()
        }, 4000)
    }

}
