/*
 * Lets the user type two track names and send them as a proposal through the activity-scoped
 * SearchViewModel, then shows a confirmation dialog when the view model reports success. onAttach
 * keeps the host CtMainActivity, which the dialog and back navigation use, and onDetach drops it.
 * Two text watchers each update their own validity flag and recompute the submit button's enabled
 * state from both flags. A click reads both inputs and calls proposeTrack, and the outcome comes
 * back through the proposeSuccess observer set up in onCreateView.
 */
package gr.dorvovik.callingtunesv2.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import gr.dorvovik.callingtunesv2.R
import gr.dorvovik.callingtunesv2.data.interfaces.CustomOkDialogListener
import gr.dorvovik.callingtunesv2.ui.main.CtMainActivity
import schedule.showCustomOkDialog
import app.trackdetails.SearchViewModel
import app.viewbinding.RequestTrackBinding
import java.lang.ref.WeakReference

class RequestTrackFragment : Fragment() {
    /**
     * activityViewModels scopes this view model to the host activity, so it is shared with that
     * activity's other fragments.
     */
    private val viewModel: SearchViewModel by activityViewModels()
    /**
     * Set in onAttach by a cast that throws ClassCastException if the host is any other activity.
     */
    private var activity: CtMainActivity? = null

    /**
     * Both flags start false, which matches the submit button starting disabled.
     */
    private var isFirstTextValid: Boolean = false
    private var isSecondTextValid: Boolean = false

    private var binding: RequestTrackBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as CtMainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RequestTrackBinding.inflate(inflater, container, false)

        val view = binding?.root

        // The observer is bound to viewLifecycleOwner, so it stops receiving results once this
        // fragment's view is destroyed.
        viewModel.proposeSuccess.observe(viewLifecycleOwner) { showSuccessDialog(it!!) }

        binding?.submitButton?.setText(getString(R.string.submitLabel))
        binding?.submitButton?.isEnabled = false

        binding?.submitButton?.setOnClickListener {

            // Inputs are read at click time rather than cached from the watchers.
            val firstTrackName = binding?.firstInput?.text.toString()
            val secondTrackName = binding?.secondInput?.text.toString()

            // No length check happens here; the watchers below keep the button disabled until both
            // names qualify.
            viewModel.proposeTrack(firstTrackName,secondTrackName)
        }

        // Submit is enabled only while both inputs hold more than one character
        binding?.firstInput?.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun afterTextChanged(
                s: Editable?
            ) {

                // For example, "a" has length 1 and gives false, while "ab" gives true.
                isFirstTextValid = s.toString().length > 1

                // Both flags are needed, so "ab" here with "x" in the second field still leaves
                // submit disabled.
                binding?.submitButton?.isEnabled = isFirstTextValid && isSecondTextValid
            }
        })

        binding?.secondInput?.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun afterTextChanged(
                s: Editable?
            ) {

                isSecondTextValid = s.toString().length > 1

                binding?.submitButton?.isEnabled = isFirstTextValid && isSecondTextValid
            }
        })

        return view
    }

    /**
     * A false result shows nothing and leaves the inputs as they are.
     */
    private fun showSuccessDialog(isSuccess: Boolean){

        if(isSuccess) {
            showCustomOkDialog(
                WeakReference(activity),
                -1,
                resources.getString(R.string.successTitle),
                resources.getString(R.string.successMessage),
                resources.getString(R.string.okButton),
                object : CustomOkDialogListener {
                    // OK delegates to onCancel so both ways of closing the dialog run the same
                    // cleanup.
                    override fun okButtonPressed() {
                        onCancel()
                    }

                    override fun onCancel() {
                        // Clearing the inputs fires their text watchers with empty text, which
                        // resets both flags and disables submit again.
                        binding?.firstInput?.setText(null)
                        binding?.secondInput?.setText(null)

                        // Does nothing if the fragment has already detached, since activity is
                        // then null.
                        activity?.onBackPressed()
                    }
                })
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Once cleared, the dialog and back-navigation calls that use activity?. become no-ops.
        activity = null
    }
}
