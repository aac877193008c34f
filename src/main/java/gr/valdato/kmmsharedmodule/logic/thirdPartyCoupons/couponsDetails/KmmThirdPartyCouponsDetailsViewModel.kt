/*
 * Runs a partner coupon's page as a state machine whose every state is pushed to a weakly held
 * delegate. initExperiencesInViewModel must come first, because the other actions read the
 * experience it stores. getCouponClicked sends a request through ThirdPartyCouponsRepository,
 * which POSTs to the base URL with a PROCESS header and reads COUPONCODE and EXPIRATIONDATE from
 * the response attributes. Clicks on the code, history, main action and close only set one state
 * each for the view to act on.
 */
package gr.valdato.kmmsharedmodule.logic.thirdPartyCoupons.couponsDetails

import gr.valdato.kmmsharedmodule.base.KmmBaseViewModel
import gr.valdato.kmmsharedmodule.base.communication.RestClient
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.base.communication.repositories.KmmBaseRepository
import gr.valdato.kmmsharedmodule.communication.apiRequests.KmmGetThirdPartyCouponRequest
import gr.valdato.kmmsharedmodule.communication.apiRequests.KmmGetThirdPartyCouponRequestData
import gr.valdato.kmmsharedmodule.communication.apiResponses.KmmApiBaseResponse
import gr.valdato.kmmsharedmodule.communication.apiResponses.KmmDomainResponse
import gr.valdato.kmmsharedmodule.logic.thirdPartyCoupons.models.KmmExperiencesModel
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable

/**
 * Several of these are one-shot commands delivered as states (RedirectTo, ShowHistory,
 * SendEventState, CloseState) rather than lasting screen content.
 */
sealed class KmmThirdPartyCouponsDetailsStates {
    data class LoadingState(val showLoader: Boolean) : KmmThirdPartyCouponsDetailsStates()
    data class InitialState(val experienceModel: KmmExperiencesModel?) : KmmThirdPartyCouponsDetailsStates()
    data class RetrievedCouponState(
        val couponCode: String?,
        val couponExpiration: String?,
        val experiencesModel: KmmExperiencesModel?
    ) : KmmThirdPartyCouponsDetailsStates()
    data class ErrorState(val error: KmmErrorWrapperModel?) : KmmThirdPartyCouponsDetailsStates()
    data class ShowBottomSheetState(
        val qrDescription: String?,
        val durationText: String?,
        val bigLogoImagePath: String?
    ) : KmmThirdPartyCouponsDetailsStates()
    data class RedirectTo(val urlString: String?) : KmmThirdPartyCouponsDetailsStates()
    data object ShowHistory : KmmThirdPartyCouponsDetailsStates()
    data object SendEventState : KmmThirdPartyCouponsDetailsStates()
    data object CloseState : KmmThirdPartyCouponsDetailsStates()
}

/** A partner coupon's page, as its view model sees it. */
interface IKmmThirdPartyCouponsDetailsViewModel {
    fun kmmThirdPartyCouponsUpdate(state: KmmThirdPartyCouponsDetailsStates)
}

/**
 * A partner coupon's page: before a coupon is held the page offers to claim one (PROCESS
 * GETTHIRDPARTYCOUPON with the campaign as COUPONTYPE); a claimed coupon shows its code, its QR
 * sheet and the partner's link.
 */
