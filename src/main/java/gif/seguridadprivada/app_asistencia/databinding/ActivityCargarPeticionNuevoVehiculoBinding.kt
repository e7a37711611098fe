/*
 * Looks up every bound view of activity_cargar_peticion_nuevo_vehiculo when the binding is built.
 * requireViewById throws at construction if an id is missing, so layout errors appear when the
 * screen is created. Plate, mileage and observations each come as a Material TextInputLayout and
 * its inner TextInputEditText, so errors and hints go on the layout and text comes from the edit
 * field. Four photo button and preview pairs sit between the mileage and the observations.
 */
package gif.seguridadprivada.app_asistencia.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import gif.seguridadprivada.app_asistencia.R

/**
 * View binding for layout/activity_cargar_peticion_nuevo_vehiculo.xml, written by hand: one field per view that the code
 * binds.
 */
class ActivityCargarPeticionNuevoVehiculoBinding private constructor(val root: ScrollView) {
    val tvNumeroEmpeladoVPeticion: TextView = ViewCompat.requireViewById(root, R.id.tv_NumeroEmpeladoVPeticion)
    val tvNombreEmpleadoVPeticion: TextView = ViewCompat.requireViewById(root, R.id.tv_NombreEmpleadoVPeticion)
    /**
     * The wrapper carries the error or hint for the plate, and etPlacaPeticion below holds the
     * typed text.
     */
    val tilPlacaPeticion: TextInputLayout = ViewCompat.requireViewById(root, R.id.til_PlacaPeticion)
    val etPlacaPeticion: TextInputEditText = ViewCompat.requireViewById(root, R.id.et_PlacaPeticion)
    /**
     * The mileage is read from etKilometrajePeticion as text; nothing here makes it a number.
     */
    val tilKilometrajePeticion: TextInputLayout = ViewCompat.requireViewById(root, R.id.til_KilometrajePeticion)
    val etKilometrajePeticion: TextInputEditText = ViewCompat.requireViewById(root, R.id.et_KilometrajePeticion)
    /**
     * Four photo slots follow (front, right side, left side, back), each a button followed by the
     * ImageView that previews its photo.
     */
    val btnImagenFrentePeticion: Button = ViewCompat.requireViewById(root, R.id.btn_ImagenFrentePeticion)
    val ivFotoTomadaFrentePeticion: ImageView = ViewCompat.requireViewById(root, R.id.iv_FotoTomadaFrentePeticion)
    val btnImagenLadoDerechoPeticion: Button = ViewCompat.requireViewById(root, R.id.btn_ImagenLadoDerechoPeticion)
    val ivFotoTomadaLadoDerechoPeticion: ImageView = ViewCompat.requireViewById(root, R.id.iv_FotoTomadaLadoDerechoPeticion)
    val btnImagenLadoIzquierdoPeticion: Button = ViewCompat.requireViewById(root, R.id.btn_ImagenLadoIzquierdoPeticion)
    val ivFotoTomadaLadoIzquierdoPeticion: ImageView = ViewCompat.requireViewById(root, R.id.iv_FotoTomadaLadoIzquierdoPeticion)
    val btnImagenAtrasPeticion: Button = ViewCompat.requireViewById(root, R.id.btn_ImagenAtrasPeticion)
    val ivFotoTomadaAtrasPeticion: ImageView = ViewCompat.requireViewById(root, R.id.iv_FotoTomadaAtrasPeticion)
    /**
     * The same wrapper and edit-text pairing as the plate field, here for the observations.
     */
    val tilObservacionesP: TextInputLayout = ViewCompat.requireViewById(root, R.id.til_ObservacionesP)
    val etObservacionesP: TextInputEditText = ViewCompat.requireViewById(root, R.id.et_ObservacionesP)
    val btnGuardarFotosVehiculosPeticion: Button = ViewCompat.requireViewById(root, R.id.btn_GuardarFotosVehiculosPeticion)

    companion object {
        // The cast needs a ScrollView at the layout's root, and without a parent the root gets no
        // parent layout params.
        fun inflate(inflater: LayoutInflater): ActivityCargarPeticionNuevoVehiculoBinding =
            ActivityCargarPeticionNuevoVehiculoBinding(inflater.inflate(R.layout.activity_cargar_peticion_nuevo_vehiculo, null, false) as ScrollView)
    }
}
