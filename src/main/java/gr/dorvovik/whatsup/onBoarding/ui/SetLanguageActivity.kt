/*
 * Hosts the language selection screen and acts on the flow events it sends back. onCreate gives
 * setContentWithViewModel a new SetLanguageViewModel and a SetLanguageScreen. The screen reports
 * through updateFlow, which exits on GoBack and applies the chosen language on
 * LanguageChangedSuccessfully.
 */
package gr.dorvovik.whatsup.onBoarding.ui

import android.os.Bundle
import gr.dorvovik.whatsup.activities.BaseComponentActivity
import gr.valdato.kmmsharedmodule.logic.onboarding.languageSelect.SetLanguageFlow
import gr.valdato.kmmsharedmodule.logic.onboarding.languageSelect.SetLanguageViewModel
import java.lang.ref.WeakReference
import onboarding.ui.SetLanguageScreen
import app.util3.EventTracker
import app.util3.LocaleHelper

class SetLanguageActivity: BaseComponentActivity<SetLanguageViewModel>() {

    private fun initViewModel() {
        // Each onCreate creates a new SetLanguageViewModel, and updateFlow is passed to the screen
        // as its callback.
        setContentWithViewModel(ViewModelHolder(SetLanguageViewModel())) {
            SetLanguageScreen(
                this,
                this@SetLanguageActivity::updateFlow
            )
        }
    }

    private fun changeLanguage(newLanguage: String?) {
        // The change is logged before the locale is applied.
        EventTracker.logEvent("menu_language_change")
        LocaleHelper.run{
            // A null selection falls back to "EN". The locale is set before refreshActivity, so
            // the refresh runs with the new locale in place.
            setAppLocale(WeakReference(this@SetLanguageActivity), newLanguage?:"EN")
            refreshActivity(WeakReference(this@SetLanguageActivity))
        }
    }

    private fun updateFlow(flow: SetLanguageFlow) {
        when (flow) {
            is SetLanguageFlow.GoBack -> exitOnBack()
            is SetLanguageFlow.LanguageChangedSuccessfully -> changeLanguage(flow.languageSelected)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }
}
