/*
 * Shows a bottom sheet that asks the user either to accept terms with one button, or to accept or
 * reject trackers with two buttons and a close button, and reports the choice to an
 * IntroSheetListener. newInstance puts the state name and the dim flag in the arguments, onCreate
 * reads them back, and onCreateView inflates the layout and picks the matching state through
 * showState. The listener comes from setListener or, failing that, from the host context in
 * onAttach.
 */
package app.sheets

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.WindowManager
import app.binding.OnboardingBottomSheetBinding
import app.util3.ExperienceUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import gr.dorvovik.whatsup.R
import listeners.IntroSheetListener
import textutils.linkify

class IntroBottomSheet : BottomSheetDialogFragment() {

    /**
     * Stays null if neither setListener nor the host supplies one, and then every callback below
     * is skipped.
     */
    private var listener: IntroSheetListener? = null
    private var binding: OnboardingBottomSheetBinding? = null
    private var showDefaultBackgroundDim: Boolean = true

    /**
     * Compared as a raw string with TERMS and TRACKERS; any other value, the START default
     * included, matches neither.
     */
    private var state: String? = null

    companion object {
        /**
         * Passing the values through the arguments lets them come back when the system recreates
         * the fragment.
         */
        fun newInstance(state: String, showDefaultBackgroundDim: Boolean) = IntroBottomSheet().apply {
            val args = Bundle()
            args.putString("state", state)
            args.putBoolean("showDefaultBackgroundDim", showDefaultBackgroundDim)
            arguments = args
        }
    }

    private fun bindTermsText() {
        binding?.bottomSheetDescription?.let {
            val termsTextHighlight = activity?.getString(R.string.intro_bottom_sheet_terms_text_highlight) ?: ""
            val termsText = Pair(
                termsTextHighlight,
                OnClickListener { listener?.onTermsClick() }
            )
            val color = activity?.resources?.getColor(R.color.dorvovikYellow) ?: 0
            // Pairs the highlighted phrase with a click handler that forwards to onTermsClick. The
            // colour is yellow, or 0 without an activity, and false is the second value of
            // visitedColor.
            it.linkify(
                termsText,
                visitedColor = Pair(color, false)
            )
        }
    }

    private fun bindTrackersText() {
        binding?.bottomSheetDescription?.let {
            val trackersTextHighlight = activity?.getString(R.string.intro_bottom_sheet_trackers_text_highlight) ?: ""
            val trackersText = Pair(
                trackersTextHighlight,
                OnClickListener { listener?.onTrackersClick() }
            )
            val color = activity?.resources?.getColor(R.color.dorvovikYellow) ?: 0
            // Same pattern as the terms link, but the click forwards to onTrackersClick.
            it.linkify(trackersText, visitedColor = Pair(color, false))
        }
    }

    private fun bindTrackersButtons() {
        activity?.getString(R.string.tr_reject)?.let { rejectButtonText ->
            binding?.firstBottomSheetButton?.setText(rejectButtonText)
        }
        binding?.firstBottomSheetButton?.setOnClickListener { view -> onRejectClick(view) }
        // Each touch listener returns the result of animateButtonTouch as whether the touch event
        // was consumed.
        binding?.firstBottomSheetButton?.setOnTouchListener { view, event ->
            onRejectTouch(view, event)
        }

        activity?.getString(R.string.tr_accept)?.let { acceptButtonText ->
            binding?.secondBottomSheetButton?.setText(acceptButtonText)
        }
        binding?.secondBottomSheetButton?.setOnClickListener { view -> onAcceptClick(view) }
        binding?.secondBottomSheetButton?.setOnTouchListener { view, event ->
            onAcceptTouch(view, event)
        }

        // The close button also reports onRejected, so skipping the trackers prompt counts as a
        // rejection.
        binding?.bottomSheetCloseButton?.setOnClickListener { view -> onSkipClick(view) }
    }

    private fun onRejectClick(view: View) {
        listener?.onRejected()
    }

