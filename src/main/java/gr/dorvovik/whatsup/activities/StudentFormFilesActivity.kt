/*
 * Collects photos of a student's identity documents and submits them with the form details taken
 * from a sticky EventBus event, then uploads each photo in turn. Tapping a slot sets one of four
 * awaiting flags and opens a source dialog. The camera or gallery result is scaled, Base64-encoded
 * and stored in that slot's path field, and the submit button is then re-checked against the
 * document type and hasDoubleTypePass. Submitting registers the student through the school or the
 * college variant, chosen by an AppSettings flag. The returned participant ID starts a chain of
 * upload calls in which each success starts the next, until none remain. Success updates
 * completion counters in preferences, and the dialogs that end the flow close the screen through
 * cleanupAndFinish, which deletes the images folder.
 */
package gr.dorvovik.whatsup.activities

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Pair
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import app.api.ApiCalls
import app.api.ApiError
import app.api.StudentFormCallback
import binding.StudentFormFilesBinding
import app.state.AppSettings
import app.util3.DialogUtils
import app.util3.EventTracker
import app.util3.ImageUtils
import app.util3.PermissionHelper
import app.util3.PrefsHelper
import app.util3.TermsAndConsentChecks
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.CustomDialogModel
import gr.dorvovik.whatsup.models.StudentFormDetailsModel
import gr.dorvovik.whatsup.services.domainmodels.StudentFormBaseResponse
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import org.greenrobot.eventbus.EventBus
import listeners.DialogButtonListener
import listeners.DialogCallback
import listeners.PermissionCallback
import listeners.ThreeButtonDialogListener

/**
 * Screen state is held in the fields below. onCreate rebuilds it from the sticky
 * StudentFormDetailsModel and never reads savedInstanceState.
 */
class StudentFormFilesActivity : SessionActivity() {

    /**
     * Set once in onCreate. Every view access goes through safe calls, so listeners and helpers do
     * nothing if it is null.
     */
    private var binding: StudentFormFilesBinding? = null
    /**
     * onCreate finishes early when no sticky event exists, so the setup methods run only when a
     * value is present. The hasPassportOrIdentity and hasDoubleTypePass fields decide which slots
     * are required.
     */
    private var formDetails: StudentFormDetailsModel? = null

    /**
     * The setup*Layout methods and updateFormViews fill these from string resources. A slot whose
     * name stays null never counts toward enabling submit and is skipped by both upload chains.
     * For example, the passport layout sets only frontFileName.
     */
    private var frontFileName: String? = null
    private var backFileName: String? = null
    private var thirdFileName: String? = null
    private var fourthFileName: String? = null
    /**
     * These are filled by setDialogTexts from the layout setup and read by the front and back
     * tutorial buttons. The passport layout leaves the back title and message null.
     */
    private var dialogMessage: String? = null
    private var dialogTitle: String? = null
    private var dialogBackTitle: String? = null
    /**
     * Absolute path of the temp file the camera writes into. createImageFile sets it before the
     * camera launches, processCapturedImage reads it, and processImageFile clears it only after a
     * successful encode.
     */
    private var pendingImagePath: String? = null
    /**
     * At most one flag is normally set. showImageSourceDialog clears all four, and the slot's
     * click listener then sets its own. applyImagePath checks them in front, back, third, fourth
     * order and clears the one it fills.
     */
    private var awaitingFrontImage = false
    private var awaitingBackImage = false
    private var awaitingThirdImage = false
    private var awaitingFourthImage = false
    /**
     * Despite the names, these hold the Base64 text produced by processImageFile, not file paths.
     * The text is sent as the upload payload and doubles as the key recorded in uploadedFileTypes.
     */
    private var frontPath: String? = null
    private var backPath: String? = null
    private var thirdPath: String? = null
    private var fourthPath: String? = null
    /**
     * Drawable IDs shown in the front and back tutorial dialogs. They stay -1 until
     * setImageResources runs, and the passport and paramoni layouts store -1 for the back.
     */
    private var frontImageResId = -1
    private var backImageResId = -1
    /**
     * Holds the Base64 payloads whose upload returned a non-null response. Membership is by string
     * equality, so a slot whose payload equals one already sent is treated as uploaded.
     */
    private val uploadedFileTypes = ArrayList<String?>()


    /**
     * Swaps the slot image for the check icon and makes the slot unclickable, so a filled slot
     * cannot be retaken. A null view is ignored.
     */
    private fun markSlotComplete(imageView: ImageView?) {
        imageView?.setImageResource(R.drawable.ic_baseline_check_circle_24px)
        imageView?.isClickable = false
    }

    /**
     * Progress is shown before either branch runs, and the callbacks hide it again. The pre-exams
     * flag selects the short school registration, which uploads through uploadFile. Otherwise the
     * full college registration runs, which uploads through uploadDocumentFile.
     */
    private fun registerStudent() {
        showProgress()
        if (AppSettings.getInstance().isStudentFormPreExamsModeEnabled) {
            registerSchoolStudent()
        } else {
            registerCollegeStudent()
        }
    }

