/*
 * Lets a web page capture camera photos. Camera permission requests from the page are granted once
 * the app holds the CAMERA permission. A file chooser with capture enabled asks for that
 * permission, then launches the system camera into a temporary FileProvider file. The result goes
 * back through the stored callback. The pending callback and image URI are shared between the
 * chooser and the camera result, and both are cleared once the page has been answered.
 */
package app.belnenex.web

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.activity.result.ActivityResult
import app.util3.DateUtils
import gr.dorvovik.whatsup.activities.SessionActivity
import listeners.PermissionCallback
import java.io.File
import java.io.IOException

class WebViewChromeClient(
    private val activity: SessionActivity?
) : WebChromeClient() {

    /**
     * Holds the chooser callback from onShowFileChooser until the camera result, a denial or a
     * dismissal answers it.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var cameraImageUri: Uri? = null

    override fun onPermissionRequest(request: PermissionRequest?) {
        // Only requests that include video capture are handled here. Any other request falls to
        // the base class behaviour.
        if (request?.resources?.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE) == true)
            grantCameraPermission(request)
        else
            super.onPermissionRequest(request)
    }

    private fun grantCameraPermission(request: PermissionRequest?) {
        activity?.run {
            when {
                // All requested resources are granted, not just video. On denial or dismissal the
                // request is left untouched.
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED -> request?.grant(request.resources)
                else -> requestPermissionWithCallback(Manifest.permission.CAMERA, object : PermissionCallback {
                    override fun onGranted() { request?.grant(request.resources) }
                    override fun onDenied() {}
                    override fun onDismissed() {}
                })
            }
        }
    }

    /**
     * Returning false when capture is not enabled leaves the chooser to WebView's default
     * handling, and the callback is not kept.
     */
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean =
        if (fileChooserParams?.isCaptureEnabled == true) {
            // A previous chooser still waiting is answered with null before being replaced, so it
            // is not left pending.
            this.filePathCallback?.let { this.filePathCallback?.onReceiveValue(null); this.filePathCallback = null }
            this.filePathCallback = filePathCallback
            requestCameraPermission(activity)
            true
        } else false

    private fun requestCameraPermission(activity: SessionActivity?) {
        activity?.requestPermissionWithCallback(Manifest.permission.CAMERA, object : PermissionCallback {
            override fun onGranted() = openCamera(activity)
            override fun onDenied() { filePathCallback?.onReceiveValue(null); filePathCallback = null }
            override fun onDismissed() { filePathCallback?.onReceiveValue(null); filePathCallback = null }
        })
    }

    private fun createImageFile(activity: SessionActivity?): File? {
        return try {
            // createTempFile appends its own unique characters after the timestamp prefix. A null
            // externalCacheDir makes it use the system temp directory.
            File.createTempFile(
                "temp_image_${DateUtils.currentTimestamp()}",
                ".png",
                activity?.externalCacheDir
            )
        } catch (e: IOException) {
            println(e.message ?: "")
            null
        }
    }

    private fun openCamera(activity: SessionActivity?) {
        if (activity == null) return
        val photoFile: File = createImageFile(activity) ?: return
        // getUriForFile throws unless a FileProvider is registered under this authority.
        val authority = activity.packageName + ".fileProvider"
        cameraImageUri = FileProvider.getUriForFile(activity, authority, photoFile)

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
        }
        activity.launchForResult(intent) { result -> onCameraResult(result) }
    }

    private fun onCameraResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // The URI is delivered only when both it and the callback exist. Otherwise the elvis
            // branch sends an empty array, because let returns Unit and is never null.
            cameraImageUri?.takeIf {
                filePathCallback != null
            }?.let {
                filePathCallback?.onReceiveValue(arrayOf(cameraImageUri!!))
            } ?: filePathCallback?.onReceiveValue(arrayOf())

            filePathCallback = null
            cameraImageUri = null
        } else if (result.resultCode == Activity.RESULT_CANCELED) {
            filePathCallback?.onReceiveValue(arrayOf())
            filePathCallback = null
            cameraImageUri = null
        }
    }
}
