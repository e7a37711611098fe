package gif.seguridadprivada.app_asistencia

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.util.Log
import java.io.ByteArrayOutputStream

object ImageUtils {
    /**
     * Null when the Uri can't be opened or its content is not an image.
     */
    fun loadBitmapFromUri(context: Context, uri: Uri): Bitmap? = try {
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        Log.e("ImageUtils", "No se pudo leer la imagen $uri", e)
        null
    }

    /**
     * Scales the bitmap down, keeping its aspect ratio, until it fits maxWidth x maxHeight (a
     * smaller one is kept as it is), and returns it as a JPEG of the given quality in Base64.
     */
    fun resizeAndCompressBitmapToBase64(bitmap: Bitmap, maxWidth: Int, maxHeight: Int, quality: Int): String {
        val scale = minOf(1f, maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
        val resized = if (scale < 1f) {
            Bitmap.createScaledBitmap(
                bitmap,
                maxOf(1, (bitmap.width * scale).toInt()),
                maxOf(1, (bitmap.height * scale).toInt()),
                true
            )
        } else {
            bitmap
        }
        val output = ByteArrayOutputStream()
        resized.compress(Bitmap.CompressFormat.JPEG, quality, output)
        return Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP)
    }
}