    /**
     * Sends one payload with the session token to the getStudentFormFiles call. A non-null
     * response records the payload and continues the school chain through uploadFrontFiles. A null
     * response shows a generic failure with no callback, leaving the screen open. An API error
     * shows the server message and closes the screen. Any other error offers a retry with the same
     * arguments.
     */
    private fun uploadFile(participantId: Int, encodedImage: String?, fileName: String?) {
        ApiCalls.getStudentFormFiles(
            participantId,
            AppSettings.getInstance().getToken(),
            encodedImage,
            fileName,
            object : StudentFormCallback<StudentFormBaseResponse?>() {
                override fun onApiError(error: ApiError?) {
                    hideProgress()
                    DialogUtils.showFormTutorialDialog(
                        WeakReference(this@StudentFormFilesActivity),
                        -1,
                        -1,
                        getString(R.string.failure_alert_title),
                        error?.getErrorMessage(),
                        getString(R.string.ok_short_button),
                        object : DialogCallback {
                            override fun okButtonPressed() {
                                cleanupAndFinish()
                            }

                            override fun onCancel() {
                                cleanupAndFinish()
                            }
                        })
                }

                override fun onSuccess(response: StudentFormBaseResponse?) {
                    super.onSuccess(response)
                    if (response != null) {
                        // Recording the payload before continuing is what makes uploadFrontFiles
                        // skip this slot on the next step. Without it, the same file would be sent
                        // again in a loop.
                        uploadedFileTypes.add(encodedImage)
                        uploadFrontFiles(participantId)
                    } else {
                        hideProgress()
                        DialogUtils.showFormTutorialDialog(
                            WeakReference(this@StudentFormFilesActivity),
                            -1,
                            -1,
                            getString(R.string.failure_alert_title),
                            getString(R.string.failure_alert_message),
                            getString(R.string.ok_short_button),
                            null
                        )
                    }
                }

                override fun onError(errorMessage: String?) {
                    hideProgress()
                    DialogUtils.showTwoButtonDialog(
                        WeakReference(this@StudentFormFilesActivity),
                        -1,
                        getString(R.string.failure_alert_title),
                        getString(R.string.failure_alert_message),
                        getString(R.string.cancelButton),
                        getString(R.string.reward_bottom_sheet_try_again),
                        object : DialogButtonListener {
                            override fun leftButtonPressed() {
                                cleanupAndFinish()
                            }

                            override fun onCancel() {
                                cleanupAndFinish()
                            }

                            override fun rightButtonPressed() {
                                // onError hid the progress, so a retry must show it again. The
                                // same arguments resume the chain at the file that failed.
                                showProgress()
                                uploadFile(participantId, encodedImage, fileName)
                            }
                        })
                }
            })
    }

    /**
     * Next step of the school chain after a file succeeds: only the back slot is considered. For
     * example, an ID with front and back goes register, upload front, upload back, and then this
     * method sees the back already recorded and calls onSubmitSucceeded.
     */
    private fun uploadFrontFiles(participantId: Int) {
        if (!isFileUploaded(backPath) && backPath != null && backFileName != null) {
            uploadFile(participantId, backPath, backFileName)
        } else {
            hideProgress()
            onSubmitSucceeded()
        }
    }

    /**
     * Same callback pattern as uploadFile, but it goes to uploadStudentFormFiles with the
     * participant ID, the file name, a fixed "jpg" extension and the payload. No token is sent. On
     * success the college chain continues through uploadAllFiles.
     */
    private fun uploadDocumentFile(participantId: Int, encodedImage: String?, fileName: String?) {
        ApiCalls.uploadStudentFormFiles(
            participantId,
            fileName,
            "jpg",
            encodedImage,
            object : StudentFormCallback<StudentFormBaseResponse?>() {
                override fun onApiError(error: ApiError?) {
                    hideProgress()
                    DialogUtils.showFormTutorialDialog(
                        WeakReference(this@StudentFormFilesActivity),
                        -1,
                        -1,
                        getString(R.string.failure_alert_title),
                        error?.getErrorMessage(),
                        getString(R.string.ok_short_button),
                        object : DialogCallback {
                            override fun okButtonPressed() {
                                cleanupAndFinish()
                            }

                            override fun onCancel() {
                                cleanupAndFinish()
                            }
                        })
                }

                override fun onSuccess(response: StudentFormBaseResponse?) {
                    super.onSuccess(response)
                    if (response != null) {
                        // The payload must be recorded before uploadAllFiles runs. That method
                        // decides which slot is next purely by membership in uploadedFileTypes.
                        uploadedFileTypes.add(encodedImage)
                        uploadAllFiles(participantId)
                    } else {
                        hideProgress()
                        DialogUtils.showFormTutorialDialog(
                            WeakReference(this@StudentFormFilesActivity),
                            -1,
                            -1,
                            getString(R.string.failure_alert_title),
                            getString(R.string.failure_alert_message),
                            getString(R.string.ok_short_button),
                            null
                        )
                    }
                }

                override fun onError(errorMessage: String?) {
                    hideProgress()
                    DialogUtils.showTwoButtonDialog(
                        WeakReference(this@StudentFormFilesActivity),
                        -1,
                        getString(R.string.failure_alert_title),
                        getString(R.string.failure_alert_message),
                        getString(R.string.cancelButton),
                        getString(R.string.reward_bottom_sheet_try_again),
                        object : DialogButtonListener {
                            override fun leftButtonPressed() {
                                cleanupAndFinish()
                            }

                            override fun onCancel() {
                                cleanupAndFinish()
                            }

                            override fun rightButtonPressed() {
                                // Shows progress again because onError hid it. The failed file is
                                // then re-sent with identical arguments, so the chain continues
                                // from where it stopped.
                                showProgress()
                                uploadDocumentFile(participantId, encodedImage, fileName)
                            }
                        })
                }
            })
    }

