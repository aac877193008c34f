/*
 * Defines the closed set of states that an experiences flow can emit to whatever observes it. The
 * states cover loading, empty and loaded data, dismissal, button layout setup, redirections to a
 * map, web view, Play Store, dynamic link, external app or browser, code dialogs and errors, and
 * analytics event triggers. States without a payload are singleton objects. States with a payload
 * are data classes, so they compare by value.
 */
package app.experiences

import android.content.Intent
import gr.dorvovik.whatsup.models.DealsForYouCustomButtonModel
import gr.dorvovik.whatsup.models.DealsForYouWebViewMethodModel
import gr.dorvovik.whatsup.models.ExperiencesFiltersModel
import gr.dorvovik.whatsup.models.ExperiencesModel

/**
 * Sealed, so every subtype is declared here and a when over an ExperienceState can be exhaustive
 * without an else branch.
 */
sealed class ExperienceState {

    object IdleState : ExperienceState()
    object EmptyState : ExperienceState()
    data class DataState(val experiencesModel: ExperiencesModel) : ExperienceState()
    /**
     * One state covers both showing and hiding the loader: true shows it, false hides it.
     */
    data class ShowLoaderState(val shouldShow: Boolean) : ExperienceState()
    object CancelledState : ExperienceState()
    object DismissedState : ExperienceState()
    data class SetWebViewRedirectionLayoutState(val webViewMethodModel: DealsForYouWebViewMethodModel, val experienceTitle: String) : ExperienceState()
    data class SetDynamicLinkLayoutState(val customButtonModel: DealsForYouCustomButtonModel) : ExperienceState()
    data class SetPlayStoreLayoutState(val customButtonModel: DealsForYouCustomButtonModel) : ExperienceState()
    data class SetDeepLinkSchemeLayoutState(val customButtonModel: DealsForYouCustomButtonModel) : ExperienceState()
    data class RedirectToMapState(val partnerId: Int, val experienceId: Int, val filtersModel: ExperiencesFiltersModel) : ExperienceState()
    data class OpenCodeDialogState(val priceMessage: String) : ExperienceState()
    data class RedirectToExternalAppState(val intent: Intent) : ExperienceState()
    data class RedirectToExternalBrowserState(val url: String) : ExperienceState()
    data class SendExperienceEventsState(val experienceTitle: String, val experienceId: String) : ExperienceState()
    /**
     * experienceId is declared var, so it is the one property in this hierarchy that can be
     * reassigned after construction. playStoreUrl may be null, so the consumer must handle a
     * missing URL.
     */
    data class RedirectToPlayStoreState(val playStoreUrl: String?, val title: String, var experienceId: Int) : ExperienceState()
    /**
     * dynamicLinkUrl is nullable, so the consumer must cope with a null link.
     */
    data class RedirectToDynamicLinkState(val dynamicLinkUrl: String?) : ExperienceState()
    data class RedirectToWebViewState(val title: String, val url: String, val experienceId: Int) : ExperienceState()
    data class RedirectToCodesState(val experiencesModel: ExperiencesModel) : ExperienceState()
    data class ShowCouponCodeListBottomSheet(val codesList: ArrayList<String>) : ExperienceState()
    data class GenerateCodeErrorState(val errorTitle: String, val errorMessage: String) : ExperienceState()
    data class SendCcmsEventsState(val offerId: String) : ExperienceState()

}
