/*
 * Shows the outcome of an onboarding login and routes the user on from it. onCreate reads the
 * "login_result" extra and hands it to the shared view model's init, and the view model answers
 * through updateState. Error states fill in the icon, title, subtitle and buttons. Flow states
 * navigate instead: they launch the operator app, finish with RESULT_OK or open the top-up payment
 * screen. Button clicks are only forwarded to the view model, so navigation happens only when
 * updateState receives the matching flow state.
 */
package gr.dorvovik.whatsup.onBoarding.ui

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import app.binding.OnBoardingLoginResultBinding
import app.util3.AppUtils
import app.util3.EventTracker
import app.util3.ExperienceUtils
import com.bumptech.glide.Glide
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.MviViewActivity
import gr.dorvovik.whatsup.activities.NativePaymentMainActivity
import gr.valdato.kmmsharedmodule.logic.onboarding.loginCode.LoginErrorResultEnum
import gr.valdato.kmmsharedmodule.logic.onboarding.loginResult.IKmmOnBoardingLoginResultViewModel
import gr.valdato.kmmsharedmodule.logic.onboarding.loginResult.KmmOnBoardingLoginResultState
import gr.valdato.kmmsharedmodule.logic.onboarding.loginResult.KmmOnBoardingLoginResultViewModel
import androidx.appcompat.content.res.AppCompatResources
import java.lang.ref.WeakReference

