/*
 * Shows the coupon history screen and turns each navigation or action event the screen emits into
 * a concrete activity step. onCreate builds a CouponHistoryViewModel, renders CouponsHistoryScreen
 * with updateFlow as its callback, then reads the "origin" extra and logs that the history was
 * opened. updateFlow is the single dispatch point: it maps every CouponHistoryFlow case to a
 * private helper that copies, launches, redirects or saves. Helpers that launch
 * DealsForYouCodesActivity or BoxMainOfferActivity ask the view model to refresh its content when
 * those activities return, and saving a code notifies the view model after storing it.
 */
package gr.dorvovik.whatsup.experiences.couponsHistory

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Pair
import app.coupons.history.CouponsHistoryScreen
import app.bundles.DeepLinkHelper
import app.bundles.ExperienceRedirectionHelper
import app.bundles.ExperienceRedirectionHelperProps
import gr.dorvovik.whatsup.activities.BaseComponentActivity
import gr.dorvovik.whatsup.activities.DealsForYouCalculatorActivity
import gr.dorvovik.whatsup.activities.DealsForYouCodesActivity
import gr.dorvovik.whatsup.box.elbeVio.ui.BoxMainOfferActivity
import gr.dorvovik.whatsup.models.DealsForYouCodeDetailsModel
import gr.dorvovik.whatsup.models.enums.CouponsMetricsOriginValuesEnum
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.CouponHistoryFlow
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.CouponHistoryViewModel
import java.lang.ref.WeakReference
import redirection.PackageRedirectionHelper
import redirection.PackageRedirectionProps
import app.util3.AppUtils
import app.util3.ExperienceUtils
import app.util3.EventTracker
import app.util3.LocalStoreHelper

class CouponsHistoryRedesignedActivity : BaseComponentActivity<CouponHistoryViewModel>() {

    companion object

    /**
     * Set from the launching intent in readOriginAndTrack; stays null when the extra is absent.
     */
    private var origin: String? = null
    
    private fun copyCode(code: String) {
        ExperienceUtils.copyToClipboard(this, code)
    }
    
    /**
     * A null experienceId does nothing; otherwise the redirection is tagged with the HISTORY
     * origin value, not the stored origin field.
     */
    private fun openExperience(experienceId: Int?) {
        experienceId?.let {
            ExperienceRedirectionHelper.determineRedirection(
                this,
                props = ExperienceRedirectionHelperProps(origin = CouponsMetricsOriginValuesEnum.HISTORY.value),
                experienceId = it
            )
        }
        
    }
    
    
    /**
     * The screen receives the lambda's receiver as its view model and updateFlow as the handler
     * for every event it raises.
     */
    private fun initViewModel() {
        val viewModel = CouponHistoryViewModel()
        setContentWithViewModel(ViewModelHolder(viewModel)) {
            CouponsHistoryScreen(
                viewModel = this,
                callbacks = ::updateFlow
            )
        }
    }
    
    /**
     * When the event says the user came from the box offer, the activity finishes instead of
     * opening another BoxMainOfferActivity. Otherwise it launches one marked as opened from
     * "history" and refreshes the view model when it returns.
     */
    private fun openBoxOffer(isFromBox: Boolean) {
        if (isFromBox)
            finish()
        else {
            val intent = Intent(
                this@CouponsHistoryRedesignedActivity,
                BoxMainOfferActivity::class.java
            )
            intent.putExtra("packageOpenedFrom", "history")
            launchIntent(
                intent,
                onResult = {
                    viewModel?.onRefreshContent()
                }
            )
        }
    }

    /**
     * Opens the codes screen in single-code mode via the VIEW_ONE_CODE_MODE_TAG extra; the history
     * content is refreshed once that screen returns.
     */
    private fun openDealsForYouCodes() {
        val dealsForYouIntent = Intent(
            this@CouponsHistoryRedesignedActivity,
            DealsForYouCodesActivity::class.java
        )
        dealsForYouIntent.putExtra(
            "VIEW_ONE_CODE_MODE_TAG",
            true
        )
        launchIntent(dealsForYouIntent) {
            viewModel?.onRefreshContent()
        }
    }

