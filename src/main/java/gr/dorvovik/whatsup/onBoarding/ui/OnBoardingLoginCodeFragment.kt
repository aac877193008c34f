/*
 * Lets the user enter a login code for a phone number and passes it to the shared view model,
 * which reports back through updateState. The code is typed into a hidden edit text and copied
 * into the visible code field, and each edit goes to the view model. The view model holds a weak
 * reference to this fragment. User actions (back, key button, text changes) go to it, and the
 * states it returns enable the button, show progress, show an error dialog or store the login
 * result and tell the host activity. onViewCreated installs the listeners and the text watcher
 * first, then restores the phone and calls viewModel.init with it.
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
import app.binding.FragmentOnboardingCodeBinding
import app.bundles.BundleSync
import app.bundles.UserInfoStore
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.SessionActivity
import gr.dorvovik.whatsup.fragments.MviBaseFragment
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.logic.onboarding.loginCode.IKmmOnBoardingLoginCodeViewModel
import gr.valdato.kmmsharedmodule.logic.onboarding.loginCode.KmmOnBoardingLoginCodeState
import gr.valdato.kmmsharedmodule.logic.onboarding.loginCode.KmmOnBoardingLoginCodeViewModel
import java.lang.ref.WeakReference
import keyboard.KeyboardHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.state.AppSettings
import app.util3.ContactSyncManager
import app.util3.DialogUtils
import app.util3.ErrorMapper
import app.util3.ExperienceUtils

/**
 * The fragment is both the view the shared view model drives through updateState and, through
 * getBaseView, the holder the base fragment uses to reach that view model.
 */
class OnBoardingLoginCodeFragment : MviBaseFragment<KmmOnBoardingLoginCodeViewModel>(), IKmmOnBoardingLoginCodeViewModel {

    companion object {
        /**
         * The phone is held in a field and kept in the fragment arguments for a recreated fragment.
         */
        fun newInstance(phone: String): OnBoardingLoginCodeFragment {
            return OnBoardingLoginCodeFragment().apply {
                this.phone = phone
                arguments = Bundle().apply { putString("phone", phone) }
            }
        }
    }

    /**
     * Set in onCreateView; every access goes through ?. so calls made while no view exists do
     * nothing.
     */
    private var binding: FragmentOnboardingCodeBinding? = null
    private var phone: String? = null
    /**
     * Built when the fragment is constructed, before any view exists; the weak reference lets the
     * fragment be collected without the view model keeping it alive.
     */
    private val viewModel = KmmOnBoardingLoginCodeViewModel( WeakReference(this))
    override fun getBaseView(): KmmOnBoardingLoginCodeViewModel = viewModel

    private fun setupClickListeners() {
        binding?.backButton?.setOnClickListener { onBackClicked() }
        binding?.keyInputButton?.setText(getString(R.string.insert_code_button_text))
        binding?.keyInputButton?.setOnClickListener { onKeyButtonClicked() }
        // The touch listener runs the press animation, and its return value decides whether
        // Android treats the touch as consumed.
        binding?.keyInputButton?.setOnTouchListener { view, event -> onButtonTouch(view, event) }
        // Tapping the visible code field moves focus to the hidden edit text, which is the field
        // that actually receives the typing.
        binding?.keyInput?.setOnClickListener { focusAndShowKeyboard(it) }
    }

    private fun onBackClicked() {
        viewModel.onBackClicked()
    }

    private fun onKeyButtonClicked() {
        // The keyboard is hidden before the view model starts checking the code.
        hideKeyboard()
        viewModel.onKeyButtonClicked()
    }

    private fun onButtonTouch(view: View, event: MotionEvent): Boolean {
        return ExperienceUtils.animateButtonTouch(view, event)
    }

    private fun focusAndShowKeyboard(view: View) {
        binding?.invisibleEditText?.requestFocus()
        binding?.invisibleEditText?.let {
            KeyboardHelper.showKeyboard(it)
        }
    }

    private fun initCustomEditText() {
        // Focus is taken at once, but the keyboard opens 500 ms later inside lifecycleScope, so
        // the delayed call is dropped if the fragment's lifecycle ends first.
        binding?.invisibleEditText?.requestFocus()
        lifecycleScope.launch {
            // wait a bit and then bring up the keyboard
            delay(500L)
            binding?.invisibleEditText?.let {
                KeyboardHelper.showKeyboard(it)
            }
        }

        // mirror the typed code into the visible code view and pass it on
        binding?.invisibleEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Empty override
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty override
            }

