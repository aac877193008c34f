/*
 * Collects document images for student registration and hands them back to the shared view model.
 * A FileSelection event saves the file properties and asks the user to choose camera or gallery.
 * The activity checks permissions, gets an image path, scales and rotates it with ImageUtils,
 * Base64-encodes it, and passes the properties to onImageSelectionResult. selectedFileProperties
 * and currentPhotoPath carry state across the dialog, the camera launch and the result callbacks.
 * Result launchers are registered as field initializers, and their callbacks are companion
 * functions that receive the activity explicitly.
 */
package gr.dorvovik.whatsup.store.studentsRegistration.studentsRegistrationFiles

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import app.registration.RegistrationIntroNavigator
import app.util3.ImageUtils
import app.util3.PermissionHelper
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.BaseComponentActivity
import gr.dorvovik.whatsup.activities.HomeActivity
import gr.dorvovik.whatsup.activities.StudentFormTermsActivity
import gr.valdato.kmmsharedmodule.logic.store.studentForm.files.StudentFormFilesFlow
import gr.valdato.kmmsharedmodule.logic.store.studentForm.files.StudentFormFilesViewModel
import gr.valdato.kmmsharedmodule.logic.store.studentForm.models.StudentFormFileProperties
import studentform.files.studentFormFilesScreen
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class StudentsRegistrationFilesActivity :
    BaseComponentActivity<StudentFormFilesViewModel>() {
    /**
     * Set when the source dialog opens. Whichever image is chosen next is attached to these
     * properties.
     */
    private var selectedFileProperties: StudentFormFileProperties? = null
    /**
     * Absolute path of the temporary file the camera writes to. createImageFile sets it,
     * processCapturedPhoto reads it, and processImage clears it only after encoding succeeds.
     */
    private var currentPhotoPath: String? = null
    /**
     * registerForActivityResult must run before the activity is started, so every launcher is
     * created at construction time.
     */
    private val cameraPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions -> onCameraPermissionResult(this, permissions) }
    private val galleryPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions -> onGalleryPermissionResult(this, permissions) }
    private val pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest> = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        onMediaPicked(this, uri)
    }
    private val pickImageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onPickResult(this, result) }

    private fun takePhotoOrRequestPermission() {
        // When PermissionHelper returns true, the camera opens at once. Otherwise a system request
        // is made, and its callback opens the camera only if every permission was granted.
        if (PermissionHelper.requestCameraPermission(this)) {
            captureImage()
        } else {
            this.requestCameraPermissions()
        }
    }

    private fun pickFromGalleryOrRequestPermission() {
        if (PermissionHelper.requestGalleryPermission(this)) {
            launchGalleryPicker()
        } else {
            this.requestGalleryPermissions()
        }
    }

    /**
     * Resolves a file path by reading the MediaStore DATA column. A null cursor, an empty result
     * or a missing column gives no path, and the pick is then silently ignored. The cursor is
     * closed before the image is processed.
     */
    private fun handlePickedUri(uri: Uri) {
        val proj = arrayOf<String?>(MediaStore.Images.Media.DATA)
        val cursor = contentResolver.query(uri, proj, null, null, null)
        if (cursor != null) {
            val hasRow = cursor.moveToFirst()

            val column_index = cursor.getColumnIndex(proj[0])
            val picturePath = if (hasRow && column_index >= 0) cursor.getString(column_index) else null
            cursor.close()
            if (picturePath != null) {
                processImage(ImageUtils.scaleAndRotateImage(picturePath))
            }
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        val timeStamp: String =
            SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        val image: File = File.createTempFile(imageFileName, ".jpg", storageDir)

        // This side effect is what processCapturedPhoto later reads, so the file must be created
        // before the camera is launched.
        currentPhotoPath = image.getAbsolutePath()
        return image
    }

    private fun showFileSourceDialog(props: StudentFormFileProperties?) {
        selectedFileProperties = props
        // onSourceSelected matches the chosen text against these same resource strings, not
        // against the index.
        val options = arrayOf<String?>(
            DSQApplication.appContext?.resources?.getString(R.string.takePhoto),
            DSQApplication.appContext?.resources?.getString(R.string.chooseLibrary),
            DSQApplication.appContext?.resources?.getString(R.string.cancelButton)
        )

        AlertDialog.Builder(this)
            .setTitle(DSQApplication.appContext?.resources?.getString(R.string.select_photo))
            .setItems(options) { dialog, which -> onSourceSelected(options, this, dialog, which) }
            .show()
    }

    private fun navigateHome() {
        val intent = Intent(this, HomeActivity::class.java)
        // CLEAR_TOP removes everything above an existing HomeActivity, and SINGLE_TOP reuses that
        // instance instead of creating a new one. The activity then finishes itself.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finish()
    }

    private fun processImage(compressedImagePath: String?) {
        // If selectedFileProperties is null, the image is still encoded but nothing is delivered.
        // An OutOfMemoryError leaves currentPhotoPath set.
        try {
            val imageBase64 = ImageUtils.encodeFileToBase64(compressedImagePath)
            selectedFileProperties?.imageBase64String = imageBase64
            selectedFileProperties?.let { viewModel?.onImageSelectionResult(it) }
            currentPhotoPath = null
        } catch (e: OutOfMemoryError) {
            println(e)
        }
    }

    private fun initViewModel() {
        setContentWithViewModel(BaseComponentActivity.ViewModelHolder<StudentFormFilesViewModel>(StudentFormFilesViewModel())) {
            studentFormFilesScreen(this, this@StudentsRegistrationFilesActivity::updateFlow)
        }
    }

    private fun launchGalleryPicker() {
        // From API 33 the system photo picker is used, which needs no storage permission. Older
        // versions use ACTION_PICK through pickImageLauncher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            launchPhotoPicker()
        } else {
            launchLegacyPicker()
        }
    }

    private fun processCapturedPhoto() {
        val path = currentPhotoPath
        if (path != null) {
            processImage(ImageUtils.scaleAndRotateImage(path))
        }
    }

    private fun captureImage() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If no app can handle ACTION_IMAGE_CAPTURE, nothing happens.
        if (takePictureIntent.resolveActivity(this.packageManager) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                println(ex)
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The content URI lets the camera app write into this app's file. The authority
                // must match a FileProvider declared by the app.
                val photoURI = FileProvider.getUriForFile(
                    this,
                    "gr.dorvovik.whatsup.fileProvider",
                    photoFile
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                // The camera writes the full image to EXTRA_OUTPUT, so RESULT_OK is the only
                // signal needed before reading currentPhotoPath.
                launchIntent(takePictureIntent) { result ->
                    if (result.resultCode == RESULT_OK) {
                        processCapturedPhoto()
                    }
                }
            }
        }
    }

    private fun openTerms() {
        val intent = Intent(this, StudentFormTermsActivity::class.java)
        // The view model records acceptance of the terms only when the terms screen returns
        // RESULT_OK.
        launchIntent(intent) { result ->
            if (result.resultCode == RESULT_OK) {
                viewModel?.onAcceptTermsClicked()
            }
        }
    }

    private fun requestCameraPermissions() {
        cameraPermissionLauncher.launch(PermissionHelper.getCameraPermissions())
    }

    private fun requestGalleryPermissions() {
        // On API 33 and later no permission is requested, and the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.launchGalleryPicker()
        } else {
            galleryPermissionLauncher.launch(PermissionHelper.getGalleryPermissions())
        }
    }

    private fun launchPhotoPicker() {
        val request: PickVisualMediaRequest =
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        pickMediaLauncher.launch(request)
    }

    private fun launchLegacyPicker() {
        val intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        pickImageLauncher.launch(intent)
    }

    private fun updateFlow(event: StudentFormFilesFlow) {
        // Object events are compared with ==. Only FileSelection carries data, which is infoProps.
        if (event == StudentFormFilesFlow.GoBack) {
            finish()
        } else if (event == StudentFormFilesFlow.CloseAfterCompletion) {
            navigateHome()
        } else if (event == StudentFormFilesFlow.OpenTerms) {
            openTerms()
        } else if (event == StudentFormFilesFlow.Close) {
            RegistrationIntroNavigator.openRegistrationIntro(this)
        } else if (event is StudentFormFilesFlow.FileSelection) {
            showFileSourceDialog((event as StudentFormFilesFlow.FileSelection).infoProps)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    companion object {
        private fun onMediaPicked(activity: StudentsRegistrationFilesActivity, uri: Uri?) {
            // A null uri means the user left the picker without choosing, which is ignored.
            if (uri == null) return

            activity.handlePickedUri(uri)
        }

        private fun onPickResult(activity: StudentsRegistrationFilesActivity, result: ActivityResult) {
            // A cancelled pick, or a result without data or without a uri, is ignored.
            if (result.resultCode != Activity.RESULT_OK) {
                return
            }
            val data = result.data ?: return
            val uri = data.data
            if (uri != null) {
                activity.handlePickedUri(uri)
            }
        }

        private fun onSourceSelected(
            options: Array<String?>,
            activity: StudentsRegistrationFilesActivity,
            dialog: DialogInterface,
            which: Int
        ) {
            // The dialog is dismissed in every case after the chosen action starts. A cancel
            // choice, or text that matches no string, only dismisses it.
            val value = options[which]
            if (value == DSQApplication.appContext?.resources?.getString(R.string.takePhoto)) {
                activity.takePhotoOrRequestPermission()
            } else if (value == DSQApplication.appContext?.resources?.getString(R.string.chooseLibrary)) {
                activity.pickFromGalleryOrRequestPermission()
            } else if (value == DSQApplication.appContext?.resources?.getString(R.string.cancelButton)) {
                dialog.dismiss()
            }

            dialog.dismiss()
        }

        private fun onCameraPermissionResult(activity: StudentsRegistrationFilesActivity, permissions: Map<String, Boolean>) {
            // allMatch is true on an empty stream, so an empty result map counts as fully granted.
            val allGranted: Boolean = permissions.values.stream().allMatch { obj: Boolean? -> java.lang.Boolean.TRUE == obj }
            if (allGranted) {
                activity.captureImage()
            }
        }

        private fun onGalleryPermissionResult(activity: StudentsRegistrationFilesActivity, permissions: Map<String, Boolean>) {
            // The same all-granted rule applies here as for the camera, and it leads to the
            // version-dependent picker.
            val allGranted: Boolean = permissions.values.stream().allMatch { obj: Boolean? -> java.lang.Boolean.TRUE == obj }
            if (allGranted) {
                activity.launchGalleryPicker()
            }
        }
    }
}
