/*
 * Runs the phone-number step of the onboarding login: it inflates the layout, forwards user
 * actions to a view model it builds at construction, and draws whatever state that view model
 * pushes back through updateState. Each edit of the phone field goes to the view model, which
 * answers with states that enable or disable the submit button. Submitting hides the keyboard and
 * asks the view model to proceed; the result comes back later as a progress, error or success
 * state, and success, error and third-party states hand navigation to the host activity. The
 * binding is null until onCreateView inflates it, and every access goes through a safe call.
 */
package gr.dorvovik.whatsup.onBoarding.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.binding.OnboardingTelephoneBinding
import app.util3.DialogUtils
import app.util3.ErrorMapper
import app.util3.ExperienceUtils
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.SessionActivity
import gr.dorvovik.whatsup.fragments.MviBaseFragment
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.logic.onboarding.loginCode.LoginErrorResultEnum
import gr.valdato.kmmsharedmodule.logic.onboarding.loginTelephone.IKmmOnBoardingTelephoneViewModel
import gr.valdato.kmmsharedmodule.logic.onboarding.loginTelephone.KmmOnBoardingLoginTelephoneState
import gr.valdato.kmmsharedmodule.logic.onboarding.loginTelephone.KmmOnBoardingLoginTelephoneViewModel
import java.lang.ref.WeakReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import keyboard.KeyboardHelper

/**
 * The fragment is also the view-side interface the view model calls into, so actions flow out
 * through getBaseView and results flow back in through updateState.
 */
