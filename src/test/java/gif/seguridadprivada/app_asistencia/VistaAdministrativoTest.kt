/*
 * Drives Vista_PuntosDeServicio and Vista_Administrativo under Robolectric against the stub
 * server, checking which cards each TipoPuesto shows, which records the server receives and how
 * each form resets after a send. open builds the screen with the same extras the service-point
 * list passes on. Camera.takePhoto supplies photos, and a button click starts the upload.
 * awaitRecords then polls storedRecords until the expected rows exist. The since timestamp is
 * shared by every helper, so each test only counts records stored after its own instance was
 * created. setUp must run first so the server, the camera permission and the Camera helper are
 * ready before any activity opens.
 */
package gif.seguridadprivada.app_asistencia

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The service point and Vista_Administrativo's sections against stubs/server.py.
 */
@RunWith(RobolectricTestRunner::class)
class VistaAdministrativoTest {
    /**
     * Application context, used both to build the launch intents and to grant permissions through
     * its shadow.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit creates a new instance for each test method, so this start time is taken per test and
     * keeps records left by earlier tests out of storedRecords.
     */
    private val since = System.currentTimeMillis()

    @Before
    fun setUp() {
        // The server is brought up before any activity exists, because screens may start requests
        // as soon as they are created.
        StubServer.ensureUp()
        // The camera permission is granted before Camera.install and before any screen opens, so
        // photo buttons can proceed without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        Camera.install()
    }

    /** Vista_Administrativo as Vista_PuntosDeServicio.accederVistaAsistencia starts it. */
    private fun open(numero: String, nombre: String, tipoPuesto: String): Vista_Administrativo =
        Robolectric.buildActivity(Vista_Administrativo::class.java, Intent(app, Vista_Administrativo::class.java)
            .putExtra("Id_Punto", "101").putExtra("Nombre_puntoservicio", "Plaza Norte")
            .putExtra("NombreEmpleado", nombre).putExtra("NumeroEmpleado", numero)
            .putExtra("Turno", "Matutino").putExtra("idTurno", "1").putExtra("Puesto", tipoPuesto)
            .putExtra("TipoPuesto", tipoPuesto).putExtra("IdPuesto", "11")
            .putExtra("LatitudOrg", "19.4327").putExtra("LongitudOrg", "-99.1332")).setup().visible().get()

    /**
     * requireViewById throws when the id is not in the layout rather than returning null, so a
     * missing view fails the test at the lookup itself.
     */
    private fun <T : View> Vista_Administrativo.view(id: Int): T = requireViewById(id)

    /**
     * Waits until at least count rows exist, then reads the store again and returns them all, so
     * the result can hold more than count rows.
     */
    private fun awaitRecords(script: String, count: Int): List<org.json.JSONObject> {
        idleUntil("$count records of $script") { storedRecords(script, since).size >= count }
        return storedRecords(script, since)
    }

    private fun awaitFinishing(activity: Vista_Administrativo) = idleUntil("the screen to close") { activity.isFinishing }

