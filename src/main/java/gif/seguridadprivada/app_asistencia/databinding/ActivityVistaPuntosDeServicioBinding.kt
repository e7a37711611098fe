/*
 * Looks up the 21 service-point buttons of activity_vista_puntos_de_servicio when the binding is
 * built. The count is fixed in code, so the layout must define every id from btn_PuntoServicio1 to
 * btn_PuntoServicio21, or requireViewById throws at construction. A service point added or removed
 * needs a change both here and in the layout.
 */
package gif.seguridadprivada.app_asistencia.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.ScrollView
import androidx.core.view.ViewCompat
import gif.seguridadprivada.app_asistencia.R

/**
 * View binding for layout/activity_vista_puntos_de_servicio.xml, written by hand: one field per view that the code
 * binds.
 */
class ActivityVistaPuntosDeServicioBinding private constructor(val root: ScrollView) {
    /**
     * Each field is a plain Button with no data of its own, so what a button stands for is set by
     * the code that uses the binding.
     */
    val btnPuntoServicio1: Button = ViewCompat.requireViewById(root, R.id.btn_PuntoServicio1)
    val btnPuntoServicio2: Button = ViewCompat.requireViewById(root, R.id.btn_PuntoServicio2)
    val btnPuntoServicio3: Button = ViewCompat.requireViewById(root, R.id.btn_PuntoServicio3)
    val btnPuntoServicio4: Button = ViewCompat.requireViewById(root, R.id.btn_PuntoServicio4)
    val btnPuntoServicio5: Button = ViewCompat.requireViewById(root, R.id.btn_PuntoServicio5)
    val btnPuntoServicio6: Button = ViewCompat.requireViewById(root, R.id.btn_PuntoServicio6)
    val btnPuntoServicio7: Button = ViewCompat.requireViewById(root, R.id.btn_PuntoServicio7)
    val btnPuntoServicio8: Button = ViewCompat.requireViewById(root, R.id.btn_PuntoServicio8)
    val btnPuntoServicio9: Button = ViewCompat.requireViewById(root, R.id.btn_PuntoServicio9)
    val btnPuntoServicio10: Button = ViewCompat.requireViewById(root, R.id.btn_PuntoServicio10)
    val btnPuntoServicio11: Button = ViewCompat.requireViewById(root, R.id.btn_PuntoServicio11)
    val btnPuntoServicio12: Button = ViewCompat.requireViewById(root, R.id.btn_PuntoServicio12)
    val btnPuntoServicio13: Button = ViewCompat.requireViewById(root, R.id.btn_PuntoServicio13)
    val btnPuntoServicio14: Button = ViewCompat.requireViewById(root, R.id.btn_PuntoServicio14)
    val btnPuntoServicio15: Button = ViewCompat.requireViewById(root, R.id.btn_PuntoServicio15)
    val btnPuntoServicio16: Button = ViewCompat.requireViewById(root, R.id.btn_PuntoServicio16)
    val btnPuntoServicio17: Button = ViewCompat.requireViewById(root, R.id.btn_PuntoServicio17)
    val btnPuntoServicio18: Button = ViewCompat.requireViewById(root, R.id.btn_PuntoServicio18)
    val btnPuntoServicio19: Button = ViewCompat.requireViewById(root, R.id.btn_PuntoServicio19)
    val btnPuntoServicio20: Button = ViewCompat.requireViewById(root, R.id.btn_PuntoServicio20)
    /**
     * The last of the fixed buttons; a 22nd service point needs a new field and a new id.
     */
    val btnPuntoServicio21: Button = ViewCompat.requireViewById(root, R.id.btn_PuntoServicio21)

    companion object {
        // The cast fails unless the layout's root is a ScrollView, and without a parent the root
        // gets no parent layout params.
        fun inflate(inflater: LayoutInflater): ActivityVistaPuntosDeServicioBinding =
            ActivityVistaPuntosDeServicioBinding(inflater.inflate(R.layout.activity_vista_puntos_de_servicio, null, false) as ScrollView)
    }
}
