/*
 * Shows an info screen whose content comes from a BoxExclusiveInfoConfigurationModel. It renders
 * that content only when its view model reports states back. The view model gets this fragment as
 * an IKmmBoxInfoViewModel and is started with init() in onCreateView. A DataState renders the
 * title, description, list, button and details and logs analytics. A CloseState navigates back.
 * The close view and the action button do not navigate directly; they ask the view model to close.
 * The model and the opening source are passed through setters in create(). They live only in
 * fields, not in the fragment arguments.
 */
package gr.dorvovik.whatsup.box.elbeVio.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager

import app.elbevio.ui.InfoTitlesAdapter
import databinding.BoxExclusiveInfoBinding
import gr.dorvovik.whatsup.fragments.MviBaseFragment
import app.util3.EventTracker
import app.util3.ExperienceUtils
import utils.FacebookTracker
import app.util3.StringUtils

import gr.valdato.kmmsharedmodule.logic.elbeVio.info.IKmmBoxInfoViewModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.info.KmmBoxInfoState
import gr.valdato.kmmsharedmodule.logic.elbeVio.info.KmmBoxInfoViewModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.BoxExclusiveInfoConfigurationModel

import java.lang.ref.WeakReference

class BoxExclusiveInfoFragment : MviBaseFragment<KmmBoxInfoViewModel>(), IKmmBoxInfoViewModel {
    /**
     * The view model holds this fragment only through a WeakReference and delivers states to
     * updateKmmBoxInfoState.
     */
    private val viewModel = KmmBoxInfoViewModel(WeakReference(this))
    /**
     * Starts as an empty string rather than null. Either value fails the Facebook check in
     * trackScreenView.
     */
    private var openedFrom: String? = ""
    private var binding: BoxExclusiveInfoBinding? = null
    private var infoAdapter: InfoTitlesAdapter? = null
    private var configurationModel: BoxExclusiveInfoConfigurationModel? = null

    override fun getBaseView(): KmmBoxInfoViewModel = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BoxExclusiveInfoBinding.inflate(inflater, container, false)
        // binding is assigned first, so a state that reaches renderContent from here finds the
        // views.
        getBaseView().init()
        return binding?.root
    }

    private fun setupInfoList() {
        // The adapter is built even when infoTitles is null, and the list is always shown.
        infoAdapter = InfoTitlesAdapter(configurationModel?.infoTitles)
        val layoutManager = LinearLayoutManager(context)

        with(binding) {
            this?.infoList?.layoutManager = layoutManager
            this?.infoList?.adapter = infoAdapter
            this?.infoList?.visibility = View.VISIBLE
        }
    }

    private fun bindDescription() {
        var description = configurationModel?.description
        if (!description.isNullOrEmpty()) {
            // Newlines become <br> before the HTML conversion, e.g. "a\nb" becomes "a<br>b",
            // because HTML would otherwise fold the newline into a space.
            description = description.replace("\n", "<br>")
            binding?.description?.text = StringUtils.fromHtmlWithLinks(description)
        }
    }

    private fun bindButton() {
        val buttonTitle = configurationModel?.buttonTitle
        if (buttonTitle.isNullOrEmpty()) {
            binding?.actionButton?.visibility = View.GONE
        } else {
            // Visibility is set explicitly in both branches, so the result does not depend on the
            // layout's initial state.
            binding?.actionButton?.visibility = View.VISIBLE
            configurationModel?.buttonTitle?.let { binding?.actionButton?.text = it }
            binding?.actionButton?.setOnClickListener { this.onActionButtonClicked(it) }
            // The helper's Boolean is the touch listener's result; if it returns true, the view
            // consumes the event and the click listener does not fire.
            binding?.actionButton?.setOnTouchListener { view: View, event: MotionEvent ->
                this.onActionButtonTouched(
                    view,
                    event
                )
            }
        }
    }

    private fun onActionButtonClicked(view: View) {
        // The actual back navigation happens only when the view model answers with a CloseState.
        getBaseView().onCloseClicked()
    }

    private fun onActionButtonTouched(view: View, event: MotionEvent): Boolean {
        return ExperienceUtils.animateButtonTouch(view, event)
    }

    private fun bindTitleAndClose() {
        binding?.title?.text = configurationModel?.title
        binding?.closeView?.setOnClickListener { this.onCloseViewClicked(it) }
    }

    private fun onCloseViewClicked(view: View) {
        getBaseView().onCloseClicked()
    }

    private fun renderContent() {
        bindTitleAndClose()
        bindDescription()
        setupInfoList()
        bindButton()

        // Details are set up only when both the root layout and the activity are available.
        binding?.root?.let { rootLayout ->
            activity?.let { setupDetails(it, rootLayout, configurationModel?.details) }
        }
    }

    /**
     *  Analytics
     */
    private fun trackScreenView() {
        EventTracker.logEvent("boxInfoEntered")

        // The comparison ignores case, e.g. "FaceBook" matches; a null openedFrom never matches.
        if (openedFrom?.lowercase() == "facebook".lowercase()) {
            FacebookTracker.logEventFacebook("boxInfoEntered")
        }
    }

    override fun updateKmmBoxInfoState(state: KmmBoxInfoState) {
        // Each DataState renders and logs again; any other state type is ignored.
        if (state is KmmBoxInfoState.DataState) {
            renderContent()
            trackScreenView()
        } else if (state is KmmBoxInfoState.CloseState) {
            onBackClicked2()
        }
    }

    /**
     * Properties
     */
    fun setConfigurationModel(model: BoxExclusiveInfoConfigurationModel?) {
        configurationModel = model
    }

    fun setOpenedFrom(s: String?) {
        openedFrom = s
    }

    /**
     * Factory method to create fragment
     */
    companion object {
        fun create(
            boxExclusiveInfoModel: BoxExclusiveInfoConfigurationModel?,
            boxOpenedFrom: String?
        ): BoxExclusiveInfoFragment {
            // These values are kept only in fields, so a fragment recreated by the system starts
            // without them.
            return BoxExclusiveInfoFragment().apply {
                this.setConfigurationModel(boxExclusiveInfoModel)
                this.setOpenedFrom(boxOpenedFrom)
            }
        }
    }
}