    @Test
    fun servicePointsNearbyBecomeButtonsThatOpenTheSection() {
        val activity = Robolectric.buildActivity(Vista_PuntosDeServicio::class.java, Intent(app, Vista_PuntosDeServicio::class.java)
            .putExtra("latitude1", "19.4330").putExtra("longitude1", "-99.1332")
            .putExtra("NombreEmpleado", "Juan Pérez").putExtra("NumeroEmpleado", "1001").putExtra("Turno", "Matutino")
            .putExtra("idTurno", "1").putExtra("Puesto", "Guardia de acceso").putExtra("TipoPuesto", "Guardia")
            .putExtra("IdPuesto", "11")).setup().get()
        val first = activity.requireViewById<Button>(R.id.btn_PuntoServicio1)
        // Buttons are filled in after the request returns, so the test idles until the first one
        // becomes visible before reading labels.
        idleUntil("the service points") { first.visibility == View.VISIBLE }
        assertEquals("Bodega Centro", first.text.toString())
        assertEquals("Plaza Norte", activity.requireViewById<Button>(R.id.btn_PuntoServicio2).text.toString())
        // A hidden third button shows that exactly two nearby points were laid out.
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.btn_PuntoServicio3).visibility)

        first.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Vista_Administrativo::class.java.name, intent.component?.className)
        assertEquals("102", intent.getStringExtra("Id_Punto"))
        assertEquals("Bodega Centro", intent.getStringExtra("Nombre_puntoservicio"))
        assertEquals("1001", intent.getStringExtra("NumeroEmpleado"))
        assertEquals("Guardia", intent.getStringExtra("TipoPuesto"))
        assertEquals("19.4330", intent.getStringExtra("LatitudOrg"))
        assertEquals("-99.1332", intent.getStringExtra("LongitudOrg"))
    }

    @Test
    fun noServicePointNearShowsItsToast() {
        // This position has no service point near it in the stub data, so the screen has no
        // buttons to lay out and only raises the toast.
        Robolectric.buildActivity(Vista_PuntosDeServicio::class.java, Intent(app, Vista_PuntosDeServicio::class.java)
            .putExtra("latitude1", "19.5").putExtra("longitude1", "-99.0")).setup()
        awaitToast("No se encontraron puntos de servicio cercanos")
    }

    @Test
    fun attendanceSendsPhotoWithEachCounterAndCloses() {
        // A fresh screen is opened for each button, because btn_SalidaEmpresa finishes the
        // activity and each send clears the photo.
        for (button in listOf(R.id.btn_GuardarDatos, R.id.btn_EntradaComida, R.id.btn_SalidaComida, R.id.btn_SalidaEmpresa)) {
            val activity = open("1001", "Juan Pérez", "Guardia")
            assertEquals(View.VISIBLE, activity.view<View>(R.id.card_TomeFotoGeneral).visibility)
            assertEquals(View.GONE, activity.view<View>(R.id.card_TomeFotoRondinero).visibility)
            Camera.takePhoto(activity, R.id.btn_Imagen)
            idleUntil("the preview") { activity.view<ImageView>(R.id.iv_FotoTomada).drawable != null }
            activity.view<Spinner>(R.id.sp_Porcentaje).setSelection(1)
            activity.view<EditText>(R.id.et_Observaciones).setText("Sin novedad")
            activity.view<View>(button).performClick()
            // The photo Uri returning to null marks a completed send; the preview is cleared along
            // with it.
            idleUntil("the photo to clear") { activity.fotoGeneralUri == null }
            assertNull(activity.view<ImageView>(R.id.iv_FotoTomada).drawable)
            // Only the exit button closes the screen; the other three leave it open.
            if (button == R.id.btn_SalidaEmpresa) awaitFinishing(activity)
        }
        val records = awaitRecords("cargarFoto_E_InsertarRegistroNuevo", 4)
        // One record per button, with contador values 1 to 4; they are sorted because uploads may
        // be stored in any order.
        assertEquals(listOf("1", "2", "3", "4"), records.map { it.getString("contador") }.sorted())
        // Any record will do here, since the fields checked below are the same for all four sends.
        val record = records.first()
        assertEquals("1001", record.getString("NumEmpleado"))
        assertEquals("101", record.getString("id_PuntoServicio"))
        assertEquals("1", record.getString("TurnoEmpleado"))
        assertEquals("75%", record.getString("calificacion"))
        assertEquals("Sin novedad", record.getString("Observaciones"))
        assertEquals("Juan Pérez", record.getString("UserLogeado"))
        val image = storedImage("cargarFoto_E_InsertarRegistroNuevo", record.getJSONArray("images").getString(0))
        // FF D8 is the JPEG start-of-image marker, which shows the stored upload is the JPEG the
        // camera produced.
        assertEquals(0xFF.toByte(), image[0])
        assertEquals(0xD8.toByte(), image[1])
    }

    @Test
    fun attendanceWithoutPhotoSendsNothing() {
        val activity = open("1001", "Juan Pérez", "Guardia")
        activity.view<View>(R.id.btn_GuardarDatos).performClick()
        // Idling the main looper lets the toast posted by the click be shown before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("Debes tomar la foto para registrar tu asistencia.", ShadowToast.getTextOfLatestToast())
        // Half a second gives any upload that was wrongly started time to reach the server before
        // the test asserts that nothing arrived.
        Thread.sleep(500)
        assertTrue(storedRecords("cargarFoto_E_InsertarRegistroNuevo", since).isEmpty())
    }

    @Test
    fun refusedUploadShowsTheHandlersMessage() {
        // Employee 9999 is refused by the stub with a 400. The toast joins the status, the reason
        // and the server's detail text.
        val activity = open("9999", "Desconocido", "Guardia")
        Camera.takePhoto(activity, R.id.btn_Imagen)
        activity.view<View>(R.id.btn_GuardarDatos).performClick()
        awaitToast("Error al enviar asistencia: 400 - Bad Request. Detalles: Empleado 9999 no registrado")
    }

    @Test
    fun patrolRoundSendsEveryPhotoThenClears() {
        val activity = open("1002", "María López", "Rondinero")
        // For Rondinero the patrol card replaces the general attendance card.
        assertEquals(View.VISIBLE, activity.view<View>(R.id.card_TomeFotoRondinero).visibility)
        assertEquals(View.GONE, activity.view<View>(R.id.card_TomeFotoGeneral).visibility)
        Camera.takePhoto(activity, R.id.btn_ImagenRondinero)
        Camera.takePhoto(activity, R.id.btn_ImagenRondinero)
        // Each photo adds one thumbnail, and each thumbnail becomes its own record, which is why
        // exactly two rows are expected.
        idleUntil("two thumbnails") { activity.photoAdapterRondinero.itemCount == 2 }
        activity.view<EditText>(R.id.et_ObservacionesRondinero).setText("Puerta norte cerrada")
        activity.view<View>(R.id.btn_GuardarDatosRondinero).performClick()

        val records = awaitRecords("cargarFoto_Rondinero_Prueba", 2)
        assertEquals(2, records.size)
        for (record in records) {
            assertEquals("1002", record.getString("NumEmpleado"))
            // In this section TurnoEmpleado carries the shift name and idHorario its id, while
            // attendance sends the id "1" as TurnoEmpleado.
            assertEquals("Matutino", record.getString("TurnoEmpleado"))
            assertEquals("1", record.getString("idHorario"))
            assertEquals("19.4327", record.getString("Latitud"))
            assertEquals("-99.1332", record.getString("Longitud"))
            assertEquals("Puerta norte cerrada", record.getString("observaciones"))
        }
        // After the upload the photo list and the remarks field are both emptied, and then the
        // screen closes.
        idleUntil("the list to clear") { activity.photosTakenRondinero.isEmpty() }
        assertEquals("", activity.view<EditText>(R.id.et_ObservacionesRondinero).text.toString())
        awaitFinishing(activity)
    }

    @Test
    fun supervisorPhotoIsSentAndCleared() {
        val activity = open("1003", "Carlos Ruiz", "Supervisor")
        // Supervisor shows two cards: the supervisor's own photo and the guard supervision form.
        assertEquals(View.VISIBLE, activity.view<View>(R.id.card_TomeFotoSupervisor).visibility)
        assertEquals(View.VISIBLE, activity.view<View>(R.id.card_TomeFotoSupervision).visibility)
        Camera.takePhoto(activity, R.id.btn_ImagenSupervisor)
        idleUntil("the preview") { activity.view<ImageView>(R.id.iv_FotoTomadaPorSupervisor).drawable != null }
        activity.view<EditText>(R.id.et_ObservacionesSupervisor).setText("Ronda de supervisión")
        activity.view<View>(R.id.btn_GuardarDatosSupervisor).performClick()

        val record = awaitRecords("cargarFoto_Supervisor_Prueba", 1).single()
        assertEquals("1003", record.getString("NumEmpleado"))
        assertEquals("Carlos Ruiz", record.getString("UserLogeado"))
        assertEquals("19.4327", record.getString("Latitud"))
        assertEquals("Ronda de supervisión", record.getString("observaciones"))
        idleUntil("the photo to clear") { activity.fotoSupervisorUri == null }
        assertNull(activity.view<ImageView>(R.id.iv_FotoTomadaPorSupervisor).drawable)
    }

    @Test
    fun guardSupervisionIsSentThenTheFormClearsAndTheListReloads() {
        val activity = open("1003", "Carlos Ruiz", "Supervisor")
        val guards = activity.view<Spinner>(R.id.sp_NumeroGuardia)
        // The guard list arrives asynchronously; the test waits for an adapter holding two entries
        // before choosing one.
        idleUntil("the guard list") { guards.adapter?.count == 2 }
        guards.setSelection(1)
        // Choosing position 1 fills the name and number views from the selected guard, here Ana
        // Flores with number 1004.
        idleUntil("the chosen guard") { activity.view<TextView>(R.id.tv_NombreGuarida).text.toString() == "Ana Flores" }
        assertEquals("1004", activity.view<TextView>(R.id.tv_NumeroGuardia).text.toString())
        listOf(R.id.sp_Pregunta1, R.id.sp_Pregunta2, R.id.sp_Pregunta3, R.id.sp_Pregunta4)
            .forEachIndexed { i, id -> activity.view<Spinner>(id).setSelection(i) }
        Camera.takePhoto(activity, R.id.btn_ImagenSupervision)
        activity.view<EditText>(R.id.et_ObservacionesGuardia).setText("Uniforme completo")
        activity.view<View>(R.id.btn_GuardarDatosGuardia).performClick()

        val record = awaitRecords("GuardarDatosGaurdiaPorSupervisor_Prueba", 1).single()
        assertEquals("1004", record.getString("NumeroGuarda"))
        assertEquals("Ana Flores", record.getString("Nombre"))
        assertEquals(listOf("100%", "75%", "50%", "25%"), (1..4).map { record.getString("Pregunta$it") })
        assertEquals("Uniforme completo", record.getString("observaciones"))
        assertEquals("1003", record.getString("NumeroSupervisor"))
        assertEquals("101", record.getString("id_PuntoServicio"))

        idleUntil("the form to clear") { activity.fotoSupervisionesUri == null }
        assertEquals("", activity.view<EditText>(R.id.et_ObservacionesGuardia).text.toString())
        // After a send the question spinners return to position 0.
        assertEquals(0, activity.view<Spinner>(R.id.sp_Pregunta4).selectedItemPosition)
        val firstList = guards.adapter
        // A reload installs a new adapter instance, so comparing references with !== detects it
        // even when the contents are the same.
        idleUntil("the guard list to reload") { guards.adapter !== firstList }
    }
}