class KmmThirdPartyCouponsDetailsViewModel(
    delegate: WeakReference<IKmmThirdPartyCouponsDetailsViewModel>?,
    private val repository: ThirdPartyCouponsRepository = ThirdPartyCouponsRepository()
) : KmmBaseViewModel<IKmmThirdPartyCouponsDetailsViewModel>() {
    /**
     * Held weakly, so once the view is collected, state changes reach no one.
     */
    override var delegate: WeakReference<IKmmThirdPartyCouponsDetailsViewModel>? = delegate
    private var experience: KmmExperiencesModel? = null

    /**
     * Every assignment, even of an equal value, notifies the delegate; the initial value is never
     * sent.
     */
    private var state: KmmThirdPartyCouponsDetailsStates = KmmThirdPartyCouponsDetailsStates.InitialState(null)
        set(value) {
            field = value
            delegate?.get()?.kmmThirdPartyCouponsUpdate(value)
        }

    /** hasCoupon: the user already holds this campaign's coupon (the view knows its code). */
    fun initExperiencesInViewModel(model: KmmExperiencesModel?, hasCoupon: Boolean) {
        experience = model
        // A held coupon gives RetrievedCouponState with null code and expiry, because the view
        // already has them.
        state = if (hasCoupon) KmmThirdPartyCouponsDetailsStates.RetrievedCouponState(null, null, model)
        else KmmThirdPartyCouponsDetailsStates.InitialState(model)
    }

    fun getCouponClicked() {
        // Without an experience or a campaign id, nothing happens, not even the loader.
        val campaignId = experience?.couponCampaignId ?: return
        state = KmmThirdPartyCouponsDetailsStates.LoadingState(true)
        // The second argument is the process name that the repository sends as the PROCESS header.
        val request = KmmGetThirdPartyCouponRequest(KmmGetThirdPartyCouponRequestData(campaignId, "GETTHIRDPARTYCOUPON"))
        // On success the delegate sees three states in order: loader off, SendEventState, then the
        // coupon.
        repository.getThirdPartyCoupon(request, { coupon ->
            state = KmmThirdPartyCouponsDetailsStates.LoadingState(false)
            state = KmmThirdPartyCouponsDetailsStates.SendEventState
            // Built with the experience as it is when the response arrives.
            state = KmmThirdPartyCouponsDetailsStates.RetrievedCouponState(coupon.couponCode, coupon.expirationDate, experience)
        }, { error ->
            state = KmmThirdPartyCouponsDetailsStates.LoadingState(false)
            // The loader is hidden before the error state, so the view sees both.
            state = KmmThirdPartyCouponsDetailsStates.ErrorState(error)
        })
    }

    fun onCouponClicked(couponCode: String) {
        // An empty code opens no sheet.
        if (couponCode.isEmpty()) return
        // With no experience, all three sheet fields are null.
        state = KmmThirdPartyCouponsDetailsStates.ShowBottomSheetState(
            experience?.qrDescription, experience?.couponQrSubtitle, experience?.bigLogoImagePath
        )
    }

    fun onHistoryClicked() {
        state = KmmThirdPartyCouponsDetailsStates.ShowHistory
    }

    fun mainActionClicked(url: String) {
        state = KmmThirdPartyCouponsDetailsStates.RedirectTo(url)
    }

    fun onCloseClicked() {
        state = KmmThirdPartyCouponsDetailsStates.CloseState
    }
}

/** The claimed coupon: its code and its expiry ("yyyy-MM-dd HH:mm:ss"). */
data class KmmThirdPartyCouponResponse(val couponCode: String? = null, val expirationDate: String? = null)

@Serializable
class KmmApiThirdPartyCouponResponse : KmmApiBaseResponse(), KmmDomainResponse<KmmThirdPartyCouponResponse> {
    override fun toDomain() = KmmThirdPartyCouponResponse(attribute("COUPONCODE"), attribute("EXPIRATIONDATE"))
}

class ThirdPartyCouponsRepository(
    override var coroutineContext: CoroutineContext = Dispatchers.IO
) : KmmBaseRepository() {

    fun getThirdPartyCoupon(
        request: KmmGetThirdPartyCouponRequest,
        completionBlock: (KmmThirdPartyCouponResponse) -> Unit,
        errorBlock: (KmmErrorWrapperModel) -> Unit
    ) {
        // Runs on the repository's coroutineContext, which is the IO dispatcher unless one is
        // passed in.
        MainScope().launch(coroutineContext) {
            // runCatching turns network and parsing exceptions into the error block instead of
            // letting them escape the coroutine.
            runCatching {
                // The process is chosen by the PROCESS header, not by the path.
                RestClient.getBaseHttpClient().post(RestClient.constructBaseURL("")) {
                    header("PROCESS", request.process)
                    setBody(request)
                }.body<KmmApiThirdPartyCouponResponse>()
            }.onSuccess {
                runCompletionBlock(completionBlock, it, errorBlock)
            }.onFailure {
                runErrorBlock(errorBlock, it)
            }
        }
    }
}
