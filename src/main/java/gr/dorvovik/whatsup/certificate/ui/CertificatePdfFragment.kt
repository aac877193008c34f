/*
 * Displays a certificate PDF that arrives as a base64 string, driven by states from a view model.
 * onViewCreated recovers the title and PDF data, builds the view model and calls init() on it.
 * updateState then handles each state. A data state stores the file name and writes the PDF to a
 * temporary file, which is found again in the cache directory and loaded into the viewer.
 * Download, share, support, error and close states go to the matching helpers. Preview, share and
 * save all build the file name from the same filename and createdAt, so they resolve to the same
 * name.
 */
package gr.dorvovik.whatsup.certificate.ui

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.binding.CertificatePdfBinding
import app.util3.AppUtils
import app.util3.DialogUtils
import app.util3.EventTracker
import app.util3.ExperienceUtils
import certificate.pdf.PdfHelper
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.SessionActivity
import gr.dorvovik.whatsup.fragments.MviBaseFragment
import gr.valdato.kmmsharedmodule.logic.certificate.pdf.CertificatePdfState
import gr.valdato.kmmsharedmodule.logic.certificate.pdf.CertificatePdfViewModel
import gr.valdato.kmmsharedmodule.logic.certificate.pdf.ICertificatePdfViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.lang.ref.WeakReference
import java.time.LocalDateTime
import listeners.DialogCallback
import listeners.PermissionCallback

/**
 * Shows a certificate PDF that arrives as a base64 string. Title and PDF data are set through
 * create(), which also keeps them in the arguments for a recreated fragment. If either is empty,
 * the hosting activity is finished instead.
 */
