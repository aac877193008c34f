package students

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver

/**
 * The device's side of a document photo, as Robolectric's shadows stand it: the camera app writes
 * its photo to the file the app named, the gallery's media store answers the picked image's path.
 */
object DevicePhotos {
    private fun writePhoto(file: File) {
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file)
    }

    /** Answers the camera intent [screen] started: the photo lands in the file given as EXTRA_OUTPUT. */
    fun takePhoto(screen: Activity) {
        val ask = shadowOf(screen).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ask.intent.action)
        val out = ask.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        writePhoto(File(screen.getExternalFilesDir(null), out.path!!.substringAfter("/external_files/")))
        shadowOf(screen).receiveResult(ask.intent, Activity.RESULT_OK, null)
    }

    /** Answers the gallery intent [screen] started with one picked image the media store knows. */
    fun pickPhoto(screen: Activity) {
        val ask = shadowOf(screen).nextStartedActivityForResult
        val photo = File(screen.cacheDir, "picked.png").also { writePhoto(it) }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, object : ContentProvider() {
            override fun onCreate() = true
            override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
                MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(photo.path)) }
            override fun getType(uri: Uri): String = "image/png"
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
            override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
        })
        val picked = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build()
        shadowOf(screen).receiveResult(ask.intent, Activity.RESULT_OK, Intent().setData(picked))
    }

    /** A finger tap on a list row, as the row-click listeners of the bottom sheets read it. */
    fun tapRow(list: RecyclerView, position: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        val row = list.layoutManager!!.findViewByPosition(position)!!
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val now = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
    }
}
