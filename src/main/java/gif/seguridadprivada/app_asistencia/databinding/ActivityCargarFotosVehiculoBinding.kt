/*
 * Looks up every bound view of activity_cargar_fotos_vehiculo once, as soon as the binding is
 * built. inflate builds the view tree, and the constructor then resolves each id with
 * requireViewById, which throws if an id is missing. An error in the layout therefore shows up
 * when the screen is created, not at first use. The fields group into employee and vehicle labels,
 * four photo button and preview pairs, and the observations and save controls.
 */
package gif.seguridadprivada.app_asistencia.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ViewCompat
import gif.seguridadprivada.app_asistencia.R

/**
 * View binding for layout/activity_cargar_fotos_vehiculo.xml, written by hand: one field per view that the code
 * binds.
 */
class ActivityCargarFotosVehiculoBinding private constructor(val root: ScrollView) {
    /**
     * These labels show the employee and the vehicle's data; the ids keep the layout's own
     * spelling.
     */
    val tvNumeroEmpeladoV: TextView = ViewCompat.requireViewById(root, R.id.tv_NumeroEmpeladoV)
    val tvNombreEmpleadoV: TextView = ViewCompat.requireViewById(root, R.id.tv_NombreEmpleadoV)
    val tvPlaca: TextView = ViewCompat.requireViewById(root, R.id.tv_Placa)
    val tvColor: TextView = ViewCompat.requireViewById(root, R.id.tv_Color)
    val tvMarca: TextView = ViewCompat.requireViewById(root, R.id.tv_Marca)
    val tvModelo: TextView = ViewCompat.requireViewById(root, R.id.tv_Modelo)
    val tvAnio: TextView = ViewCompat.requireViewById(root, R.id.tv_Anio)
    val tvCilindrada: TextView = ViewCompat.requireViewById(root, R.id.tv_Cilindrada)
    val tvEstatusVehiculo: TextView = ViewCompat.requireViewById(root, R.id.tv_EstatusVehiculo)
    /**
     * The vehicle count is a plain TextView, so any number in it is set as text.
     */
    val tvCantidadDeVehiculos: TextView = ViewCompat.requireViewById(root, R.id.tv_CantidadDeVehiculos)
    /**
     * Four photo slots follow (front, right side, left side, back), each a button followed by the
     * ImageView that shows its photo.
     */
    val btnImagenFrente: Button = ViewCompat.requireViewById(root, R.id.btn_ImagenFrente)
    val ivFotoTomadaFrente: ImageView = ViewCompat.requireViewById(root, R.id.iv_FotoTomadaFrente)
    val btnImagenLadoDerecho: Button = ViewCompat.requireViewById(root, R.id.btn_ImagenLadoDerecho)
    val ivFotoTomadaLadoDerecho: ImageView = ViewCompat.requireViewById(root, R.id.iv_FotoTomadaLadoDerecho)
    val btnImagenLadoIzquierdo: Button = ViewCompat.requireViewById(root, R.id.btn_ImagenLadoIzquierdo)
    val ivFotoTomadaLadoIzquierdo: ImageView = ViewCompat.requireViewById(root, R.id.iv_FotoTomadaLadoIzquierdo)
    val btnImagenAtras: Button = ViewCompat.requireViewById(root, R.id.btn_ImagenAtras)
    val ivFotoTomadaAtras: ImageView = ViewCompat.requireViewById(root, R.id.iv_FotoTomadaAtras)
    val etObservacionesCF: EditText = ViewCompat.requireViewById(root, R.id.et_ObservacionesCF)
    /**
     * A single save button covers all four photos and the observations.
     */
    val btnGuardarFotosVehiculos: Button = ViewCompat.requireViewById(root, R.id.btn_GuardarFotosVehiculos)

    companion object {
        // There is no parent and attachToRoot is false, so the root gets no parent layout params.
        // The cast throws ClassCastException unless the layout's root is a ScrollView.
        fun inflate(inflater: LayoutInflater): ActivityCargarFotosVehiculoBinding =
            ActivityCargarFotosVehiculoBinding(inflater.inflate(R.layout.activity_cargar_fotos_vehiculo, null, false) as ScrollView)
    }
}
