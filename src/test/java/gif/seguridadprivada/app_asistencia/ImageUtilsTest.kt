/*
 * Feeds blank bitmaps of set sizes through ImageUtils.resizeAndCompressBitmapToBase64, decodes the
 * Base64 result back into a bitmap and checks its size. It also checks that
 * ImageUtils.loadBitmapFromUri returns null for a file that is not an image and for a file that
 * does not exist.
 */
package gif.seguridadprivada.app_asistencia

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The photo preparation that every upload rests on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageUtilsTest {

    /**
     * Fails unless the decoded bytes begin with the JPEG start-of-image marker, so the output is a
     * JPEG whatever its size.
     */
    private fun decode(base64: String): Bitmap {
        val jpeg = Base64.decode(base64, Base64.DEFAULT)
        assertEquals(0xFF.toByte(), jpeg[0])
        assertEquals(0xD8.toByte(), jpeg[1])
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
    }

    @Test
    fun largePhotoShrinksWithinTheBoundsKeepingItsShape() {
        // A single scale fits the longer side to the bound: 1920 / 4000 = 0.48, and 3000 x 0.48 =
        // 1440.
        val landscape = decode(ImageUtils.resizeAndCompressBitmapToBase64(Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888), 1920, 1920, 95))
        assertEquals(1920, landscape.width)
        assertEquals(1440, landscape.height)
        // Here the height is the limit: 1920 / 4000 = 0.48, which gives 1000 x 0.48 = 480 wide.
        val portrait = decode(ImageUtils.resizeAndCompressBitmapToBase64(Bitmap.createBitmap(1000, 4000, Bitmap.Config.ARGB_8888), 1920, 1920, 80))
        assertEquals(480, portrait.width)
        assertEquals(1920, portrait.height)
    }

    @Test
    fun smallPhotoKeepsItsSize() {
        // Both sides are under 1920, so the photo is not enlarged.
        val small = decode(ImageUtils.resizeAndCompressBitmapToBase64(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888), 1920, 1920, 95))
        assertEquals(640, small.width)
        assertEquals(480, small.height)
    }

    @Test
    fun unreadableOrMissingFileGivesNoBitmap() {
        val app = RuntimeEnvironment.getApplication()
        val text = File(app.filesDir, "nota.txt").apply { writeText("no es una imagen") }
        assertNull(ImageUtils.loadBitmapFromUri(app, Uri.fromFile(text)))
        assertNull(ImageUtils.loadBitmapFromUri(app, Uri.fromFile(File(app.filesDir, "no-existe.jpg"))))
    }
}
