package schedule

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import gr.dorvovik.callingtunesv2.data.interfaces.CustomOkDialogListener
import java.lang.ref.WeakReference

/** A calling-tunes message with one button; the activity is held weakly and may be gone. */
fun showCustomOkDialog(
    activity: WeakReference<out Activity?>,
    dialogLayout: Int,
    title: String?,
    message: String?,
    okText: String?,
    listener: CustomOkDialogListener?
) {
    val context = activity.get() ?: return
    AlertDialog.Builder(context).setTitle(title).setMessage(message)
        .setPositiveButton(okText) { _, _ -> listener?.okButtonPressed() }
        .setOnCancelListener { listener?.onCancel() }
        .show()
}
