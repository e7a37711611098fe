package gif.seguridadprivada.app_asistencia

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Starts stubs/server.py, the backend's stand-in, when nothing answers on 127.0.0.2:443; it logs
 * to server.log in its folder and stops with the test JVM.
 */
object StubServer {
    val dir = File(System.getProperty("stub.dir"))

    fun ensureUp() {
        if (answers()) return
        dir.mkdirs()
        val process = ProcessBuilder("python3", System.getProperty("stub.server"), "--dir", dir.path)
            .redirectErrorStream(true).redirectOutput(File(dir, "server.log")).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val end = System.currentTimeMillis() + 60_000
        while (!answers()) {
            check(process.isAlive && System.currentTimeMillis() < end) { "stubs/server.py did not start" }
            Thread.sleep(200)
        }
    }

    private fun answers() = try {
        Socket().use { it.connect(InetSocketAddress("127.0.0.2", 443), 500) }
        true
    } catch (e: IOException) {
        false
    }
}

/**
 * Runs the main looper, as the app's thread would, until the condition holds.
 */
fun idleUntil(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "Timed out waiting for $what (latest toast: ${ShadowToast.getTextOfLatestToast()})" }
        Thread.sleep(50)
    }
}

fun awaitToast(text: String) = idleUntil("toast \"$text\"") { ShadowToast.getTextOfLatestToast() == text }

/** Presses a button of the dialog on screen. */
fun dialogButton(which: Int) {
    idleUntil("a dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