class OnBoardingLoginTelephoneFragment : MviBaseFragment<KmmOnBoardingLoginTelephoneViewModel>(),
    IKmmOnBoardingTelephoneViewModel {

    private var binding: OnboardingTelephoneBinding? = null
    override fun getBaseView(): KmmOnBoardingLoginTelephoneViewModel = viewModel

    /**
     * The view model gets this fragment only through a WeakReference, so its reference alone does
     * not keep the fragment reachable.
     */
    private var viewModel = KmmOnBoardingLoginTelephoneViewModel(WeakReference(this))

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = OnboardingTelephoneBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * initEditText runs after setupTelephoneButton and leaves the submit button disabled, so it
     * stays off until the view model reports EnabledPhoneButtonState.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNavigationButtons()
        setupTelephoneButton()
        initEditText()
        setupSimOrderButton()
    }

    private fun setupSimOrderButton() {
        binding?.simButton?.apply {
            // The custom button takes no text from the layout.
            setText(getString(R.string.onboarding_telephone_sim))
            setOnClickListener { onSimOrderButtonClick(it) }
            setOnTouchListener { v, event -> onSimOrderButtonTouch(v, event) }
        }
    }

    private fun onSimOrderButtonClick(view: View) {
        getBaseView().onSimOrderRegisterClicked()
    }

    /**
     * The returned value decides whether the touch is consumed; if it is true, the click listener
     * set beside it does not receive that event.
     */
    private fun onSimOrderButtonTouch(view: View, event: MotionEvent): Boolean {
        return ExperienceUtils.animateButtonTouch(view, event)
    }

    private fun initEditText() {
        binding?.phoneInputText?.apply {
            requestFocus()
        }

        // Show the keyboard again once the screen has settled
        lifecycleScope.launch {
            // The coroutine runs in lifecycleScope, so it is cancelled if the fragment's lifecycle
            // ends first, and the binding is read again after the 500 ms wait.
            delay(500)
            binding?.phoneInputText?.let { KeyboardHelper.showKeyboard(it) }
        }

        binding?.phoneInputText?.apply {
            setOnClickListener { onEditTextClick(it) }
            // The keyboard is requested here at once and again by the delayed coroutine above.
            KeyboardHelper.showKeyboard(this)
            this.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // The full text goes to the view model on every edit, including clearing the
                    // field, and the view model picks the next button state.
                    getBaseView().onTelephoneTextChanged(s.toString())
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }

        binding?.phoneInputButton?.isEnabled = false
    }

    private fun onEditTextClick(view: View) {
        view.requestFocus()
    }

    private fun setupNavigationButtons() {
        binding?.backButton?.setOnClickListener { onBackButtonClick(it) }
        binding?.thirdPartyText?.setOnClickListener { onThirdPartyButtonClick(it) }
    }

    private fun onBackButtonClick(view: View) {
        getBaseView().onBackClicked()
    }

    private fun onThirdPartyButtonClick(view: View) {
        getBaseView().onThirdPartyFlowClicked()
    }


    private fun setupTelephoneButton() {
        binding?.phoneInputButton?.setText(
            getString(R.string.telephone_button_text))
        binding?.phoneInputButton?.setOnClickListener { onTelephoneButtonClick(it) }
        binding?.phoneInputButton?.setOnTouchListener { v, event ->
            onTelephoneButtonTouch(v, event)
        }
    }

    /**
     * Hiding the keyboard comes first; the submit result arrives later as a state in updateState,
     * not as a return value.
     */
    private fun onTelephoneButtonClick(view: View) {
        hideKeyboard()
        getBaseView().onTelephoneButtonClicked()
    }

    private fun onTelephoneButtonTouch(view: View, event: MotionEvent): Boolean {
        return ExperienceUtils.animateButtonTouch(view, event)
    }


    /**
     * Progress is hidden before every branch, so only GenerateKeyState leaves it visible:
     * GenerateKeyState followed by SuccessState shows the spinner, then hides it and opens the
     * code screen. Navigation states use a safe cast, so they do nothing when the host is not
     * OnBoardingLoginActivity.
     */
    override fun updateState(state: KmmOnBoardingLoginTelephoneState) {
        setProgressVisible(false)
        when (state) {
            KmmOnBoardingLoginTelephoneState.EmptyPhoneState -> {
                this.binding?.phoneInputButton?.isEnabled = false
            }
            KmmOnBoardingLoginTelephoneState.EnabledPhoneButtonState -> {
                this.binding?.phoneInputButton?.isEnabled = true
            }
            KmmOnBoardingLoginTelephoneState.GenerateKeyState -> setProgressVisible(true)
            KmmOnBoardingLoginTelephoneState.NotEligiblePhoneState -> {
                binding?.phoneInputButton?.isEnabled = false
            }
            KmmOnBoardingLoginTelephoneState.ThirdPartyFlowState -> {
                (activity as? OnBoardingLoginActivity)?.openNativePayment()
            }
            is KmmOnBoardingLoginTelephoneState.RedirectToSIMFlowState -> {
                (activity as? OnBoardingLoginActivity)?.openBelneNex()
            }
            is KmmOnBoardingLoginTelephoneState.OnCloseServiceErrorState -> {
                handleCloseServiceError(state.result)
            }

            is KmmOnBoardingLoginTelephoneState.OnServiceErrorState -> {
                showServiceErrorDialog(state.error)
            }

            is KmmOnBoardingLoginTelephoneState.SuccessState -> {
                (activity as? OnBoardingLoginActivity)?.showCodeFragment(state.phone)
            }
        }
    }

    /**
     * The chosen result is passed unchanged to the activity, which picks the screen to open.
     */
    private fun handleCloseServiceError(result: LoginErrorResultEnum) {
        when(result) {
            // CANCEL acts like pressing back. NON_WU and NON_DORVOVIK open the result screen. Any
            // other result is ignored.
            LoginErrorResultEnum.CANCEL -> onBackClicked2()
            LoginErrorResultEnum.NON_WU, LoginErrorResultEnum.NON_DORVOVIK -> {
                (activity as? OnBoardingLoginActivity)?.openLoginResult(result)
            }
            else -> {/*do nothing*/}
        }
    }

    private fun showServiceErrorDialog(error: KmmErrorWrapperModel) {
        // A dialog appears only when the mapper returns a message for the API error; a null error
        // or an unmapped message shows nothing.
        ErrorMapper.getServiceErrorMessage(error.apiError?.message)?.let {
            DialogUtils.showOkDialog(
                WeakReference(activity as? SessionActivity),
                R.layout.item_custom_error_dialog,
                -1,
                it.title,
                it.message,
                getString(R.string.ok_short_button),
                null,
            )
        }
    }

    companion object {
        /**
         * Takes no arguments; each new instance builds its own view model.
         */
        fun newInstance(): OnBoardingLoginTelephoneFragment {
            return OnBoardingLoginTelephoneFragment()
        }
    }
}
