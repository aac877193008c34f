/*
 * Inflates the package layout, hands its header, medium-state section, details section and footer
 * to the base fragment's half- and full-expanded setters, then fills both sections from the
 * StorePackageModel given to newInstance. The model and callback exist only if set through
 * newInstance before the view is created. Otherwise every text is set to null and both buttons
 * stay hidden. Each button reports an ActivationType to the callback, chosen by which activation
 * method the package carries.
 */
package gr.dorvovik.whatsup.videoActivity.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import activation.ActivationType
import app.binding.VideoPackageBinding
import gr.dorvovik.whatsup.customViews.button.BasicDarkButtonView
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel

class VideoPackageFragment : BaseVideoFragment() {

    /**
     * Null unless newInstance received a non-null model; every binder below tolerates null through
     * safe calls.
     */
    private var storePackage: StorePackageModel? = null
    private var binding: VideoPackageBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = VideoPackageBinding.inflate(inflater, container, false)
        // initViews must run first, so the views are already registered with the base fragment
        // when bindMediumState calls updateHalfExpandedState.
        initViews()
        bindViews()
        return binding?.root
    }

    private fun bindViews() {
        bindMediumState()
        bindDetailsState()
    }

    private fun bindDetailsState() {
        binding?.detailsLayout?.visibility = View.VISIBLE
        // The details title is filled from mediumStateTitle, so both sections show the same title.
        binding?.detailsTitle?.text = storePackage?.mediumStateTitle
        binding?.detailsDescription?.text = storePackage?.longDescription
        // The lambda's act is the details layout. setupDetails runs only while the fragment is
        // attached to an activity.
        binding?.detailsLayout?.let { act ->
            activity?.let { setupDetails(it, act, storePackage?.details) }
        }
        binding?.detailsButton?.let { setupButton(it) }
    }

    private fun bindMediumState() {
        binding?.mediumStateLayout?.visibility = View.VISIBLE
        binding?.mediumStateTitle?.text = storePackage?.mediumStateTitle
        binding?.mediumStateDescription?.text = storePackage?.mediumStateDescription
        binding?.mediumStateButton?.let { setupButton(it) }
        updateHalfExpandedState()
    }

    /**
     * The button is hidden unless videoCta is non-null. Because setOnClickListener returns Unit,
     * the run branch executes only when webview is null. So webview wins over custom, and with
     * neither present no listener is set.
     */
    private fun setupButton(btn: BasicDarkButtonView) {
        btn.visibility = View.GONE
        storePackage?.videoCta?.let {
            btn.setText(it)
            btn.visibility = View.VISIBLE
        }
        storePackage?.activationMethod?.webview?.let {
            btn.setOnClickListener {
                getCallback()?.onRedirect(ActivationType.WEBVIEW)
            }
        } ?: run {
            storePackage?.activationMethod?.custom?.let {
                btn.setOnClickListener {
                    getCallback()?.onRedirect(ActivationType.INPACKAGE)
                }
            }
        }
    }

    fun initViews() {
        setHalfExpandedView(binding?.header)
        setHalfExpandedContent(binding?.mediumStateLayout)
        setFullExpandedView(binding?.detailsLayout)
        setFullExpandedContent(binding?.footer)
    }

    companion object {
        fun newInstance(
            storePackageModel: StorePackageModel?,
            callback: BaseVideoFragment.Callback?
        ): VideoPackageFragment =
            VideoPackageFragment().apply {
                // Null arguments are skipped, leaving storePackage null and no callback
                // registered.
                storePackageModel?.let { storePackage = it }
                callback?.let { setCallback(it) }
            }
    }

}