            override fun afterTextChanged(s: Editable?) {
                // The view model gets the whole text after each edit, not the change: typing 1, 2,
                // 3 sends "1", "12", then "123".
                binding?.keyInput?.setText(s.toString())
                viewModel.onKeyTextChanged(s.toString())
            }

        })
    }

    /**
     * The result is written to AppSettings first and then to UserInfoStore.
     */
    private fun saveLoginResult(phonePlan: String?, token: String?) {
        AppSettings.getInstance().token = token
        AppSettings.getInstance().phonePlan = phonePlan
        // The number the key was checked for, with its country code (the form the app's readers
        // take); the account information keeps it from then on.
        AppSettings.getInstance().msisdn = ExperienceUtils.normalizePhoneNumber(phone)
        UserInfoStore.updateToken(token)
        UserInfoStore.updatePhonePlan(phonePlan)
        // This check runs after phonePlan was just stored, so it reflects the new plan.
        if (AppSettings.getInstance().isWhatsupPlan) {
            BundleSync.reloadBundles()
        }
        // When no analytics instance is returned, the plan is not recorded as a user property.
        DSQApplication.getAnalytics()?.setUserProperty("phone_plan", phonePlan)
    }

    private fun showErrorDialog(error: KmmErrorWrapperModel) {
        // A dialog appears only when ErrorMapper returns a message for the API error text;
        // otherwise the error shows nothing.
        ErrorMapper.getServiceErrorMessage(error.apiError?.message)?.let {
            DialogUtils.showOkDialog(
                WeakReference(activity as? SessionActivity),
                gr.dorvovik.whatsup.R.layout.item_custom_error_dialog,
                -1,
                it.title,
                it.message,
                getString(R.string.ok_short_button),
                null)
        }
    }

    fun setOtpText(otp: String?) {
        // A null or empty code is ignored. Setting the text fires the watcher, which copies the
        // code into the visible field and sends it to the view model.
        if (!otp.isNullOrEmpty()) {
            initCustomEditText()
            binding?.invisibleEditText?.setText(otp)
        }
    }

    override fun updateState(state: KmmOnBoardingLoginCodeState) {
        // Progress is hidden on every state, so only CheckKeyState leaves the spinner showing.
        setProgressVisible(false)
        when (state) {
            // Both an empty code and an ineligible one disable the key button.
            KmmOnBoardingLoginCodeState.EmptyCodeState, KmmOnBoardingLoginCodeState.NotEligibleCodeState -> {
                binding?.keyInputButton?.isEnabled = false
            }
            KmmOnBoardingLoginCodeState.EnabledKeyButtonState -> {
                binding?.keyInputButton?.isEnabled = true
            }
            KmmOnBoardingLoginCodeState.BackClickedState -> {
                // The view model answers a back tap with this state; onBackClicked itself only
                // forwards the tap.
                onBackClicked2()
            }
            KmmOnBoardingLoginCodeState.CheckKeyState -> {
                setProgressVisible(true)
            }
            is KmmOnBoardingLoginCodeState.OnServiceErrorState -> {
                showErrorDialog(state.error)
            }
            is KmmOnBoardingLoginCodeState.OnKeyServiceErrorState -> {
                (activity as? OnBoardingLoginActivity?)?.openLoginResult(state.result)
            }
            is KmmOnBoardingLoginCodeState.SuccessState -> {
                // The token and plan are stored before the activity is told of the success.
                saveLoginResult(state.phonePlan, state.token)
                (activity as? OnBoardingLoginActivity?)?.returnSuccess()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        binding = FragmentOnboardingCodeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        initCustomEditText()
        // A recreated fragment reads its phone back from the arguments. Without a phone, the
        // subtitle keeps its layout text and viewModel.init is never called.
        phone = phone ?: arguments?.getString("phone")
        phone?.let {
            // The subtitle shows the phone formatted by ContactSyncManager inside the insert-code
            // text.
            binding?.subtitleText?.text = getString(R.string.insert_code_subtitle, ContactSyncManager.getInstance().formatPhoneNumber(it))
            viewModel.init(it)
        }
    }

}