    /**
     * Each call sends at most one file: the first of back, third and fourth that has a name and a
     * payload and is not yet recorded. Each success re-enters this method. For example, with
     * hasDoubleTypePass 1 the college chain sends front, back, then third, and the next call falls
     * through to onSubmitSucceeded because fourthFileName is null.
     */
    private fun uploadAllFiles(participantId: Int) {
        if (!isFileUploaded(backPath) && backPath != null && backFileName != null) {
            uploadDocumentFile(participantId, backPath, backFileName)
        } else if (!isFileUploaded(thirdPath) && thirdPath != null && thirdFileName != null) {
            uploadDocumentFile(participantId, thirdPath, thirdFileName)
        } else if (!isFileUploaded(fourthPath) && fourthPath != null && fourthFileName != null) {
            uploadDocumentFile(participantId, fourthPath, fourthFileName)
        } else {
            hideProgress()
            onSubmitSucceeded()
        }
    }

    /**
     * Runs only when the front slot has a name and a payload and the details exist; otherwise no
     * request is made. The personal details are sent with the token, and the participantID in a
     * non-null response starts the upload chain with the front image. A plain error shows the
     * message and keeps the screen open. An API error shows the message and closes the screen.
     */
    private fun registerSchoolStudent() {
        if (isNonEmpty(frontFileName, frontPath) && formDetails != null) {
            // The formDetails null check in the condition above is what lets this !! succeed.
            val hasPassportOrIdentity = formDetails!!.hasPassportOrIdentity
            ApiCalls.getStudentFormDetails(
                AppSettings.getInstance().getToken(),
                formDetails?.firstName,
                formDetails?.lastName,
                formDetails?.birthDate,
                hasPassportOrIdentity,
                formDetails?.identityNumber,
                formDetails?.msisdn,
                formDetails?.email,
                object : StudentFormCallback<StudentFormBaseResponse?>() {
                    override fun onError(errorMessage: String?) {
                        super.onError(errorMessage)
                        hideProgress()
                        DialogUtils.showFormTutorialDialog(
                            WeakReference(this@StudentFormFilesActivity),
                            -1,
                            -1,
                            getString(R.string.failure_alert_title),
                            errorMessage,
                            getString(R.string.ok_short_button),
                            null
                        )
                    }

                    override fun onApiError(error: ApiError?) {
                        super.onApiError(error)
                        hideProgress()
                        val errorMessage = ApiCalls.getErrorMessage(error)
                        DialogUtils.showFormTutorialDialog(
                            WeakReference(this@StudentFormFilesActivity),
                            -1,
                            -1,
                            getString(R.string.failure_alert_title),
                            errorMessage,
                            getString(R.string.ok_short_button),
                            object : DialogCallback {
                                override fun okButtonPressed() {
                                    cleanupAndFinish()
                                }

                                override fun onCancel() {
                                    cleanupAndFinish()
                                }
                            })
                    }

                    override fun onSuccess(response: StudentFormBaseResponse?) {
                        super.onSuccess(response)
                        if (response != null) {
                            uploadFile(response.participantID, frontPath, frontFileName)
                        } else {
                            hideProgress()
                            DialogUtils.showFormTutorialDialog(
                                WeakReference(this@StudentFormFilesActivity),
                                -1,
                                -1,
                                getString(R.string.failure_alert_title),
                                getString(R.string.failure_alert_message),
                                getString(R.string.ok),
                                null
                            )
                        }
                    }
                })
        }
    }