    private fun onRejectTouch(view: View, event: MotionEvent): Boolean {
        return ExperienceUtils.animateButtonTouch(view, event)
    }

    private fun onAcceptClick(view: View) {
        listener?.onAccepted()
    }

    private fun onAcceptTouch(view: View, event: MotionEvent): Boolean {
        return ExperienceUtils.animateButtonTouch(view, event)
    }

    private fun onSkipClick(view: View) {
        listener?.onRejected()
    }

    private fun bindAcceptButton() {
        activity?.getString(R.string.tr_accept)?.let { acceptButtonText ->
            binding?.singleButton?.setText(acceptButtonText)
        }
        binding?.singleButton?.setOnClickListener { view -> onContinueClick(view) }
        binding?.singleButton?.setOnTouchListener { view, event ->
            onContinueTouch(view, event)
        }
    }

    private fun onContinueClick(view: View) {
        listener?.onContinue()
    }

    private fun onContinueTouch(view: View, event: MotionEvent): Boolean {
        return ExperienceUtils.animateButtonTouch(view, event)
    }

    private fun showTermsState() {
        // Only the single-button group is bound in this state; the two-button handlers are left
        // unset.
        binding?.singleButtonBottomSheet?.visibility = View.VISIBLE
        binding?.doubleButtonBottomSheet?.visibility = View.GONE
        binding?.bottomSheetCloseButton?.visibility = View.GONE
        bindAcceptButton()
        binding?.bottomSheetTitleText?.text = activity?.getString(R.string.intro_bottom_sheet_terms_title)
        binding?.bottomSheetDescription?.text = activity?.getString(R.string.intro_bottom_sheet_terms_text)
        bindTermsText()
    }

    private fun showTrackersState() {
        binding?.singleButtonBottomSheet?.visibility = View.GONE
        binding?.doubleButtonBottomSheet?.visibility = View.VISIBLE
        binding?.bottomSheetCloseButton?.visibility = View.VISIBLE
        bindTrackersButtons()
        binding?.bottomSheetTitleText?.text = activity?.getString(R.string.intro_bottom_sheet_trackers_title)
        binding?.bottomSheetDescription?.text = activity?.getString(R.string.intro_bottom_sheet_trackers_text)
        bindTrackersText()
    }

    fun setListener(mListener: IntroSheetListener) {
        listener = mListener
    }

    /**
     * Every step uses null-safe binding calls, so calling this before onCreateView has no effect.
     */
    fun showState(state: PolicyType) {
        when (state) {
            PolicyType.TERMS -> showTermsState()
            PolicyType.TRACKERS -> showTrackersState()
            else -> {}
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener from setListener wins; otherwise the host is used if it implements
        // IntroSheetListener.
        if (listener == null) {
            listener = context as? IntroSheetListener
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Only in the TRACKERS state does a cancel reach the superclass and report onRejected; in
        // other states this override does nothing.
        if (state == "TRACKERS") {
            super.onCancel(dialog)
            listener?.onRejected()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to run before the dialog is built for the frameless style and the theme to apply.
        setStyle(STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme)
        arguments?.let {
            // A missing key gives START, so onCreateView binds neither layout.
            state = it.getString("state", "START")
            showDefaultBackgroundDim = it.getBoolean("showDefaultBackgroundDim", true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = OnboardingBottomSheetBinding.inflate(inflater, container, false)
        val root = binding?.root
        // The dialog already exists by the time onCreateView runs, so this takes effect; a tap
        // outside the sheet cancels it, which goes through onCancel.
        dialog?.setCanceledOnTouchOutside(true)
        if (state == "TERMS") {
            showState(PolicyType.TERMS)
        } else if (state == "TRACKERS") {
            showState(PolicyType.TRACKERS)
        }
        return root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // super.onDismiss runs in every state, so a closed sheet also leaves the fragment manager.
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so the dim flag is cleared here rather than earlier.
        if (showDefaultBackgroundDim.not()) {
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }
}
