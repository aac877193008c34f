/*
 * Renders the info page of one certificate package as an MVI fragment. The view model holds this
 * fragment as its ICertificateInfoViewModel and pushes states through updateState. The package
 * comes from newInstance or, after recreation, from the id in the arguments, and the view model is
 * started only once the package is found. Button taps go to the view model. An issuance state
 * passes the PDF to the hosting CertificateActivity.
 */
package gr.dorvovik.whatsup.certificate.ui

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.CertificateInfoBinding
import app.bundles.StorePackageRepository
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.SessionActivity
import gr.dorvovik.whatsup.fragments.MviBaseFragment
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.logic.certificate.info.CertificateInfoState
import gr.valdato.kmmsharedmodule.logic.certificate.info.CertificateInfoViewModel
import gr.valdato.kmmsharedmodule.logic.certificate.info.ICertificateInfoViewModel
import java.lang.ref.WeakReference
import app.util3.DialogUtils
import app.util3.ErrorMapper
import app.util3.ExperienceUtils
import app.util3.StringUtils

class CertificateInfoFragment : MviBaseFragment<CertificateInfoViewModel>(), ICertificateInfoViewModel {

    companion object {
        /**
         * The package's id also goes into the arguments Bundle, so a recreated instance finds the
         * package again. One with no package closes its activity in onViewCreated.
         */
        fun newInstance(certificatePackage: StorePackageModel?) = CertificateInfoFragment().also {
            // Setting the field directly avoids a repository lookup on first creation. After
            // recreation the field is null and onViewCreated reads the id instead.
            it.storePackage = certificatePackage
            it.arguments = Bundle().apply { putString("packageId", certificatePackage?.packageId) }
        }
    }

    private var binding: CertificateInfoBinding? = null
    private var storePackage: StorePackageModel? = null
    /**
     * The view model gets this fragment through a weak reference, so it does not keep the fragment
     * alive.
     */
    private var viewModel: CertificateInfoViewModel = CertificateInfoViewModel(WeakReference(this))
    override fun getBaseView(): CertificateInfoViewModel = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CertificateInfoBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.toolbar?.root?.visibility = View.VISIBLE

        // The Elvis operator keeps a package set by newInstance; the argument id is looked up only
        // when none was set.
        storePackage = storePackage ?: arguments?.getString("packageId")?.let { StorePackageRepository.findById(it) }
        if (storePackage == null) {
            activity?.finish()
            return
        }

        // init runs only after the package is known, so the states it pushes can refer to
        // storePackage.
        viewModel.init()
    }

    override fun updateState(state: CertificateInfoState) {
        when (state) {
            is CertificateInfoState.ServiceLoadingState -> {
                setProgressVisible(true)
            }

            is CertificateInfoState.DataState -> {
                // The listeners are attached only here, so the buttons do nothing until a
                // DataState arrives.
                showPackageData()
            }

            is CertificateInfoState.ErrorState -> {
                setProgressVisible(false)
                showError(state.error)
            }

            is CertificateInfoState.CertificateIssuanceState -> {
                // If the host is not a CertificateActivity, the safe cast yields null and the PDF
                // is not shown.
                setProgressVisible(false)
                (activity as? CertificateActivity)?.showPdfCertificate(storePackage?.title, state.pdfString)
            }

            is CertificateInfoState.CloseState -> {
                onBackClicked2() //onBackClicked2 from BaseFragment
            }
        }
    }

    private fun showPackageData() {
        setupToolbar(true, storePackage?.title, null)

        bindPackageDetails()
        bindListeners()
    }

    private fun bindListeners() {
        binding?.toolbar?.backButton?.setOnClickListener {
            viewModel.closeClicked()
        }
        binding?.issuanceButton?.setOnClickListener {
            viewModel.certificateButtonClicked()
        }
        // The animation helper's Boolean result becomes this listener's result. On Android, a true
        // result consumes the touch and stops the click listener from firing.
        binding?.issuanceButton?.setOnTouchListener { touchView, event ->
            ExperienceUtils.animateButtonTouch(touchView, event)
        }
    }

    private fun bindPackageDetails() {
        binding?.title?.text = storePackage?.shortDescription
        if (!storePackage?.longDescription.isNullOrEmpty()) {
            // Plain newlines would collapse once the text is parsed as HTML, so each becomes a
            // break; "A\nB" shows as two lines. A null or empty long description leaves the
            // layout's own text.
            val replacedDescription = storePackage?.longDescription?.replace("\n", "<br>")
            binding?.description?.text = StringUtils.fromHtmlWithLinks(replacedDescription)
            binding?.description?.movementMethod = LinkMovementMethod.getInstance()
        }

        // A custom button title from the activation method wins. A null or empty title falls back
        // to the string resource.
        val buttonTitle = storePackage?.activationMethod?.custom?.buttonTitle
        if (buttonTitle.isNullOrEmpty()) {
            binding?.issuanceButton?.setText(resources.getString(R.string.certificate_issuance_button))
        } else {
            binding?.issuanceButton?.setText(buttonTitle)
        }
    }

    private fun showError(error: KmmErrorWrapperModel) {
        // The dialog appears only when the mapper returns a model for the API error message;
        // otherwise the error is not shown. A host that is not a SessionActivity gives a reference
        // to null.
        ErrorMapper.getServiceErrorMessage(error.apiError?.message)?.let { errorModel ->
            DialogUtils.showOkDialog(
                WeakReference(activity as? SessionActivity),
                R.layout.item_custom_error_dialog,
                -1,
                errorModel.title,
                errorModel.message,
                getString(R.string.ok_short_button),
                null
            )
        }
    }
}
