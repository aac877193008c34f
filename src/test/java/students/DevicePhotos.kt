package students

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver

/**
 * The device's side of a document photo, as Robolectric's shadows stand it: the camera app writes
 * its photo to the file the app named, the gallery's media store answers the picked image's path.
 */
object DevicePhotos {
    private fun writePhoto(file: File, width: Int) {
        ImageIO.write(BufferedImage(width, 30, BufferedImage.TYPE_INT_RGB), "png", file)
    }

    /**
     * A camera app on the device and the app's permission to use it. FileProvider keeps the folders
     * it first saw in a static map, while Robolectric gives each test new ones: it starts afresh.
     */
    fun cameraReady() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.camera"; name = "Camera" } })
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Answers the camera intent [screen] started: the photo lands in the file given as EXTRA_OUTPUT. */
    fun takePhoto(screen: Activity) {
        val ask = shadowOf(screen).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ask.intent.action)
        val out = ask.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        writePhoto(File(screen.getExternalFilesDir(null), out.path!!.substringAfter("/external_files/")), 40)
        shadowOf(screen).receiveResult(ask.intent, Activity.RESULT_OK, null)
    }

    /** Answers the gallery intent [screen] started with one picked image the media store knows (or, not [known], has no row for). */
    fun pickPhoto(screen: Activity, width: Int = 60, known: Boolean = true) {
        val ask = shadowOf(screen).nextStartedActivityForResult
        val photo = File(screen.cacheDir, "picked$width.png").also { writePhoto(it, width) }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, object : ContentProvider() {
            override fun onCreate() = true
            override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
                MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { if (known) addRow(arrayOf(photo.path)) }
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
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        val row = checkNotNull(list.layoutManager?.findViewByPosition(position)) {
            "rows ${list.childCount}/${list.adapter?.itemCount} ${list.layoutManager} ${list.measuredHeight}"
        }
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val now = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
    }
}