class CertificatePdfFragment : MviBaseFragment<CertificatePdfViewModel>(),
    ICertificatePdfViewModel {

    /**
     * Assigned in both branches of onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var viewModel: CertificatePdfViewModel
    /**
     * Set in onCreateView and only ever read through safe calls, so work that runs after the view
     * is gone does nothing.
     */
    private var binding: CertificatePdfBinding? = null

    private var title: String? = null
    /**
     * An empty value means the data has not been supplied yet; onViewCreated then falls back to
     * the arguments.
     */
    private var pdfString: String = ""
    /**
     * Stays empty until a DataPdfState arrives; the share and download buttons pass it to the view
     * model.
     */
    private var pdfName: String = ""
    private var pdfFile: File? = null
    /**
     * Fixed once, when the preview opens, and reused by share and save so that they rebuild the
     * same file name as the temporary file.
     */
    private var createdAt: LocalDateTime? = null

    override fun getBaseView(): CertificatePdfViewModel {
        return this.viewModel
    }

    companion object {
        /**
         * Sets the fields for immediate use and also copies them into the arguments. A fragment
         * the system recreates starts with default fields and reads the values back from that
         * Bundle in onViewCreated.
         */
        fun create(
            title: String?,
            pdfString: String,
        ): CertificatePdfFragment {
            val fragment = CertificatePdfFragment()
            fragment.title = title
            fragment.pdfString = pdfString
            fragment.arguments = Bundle().apply {
                putString("title", title)
                putString("pdfString", pdfString)
            }
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = CertificatePdfBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // pdfFile stays null when no saved file was found, so the safe call skips it.
        pdfFile?.deleteOnExit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Values already set by create() take priority. On a recreated instance the title is null
        // and the pdfString field is empty, so both come from the Bundle keys.
        title = title ?: arguments?.getString("title")
        pdfString = pdfString.ifEmpty { arguments?.getString("pdfString").orEmpty() }
        // The view model is still built here so that the lateinit field is set. Only the other
        // branch calls init().
        if (pdfString.isEmpty() || title.isNullOrEmpty()) {
            viewModel = CertificatePdfViewModel(
                WeakReference(this),
                "",
            )
            activity?.finish()
        } else {
            viewModel = CertificatePdfViewModel(
                WeakReference(this),
                pdfString
            )
            viewModel.init()
        }
    }

    /**
     * The toolbar, texts and buttons are set up before the preview starts loading. The progress
     * indicator is hidden later, either by the viewer's onLoad callback or by the failure branch.
     */
    private fun showPdf(pdf: String) {
        setupToolbar(false, title, null)
        applyTexts()
        setupButtons()
        openPdfPreview(pdf, pdfName)
    }

    private fun openPdfPreview(
        base64String: String,
        filename: String,
    ) {
        // Set before any file name is built. The createTempFile call and the cache lookup below
        // both call buildPdfFileName with this same filename and createdAt.
        createdAt = LocalDateTime.now()
        // with(PdfHelper) brings its member extensions into scope, so createTempFile is called on
        // the possibly null CertificateActivity cast.
        with(PdfHelper) { (activity as? CertificateActivity).createTempFile(
            AppUtils.buildPdfFileName(filename, createdAt),
            base64String,
        ) { savedSuccessfully ->
            if (savedSuccessfully) {
                // Look up the saved file anywhere under the cache directory
                pdfFile = activity?.cacheDir?.let { cacheDir ->
                    cacheDir.walk().filter {
                        // walk() goes through the cache directory and all of its subdirectories,
                        // and the first file with a matching name wins. If none matches, pdfFile
                        // stays null.
                        it.name == AppUtils.buildPdfFileName(
                            filename,
                            createdAt
                        )
                    }.firstOrNull()
                }
                // Every step is a safe call, so if the binding is gone nothing is loaded. The
                // progress indicator is hidden only once the viewer reports that it has loaded.
                binding?.pdfView?.fromFile(pdfFile)
                    ?.enableSwipe(true)
                    ?.swipeHorizontal(false)
                    ?.onLoad { setProgressVisible(false) }
                    ?.load()
                (activity as? SessionActivity)?.let {
                    // The feedback is shown only when the host is a SessionActivity.
                    AppUtils.showHappyPathFeedback(WeakReference(it))
                }
            } else {
                // Hides the progress indicator first, then hands the localized message to the view
                // model.
                setProgressVisible(false)
                viewModel.pdfError(resources.getString(R.string.certificate_pdf_error))
            }
        } }
    }

    private fun shareDocument(filename: String) {
        binding?.shareButton?.isEnabled = false
        // Re-enable the button after a short delay to prevent repeated taps
        lifecycleScope.launch {
            delay(500L)
            binding?.shareButton?.isEnabled = true
        }
        // The name is rebuilt from the filename and the stored createdAt rather than stored, so it
        // matches the preview's name only if both inputs are unchanged.
        with(PdfHelper) { (activity as? CertificateActivity).base64ToPdf(
            AppUtils.buildPdfFileName(filename, createdAt),
            PdfHelper.PdfAction.ToShare,
        ) }
    }

    private fun saveDocument(filename: String) {
        binding?.downloadButton?.isEnabled = false
        // Re-enable the button after a short delay to prevent repeated taps
        lifecycleScope.launch {
            delay(500L)
            binding?.downloadButton?.isEnabled = true
        }
        with(PdfHelper) { (activity as? CertificateActivity).base64ToPdf(
            AppUtils.buildPdfFileName(filename, createdAt),
            PdfHelper.PdfAction.ToSave,
        ) }
    }

    /**
     * With storage permission the file is saved at once. Otherwise the save is deferred to the
     * permission callback.
     */
    private fun downloadPdf(fileName: String) {
        if (AppUtils.hasStoragePermission(requireContext())) {
            saveDocument(fileName)
        } else {
            requestWritePermission(fileName)
        }
    }

    private fun requestWritePermission(pdfName: String) {
        // Nothing is requested when the host is not a SessionActivity. Any exception is printed
        // and swallowed. Both denial callbacks are empty, so a refusal leaves no save and no
        // message.
        try {
            (activity as? SessionActivity)?.requestPermissionWithCallback(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                object : PermissionCallback {
                    override fun onGranted() {
                        saveDocument(pdfName)
                    }

                    override fun onDenied() {
                    }

                    override fun onPermanentlyDenied() {
                    }
                },
            )
        } catch (e: Exception) {
            println(e)
        }
    }

    /**
     * Both OK and cancel call closeClicked, so dismissing the dialog either way takes the same
     * path as the toolbar back button.
     */
    private fun showErrorDialog(errorMessage: String) {
        DialogUtils.showOkDialog(
            WeakReference(activity as? SessionActivity),
            R.layout.item_custom_error_dialog,
            -1,
            activity?.getString(R.string.app_name),
            errorMessage,
            getString(R.string.ok_short_button),
            object : DialogCallback {
                override fun okButtonPressed() {
                    viewModel.closeClicked()
                }

                override fun onCancel() {
                    viewModel.closeClicked()
                }
            },
        )
    }

    private fun applyTexts() {
        binding?.shareButton?.setText(resources.getString(R.string.send_email_button))
        binding?.downloadButton?.setText(resources.getString(R.string.certificate_download_button))
        binding?.supportButtonText?.setText(
            AppUtils.createColoredUnderlinedText(
                resources.getString(R.string.certificate_support_button),
                resources.getColor(R.color.redesignGray),
            ),
        )
        // Called after both button labels are set.
        AppUtils.syncWidthsOnLayout(activity,binding?.shareButton, binding?.downloadButton)
    }

    private fun setupButtons() {
        setupDownloadButton()
        setupShareButton()
        binding?.toolbarLayout?.toolbarBackButton?.setOnClickListener {
            viewModel.closeClicked()
        }
        binding?.supportButton?.setOnClickListener {
            EventTracker.logEvent("wrong_entry_coo")
            viewModel.supportButtonClicked()
        }
    }

    private fun setupDownloadButton() {
        binding?.downloadButton?.setOnClickListener {
            EventTracker.logEvent("coo_download_tap")
            viewModel.downloadCertificateButtonClicked(pdfName)
        }
        // The listener returns animateButtonTouch's result. A true result consumes the event, and
        // the click listener above then never sees it.
        binding?.downloadButton?.setOnTouchListener { v, event ->
            ExperienceUtils.animateButtonTouch(v, event)
        }
    }

    private fun setupShareButton() {
        binding?.shareButton?.setOnClickListener {
            EventTracker.logEvent("coo_share_tap")
            viewModel.shareCertificateButtonClicked(pdfName)
        }
        binding?.shareButton?.setOnTouchListener { v, event ->
            ExperienceUtils.animateButtonTouch(v, event)
        }
    }

    /**
     * Each state maps to one helper. Any state not listed is ignored.
     */
    override fun updateState(state: CertificatePdfState) {
        when (state) {
            is CertificatePdfState.DataPdfState -> {
                pdfName = state.pdfName
                showPdf(state.pdfString)
            }
            is CertificatePdfState.CloseState -> activity?.finish()
            is CertificatePdfState.DownloadPdfState -> downloadPdf(state.pdfName)
            is CertificatePdfState.SharePdfState -> shareDocument(state.pdfName)
            is CertificatePdfState.SupportState -> (activity as? CertificateActivity)?.showSupportCertificate(title)
            is CertificatePdfState.PdfErrorState -> showErrorDialog(state.errorMessage)
            is CertificatePdfState.LoadingState -> setProgressVisible(true)
            else -> {}
        }
    }
}
