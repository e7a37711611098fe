/*
 * Drives the vehicle photo screen and the vehicle request screen against stubs/server.py. The
 * camera is an activity registered by Camera.install that writes a small JPEG to whatever Uri the
 * app asks for. Tests open each screen with the extras its caller passes, take photos through
 * Camera and press save. They then read what the server stored under this test's script name,
 * counting only files stored after the test instance was built. Some tests recreate the screen
 * while the camera is open, to check that captured photos, typed text and the pending capture all
 * survive it.
 */
package gif.seguridadprivada.app_asistencia

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.google.android.material.textfield.TextInputLayout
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity

/**
 * The vehicle screens against stubs/server.py.
 */
@RunWith(RobolectricTestRunner::class)
class VehiculoTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for every test method, so this moment separates each test's
     * uploads from earlier ones.
     */
    private val since = System.currentTimeMillis()
    /**
     * These are the script folders under the server's uploads directory: one holds photo records
     * and the other holds requests.
     */
    private val fotos = "cargarFotosVehiculos_Prueba"
    private val peticiones = "cargarFotosVehiculosPeticion_Prueba"

    @Before
    fun setUp() {
        // Camera.install registers the camera activity so the photo buttons' capture intents
        // resolve, and granting CAMERA means no prompt interrupts the capture.
        StubServer.ensureUp()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        Camera.install()
    }

    /** Cargar_FotosVehiculo as MainActivity starts it. */
    private fun fotosController(numero: String, nombre: String, usuario: String): ActivityController<Cargar_FotosVehiculo> =
        Robolectric.buildActivity(Cargar_FotosVehiculo::class.java, Intent(app, Cargar_FotosVehiculo::class.java)
            .putExtra("NombreEmpleado", nombre).putExtra("NumeroEmpleado", numero).putExtra("UsuarioV", usuario))
            .setup()

    private fun openFotos(numero: String, nombre: String, usuario: String) = fotosController(numero, nombre, usuario).get()

    /** Peticion_Vehiculo as Cargar_FotosVehiculo starts it. */
    private fun peticionController(numero: String, nombre: String, usuario: String): ActivityController<Peticion_Vehiculo> =
        Robolectric.buildActivity(Peticion_Vehiculo::class.java, Intent(app, Peticion_Vehiculo::class.java)
            .putExtra("NombreEmpleado", nombre).putExtra("NumeroEmpleado", numero).putExtra("UsuarioEmpleado", usuario))
            .setup()

    private fun openPeticion(numero: String, nombre: String, usuario: String) = peticionController(numero, nombre, usuario).get()

    /** The camera answers after the screen was recreated behind it, as the system delivers it. */
    private fun <T : Activity> returnAfterRecreation(controller: ActivityController<T>, request: ShadowActivity.IntentForResult): T {
        // recreate() destroys the screen and builds a new instance from its saved state. The photo
        // is then written to the Uri the old instance handed out, and the result goes to the new
        // instance's result registry under the old request code.
        val activity = controller.recreate().get()
        Camera.shoot(activity, request.intent)
        (activity as ComponentActivity).activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, Intent())
        return activity
    }

    /** The camera's photos are 64 pixels wide. */
    private fun storedWidth(script: String, image: String): Int =
        storedImage(script, image).let { BitmapFactory.decodeByteArray(it, 0, it.size).width }

    private fun awaitVehicle(activity: Cargar_FotosVehiculo) {
        val placa = activity.requireViewById<TextView>(R.id.tv_Placa)
        // The plate label fills in only once the server's vehicle answer has been shown, so
        // waiting on it marks the screen as loaded.
        idleUntil("the vehicle") { placa.text.toString() == "N° PLACA: ABC1234" }
    }

    private fun fillPeticion(activity: Peticion_Vehiculo, observaciones: String) {
        // The plate is typed with a dash, a space and lower case; the request test expects the
        // field to hold "xyz987".
        activity.requireViewById<EditText>(R.id.et_PlacaPeticion).setText("xyz-98 7")
        activity.requireViewById<EditText>(R.id.et_KilometrajePeticion).setText("45210")
        for (button in listOf(R.id.btn_ImagenFrentePeticion, R.id.btn_ImagenLadoDerechoPeticion,
                R.id.btn_ImagenLadoIzquierdoPeticion, R.id.btn_ImagenAtrasPeticion)) {
            // Each press opens the camera, writes a photo to that slot's Uri and returns
            // RESULT_OK.
            Camera.takePhoto(activity, button)
        }
        activity.requireViewById<EditText>(R.id.et_ObservacionesP).setText(observaciones)
    }

    @Test
    fun assignedVehicleGetsFourPhotosAndCloses() {
        // Employee 1003 has a vehicle assigned on the server, so the screen shows the vehicle
        // instead of offering a request.
        val activity = openFotos("1003", "Carlos Ruiz", "cruiz")
        awaitVehicle(activity)
        assertEquals("MARCA: Nissan", activity.requireViewById<TextView>(R.id.tv_Marca).text.toString())
        for (button in listOf(R.id.btn_ImagenFrente, R.id.btn_ImagenLadoDerecho, R.id.btn_ImagenLadoIzquierdo, R.id.btn_ImagenAtras)) {
            Camera.takePhoto(activity, button)
        }
        activity.requireViewById<EditText>(R.id.et_ObservacionesCF).setText("Llanta trasera baja")
        activity.requireViewById<View>(R.id.btn_GuardarFotosVehiculos).performClick()

        // Saving sends one record per photo, so four records mean all four sides were uploaded.
        idleUntil("four records") { storedRecords(fotos, since).size == 4 }
        val records = storedRecords(fotos, since)
        // Each record's nomImage ends with the side it shows, and sorting makes the check
        // independent of upload order.
        assertEquals(listOf("Atras", "Frente", "LadoDerecho", "LadoIzquierdo"),
            records.map { it.getString("nomImage").substringAfterLast('_') }.sorted())
        for (record in records) {
            assertEquals("1003", record.getString("NumEmpleado"))
            assertEquals("ABC1234", record.getString("PlacaVehiculo"))
            assertEquals("Llanta trasera baja", record.getString("ObservacionesCF"))
        }
        // A successful save ends with this toast and the screen closing itself.
        awaitToast("REGISTRO REALIZADO EXITOSAMENTE QUE TENGA BUEN DIA !!!")
        idleUntil("the screen to close") { activity.isFinishing }
    }

    @Test
    fun missingPhotoOrObservacionesSendsNothing() {
        val activity = openFotos("1003", "Carlos Ruiz", "cruiz")
        awaitVehicle(activity)
        for (button in listOf(R.id.btn_ImagenFrente, R.id.btn_ImagenLadoDerecho, R.id.btn_ImagenLadoIzquierdo)) {
            Camera.takePhoto(activity, button)
        }
        activity.requireViewById<EditText>(R.id.et_ObservacionesCF).setText("Sin daños")
        activity.requireViewById<View>(R.id.btn_GuardarFotosVehiculos).performClick()
        // With the back photo missing, save names that photo and sends nothing.
        awaitToast("Debes Tomar La Foto A la Parte Trasera Del Vehiculo")

        Camera.takePhoto(activity, R.id.btn_ImagenAtras)
        // All four photos now exist, so the empty observations are the only reason left for the
        // refusal.
        activity.requireViewById<EditText>(R.id.et_ObservacionesCF).setText("")
        activity.requireViewById<View>(R.id.btn_GuardarFotosVehiculos).performClick()
        awaitToast("Debes Ingresar Las Observaciones Realizadas Para Continuar")
        // The pause lets any upload that slipped through reach the server before the check that
        // none did.
        Thread.sleep(500)
        assertTrue(storedRecords(fotos, since).isEmpty())
    }

    @Test
    fun cancelledUnreadableOrInterruptedCaptureSendsNoIncompleteRecord() {
        val controller = fotosController("1003", "Carlos Ruiz", "cruiz")
        var activity = controller.get()
        awaitVehicle(activity)
        for (button in listOf(R.id.btn_ImagenFrente, R.id.btn_ImagenLadoDerecho, R.id.btn_ImagenLadoIzquierdo)) {
            Camera.takePhoto(activity, button)
        }
        // The camera stopped while writing, yet reports success
        val atras = Camera.open(activity, R.id.btn_ImagenAtras).intent
        Camera.shoot(activity, atras, cut = true)
        shadowOf(activity).receiveResult(atras, Activity.RESULT_OK, Intent())
        activity.requireViewById<EditText>(R.id.et_ObservacionesCF).setText("Golpe en la puerta")
        activity.requireViewById<View>(R.id.btn_GuardarFotosVehiculos).performClick()
        // The truncated back photo fails at save time, and the whole save is dropped instead of
        // sending the three good photos.
        awaitToast("Error al procesar y guardar las fotos: No se pudo leer una de las fotos, tómela de nuevo")
        Thread.sleep(500)
        assertTrue(storedRecords(fotos, since).isEmpty())

        // A new front capture is cancelled, and the front photo taken earlier must still be the
        // one sent.
        shadowOf(activity).receiveResult(Camera.open(activity, R.id.btn_ImagenFrente).intent, Activity.RESULT_CANCELED, Intent())
        // The back photo is retaken while the screen is recreated behind the camera.
        activity = returnAfterRecreation(controller, Camera.open(activity, R.id.btn_ImagenAtras))
        awaitVehicle(activity)
        // The observations are not typed again, so this save relies on the text surviving the
        // recreation.
        activity.requireViewById<View>(R.id.btn_GuardarFotosVehiculos).performClick()
        idleUntil("four records") { storedRecords(fotos, since).size == 4 }
        val frente = storedRecords(fotos, since).single { it.getString("nomImage").endsWith("_Frente") }
        // A width of 64 is the camera's picture, so the stored front image is that photo and not
        // an empty slot.
        assertEquals(64, storedWidth(fotos, frente.getJSONArray("images").getString(0)))
    }

    @Test
    fun noVehicleOffersARequest() {
        // Clears earlier requests by employee 1001, because a pending request makes the photo
        // screen close with a notice instead of offering a new request.
        forgetRecords(peticiones, "1001")
        val activity = openFotos("1001", "Juan Pérez", "jperez")
        // Without an assigned vehicle the screen offers a request in a dialog, and accepting it
        // opens Peticion_Vehiculo and closes this screen.
        dialogButton(DialogInterface.BUTTON_POSITIVE)

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Peticion_Vehiculo::class.java.name, intent.component?.className)
        assertEquals("Juan Pérez", intent.getStringExtra("NombreEmpleado"))
        assertEquals("1001", intent.getStringExtra("NumeroEmpleado"))
        assertEquals("jperez", intent.getStringExtra("UsuarioEmpleado"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun requestCarriesFourImagesAndThenTheVehicleScreenSaysItIsPending() {
        forgetRecords(peticiones, "1001")
        val activity = openPeticion("1001", "Juan Pérez", "jperez")
        fillPeticion(activity, "Necesito unidad para rondín")
        // The plate field drops the dash and space typed by fillPeticion and keeps the lower case.
        assertEquals("xyz987", activity.requireViewById<EditText>(R.id.et_PlacaPeticion).text.toString())
        activity.requireViewById<View>(R.id.btn_GuardarFotosVehiculosPeticion).performClick()

        idleUntil("the request") { storedRecords(peticiones, since).isNotEmpty() }
        val record = storedRecords(peticiones, since).single()
        assertEquals("xyz987", record.getString("PlacaVehiculo"))
        assertEquals("45210", record.getString("kilometraje"))
        assertEquals("jperez", record.getString("Usuario_PeticionVehiculo"))
        assertEquals("Necesito unidad para rondín", record.getString("ObservacionesP"))
        // One request record carries all four photos, unlike the photo screen, which sends one
        // record per image.
        assertEquals(4, record.getJSONArray("images").length())
        idleUntil("the screen to close") { activity.isFinishing }

        // Reopening the photo screen now finds the pending request, shows the notice and closes.
        val next = openFotos("1001", "Juan Pérez", "jperez")
        awaitToast("YA CUENTA CON UNA PETICIÓN REALIZADA QUE TENGA BUEN DIA !!!")
        assertTrue(next.isFinishing)
    }

    @Test
    fun cancelledOrInterruptedCaptureKeepsEachSlotsPhoto() {
        forgetRecords(peticiones, "1001")
        val controller = peticionController("1001", "Juan Pérez", "jperez")
        var activity = controller.get()
        fillPeticion(activity, "Unidad para supervisión")
        // Starts a new front capture and cancels it after all four slots were already filled.
        shadowOf(activity).receiveResult(Camera.open(activity, R.id.btn_ImagenFrentePeticion).intent, Activity.RESULT_CANCELED, Intent())
        activity = returnAfterRecreation(controller, Camera.open(activity, R.id.btn_ImagenAtrasPeticion))
        // Plate, mileage and observations are not entered again, so they must survive the
        // recreation.
        activity.requireViewById<View>(R.id.btn_GuardarFotosVehiculosPeticion).performClick()
        idleUntil("the request") { storedRecords(peticiones, since).isNotEmpty() }
        val images = storedRecords(peticiones, since).single().getJSONArray("images")
        assertEquals(4, images.length())
        assertEquals(64, storedWidth(peticiones, images.getString(0))) // the front photo taken before the cancel
    }

    @Test
    fun emptyRequestFieldsShowTheirErrors() {
        val activity = openPeticion("1001", "Juan Pérez", "jperez")
        val save = activity.requireViewById<View>(R.id.btn_GuardarFotosVehiculosPeticion)
        // Each press reports only the first empty field, in the order plate, mileage,
        // observations, and shows it on that field's TextInputLayout.
        save.performClick()
        assertEquals("Debes Ingresar El Número De Placa Para Continuar",
            activity.requireViewById<TextInputLayout>(R.id.til_PlacaPeticion).error)

        activity.requireViewById<EditText>(R.id.et_PlacaPeticion).setText("ABC1")
        save.performClick()
        // Filling the plate clears its error on the next press.
        assertNull(activity.requireViewById<TextInputLayout>(R.id.til_PlacaPeticion).error)
        assertEquals("Debes Ingresar El Kilometraje Para Continuar",
            activity.requireViewById<TextInputLayout>(R.id.til_KilometrajePeticion).error)

        // fillPeticion sets the plate, the mileage and four photos but leaves the observations
        // empty.
        fillPeticion(activity, "")
        save.performClick()
        assertEquals("Debes Ingresar Las Observaciones Realizadas Para Continuar",
            activity.requireViewById<TextInputLayout>(R.id.til_ObservacionesP).error)
        Thread.sleep(500)
        assertTrue(storedRecords(peticiones, since).isEmpty())
    }

    @Test
    fun refusedRequestShowsTheHandlersMessage() {
        // Employee 9999 is unknown to the server, which answers 400, and the toast shows the
        // status and the server's details.
        val activity = openPeticion("9999", "Desconocido", "nadie")
        fillPeticion(activity, "Prueba")
        activity.requireViewById<View>(R.id.btn_GuardarFotosVehiculosPeticion).performClick()
        awaitToast("Error al enviar petición de vehículo: 400 - Bad Request. Detalles: Empleado 9999 no registrado")
    }
}
