/*
 * Shows a support screen for a certificate with a button that starts a phone call. onViewCreated
 * recovers the title from the arguments, then calls init() on the view model, which exists from
 * construction. updateState fills in the toolbar, texts and call button on a data state, leaves
 * the screen through onBackClicked2 on a close state, and dials on a call state.
 */
package gr.dorvovik.whatsup.certificate.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.CertificateSupportBinding
import app.util3.AppUtils
import app.util3.ExperienceUtils
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.fragments.MviBaseFragment
import gr.valdato.kmmsharedmodule.logic.certificate.support.CertificateSupportState
import gr.valdato.kmmsharedmodule.logic.certificate.support.CertificateSupportViewModel
import gr.valdato.kmmsharedmodule.logic.certificate.support.ICertificateSupportViewModel
import java.lang.ref.WeakReference

class CertificateSupportFragment : MviBaseFragment<CertificateSupportViewModel>(),
    ICertificateSupportViewModel {
    /**
     * Built when the fragment is constructed, holding a weak reference back to it. getBaseView can
     * therefore return it before any lifecycle callback has run.
     */
    private val model: CertificateSupportViewModel =
        CertificateSupportViewModel(WeakReference(this))
    private var binding: CertificateSupportBinding? = null

    private var title: String? = null

    override fun getBaseView(): CertificateSupportViewModel {
        return this.model
    }

    companion object {
        /**
         * Keeps the title both in the field and in the arguments, so a recreated instance can
         * still read it in onViewCreated.
         */
        fun create(title: String?): CertificateSupportFragment {
            val fragment = CertificateSupportFragment()
            fragment.title = title
            fragment.arguments = Bundle().apply { putString("title", title) }
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = CertificateSupportBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no title, init() is never called, so DataState never arrives and the content is
        // never loaded. A recreated fragment reads its title back from the arguments.
        title = title ?: arguments?.getString("title")
        if (title.isNullOrEmpty()) {
            activity?.finish()
        } else {
            model.init()
        }
    }

    /**
     * Runs only when a DataState arrives, which requires init() to have been called with a
     * non-empty title.
     */
    private fun loadContent() {
        setupToolbar(true, title, null)
        setupCallButton()
        applyTexts()
    }

    private fun setupCallButton() {
        binding?.callButton?.setText(resources.getString(R.string.certificate_call_button))
        binding?.callButton?.setOnClickListener {
            model.callSupportButtonClicked()
        }
        // The listener returns the animation helper's result. A true result consumes the event
        // before the click listener sees it.
        binding?.callButton?.setOnTouchListener { v, event ->
            ExperienceUtils.animateButtonTouch(v, event)
        }
    }

    private fun applyTexts() {
        binding?.subtitle?.setText(resources.getString(R.string.certificate_support_subtitle))
        binding?.description?.setText(resources.getString(R.string.certificate_support_description))
        binding?.callText?.setText(resources.getString(R.string.certificate_support_call))
    }

    /**
     * States not listed are ignored. A close state goes through onBackClicked2 rather than
     * finishing the activity.
     */
    override fun updateState(state: CertificateSupportState) {
        when (state) {
            is CertificateSupportState.DataState -> loadContent()
            is CertificateSupportState.CloseState -> onBackClicked2()
            is CertificateSupportState.CallSupportState -> AppUtils.dialPhoneNumber(
                "5550100", context
            )
            else -> {}
        }
    }
}
