package app.util3

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionHelper {

    /**
     * These arrays are shared and returned directly, so callers must not modify them.
     */
    private val mediaImagePermissions = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
    private val storagePermission = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * Permissions for camera access together with media image access (API 33+).
     */
    private val cameraAndMediaPermissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_MEDIA_IMAGES,
    )

    /**
     * Permissions for camera access together with storage access (below API 33).
     */
    private val cameraAndStoragePermissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
    )

    /**
     * Checks the camera permission; when it is not granted, asks whether a rationale
     * should be shown.
     *
     * @param context The activity context used to check the permission.
     * @return `true` if the permission is already granted; `false` otherwise or if the context is null.
     */
    @JvmStatic
    fun requestCameraPermission(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        // Below API 23 permissions are granted at install, so the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.CAMERA,
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The context must be an Activity, or this cast throws. The rationale result is
                // not used, and no request is made here.
                ActivityCompat.shouldShowRequestPermissionRationale(
                    context as Activity,
                    Manifest.permission.CAMERA,
                )
                return false
            }
        }
        return true
    }

    /**
     * Checks the appropriate permission for accessing the device's gallery.
     *
     * On Android 13 (API level 33) and above, it checks access to media images.
     * On earlier versions, it checks storage access.
     *
     * @param context The activity context used to obtain permission status.
     * @return `true` if the permission is already granted; `false` otherwise.
     */
    @JvmStatic
    fun requestGalleryPermission(context: Context?): Boolean {
        val sdkInt = Build.VERSION.SDK_INT
        // getGalleryPermissions uses the same API 33 split, so the check and the requested
        // permission match.
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            return requestMediaImagesPermission(context)
        }
        return requestStoragePermission(context)
    }

    private fun requestStoragePermission(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.shouldShowRequestPermissionRationale(
                    context as Activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                )
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun getCameraPermissions(): Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        cameraAndMediaPermissions
    } else {
        cameraAndStoragePermissions
    }

    @JvmStatic
    fun getGalleryPermissions(): Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        mediaImagePermissions
    } else {
        storagePermission
    }

    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    fun requestMediaImagesPermission(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        // Called directly below API 33, this method returns true without checking anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_MEDIA_IMAGES,
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.shouldShowRequestPermissionRationale(
                    context as Activity,
                    Manifest.permission.READ_MEDIA_IMAGES,
                )
                return false
            }
        }
        return true
    }
}