    /**
     * Same guard and error handling as the school variant. The request also carries education
     * level, document type and two registration dates. The front image goes through
     * uploadDocumentFile, so the remaining slots follow uploadAllFiles.
     */
    private fun registerCollegeStudent() {
        if (isNonEmpty(frontFileName, frontPath) && formDetails != null) {
            val hasPassportOrIdentity = formDetails!!.hasPassportOrIdentity
            if (formDetails != null) {
                val educationLevel = formDetails!!.educationLevel
                val documentTypeID = formDetails!!.documentTypeID
                ApiCalls.getStudentFormDetailsFull(
                    AppSettings.getInstance().getToken(),
                    formDetails?.firstName,
                    formDetails?.lastName,
                    formDetails?.birthDate,
                    hasPassportOrIdentity,
                    formDetails?.identityNumber,
                    formDetails?.msisdn,
                    formDetails?.email,
                    educationLevel,
                    documentTypeID,
                    formDetails?.docRegistrationDate,
                    formDetails?.pasoRegistrationDate,
                    object : StudentFormCallback<StudentFormBaseResponse?>() {
                        override fun onError(errorMessage: String?) {
                            super.onError(errorMessage)
                            hideProgress()
                            DialogUtils.showFormTutorialDialog(
                                WeakReference(this@StudentFormFilesActivity),
                                -1,
                                -1,
                                getString(R.string.failure_alert_title),
                                errorMessage,
                                getString(R.string.ok_short_button),
                                null
                            )
                        }

                        override fun onApiError(error: ApiError?) {
                            super.onApiError(error)
                            hideProgress()
                            val errorMessage = ApiCalls.getErrorMessage(error)
                            DialogUtils.showFormTutorialDialog(
                                WeakReference(this@StudentFormFilesActivity),
                                -1,
                                -1,
                                getString(R.string.failure_alert_title),
                                errorMessage,
                                getString(R.string.ok_short_button),
                                object : DialogCallback {
                                    override fun okButtonPressed() {
                                        cleanupAndFinish()
                                    }

                                    override fun onCancel() {
                                        cleanupAndFinish()
                                    }
                                })
                        }

                        override fun onSuccess(response: StudentFormBaseResponse?) {
                            super.onSuccess(response)
                            if (response != null) {
                                // The participant ID from the registration response is the key
                                // every later document upload in this chain uses.
                                uploadDocumentFile(response.participantID, frontPath, frontFileName)
                            } else {
                                hideProgress()
                                DialogUtils.showFormTutorialDialog(
                                    WeakReference(this@StudentFormFilesActivity),
                                    -1,
                                    -1,
                                    getString(R.string.failure_alert_title),
                                    getString(R.string.failure_alert_message),
                                    getString(R.string.ok_short_button),
                                    null
                                )
                            }
                        }
                    })
            }
        }
    }

    /**
     * The counter is read, incremented and written back, passing the same string for both name
     * arguments of PrefsHelper. For example, a stored 1 becomes 2, which records the current time
     * as the last data refresh time and sets the 48-hour restriction flag. Reaching 4 sets the
     * permanent flag, and every other count sets neither. The success dialog then closes the
     * screen whichever way it is dismissed.
     */
    private fun onSubmitSucceeded() {
        hideProgress()
        trackFormSubmitted()

        // Gather times completed
        var timesUserHasCompletedStudentForm = PrefsHelper.getInt(
            "gr.dorvovik.whatsup.timesUserHasCompletedStudentForm",
            "gr.dorvovik.whatsup.timesUserHasCompletedStudentForm", 0
        )
        timesUserHasCompletedStudentForm++
        // Save it
        PrefsHelper.putInt(
            timesUserHasCompletedStudentForm,
            "gr.dorvovik.whatsup.timesUserHasCompletedStudentForm",
            "gr.dorvovik.whatsup.timesUserHasCompletedStudentForm"
        )

        // Student has completed the form twice
        if (timesUserHasCompletedStudentForm == 2) {
            AppSettings.getInstance().setLastDataRefreshTime(System.currentTimeMillis())
            // Restrict student
            PrefsHelper.putBoolean(
                true,
                "gr.dorvovik.whatsup.userHasStudentForm48HoursRestriction",
                "gr.dorvovik.whatsup.userHasStudentForm48HoursRestriction"
            )
        }
        // Student has completed the form 4 times
        else if (timesUserHasCompletedStudentForm == 4) {
            // Student is permanently restricted
            PrefsHelper.putBoolean(
                true,
                "gr.dorvovik.whatsup.userHasStudentFormPermanentRestrictionFixed",
                "gr.dorvovik.whatsup.userHasStudentFormPermanentRestrictionFixed"
            )
        }
        // Show message that all went OK
        DialogUtils.showFormTutorialDialog(
            WeakReference(this),
            -1,
            -1,
            getString(R.string.succes_alert_title),
            getString(R.string.succes_alert_message),
            getString(R.string.ok_short_button),
            object : DialogCallback {
                override fun okButtonPressed() {
                    cleanupAndFinish()
                }

                override fun onCancel() {
                    cleanupAndFinish()
                }
            })
    }

