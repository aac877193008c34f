/*
 * Base activity that wraps every content view in a shared base layout, keeps an optional root
 * layout and progress view, and sends activity results to one stored callback.
 * registerResultLauncher must run during creation, as the Activity Result API requires, before
 * launchForResult can start anything. Each launch replaces the stored callback, so only the latest
 * caller receives results. The companion holds scale values shared by all instances.
 */
package gr.dorvovik.whatsup.activities

import android.content.Intent
import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.bundles.createBaseLayout
import app.bundles.wrapViewInBaseLayout
import listeners.DialogCallback
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import logging.AppLogger
import app.util3.DialogUtils
import java.lang.ref.WeakReference

open class WhatsUpBaseActivity : AppCompatActivity() {

    private var resultLauncher: ActivityResultLauncher<Intent>? = null
    private var rootLayout: RelativeLayout? = null
    private var resultCallback: ((ActivityResult) -> Unit)? = null
    private var progressView: View? = null //Progress view


    /**
     * Looks up R.id.progressView on every call and caches it. It returns false when the current
     * layout has no such view, and the earlier cached view is left as it was.
     */
    open fun attachProgressView(): Boolean {

        return if(findViewById<View>(R.id.progressView) !=null) {
            progressView= findViewById(R.id.progressView)
            true
        } else
            false

    }


    fun restartApp() {

        val intent = Intent.makeRestartActivityTask(
            packageManager?.getLaunchIntentForPackage(packageName)?.component
        )
        if (intent != null) {
            DSQApplication.appContext.startActivity(intent)
            // Ends the process right after starting the restart task, so the app comes back up in
            // a new process.
            Runtime.getRuntime().exit(0)
        }

    }

    fun getRootLayout(): RelativeLayout? {
        return rootLayout
    }

    /**
     * Registers the ActivityResultLauncher for this activity.
     * Results of activities started with launchForResult() are passed to the stored callback.
     */
    protected fun registerResultLauncher() {
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onActivityResultReceived(this, result)
        }
    }

    /**
     * The callback is stored even when the intent is null or the launcher was never registered. In
     * that case nothing launches and the callback waits for a later result.
     */
    fun launchForResult(intent: Intent?, onResult: ((ActivityResult) -> Unit)?) {
        resultCallback = onResult
        intent?.let {
            resultLauncher?.launch(it)
        }
    }

    fun setRootLayout(rootLayout: RelativeLayout?) {
        this.rootLayout = rootLayout
    }

    fun setProgressVisible(value: Boolean) {

        try{
            // Any failure while toggling is logged, not thrown. A show request does nothing when
            // the view is already visible.
            if(attachProgressView()) {

                if (value) {
                    if (progressView?.visibility == View.VISIBLE) {
                        return
                    }
                    progressView?.visibility = View.VISIBLE
                } else {

                    progressView?.visibility = View.GONE
                }
            }
        }catch (e: Exception){
            AppLogger.logger.logException(e)
        }
    }

    fun showErrorDialog(title: String, message: String, button: String) {
        // Requires this activity to be a SessionActivity, or the cast fails. Both OK and cancel
        // run onBackPressed, so dismissing the dialog also leaves the screen.
        DialogUtils.showOkDialog(
            WeakReference(this as SessionActivity),
            R.layout.item_custom_error_dialog,
            -1,
            title,
            message,
            button,
            object : DialogCallback {
                override fun okButtonPressed() {
                    this@WhatsUpBaseActivity.onBackPressed()
                }

                override fun onCancel() {
                    this@WhatsUpBaseActivity.onBackPressed()
                }
            })
    }

    fun performHapticFeedback(rootLayout: View?) {
        // HapticFeedbackConstants.CONFIRM exists only from API 30 (R), so older devices get no
        // feedback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            rootLayout?.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
        }
    }

    override fun setContentView(layoutResID: Int) {
        val baseLayout = createBaseLayout(layoutResID)
        super.setContentView(baseLayout)
    }

    override fun setContentView(view: View?) {
        // A null view throws NullPointerException here.
        val newRootLayout = wrapViewInBaseLayout(view!!)
        super.setContentView(newRootLayout)
    }

    /**
     * Handles the result returned from an activity started with ActivityResultLauncher.
     * This method is called when the activity launched for a result returns.
     */
    private fun onActivityResultReceived(activity: WhatsUpBaseActivity, result: ActivityResult) {
        // Only RESULT_OK and RESULT_CANCELED reach the callback. Any other result code is dropped.
        if (result.resultCode == RESULT_OK) {
            activity.resultCallback?.invoke(result)
        } else if (result.resultCode == RESULT_CANCELED) {
            activity.resultCallback?.invoke(result)
        }
    }

    companion object {
        /**
         * Both scale values start at 0f until set and are shared process-wide.
         */
        var scaleX = 0f


        fun getScaleXValue(): Float {
            return scaleX
        }

        fun setScaleXValue(value: Float) {
            scaleX = value
        }

        var scaleY = 0f


        fun getScaleYValue(): Float {
            return scaleY
        }

        fun setScaleYValue(value: Float) {
            scaleY = value
        }

    }
}
