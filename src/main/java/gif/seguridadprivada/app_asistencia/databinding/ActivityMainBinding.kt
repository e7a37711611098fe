/*
 * Looks up the views of activity_main that the code uses as soon as the binding is built: login
 * fields and button, QR scan, a location-off label, vehicle-photo access and a panic button.
 * requireViewById throws at construction if any id is missing.
 */
package gif.seguridadprivada.app_asistencia.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ViewCompat
import gif.seguridadprivada.app_asistencia.R

/**
 * View binding for layout/activity_main.xml, written by hand: one field per view that the code
 * binds.
 */
class ActivityMainBinding private constructor(val root: ScrollView) {
    val etUsuarioInicio: EditText = ViewCompat.requireViewById(root, R.id.et_UsuarioInicio)
    val etContraseniaInicio: EditText = ViewCompat.requireViewById(root, R.id.et_ContraseniaInicio)
    val btnAccesoInicio: Button = ViewCompat.requireViewById(root, R.id.btn_AccesoInicio)
    val btnScanQr: Button = ViewCompat.requireViewById(root, R.id.btn_scan_qr)
    /**
     * This is a TextView, so the location-off notice is shown by changing its text or visibility.
     */
    val tvUbicacionOff: TextView = ViewCompat.requireViewById(root, R.id.tv_Ubicacion_Off)
    /**
     * An ImageButton, unlike the plain Buttons around it.
     */
    val ibAccederFotoVehiculo: ImageButton = ViewCompat.requireViewById(root, R.id.ib_AccederFotoVehiculo)
    val btnPanic: Button = ViewCompat.requireViewById(root, R.id.btn_panic)

    companion object {
        // The cast fails unless the layout's root is a ScrollView.
        fun inflate(inflater: LayoutInflater): ActivityMainBinding =
            ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false) as ScrollView)
    }
}
