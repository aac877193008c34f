/*
 * Holds one experience model and turns actions on its details screen into ExperienceState values,
 * each stored and passed to the view's render through setState. The view is held only weakly and
 * swapped by clearReference, so once it is gone renders are dropped. init or setExperience should
 * run first, because most other actions read the stored experience and its customButton and emit
 * nothing, or fallback values, when these are missing. A shared Intent field carries the launch or
 * deal intent built by launchApp and prepareCoupon into RedirectToExternalAppState. Network
 * results arrive through callbacks that emit loader, error or redirect states.
 */
package app.experiences

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import app.api.ApiCalls
import app.api.ResponseCallback
import app.state.AppSettings
import app.util3.ContextualOffers
import app.util3.DealsDeepLinkHelper
import app.util3.EventTracker
import android.util.Pair
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.models.ExperiencesFiltersModel
import gr.dorvovik.whatsup.models.ExperiencesModel
import gr.dorvovik.whatsup.models.enums.ErrorCodesEnum
import gr.dorvovik.whatsup.models.enums.ExperienceTypeEnum
import gr.dorvovik.whatsup.services.domainmodels.ContextualOfferModel
import gr.dorvovik.whatsup.services.domainmodels.GenerateDealsForYouCodeResponse
import gr.dorvovik.whatsup.services.domainmodels.GetContextualGetInterestResponse
import gr.dorvovik.whatsup.services.request.ContextualGetInterestRequest
import gr.dorvovik.whatsup.services.request.DealsForYouGenerateCodeRequest
import java.lang.ref.WeakReference
import java.util.Locale
import mvi.base.WeakDestroyListener

class ExperiencesPresenter(delegate: WeakReference<ExperiencesView>) : WeakDestroyListener<ExperiencesView>() {

    /**
     * Starts as the constructor's reference; clearReference replaces it, turning a null delegate
     * into an empty reference so setState's get() returns null and nothing is rendered.
     */
    private var viewRef: WeakReference<ExperiencesView> = delegate
    /**
     * Sets the contextual flag on the caller's own model object, then renders a non-null model as
     * DataState and null as EmptyState.
     */
    fun setExperience(experiencesModel: ExperiencesModel?, isContextual: Boolean) {
        experience = experiencesModel
        experiencesModel?.isContextual = isContextual
        experience?.let {
            setState(
                ExperienceState.DataState(
                    it
                )
            )
        } ?: setState(ExperienceState.EmptyState)
    }

