package gif.seguridadprivada.app_asistencia

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import java.io.ByteArrayOutputStream
import java.io.File
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/**
 * The device's camera: an activity that resolves ACTION_IMAGE_CAPTURE, and a shot that writes a
 * JPEG to the Uri that the app hands it.
 */
object Camera {
    fun install() {
        // FileProvider keeps the roots it resolved in a static cache, and Robolectric gives each
        // test a new files folder
        val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        (cache.get(null) as MutableMap<*, *>).clear()
        val app = RuntimeEnvironment.getApplication()
        val camera = ComponentName("com.example.camera", "com.example.camera.CaptureActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(camera)
        shadowOf(app.packageManager).addIntentFilterForActivity(
            camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    /** Presses the app's photo button and plays the camera's part. */
    fun takePhoto(activity: Activity, buttonId: Int, color: Int = Color.RED) {
        val request = open(activity, buttonId).intent
        shoot(activity, request, color)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent())
    }

    /** Presses the app's photo button; the camera is then in front with this request. */
    fun open(activity: Activity, buttonId: Int): ShadowActivity.IntentForResult {
        activity.requireViewById<View>(buttonId).performClick()
        idleUntil("the camera") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        return shadowOf(activity).nextStartedActivityForResult
    }

    /**
     * Writes a 64 x 48 JPEG to the Uri that the request hands the camera; cut writes only its first
     * half, as a camera stopped while writing.
     */
    fun shoot(activity: Activity, request: Intent, color: Int = Color.RED, cut: Boolean = false) {
        val output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        val picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        val jpeg = ByteArrayOutputStream().also { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        activity.contentResolver.openOutputStream(output)!!.use { it.write(if (cut) jpeg.copyOf(jpeg.size / 2) else jpeg) }
    }
}

/**
 * What stubs/server.py stored for a script since a moment (System.currentTimeMillis()), oldest
 * first; each record names its images in "images".
 */
fun storedRecords(script: String, sinceMillis: Long): List<JSONObject> =
    (File(StubServer.dir, "uploads/$script").listFiles { f -> f.name.endsWith(".json") } ?: emptyArray())
        .filter { it.name.removeSuffix(".json").toLong() / 1_000_000 >= sinceMillis }
        .sortedBy { it.name }
        .map { JSONObject(it.readText()) }

fun storedImage(script: String, name: String): ByteArray = File(StubServer.dir, "uploads/$script/$name").readBytes()

/** Deletes what stubs/server.py stored for a script from one employee, images included. */
fun forgetRecords(script: String, numEmpleado: String) {
    val folder = File(StubServer.dir, "uploads/$script")
    for (file in folder.listFiles { f -> f.name.endsWith(".json") } ?: emptyArray()) {
        val record = JSONObject(file.readText())
        if (record.getString("NumEmpleado") != numEmpleado) continue
        for (i in 0 until record.getJSONArray("images").length()) File(folder, record.getJSONArray("images").getString(i)).delete()
        file.delete()
    }
}