    /**
     * Both the granted and the already-granted outcomes launch the camera. On denial nothing runs,
     * and the armed slot flag stays set until the next slot tap clears it.
     */
    private fun requestCameraPermission() {
        requestPermissionsWithCallback(
            PermissionHelper.getCameraPermissions(),
            object : PermissionCallback {
                override fun onGranted() {
                    launchCamera()
                }

                override fun onDenied() {
                    // Do nothing
                }

                override fun onAlreadyGranted() {
                    launchCamera()
                }
            })
    }

    /**
     * Disabling first means the button ends up enabled only if the update method below finds every
     * required slot filled, since those methods only ever enable. The click listener is rebound
     * each time, and setOnClickListener replaces the previous one. Passport type 2 uses the
     * single-sided check, which ignores the back slot.
     */
    private fun refreshSubmitButton() {
        binding?.submitButton?.applyEnabled(false, true)
        bindSubmitButton()
        if (formDetails?.hasPassportOrIdentity == 2) {
            updateSubmitStateSingle()
        } else {
            updateSubmitStateDouble()
        }
    }

    /**
     * Same flow as requestCameraPermission, with the gallery picker as the launched action.
     */
    private fun requestGalleryPermission() {
        requestPermissionsWithCallback(
            PermissionHelper.getGalleryPermissions(),
            object : PermissionCallback {
                override fun onGranted() {
                    launchGallery()
                }

                override fun onDenied() {}
                override fun onAlreadyGranted() {
                    launchGallery()
                }
            })
    }

    /**
     * Called with a slot's Base64 payload. It reports whether that exact text was recorded by a
     * successful upload.
     */
    private fun isFileUploaded(imageBase64: String?): Boolean {
        return uploadedFileTypes.contains(imageBase64)
    }

