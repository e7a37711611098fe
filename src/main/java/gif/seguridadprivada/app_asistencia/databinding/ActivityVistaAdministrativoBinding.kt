/*
 * Looks up every bound view of activity_vista_administrativo once, when the binding is built. The
 * fields form four cards (attendance, patrol round, supervisor and guard supervision), and
 * Vista_Administrativo makes one or two of them visible depending on TipoPuesto. requireViewById
 * throws at construction if any id is missing, so every card's views must exist in the layout even
 * when the card stays hidden.
 */
package gif.seguridadprivada.app_asistencia.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import gif.seguridadprivada.app_asistencia.R

/**
 * View binding for layout/activity_vista_administrativo.xml, written by hand: one field per view that the code
 * binds.
 */
class ActivityVistaAdministrativoBinding private constructor(val root: ScrollView) {
    /**
     * Shown for any TipoPuesto other than Rondinero or Supervisor.
     */
    val cardTomeFotoGeneral: CardView = ViewCompat.requireViewById(root, R.id.card_TomeFotoGeneral)
    val btnImagen: Button = ViewCompat.requireViewById(root, R.id.btn_Imagen)
    val ivFotoTomada: ImageView = ViewCompat.requireViewById(root, R.id.iv_FotoTomada)
    /**
     * Its selected item's text is sent as the attendance rating.
     */
    val spPorcentaje: Spinner = ViewCompat.requireViewById(root, R.id.sp_Porcentaje)
    val etObservaciones: EditText = ViewCompat.requireViewById(root, R.id.et_Observaciones)
    /**
     * This button and the three after it send counters 1 to 4 for entry, lunch out, lunch back and
     * exit.
     */
    val btnGuardarDatos: Button = ViewCompat.requireViewById(root, R.id.btn_GuardarDatos)
    val btnEntradaComida: Button = ViewCompat.requireViewById(root, R.id.btn_EntradaComida)
    val btnSalidaComida: Button = ViewCompat.requireViewById(root, R.id.btn_SalidaComida)
    val btnSalidaEmpresa: Button = ViewCompat.requireViewById(root, R.id.btn_SalidaEmpresa)
    /**
     * Shown only when TipoPuesto is Rondinero.
     */
    val cardTomeFotoRondinero: CardView = ViewCompat.requireViewById(root, R.id.card_TomeFotoRondinero)
    val btnImagenRondinero: Button = ViewCompat.requireViewById(root, R.id.btn_ImagenRondinero)
    /**
     * Given a horizontal LinearLayoutManager and a PhotoAdapter over the patrol photos in
     * onCreate.
     */
    val rvFotosTomadasRondinero: RecyclerView = ViewCompat.requireViewById(root, R.id.rv_FotosTomadasRondinero)
    val etObservacionesRondinero: EditText = ViewCompat.requireViewById(root, R.id.et_ObservacionesRondinero)
    val btnGuardarDatosRondinero: Button = ViewCompat.requireViewById(root, R.id.btn_GuardarDatosRondinero)
    /**
     * This card and cardTomeFotoSupervision are shown together when TipoPuesto is Supervisor.
     */
    val cardTomeFotoSupervisor: CardView = ViewCompat.requireViewById(root, R.id.card_TomeFotoSupervisor)
    val btnImagenSupervisor: Button = ViewCompat.requireViewById(root, R.id.btn_ImagenSupervisor)
    val ivFotoTomadaPorSupervisor: ImageView = ViewCompat.requireViewById(root, R.id.iv_FotoTomadaPorSupervisor)
    val etObservacionesSupervisor: EditText = ViewCompat.requireViewById(root, R.id.et_ObservacionesSupervisor)
    val btnGuardarDatosSupervisor: Button = ViewCompat.requireViewById(root, R.id.btn_GuardarDatosSupervisor)
    val cardTomeFotoSupervision: CardView = ViewCompat.requireViewById(root, R.id.card_TomeFotoSupervision)
    /**
     * Its items are the guard numbers loaded by CargarListaDeGuardias.
     */
    val spNumeroGuardia: Spinner = ViewCompat.requireViewById(root, R.id.sp_NumeroGuardia)
    /**
     * This view and tvNombreGuarida are filled on selection and read back as text when the
     * supervision is saved.
     */
    val tvNumeroGuardia: TextView = ViewCompat.requireViewById(root, R.id.tv_NumeroGuardia)
    val tvNombreGuarida: TextView = ViewCompat.requireViewById(root, R.id.tv_NombreGuarida)
    /**
     * The four answers are sent as the text of each spinner's selected item.
     */
    val spPregunta1: Spinner = ViewCompat.requireViewById(root, R.id.sp_Pregunta1)
    val spPregunta2: Spinner = ViewCompat.requireViewById(root, R.id.sp_Pregunta2)
    val spPregunta3: Spinner = ViewCompat.requireViewById(root, R.id.sp_Pregunta3)
    val spPregunta4: Spinner = ViewCompat.requireViewById(root, R.id.sp_Pregunta4)
    val btnImagenSupervision: Button = ViewCompat.requireViewById(root, R.id.btn_ImagenSupervision)
    /**
     * Shows the photo taken with request code 4.
     */
    val ivFotoTomadaParaSupervision: ImageView = ViewCompat.requireViewById(root, R.id.iv_FotoTomadaParaSupervision)
    val etObservacionesGuardia: EditText = ViewCompat.requireViewById(root, R.id.et_ObservacionesGuardia)
    val btnGuardarDatosGuardia: Button = ViewCompat.requireViewById(root, R.id.btn_GuardarDatosGuardia)

    companion object {
        // The cast needs a ScrollView at the layout's root, and the root is inflated with no
        // parent.
        fun inflate(inflater: LayoutInflater): ActivityVistaAdministrativoBinding =
            ActivityVistaAdministrativoBinding(inflater.inflate(R.layout.activity_vista_administrativo, null, false) as ScrollView)
    }
}
