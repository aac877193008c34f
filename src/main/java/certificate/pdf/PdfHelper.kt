/*
 * Turns a Base64-encoded PDF into a file in the activity's cache directory, then either copies
 * that file into the public Downloads collection or offers it through a share chooser.
 * createTempFile has to run first: it decodes the string, writes the file and reports the outcome
 * through its callback. base64ToPdf later finds the file by name and acts on the given PdfAction.
 * Both entry points launch in the activity's lifecycleScope, so their work stops when that scope
 * is cancelled. File I/O runs on Dispatchers.IO and toasts are shown on Main.
 */
package certificate.pdf

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.SessionActivity
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object PdfHelper {
    // File last written by createTempFile
    private var cacheDirectory: File? = null

    /**
     * Copies in 4 KB chunks until read returns -1, then closes the output before this input, so
     * the caller must not reuse either stream afterwards.
     */
    @Throws(IOException::class)
    private fun InputStream.copyAndClose(outputStream: OutputStream) {
        val buffer = ByteArray(1024 * 4)
        var bytesRead: Int
        while (read(buffer).also { bytesRead = it } != -1) {
            outputStream.write(buffer, 0, bytesRead)
        }
        outputStream.flush()
        outputStream.close()
        close()
    }

    /**
     * On Q and later this inserts a MediaStore Downloads row and returns its content URI, or null
     * when the resolver is null or the insert fails. Older versions ignore the resolver and return
     * a file URI in the public Downloads folder, creating that folder if it is missing.
     */
    private fun ContentResolver?.giveMeDestinationUri(fileName: String): Uri? {
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeTypeOf(fileName))
        }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            this?.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
        } else {
            val targetDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            if (!targetDirectory.exists()) {
                targetDirectory.mkdirs()
            }
            val file = File(targetDirectory, fileName)
            Uri.fromFile(file)
        }
    }

    /**
     * For example "Report.PDF" gives "pdf" and so application/pdf. A name with no dot is used
     * whole, so it usually falls through to octet-stream.
     */
    private fun mimeTypeOf(fileName: String): String {
        return when (fileName.substringAfterLast('.').lowercase(Locale.getDefault())) {
            "png" -> "image/png"
            "jpg", "jpeg" -> "image/jpeg"
            "pdf" -> "application/pdf"
            else -> "application/octet-stream"
        }
    }

    /**
     * When the destination URI or stream is null, nothing is written and no toast appears. Only an
     * IOException leads to the error toast.
     */
    private suspend fun saveFileToDownloads(activity: SessionActivity?, file: File) {
        withContext(Dispatchers.IO) {
            try {
                val contentResolver = activity?.contentResolver
                val downloadsDestinationUri = contentResolver.giveMeDestinationUri(file.name)
                val outputStream = downloadsDestinationUri?.let { contentResolver?.openOutputStream(it) }
                outputStream?.let {
                    FileInputStream(file).copyAndClose(it)
                    withContext(Dispatchers.Main) {
                        activity?.showMessage(activity.getString(R.string.certificate_download_toast))
                    }
                }
            } catch (e: IOException) {
                withContext(Dispatchers.Main) {
                    activity?.showMessage(activity.getString(R.string.certificate_pdf_error))
                }
                e.printStackTrace()
            }
        }
    }

    /**
     * From N on, the URI comes from FileProvider with the authority packageName plus
     * ".fileProvider", which has to match the provider declared for the app. Any failure is only
     * printed.
     */
    private fun sharePdfFile(activity: SessionActivity?, pdfFile: File) {
        try {
            val applicationId = activity?.packageName + ".fileProvider"
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                activity?.let { FileProvider.getUriForFile(it, applicationId, pdfFile) }
            } else {
                Uri.fromFile(pdfFile)
            }
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.type = "application/pdf"
            activity?.startActivity(Intent.createChooser(intent, "Send PDF"))

        } catch (e: Exception) {
            println(e)
        }
    }

    private fun SessionActivity.showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    enum class PdfAction {
        ToSave, ToShare
    }

    /**
     * walk also searches subdirectories of the cache, and the first file whose name matches is
     * used. If no file matches, neither action runs. deleteOnExit only removes the file when the
     * VM ends.
     */
    fun SessionActivity?.base64ToPdf(pdfName: String?, pdfAction: PdfAction) {
        this?.lifecycleScope?.launch{
            val pdf = this@base64ToPdf.cacheDir?.walk()
                ?.filter { it.name == pdfName }
                ?.firstOrNull()
            when(pdfAction) {
                PdfAction.ToSave -> pdf?.let { saveFileToDownloads(this@base64ToPdf, it) }
                PdfAction.ToShare -> pdf?.let { sharePdfFile(this@base64ToPdf, it) }
            }
            pdf?.deleteOnExit()
        }
    }

    /**
     * A file of the same name is overwritten. A decode or write error is caught, so the callback
     * receives false.
     */
    fun SessionActivity?.createTempFile(pdfName: String, pdfString: String?, callback: (Boolean) -> Unit) {
        this?.lifecycleScope?.launch {
            var isSuccess = false
            try {
                val pdfAsBytes = Base64.decode(pdfString, Base64.DEFAULT)
                val pdfFile = withContext(Dispatchers.IO) {
                    File(this@createTempFile.cacheDir, pdfName)
                }
                cacheDirectory = pdfFile
                withContext(Dispatchers.IO) {
                    FileOutputStream(pdfFile).use { outStream ->
                        outStream.write(pdfAsBytes)
                        outStream.flush()
                    }
                }
                isSuccess = true
            } catch (e: Exception) {
                println(e)
            }
            // The callback runs back on the scope's main dispatcher after the IO work has
            // finished.
            callback(isSuccess)
        }
    }
}