    /**
     * Slot listeners set their flag after this call returns, while the dialog is still open, so
     * the flag is already in place when the user picks a source. Options are matched by their
     * resource text. A true result from the PermissionHelper check launches at once, and false
     * goes through the callback request flow.
     */
    private fun showImageSourceDialog() {
        awaitingFrontImage = false
        awaitingBackImage = false
        awaitingThirdImage = false
        awaitingFourthImage = false
        val items = arrayOf<CharSequence>(
            resources.getString(R.string.takePhoto),
            resources.getString(R.string.chooseLibrary),
            resources.getString(R.string.cancelButton)
        )
        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.select_photo))
        builder.setItems(items) { dialog, item ->
            if (items[item] == resources.getString(R.string.takePhoto)) {
                if (PermissionHelper.requestCameraPermission(this@StudentFormFilesActivity)) {
                    launchCamera()
                } else {
                    requestCameraPermission()
                }
            } else if (items[item] == resources.getString(R.string.chooseLibrary)) {
                if (PermissionHelper.requestGalleryPermission(this@StudentFormFilesActivity)) {
                    launchGallery()
                } else {
                    requestGalleryPermission()
                }
            } else if (items[item] == resources.getString(R.string.cancelButton)) {
                // Opening this dialog and Cancel clear the pending flags. Choosing a source keeps
                // them set until applyImagePath uses one.
                awaitingFrontImage = false
                awaitingBackImage = false
                awaitingThirdImage = false
                awaitingFourthImage = false
                dialog.dismiss()
            }
        }
        builder.show()
    }

    /**
     * Two-sided documents: hasDoubleTypePass 0 needs front and back, 1 also needs third, and 2
     * also needs fourth. Any other value never enables the button.
     */
    private fun updateSubmitStateDouble() {
        if (formDetails?.hasDoubleTypePass == 0) {
            if ((isNonEmpty(frontFileName, frontPath) &&
                        isNonEmpty(backFileName, backPath))
            ) {
                binding?.submitButton?.applyEnabled(true, true)
            }
        } else if (formDetails?.hasDoubleTypePass == 1) {
            if (isNonEmpty(frontFileName, frontPath) &&
                isNonEmpty(backFileName, backPath) &&
                isNonEmpty(thirdFileName, thirdPath)
            ) {
                binding?.submitButton?.applyEnabled(true, true)
            }
        } else if (formDetails?.hasDoubleTypePass == 2) {
            if (isNonEmpty(frontFileName, frontPath) &&
                isNonEmpty(backFileName, backPath) &&
                isNonEmpty(thirdFileName, thirdPath) &&
                isNonEmpty(fourthFileName, fourthPath)
            ) {
                binding?.submitButton?.applyEnabled(true, true)
            }
        }
    }

    /**
     * Single-sided documents (passport): the same tiers as the double variant, but the back slot
     * is never required. For example, with value 1, front and third are enough.
     */
    private fun updateSubmitStateSingle() {
        if (formDetails?.hasDoubleTypePass == 0) {
            if (isNonEmpty(frontFileName, frontPath)) {
                binding?.submitButton?.applyEnabled(true, true)
            }
        } else if (formDetails?.hasDoubleTypePass == 1) {
            if (isNonEmpty(frontFileName, frontPath) &&
                isNonEmpty(thirdFileName, thirdPath)
            ) {
                binding?.submitButton?.applyEnabled(true, true)
            }
        } else if (formDetails?.hasDoubleTypePass == 2) {
            if (isNonEmpty(frontFileName, frontPath) &&
                isNonEmpty(thirdFileName, thirdPath) &&
                isNonEmpty(fourthFileName, fourthPath)
            ) {
                binding?.submitButton?.applyEnabled(true, true)
            }
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // The timestamp in the name keeps captures apart, and createTempFile also adds a unique
        // part, so two captures in the same second still get different names.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile("JPEG_$timeStamp" + "_", ".jpg", storageDir)
        // This side effect is what processCapturedImage later reads, so the file must be created
        // before the camera intent is started.
        pendingImagePath = image.absolutePath
        return image
    }

    // Delete uploaded images folder and finish activity
    private fun cleanupAndFinish() {
        // RESULT_OK is set on every path that comes through here, success or failure. The caller
        // therefore cannot tell the two apart from the result code alone.
        val file = File(this.filesDir, "StudentFormImages")
        ImageUtils.deleteDirectory(file)
        setResult(RESULT_OK)
        finish()
    }

    /**
     * The whole file is encoded in memory, so a very large image can raise OutOfMemoryError, which
     * is caught here. The error dialog calls finish directly, skipping cleanupAndFinish, and
     * pendingImagePath is left unchanged on that path.
     */
    private fun processImageFile(compressedImagePath: String) {
        try {
            val imageStringBase64 =
                ImageUtils.encodeFileToBase64(compressedImagePath)
            applyImagePath(imageStringBase64)
            pendingImagePath = null
        } catch (e: OutOfMemoryError) {
            println(e)
            DialogUtils.showFormTutorialDialog(
                WeakReference(this),
                -1,
                -1,
                getString(R.string.app_name),
                getString(R.string.formMemoryErrorMessage),
                getString(R.string.ok_short_button),
                object : DialogCallback {
                    override fun okButtonPressed() {
                        finish()
                    }

                    override fun onCancel() {
                        finish()
                    }
                })
        }
    }

    /**
     * Callers pass a slot's file name first and its Base64 payload second. Both must be non-null
     * and non-empty, which ties slot readiness to the layout having named the slot.
     */
    private fun isNonEmpty(imageFileType: String?, imageBase64: String?): Boolean {
        return !imageFileType.isNullOrEmpty() && !imageBase64.isNullOrEmpty()
    }

    /**
     * When no terms review is due, registration starts at once. Otherwise a three-button dialog
     * appears. Accept stores the seen-terms flag and registers. Show opens the terms screen with
     * request code 3, and its RESULT_OK in onActivityResult starts registration. Cancel and
     * dismiss do nothing.
     */
    private fun bindSubmitButton() {
        binding?.submitButton?.setOnClickListener {
            if (!TermsAndConsentChecks.isStudentFormTermsReviewDue()) {
                registerStudent()
            } else {
                DialogUtils.showThreeButtonDialog(
                    WeakReference(this@StudentFormFilesActivity),
                    -1,
                    CustomDialogModel(
                        getString(R.string.contest_terms_acceptance_title),
                        getString(R.string.terms_acceptance_message),
                        getString(R.string.accept_terms_text),
                        getString(R.string.show_button),
                        resources.getString(R.string.cancelButton)
                    ),
                    object : ThreeButtonDialogListener {
                        override fun leftButtonPressed() {
                            PrefsHelper.putBoolean(
                                true,
                                "gr.dorvovik.whatsup.userHasSeenStudentFormTerms",
                                "gr.dorvovik.whatsup.userHasSeenStudentFormTerms"
                            )
                            registerStudent()
                        }

                        override fun middleButtonPressed() {
                            val intent = Intent(
                                this@StudentFormFilesActivity,
                                StudentFormTermsActivity::class.java
                            )
                            startActivityForResult(intent, 3)
                        }

                        override fun rightButtonPressed() {}
                        override fun onCancel() {}
                    })
            }
        }
    }

    /**
     * The order inside each listener matters. showImageSourceDialog clears all four flags, so the
     * slot's flag must be set after the call or it would be wiped.
     */
    private fun bindPhotoSlots() {
        binding?.frontSlot?.setOnClickListener {
            showImageSourceDialog()
            awaitingFrontImage = true
        }
        binding?.backSlot?.setOnClickListener {
            showImageSourceDialog()
            awaitingBackImage = true
        }
        binding?.thirdSlot?.setOnClickListener {
            showImageSourceDialog()
            awaitingThirdImage = true
        }
        binding?.fourthSlot?.setOnClickListener {
            showImageSourceDialog()
            awaitingFourthImage = true
        }
    }

    private fun bindBackButton() {
        // The close button behaves exactly like the system back action.
        binding?.closeButton?.setOnClickListener { onBackPressed() }
    }

    /**
     * Paramoni documents name both front and back slots but provide a tutorial image only for the
     * front.
     */
    private fun setupParamoniLayout() {
        binding?.titleText?.text = getString(R.string.student_file_paramoni)
        binding?.subtitleText?.text = getString(R.string.student_file_back_paramoni)
        setDialogTexts(
            getString(R.string.dialog_paramonis_front_title),
            getString(R.string.dialog_paramonis_back_title),
            getString(R.string.dialog_paramonis_back_message)
        )
        frontFileName = getString(R.string.request_filename1)
        backFileName = getString(R.string.request_filename2)
        setImageResources(R.drawable.image_ika_front, -1)
    }

    /**
     * ID cards name both sides and provide tutorial images for front and back.
     */
    private fun setupIdLayout() {
        binding?.titleText?.text = getString(R.string.student_file_id)
        binding?.subtitleText?.text = getString(R.string.student_file_back_id)
        setDialogTexts(
            getString(R.string.dialog_id_front_title),
            getString(R.string.dialog_id_back_title),
            getString(R.string.dialog_tutorial_message)
        )
        setImageResources(R.drawable.image_id_front, R.drawable.image_id_back)
        frontFileName = getString(R.string.request_filename1)
        backFileName = getString(R.string.request_filename2)
    }

    /**
     * These listeners read the dialog texts and image IDs when tapped, so they show whatever the
     * layout setup stored. The placeholder dialogs use fixed strings that do not depend on the
     * document type.
     */
    private fun bindTutorialButtons() {
        binding?.frontTutorialButton?.setOnClickListener {
            DialogUtils.showFormTutorialDialog(
                WeakReference(this),
                -1,
                frontImageResId,
                dialogTitle,
                getString(R.string.dialog_tutorial_message),
                getString(R.string.dialog_tutorial_button),
                null
            )
        }
        binding?.backTutorialButton?.setOnClickListener {
            DialogUtils.showFormTutorialDialog(
                WeakReference(this),
                -1,
                backImageResId,
                dialogBackTitle,
                dialogMessage,
                getString(R.string.dialog_tutorial_button),
                null
            )
        }
        binding?.frontPlaceholder?.setOnClickListener {
            DialogUtils.showFormTutorialDialog(
                WeakReference(this),
                -1,
                -1,
                getString(R.string.dialog_placeholder_front_title),
                getString(R.string.dialog_placeholder_front_message),
                getString(R.string.dialog_tutorial_button),
                null
            )
        }
        binding?.backPlaceholder?.setOnClickListener {
            DialogUtils.showFormTutorialDialog(
                WeakReference(this),
                -1,
                -1,
                getString(R.string.dialog_placeholder_back_title),
                getString(R.string.dialog_paramonis_back_message),
                getString(R.string.dialog_tutorial_button),
                null
            )
        }
    }

    /**
     * Values 1, 2 and 3 pick ID, passport and paramoni. Any other value leaves frontFileName null,
     * so isNonEmpty never passes for the front and submit stays disabled.
     */
    private fun setupLayoutForType() {
        when (formDetails?.hasPassportOrIdentity) {
            1 -> setupIdLayout()
            2 -> setupPassportLayout()
            3 -> setupParamoniLayout()
            else -> {
            }
        }
        bindTutorialButtons()
    }

    /**
     * Only the front is named, so the back slot never counts toward submit and is skipped by both
     * upload chains. The subtitle is left as the layout defines it.
     */
    private fun setupPassportLayout() {
        binding?.titleText?.text = getString(R.string.student_file_passport)
        setDialogTexts(getString(R.string.dialog_passport_title), null, null)
        setImageResources(R.drawable.image_passport_front, -1)
        frontFileName = getString(R.string.request_filename1)
    }

    /**
     * Runs before setupLayoutForType and sets the third and fourth names that the submit checks
     * and upload chains rely on. Value 1 shows the extra slots and hides the notice. Value 2 shows
     * the slots and names both extra files, and the notice keeps its layout visibility.
     */
    private fun updateFormViews() {
        binding?.submitButton?.setText(getString(R.string.student_form_complete))
        binding?.submitButton?.applyEnabled(false, true)
        if (formDetails?.hasPassportOrIdentity == 2) {
            binding?.passportNotice?.visibility = View.GONE
        }
        if (formDetails?.hasDoubleTypePass == 1) {
            binding?.secondDocSlots?.visibility = View.VISIBLE
            binding?.secondDocNotice?.visibility = View.GONE
            thirdFileName = getString(R.string.request_filename3)
        } else if (formDetails?.hasDoubleTypePass == 2) {
            binding?.secondDocSlots?.visibility = View.VISIBLE
            thirdFileName = getString(R.string.request_filename3)
            fourthFileName = getString(R.string.request_filename4)
        }
    }

    /**
     * Works on the file the camera wrote. Without a pending path nothing happens, and the submit
     * button is not refreshed.
     */
    private fun processCapturedImage() {
        val pendingPath = pendingImagePath
        if (pendingPath != null) {
            val compressedImagePath = ImageUtils.scaleAndRotateImage(pendingPath)
            processImageFile(compressedImagePath)
        }
    }

    /**
     * Resolves the picked URI to a file path through the MediaStore DATA column. A missing URI,
     * null cursor, empty cursor, absent column or null value each returns without changing any
     * slot. The cursor is closed before the image is processed.
     */
    private fun processPickedImage(data: Intent?) {
        val imageUri = data?.data ?: return
        val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = contentResolver.query(imageUri, filePathColumn, null, null, null)
            ?: return
        val hasRow = cursor.moveToFirst()
        val columnIndex = cursor.getColumnIndex(filePathColumn[0])
        val imagePath = if (hasRow && columnIndex >= 0) cursor.getString(columnIndex) else null
        cursor.close()
        if (imagePath != null) {
            val compressedImagePath = ImageUtils.scaleAndRotateImage(imagePath)
            processImageFile(compressedImagePath)
        }
    }

    /**
     * Request code 1 comes from launchCamera, 2 from launchGallery and 3 from the terms screen
     * opened in bindSubmitButton. Results other than RESULT_OK are ignored, so the armed slot flag
     * stays set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 1) {
            processCapturedImage()
        } else if (resultCode == RESULT_OK && requestCode == 2) {
            processPickedImage(data)
        } else if (resultCode == RESULT_OK && requestCode == 3) {
            registerStudent()
        }
    }

    /**
     * The camera is started only if some app can handle the capture intent and the temp file was
     * created. The FileProvider URI lets that app write the full-size photo into this app's file,
     * which processCapturedImage reads back under request code 1.
     */
    private fun launchCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                println(ex)
            }
            if (photoFile != null) {
                val photoURI = FileProvider.getUriForFile(
                    this,
                    "gr.dorvovik.whatsup.fileProvider",
                    photoFile
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, 1)
            }
        }
    }

    /**
     * Any failure to start the picker, such as no app handling the pick action, is printed and the
     * tap does nothing.
     */
    private fun launchGallery() {
        try {
            val photoPickerIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            startActivityForResult(photoPickerIntent, 2)
        } catch (e: Exception) {
            println(e)
        }
    }

    /**
     * Uses the same pre-exams flag as registerStudent, so the logged form type matches the
     * registration variant that ran.
     */
    private fun trackFormSubmitted() {
        val formType = if (AppSettings.getInstance().isStudentFormPreExamsModeEnabled)
            "school_student" else "college_student"
        EventTracker.logEvent("student_form_submitted", Pair("form_type", formType))
    }

    /**
     * The payload goes to the first armed slot in front, back, third, fourth order. If no flag is
     * set, the payload is dropped, but the submit button is still re-evaluated.
     */
    private fun applyImagePath(imagePath: String) {
        if (awaitingFrontImage) {
            frontPath = imagePath
            awaitingFrontImage = false
            markSlotComplete(binding?.frontSlot)
        } else if (awaitingBackImage) {
            backPath = imagePath
            awaitingBackImage = false
            markSlotComplete(binding?.backSlot)
        } else if (awaitingThirdImage) {
            thirdPath = imagePath
            awaitingThirdImage = false
            markSlotComplete(binding?.thirdSlot)
        } else if (awaitingFourthImage) {
            fourthPath = imagePath
            awaitingFourthImage = false
            markSlotComplete(binding?.fourthSlot)
        }
        refreshSubmitButton()
    }

    /**
     * Stores the drawables for the front and back tutorial dialogs. Pass -1 for a side without an
     * image.
     */
    private fun setImageResources(frontResId: Int, backResId: Int) {
        frontImageResId = frontResId
        backImageResId = backResId
    }

    /**
     * Stores the texts read later by the tutorial button listeners. Null values are passed
     * straight to the dialog.
     */
    private fun setDialogTexts(title: String?, backTitle: String?, message: String?) {
        dialogTitle = title
        dialogBackTitle = backTitle
        dialogMessage = message
    }

    /**
     * The binding is assigned before any helper runs, because they all reach views through it.
     * getStickyEvent leaves the event posted. updateFormViews must precede setupLayoutForType so
     * the extra slot names exist before the tutorials are bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = StudentFormFilesBinding.inflate(layoutInflater)
            .also { this.binding = it }
        setContentView(binding.root)
        formDetails = EventBus.getDefault().getStickyEvent(StudentFormDetailsModel::class.java)
        if (formDetails == null) {
            finish()
            return
        }
        updateFormViews()
        bindBackButton()
        setupLayoutForType()
        bindPhotoSlots()
    }

    companion object
}