    private fun openExperiences() {
        val generateCodeIntent = Intent().also {
            it.action = Intent.ACTION_VIEW
            val dataURI = "whatsup://experiences"
            it.data = Uri.parse(dataURI)
            DeepLinkHelper(WeakReference(this), it, Uri.parse(dataURI), "historyRedirection", false)
        }
    }

    /**
     * The redeemed total is computed at launch time and passed as "TotalAmount"; no result
     * callback is registered, so nothing is refreshed on return.
     */
    private fun openRedemptions() {
        val dealsForYouIntent = Intent(
            this@CouponsHistoryRedesignedActivity,
            DealsForYouCalculatorActivity::class.java
        )
        dealsForYouIntent.putExtra(
            "TotalAmount",
            AppUtils.calculateRedeemedDealsTotal()
        )
        launchIntent(dealsForYouIntent, null)
    }

    
    /**
     * A null packageId is ignored; otherwise redirection is delegated with origin "history".
     */
    private fun openPackage(packageId: String?) {
        packageId?.let {
            val props = PackageRedirectionProps(origin = "history")
            PackageRedirectionHelper.determineRedirection(this@CouponsHistoryRedesignedActivity, props,  it)

        }
    }
    
    /**
     * Order matters: the code is stored locally and the generation event is logged before the view
     * model is told it was saved.
     */
    private fun saveDealsForYouCode(dealsCode: String, expiration: String) {
        LocalStoreHelper.saveDealsForYouCode(
            this@CouponsHistoryRedesignedActivity,
            DealsForYouCodeDetailsModel(
                dealsCode,
                expiration
            )
        )

        EventTracker.logEvent(
            "dfy_generate_code",
            Pair(
                "origin",
                "coupons_history"
            )
        )

        viewModel?.onDealsForYouCodeSaved()

    }
    
    /**
     * A missing extra leaves origin null and is logged as an empty string.
     */
    private fun readOriginAndTrack() {
        origin = this.intent.getStringExtra("origin")

        EventTracker.logEvent(
            "coupon_history_opened",
            Pair(
                "origin", origin ?: ""
            )
        )


    }
    
    /**
     * GoToContest, GoToThirdPartyCoupon, GoToVideo and GoToDealForYou all take the same
     * openExperience path and differ only in the experienceId they carry.
     */
    fun updateFlow(event: CouponHistoryFlow) {
        when(event) {
            is CouponHistoryFlow.GoBack -> {
                finish()
            }
            
            is CouponHistoryFlow.CopyCodeToClipboard -> { 
                copyCode(code = event.code)
            }
            is CouponHistoryFlow.GoToRedemptions -> {
                openRedemptions()
            }
            is CouponHistoryFlow.GoToExperiences -> {
                openExperiences()
            }
            is CouponHistoryFlow.GoToElbeVio -> {
                openBoxOffer(isFromBox = event.isFromBoxOffer)
            }
            is CouponHistoryFlow.GoToDealsForYouCodeDetails -> {
                openDealsForYouCodes()
            }
            is CouponHistoryFlow.GoToContest -> {
                openExperience(experienceId = event.experienceId)
            }
            is CouponHistoryFlow.GoToThirdPartyCoupon -> {
                openExperience(experienceId = event.experienceId)
            }
            is CouponHistoryFlow.GoToVideo -> {
                openExperience(experienceId = event.experienceId)
            }
            is CouponHistoryFlow.GoToDealForYou -> {
                openExperience(experienceId = event.experienceId)
            }
            is CouponHistoryFlow.GoToPackage -> {
                openPackage(packageId = event.packageId)
            }
            is CouponHistoryFlow.SaveNewDealsForYouCode -> {
                saveDealsForYouCode(
                    dealsCode = event.code,
                    expiration = event.expiryDate,
                )


            }
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content and view model are set up before the origin is read, so tracking runs after
        // the screen has been created.
        initViewModel()
        readOriginAndTrack()
    }
}
