/*
 * Lets the user pick an app language on OnBoardingSetLanguageScreen, backed by
 * SetLanguageViewModel, whose events reach updateFlow. A successful change records that the
 * selection was seen, returns RESULT_OK, finishes and applies the chosen locale. GoBack calls the
 * empty exitOnBack, so back does nothing here.
 */
package gr.dorvovik.whatsup.onBoarding.ui

import android.app.Activity
import android.os.Bundle
import app.util3.LocaleHelper
import app.util3.PrefsHelper
import gr.dorvovik.whatsup.activities.BaseComponentActivity
import gr.valdato.kmmsharedmodule.logic.onboarding.languageSelect.SetLanguageFlow
import gr.valdato.kmmsharedmodule.logic.onboarding.languageSelect.SetLanguageViewModel
import java.lang.ref.WeakReference
import onboarding.ui.OnBoardingSetLanguageScreen

class OnBoardingSetLanguageActivity : BaseComponentActivity<SetLanguageViewModel>() {

    private fun initViewModel() {
        val viewModel = SetLanguageViewModel();
        setContentWithViewModel(
            ViewModelHolder(viewModel)
        ) {
            OnBoardingSetLanguageScreen(
                this,
                this@OnBoardingSetLanguageActivity::updateFlow)
        }
    }

    override fun exitOnBack() {
    }

    /**
     * finish() only schedules closing, so the locale is still applied afterwards. A null selection
     * falls back to "EN".
     */
    private fun onLanguageChanged(languageSelected: String?) {
        PrefsHelper.putBoolean(true, "userHasSeenLanguageSelection", "userHasSeenLanguageSelection");
        setResult(Activity.RESULT_OK)
        finish();
        val language: String = languageSelected ?: "EN"
        LocaleHelper.setAppLocale(WeakReference(this), language)
    }

    /**
     * Any other SetLanguageFlow event is ignored.
     */
    private fun updateFlow(event: SetLanguageFlow) {
        if (event is SetLanguageFlow.GoBack) {
            exitOnBack()
        } else if (event is SetLanguageFlow.LanguageChangedSuccessfully) {
            onLanguageChanged(event.languageSelected);
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel();
    }
}