    private var experience: ExperiencesModel? = null
    /**
     * Starts empty; launchApp replaces it with the package's launch intent and prepareCoupon with
     * buildDealIntent's result, and showCoupon and prepareCoupon emit whatever this field holds at
     * that moment.
     */
    private var intent: Intent = Intent()
    private var filters: ExperiencesFiltersModel? = null
    /**
     * Holds the last state passed to setState.
     */
    private var state: ExperienceState = ExperienceState.IdleState
    /**
     * Prepares the launch intent for the given app package.
     * @param appPackageName Package name of the app.
     */
    private fun launchApp(appPackageName: String) {
        val packageManager = DSQApplication.appContext.packageManager
        // getLaunchIntentForPackage returns null when the package has no launcher activity, and an
        // empty Intent is stored in that case.
        intent = packageManager.getLaunchIntentForPackage(appPackageName) ?: Intent()
        // The flags and the deep-link layout apply only when a deep link URL is set; otherwise the
        // launch intent is stored and nothing is rendered.
        if (!experience?.customButton?.mobileApp?.deepLinkUrl.isNullOrEmpty()) {
            intent.run {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            experience?.customButton?.let {
                setState(ExperienceState.SetDeepLinkSchemeLayoutState(it))
            }
        }
    }
    fun openAppOrStore() {
        // The package name is taken from the Play Store URL by extractUrlMatch; a null result goes
        // to the store or dynamic-link branch.
        val appPackageName = DealsDeepLinkHelper.extractUrlMatch(experience?.customButton?.mobileApp?.playStoreUrl)
        // The app counts as installed only when the package manager has a launch intent for it.
        // Example: installed leads to launchApp; not installed with a non-empty dynamicLinkUrl
        // leads to SetDynamicLinkLayoutState; not installed with a null or empty dynamicLinkUrl
        // leads to SetPlayStoreLayoutState.
        if (appPackageName != null && DSQApplication.appContext.packageManager.getLaunchIntentForPackage(appPackageName) != null) {
            launchApp(appPackageName)
        } else {
            if (experience?.customButton?.mobileApp?.dynamicLinkUrl.isNullOrEmpty()) {
                experience?.customButton?.let {
                    setState(ExperienceState.SetPlayStoreLayoutState(it))
                }
            } else {
                experience?.customButton?.let {
                    setState(ExperienceState.SetDynamicLinkLayoutState(it))
                }
            }
        }
    }
    /**
     * Every state change passes through here: the field is updated first, then the view renders it
     * if it still exists.
     */
    private fun setState(value: ExperienceState) {
        state = value
        viewRef.get()?.render(value)
    }

    /**
     * Picks one layout by priority: a mobile app button first, then a web view button, then
     * DismissedState when the map button is on and at least one location exists, otherwise
     * CancelledState.
     */
    fun showDetails() {
        experience?.customButton?.mobileApp?.let {
            openAppOrStore()
        }
            ?: run {
                if (experience?.customButton?.webView != null) {
                    // With a web view button but a null title, nothing is emitted.
                    experience?.title?.let {
                        setState(ExperienceState.SetWebViewRedirectionLayoutState(experience?.customButton?.webView!!, it))
                    }
                } else {
                    if (experience?.isShowMapButton == true &&
                        !experience?.locations.isNullOrEmpty()
                    )
                        setState(ExperienceState.DismissedState)
                    else
                        setState(ExperienceState.CancelledState)
                }
            }
    }

    fun showEmpty() {
        setState(ExperienceState.EmptyState)
    }

    /**
     * Only logs the outcome; the interest request's result changes no state.
     */
    class InterestCallback : ResponseCallback<GetContextualGetInterestResponse>() {
        @SuppressLint("LogNotTimber")
        override fun onSuccess(response: GetContextualGetInterestResponse?) {
            Log.e("Successful", "interest done")
        }

        @SuppressLint("LogNotTimber")
        override fun onError(model: ErrorMessageAndTitleModel) {
            Log.e("Successful", "interest not done")
        }
    }

    private fun registerInterest(offer: ContextualOfferModel) {
        val response = AppSettings.getInstance().contextualOffers

        // Interest is sent only with a session id and a token. Otherwise neither the request nor
        // the CCMS event happens.
        if (!response?.sessionId.isNullOrEmpty() && !AppSettings.getInstance().token.isNullOrEmpty()) {
            val request = ContextualGetInterestRequest(
                response?.sessionId,
                "WHATS_UP_EXPERIENCES_IP",
                offer
            )
            ApiCalls.getContextualInterest(request, InterestCallback())
            // The offer code falls back to "unknown"; the CCMS event state is emitted right after
            // the request starts, without waiting for its result.
            val code = if (offer.offerCode != null) offer.offerCode else "unknown"
            setState(ExperienceState.SendCcmsEventsState(code!!))
        }
    }

    fun openWebView() {
        // Nothing is emitted when no web view URL is set.
        experience?.customButton?.webView?.url?.let {
            setState(ExperienceState.RedirectToExternalBrowserState(it))
        }
    }

    fun openStoreLink() {
        // Title falls back to an empty string and id to 0 when missing.
        experience?.customButton?.mobileApp?.playStoreUrl?.let {
            setState(
                ExperienceState.RedirectToPlayStoreState(
                    it,
                    experience?.title ?: "",
                    experience?.id ?: 0
                )
            )
        }
    }

    fun openDynamicLink() {
        // The dynamic link may be null and is passed on as it is.
        val dynamicLink = experience?.customButton?.mobileApp?.dynamicLinkUrl
        setState(ExperienceState.RedirectToDynamicLinkState(dynamicLink))
    }

    /**
     * The id is sent as text, empty when the experience or its id is missing.
     */
    fun shareExperience() {
        setState(
            ExperienceState.SendExperienceEventsState(
                (experience?.title ?: ""),
                (experience?.id?.toString() ?: "")
            )
        )
    }

    fun openWebViewWithTitle() {
        experience?.customButton?.webView?.url?.let { url ->
            setState(
                ExperienceState.RedirectToWebViewState(
                    experience?.title ?: "",
                    url,
                    experience?.id ?: 0
                )
            )
        }
    }

    fun showCoupon(couponCode: String) {
        val mobileApp = experience?.customButton?.mobileApp
        val dl = mobileApp?.deepLinkUrl + "?couponCode=" + couponCode
        DealsDeepLinkHelper.buildDealIntent(experience?.customButton,dl,intent).let {
            setState(ExperienceState.RedirectToExternalAppState(intent))
        }
    }

    /**
     * Without selectable codes, the plain deep link builds the intent. With them, the number of
     * eligible codes chooses the path. In each redirect path a null deep link leaves the intent
     * field unchanged, and that field is still emitted.
     */
    fun prepareCoupon() {
        val isSelect = experience?.customButton?.mobileApp?.isSelectCode ?: false
        if (isSelect) {
            val codeList = DealsDeepLinkHelper.collectEligibleCodes()

            // Example: codes ["A", "B"] show the bottom sheet and return with no redirect; ["A"]
            // appends "?couponCode=A" to the deep link; null or empty falls back to the plain deep
            // link.
            if (!codeList.isNullOrEmpty() && codeList.size > 1) {
                setState(ExperienceState.ShowCouponCodeListBottomSheet(codeList))
                return
            } else {
                if (!codeList.isNullOrEmpty() && codeList.size == 1) {
                    val dl = experience?.customButton?.mobileApp?.deepLinkUrl + "?couponCode=" + codeList[0]
                    intent = DealsDeepLinkHelper.buildDealIntent(experience?.customButton, dl, intent)
                } else {
                    val deepLinkUrl : String? = experience?.customButton?.mobileApp?.deepLinkUrl
                    deepLinkUrl?.let { url ->
                        intent = DealsDeepLinkHelper.buildDealIntent(experience?.customButton, url, intent)
                    }
                }
            }
        } else {
            val deepLinkUrl : String? = experience?.customButton?.mobileApp?.deepLinkUrl
                deepLinkUrl?.let { url ->
                    intent = DealsDeepLinkHelper.buildDealIntent(experience?.customButton,url,intent)
                }
        }
        setState(ExperienceState.RedirectToExternalAppState(intent))
    }

    /**
     * The loader is shown before the request, and both callbacks hide it before emitting their
     * outcome state.
     */
    fun generateCode() {
        setState(ExperienceState.ShowLoaderState(true))
        ApiCalls.generateDealsForYouCode(
            DealsForYouGenerateCodeRequest(),
            object : ResponseCallback<GenerateDealsForYouCodeResponse>() {
                override fun onSuccess(response: GenerateDealsForYouCodeResponse?) {
                    setState(ExperienceState.ShowLoaderState(false))
                    experience?.let {
                        // Routes to codes with the current experience; if none is stored, only the
                        // loader is hidden.
                        setState(ExperienceState.RedirectToCodesState(it))
                    }
                }

                override fun onErrorWithDetail(error: ErrorMessageAndTitleModel?, errorMessage: String?) {
                    setState(ExperienceState.ShowLoaderState(false))
                    // A message matching DEALSCODESMAXIMUM gets the local title and message
                    // resources; any other error uses the server's title and message, empty when
                    // null.
                    val state = if (ErrorCodesEnum.DEALSCODESMAXIMUM.Compare(errorMessage)) {
                        val title =
                            DSQApplication.appContext.resources.getString(R.string.d4u_generate_code_error_title)
                        val message =
                            DSQApplication.appContext.resources.getString(R.string.d4u_generate_code_error_message)
                        ExperienceState.GenerateCodeErrorState(title, message)
                    } else {
                        ExperienceState.GenerateCodeErrorState(
                            error?.title ?: "",
                            error?.message ?: ""
                        )
                    }
                    setState(state)
                }

            }
        )
    }

    fun showGenerateCodeMessage() {
        val resources = DSQApplication.appContext.resources
        // The Italian locale gives a decimal comma, so 0.2 is formatted as "0,20".
        val defaultPrice = String.format(Locale.ITALIAN, "%.2f", 0.2)
        var message = resources.getString(R.string.d4u_generate_code_message, defaultPrice)
        //updated price from AppSettings
        if (AppSettings.getInstance().dfyCodePrice != 0f) {
            val updatedPrice =
                String.format(Locale.ITALIAN, "%.2f", AppSettings.getInstance().dfyCodePrice)
            message = resources.getString(R.string.d4u_generate_code_message, updatedPrice)
        }
        setState(ExperienceState.OpenCodeDialogState(message))
    }


    /**
     * Only contextual experiences are checked. The offer is looked up by the deals type id, the
     * experience id as text and the placement key. When an offer is found, an INTEREST event is
     * logged before registerInterest, which emits a state only if a session id and token exist.
     */
    fun checkContextualOffer() {
        if (experience?.isContextual == true) {
            val contextualOffer = ContextualOffers.findOffer(
                ExperienceTypeEnum.DEALFORYOU.id,
                "${experience?.id}",
                "WHATS_UP_EXPERIENCES_IP"
            )
            if (contextualOffer != null) {
                EventTracker.logEvent(
                    "ccms_service",
                    Pair("itemId", contextualOffer.offerCode ?: ""),
                    Pair("ccms_action", "INTEREST"),
                    Pair("ccms_point", "WHATS_UP_EXPERIENCES_IP")
                )
                registerInterest(offer = contextualOffer)
            }
        }
    }

    fun init(experienceId: String?, isContextual: Boolean, filters : ExperiencesFiltersModel) {
        // A null or empty id keeps whatever experience was already stored, possibly null, and that
        // is rendered instead.
        if (!experienceId.isNullOrEmpty()) {
            experience = ExperiencesModel.getModelById(experienceId)
        }
        experience.let {
            it?.let {exp-> exp.isContextual = isContextual
                setState(
                    ExperienceState.DataState(
                        exp
                    )
                )} ?: setState(ExperienceState.EmptyState)

        }

        // Stored after rendering; openFilters reads it and falls back to a new filters model when
        // init never ran.
        this.filters = filters
    }

    protected override fun clearReference(delegate: WeakReference<ExperiencesView>?) {
        // A null delegate becomes an empty reference, so later renders are skipped instead of
        // failing.
        this.viewRef = delegate ?: WeakReference(null)
    }

    fun openFilters() {
        // partnerId is parsed as an Int, with 0 when it is missing or not numeric, e.g. "12" gives
        // 12 and "x" gives 0; a missing experience id also becomes 0.
        setState(ExperienceState.RedirectToMapState(experience?.partnerId?.toIntOrNull()?:0,experience?.id?:0,filters?: ExperiencesFiltersModel()))
    }

}