class OnBoardingLoginResultActivity : MviViewActivity<KmmOnBoardingLoginResultViewModel>(),
    IKmmOnBoardingLoginResultViewModel {
    private var binding: OnBoardingLoginResultBinding? = null

    /**
     * Built during field initialisation with only a weak reference back to this activity, so the
     * view model does not keep a finished activity reachable.
     */
    private val viewModel = KmmOnBoardingLoginResultViewModel(WeakReference(this))

    override val mviView: KmmOnBoardingLoginResultViewModel
        get() = viewModel
    private var loginResult: String? = null;
    companion object {
        const val MAX_RETRY_COUNT = 8;
    }

    /**
     * Sets the default wiring: the primary button leads to the My Dorvovik action and the
     * secondary button to logging in again. showLoginButton later replaces the primary button's
     * text and click listener.
     */
    private fun setupListeners() {
        binding?.thirdPartyButton?.setOnClickListener {
            mviView.onThirdPartyButtonClicked()
        }
        binding?.primaryButton?.text = getString(R.string.result_one_app_button)
        binding?.primaryButton?.setOnClickListener {
            mviView.onMyDorvovikButtonClicked();
        }
        binding?.primaryButton?.setOnTouchListener { it, event ->
            ExperienceUtils.animateButtonTouch(it, event)
        }
        binding?.secondaryButton?.text = getString(R.string.result_login_button)
        binding?.secondaryButton?.setOnClickListener {
            mviView.onLoginAgainButtonClicked()
        }
        binding?.secondaryButton?.setOnTouchListener { it, event ->
            ExperienceUtils.animateButtonTouch(it, event)
        }
    }

    private fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Does nothing when no launch intent is available. The event is logged before startActivity,
     * so it is recorded even if the launch throws; the exception message is then printed and
     * swallowed, and this screen stays open.
     */
    private fun openOperatorApp() {
        val intent = AppUtils.getWidgetLaunchIntent(this)
        if (intent != null) {
            try {
                EventTracker.logEvent("onboarding_redirect_to_my_dorvovik")
                startActivity(intent);
            } catch (e: Exception) {
                println(e.message);
            }
        }
    }

    /**
     * Opens the native payment screen with packageId "avtTopUp". Unlike openOperatorApp there is
     * no catch, so a failing startActivity propagates.
     */
    private fun openTopUp() {
        val intent = Intent(this, NativePaymentMainActivity::class.java)
        intent.putExtra("packageId", "avtTopUp")
        EventTracker.logEvent("onboarding_redirect_to_top_up")
        startActivity(intent)
    }

    /**
     * A null drawable leaves whatever image the view already shows. Glide is told to size the
     * image to 270 by 266 dp, converted to pixels.
     */
    private fun loadIcon(icon: Drawable?) {
        if (icon != null) {
            binding?.icon?.let { imageView ->
                Glide.with(this@OnBoardingLoginResultActivity)
                    .load(icon)
                    .override(
                        ExperienceUtils.dpToPx(270f).toInt(),
                        ExperienceUtils.dpToPx(266f).toInt()
                    )
                    .into(imageView)
            }
        }
    }

    /**
     * Turns the primary button into the login-again button and hides the secondary one. The new
     * listener replaces the My Dorvovik listener set in setupListeners.
     */
    private fun showLoginButton() {
        binding?.primaryButton?.visibility = View.VISIBLE;
        binding?.secondaryButton?.visibility = View.GONE;
        binding?.primaryButton?.text = getString(R.string.result_login_button);
        binding?.primaryButton?.setOnClickListener {
            mviView.onLoginAgainButtonClicked();
        }
    }

    private fun showGenericError() {
        loadIcon(resolveIcon(LoginErrorResultEnum.CANCEL))
        binding?.title?.text = getString(R.string.result_generic_title)
        binding?.subtitle?.text = getString(R.string.result_generic_subtitle)
        showLoginButton()
    }

    private fun showNonCustomerError() {
        loadIcon(resolveIcon(LoginErrorResultEnum.NON_DORVOVIK))
        binding?.title?.text = getString(R.string.result_non_dorvovik_title)
        binding?.subtitle?.text = getString(R.string.result_non_dorvovik_subtitle)
        showLoginButton()
    }

    /**
     * Unlike the other error screens, this does not call showLoginButton. The primary button keeps
     * its text and listener from setupListeners, or from an earlier showLoginButton, and the
     * secondary button's visibility is left unchanged.
     */
    private fun showNonWuError() {
        loadIcon(resolveIcon(LoginErrorResultEnum.NON_WU))
        binding?.title?.text = getString(R.string.result_non_wu_title)
        binding?.subtitle?.text = getString(R.string.result_non_wu_subtitle)
        binding?.primaryButton?.visibility = View.VISIBLE
    }

    /**
     * Each case currently yields the same drawable. The when is exhaustive over the enum, so a new
     * constant needs a branch here. A null result is ignored by loadIcon.
     */
    private fun resolveIcon(result: LoginErrorResultEnum): Drawable? {
        return when (result) {
            LoginErrorResultEnum.NON_DORVOVIK -> AppCompatResources.getDrawable(
                this, R.drawable.login_error_icon
            )
            LoginErrorResultEnum.NON_WU -> AppCompatResources.getDrawable(
                this,
                R.drawable.login_error_icon
            )
            LoginErrorResultEnum.CANCEL -> AppCompatResources.getDrawable(
                this,
                R.drawable.login_error_icon
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        binding = OnBoardingLoginResultBinding.inflate(layoutInflater);
        setContentView(binding?.root);
        // A missing extra becomes "CANCEL". The binding is inflated and the listeners attached
        // before init, so any state the view model renders lands on real views.
        loginResult = intent.getStringExtra("login_result");
        setupListeners();
        mviView.init(loginResult ?: "CANCEL")
    }

    /**
     * States are matched by equality, in order, and anything not listed falls through to the
     * generic error screen. For example, NonWuUserState shows the non-Wu error, while
     * LoginAgainFlowState closes the screen with RESULT_OK.
     */
    override fun updateState(state: KmmOnBoardingLoginResultState) {
        if (state == KmmOnBoardingLoginResultState.NonDorvovikUserState) {
            showNonCustomerError();
        } else if (state == KmmOnBoardingLoginResultState.NonWuUserState) {
            showNonWuError();
        } else if (state == KmmOnBoardingLoginResultState.GenericState) {
            showGenericError();
        }else if (state == KmmOnBoardingLoginResultState.MyDorvovikFlowState) {
            openOperatorApp();
        }else if (state == KmmOnBoardingLoginResultState.LoginAgainFlowState) {
            finishWithSuccess();
        }else if (state == KmmOnBoardingLoginResultState.ThirdPartyFlowState) {
            openTopUp();
        } else {
            showGenericError();
        }
    }
}
