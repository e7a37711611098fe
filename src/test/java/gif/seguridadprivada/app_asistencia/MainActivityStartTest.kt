/*
 * Launches MainActivity from the package's launcher intent with stubs/server.py answering, and
 * checks which login controls are visible and that the location-off label is hidden. It then draws
 * the window into a bitmap and writes it out as a PNG.
 */
package gif.seguridadprivada.app_asistencia

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The start: MainActivity from the launcher intent. README's start command runs this test, which
 * also saves a picture of the screen under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityStartTest {

    @Test
    fun launcherOpensLoginScreen() {
        StubServer.ensureUp()
        val context = RuntimeEnvironment.getApplication()
        // Fails here if the manifest's launcher entry points anywhere other than MainActivity.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component?.className)
        // visible() attaches the window, so the decor view is laid out with a real size that can
        // be drawn below.
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().visible().get()

        for (id in listOf(R.id.et_UsuarioInicio, R.id.et_ContraseniaInicio, R.id.btn_AccesoInicio,
                R.id.btn_scan_qr, R.id.btn_panic, R.id.ib_AccederFotoVehiculo)) {
            assertEquals(View.VISIBLE, activity.requireViewById<View>(id).visibility)
        }
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.tv_Ubicacion_Off).visibility)

        val screen = activity.window.decorView
        // Bitmap.createBitmap refuses a width or height of zero, so this also fails if the window
        // was never laid out.
        val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(picture))
        // The path is relative to the JVM's working directory.
        val file = File("target/start-screen.png").absoluteFile
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(file.length() > 0)
        println("Start screen saved at $file")
    }
}
