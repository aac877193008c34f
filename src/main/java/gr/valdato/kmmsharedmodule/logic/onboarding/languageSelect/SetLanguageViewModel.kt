/*
 * Manages the language picker's state. init seeds the selection, the two click handlers move it,
 * and confirming emits LanguageChangedSuccessfully with the chosen code. No request is made here.
 * Prefs records whether the screen was opened from settings.
 */
package gr.valdato.kmmsharedmodule.logic.onboarding.languageSelect

import app.prefs.ContainerPrefs
import app.prefs.PreferencesContract
import gr.valdato.kmmsharedmodule.base.LogProvider
import gr.valdato.kmmsharedmodule.base.MviViewModel
import kotlinx.serialization.Serializable

/**
 * Language choice: Greek ("GR") or English ("EN"). Opened from the settings, the current app
 * language starts selected; at the first run (Prefs(false), saved by the splash screen) nothing is
 * selected and the button stays disabled until the user picks one.
 */
class SetLanguageViewModel(
    override val prefs: Prefs? = ContainerPrefs.loadSetLanguagePrefs()
) : MviViewModel<SetLanguageViewModel.Prefs, SetLanguageState, SetLanguageFlow>() {

    override fun init() {
        // A null prefs counts as opened from settings, so only an explicit fromSettings = false
        // skips the preselection.
        val current = if (prefs?.fromSettings != false) LogProvider.getUserPreferences()?.getOrderId() else null
        // select sets one flag for "GR" or "EN". Any other current value, or null, leaves both
        // flags false and the button disabled.
        initState(SetLanguageState().select(current))
    }

    fun onGreekClicked() = updateState { (it ?: SetLanguageState()).select(GREEK) }

    fun onEnglishClicked() = updateState { (it ?: SetLanguageState()).select(ENGLISH) }

    fun onSelectionConfirmed() {
        val state = internalState.value ?: return
        // Greek is checked first. With neither flag set, nothing is emitted.
        val language = if (state.isGreekSelected) GREEK else if (state.isEnglishSelected) ENGLISH else return
        updateFlow(SetLanguageFlow.LanguageChangedSuccessfully(language))
    }

    /**
     * Falls back to a default state if none exists yet, as the click handlers do.
     */
    fun onErrorDismissed() = updateState { (it ?: SetLanguageState()).copy(showError = false) }

    fun onBackPressed() = updateFlow(SetLanguageFlow.GoBack)

    @Serializable
    data class Prefs(val fromSettings: Boolean = true) : PreferencesContract {
        override fun clear() {
            // Clearing saves a default Prefs with fromSettings true instead of removing it, so
            // later openings preselect the current language.
            ContainerPrefs.saveSetLanguagePrefs(Prefs())
        }
    }

    companion object {
        const val GREEK = "GR"
        const val ENGLISH = "EN"
    }
}

data class SetLanguageState(
    val isGreekSelected: Boolean = false,
    val isEnglishSelected: Boolean = false,
    val loading: Boolean = false,
    val showError: Boolean = false
) {
    val isButtonEnabled: Boolean get() = isGreekSelected || isEnglishSelected

    /**
     * Sets both flags together, so through this path at most one is ever true.
     */
    fun select(language: String?) = copy(
        isGreekSelected = language == SetLanguageViewModel.GREEK,
        isEnglishSelected = language == SetLanguageViewModel.ENGLISH
    )
}

sealed class SetLanguageFlow {
    data object GoBack : SetLanguageFlow()
    data class LanguageChangedSuccessfully(val languageSelected: String?) : SetLanguageFlow()
}
