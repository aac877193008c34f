/*
 * Drives the reload-it rewards screen: it loads the user's tokens, redeems a token's gift and
 * turns each tap into a KmmEvdaRenState. Every assignment to state goes at once through the weak
 * delegate, so the screen sees states in assignment order, and updates are lost once the screen is
 * gone. The loaded tokens are kept in data, reused by a non-forced init, and copied with the API
 * error on failure. A redemption's success state depends on whether a Box coupon came back and
 * whether a contestId was given.
 */
package gr.valdato.kmmsharedmodule.logic.evdaRen.main

import app.state.AppSettings
import gr.dorvovik.whatsup.evdaRen.models.RewardConfigurationModel
import gr.valdato.kmmsharedmodule.base.KmmBaseViewModel
import gr.valdato.kmmsharedmodule.base.communication.apiResponses.KmmApiBaseResponse
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.communication.apiRequests.ApiAttributeModel
import gr.valdato.kmmsharedmodule.communication.apiRequests.KmmApiRequestData
import gr.valdato.kmmsharedmodule.communication.apiRequests.KmmGetActiveTokensRequest
import gr.valdato.kmmsharedmodule.communication.apiRequests.KmmGetProvisionRequest
import gr.valdato.kmmsharedmodule.communication.domainResponses.BoxCouponModel
import gr.valdato.kmmsharedmodule.logic.evdaRen.KmmEvdaRenRepository
import gr.valdato.kmmsharedmodule.logic.evdaRen.models.GiftModel
import gr.valdato.kmmsharedmodule.logic.evdaRen.models.SurpriseTokenModel
import gr.valdato.kmmsharedmodule.logic.evdaRen.models.TokenModel
import java.lang.ref.WeakReference

/** The rewards screen's data: the tokens and surprise token, or the error of the last call. */
data class KmmEvdaRenData(
    val tokenList: ArrayList<TokenModel> = arrayListOf(),
    val surpriseToken: SurpriseTokenModel? = null,
    val apiError: KmmApiBaseResponse.ApiErrorModel? = null
)

/**
 * These are events more than one stored view: several can be sent back to back, as init does, and
 * most carry nothing but their kind.
 */
sealed class KmmEvdaRenState {
    data object LoadingState : KmmEvdaRenState()
    /**
     * isSuspended comes from the active tokens answer; reshowing cached tokens always sends false.
     */
    data class DataState(val data: KmmEvdaRenData, val isSuspended: Boolean) : KmmEvdaRenState()
    data class BannerState(val bannerData: SurpriseTokenModel?) : KmmEvdaRenState()
    data object EmptyRewardsState : KmmEvdaRenState()
    /**
     * The three tab states carry the reward configuration read when the state is made, null if
     * AppSettings holds none.
     */
    data class CardPaypalState(val rewardsInfoData: RewardConfigurationModel?) : KmmEvdaRenState()
    data class VoucherState(val rewardsInfoData: RewardConfigurationModel?) : KmmEvdaRenState()
    data class PayzyState(val rewardsInfoData: RewardConfigurationModel?) : KmmEvdaRenState()
    data class CardPaypalTopUpState(val position: Int) : KmmEvdaRenState()
    data object VoucherTopUpState : KmmEvdaRenState()
    data object PayzyTopUpState : KmmEvdaRenState()
    data object RewardInfoState : KmmEvdaRenState()
    data class HistoryState(val showCouponTab: Boolean) : KmmEvdaRenState()
    data object SeeMoreState : KmmEvdaRenState()
    data object BottomSheetOpenState : KmmEvdaRenState()
    data object BottomSheetLoadingState : KmmEvdaRenState()
    data object BottomSheetSucceededState : KmmEvdaRenState()
    data object ContestBottomSheetSucceededState : KmmEvdaRenState()
    data class BottomSheetBoxCouponSucceededState(val coupon: BoxCouponModel) : KmmEvdaRenState()
    /**
     * Both failure states carry the current tokens with apiError set, so the token list survives
     * the error.
     */
    data class BottomSheetFailedState(val data: KmmEvdaRenData) : KmmEvdaRenState()
    data class ErrorState(val data: KmmEvdaRenData) : KmmEvdaRenState()
    data object TopUpState : KmmEvdaRenState()
    data object OnBoardingState : KmmEvdaRenState()
    data class BoxSuccessOpenState(val coupon: BoxCouponModel, val giftModel: GiftModel) : KmmEvdaRenState()
    data object SurpriseClaimedState : KmmEvdaRenState()
    data object CloseState : KmmEvdaRenState()
    data object NotConnectedState : KmmEvdaRenState()
    data class ShowContestTermsState(val contestId: String) : KmmEvdaRenState()
}

/** The reload-it rewards screen, as its view model sees it. */
interface IKmmEvdaRenViewModel {
    /**
     * Called once for every state assignment, in the order the assignments are made.
     */
    fun updateState(state: KmmEvdaRenState)
}

/**
 * The reload-it rewards: the user's tokens from recharges (PROCESS ACTIVETOKENS), redeemed for a
 * gift through PROCESS PROVISIONREQ (a contest gift only once its terms are accepted), the
 * surprise token, and the reward info tabs from the reward configuration.
 */
class KmmEvdaRenViewModel(
    delegate: WeakReference<IKmmEvdaRenViewModel>?,
    private val repository: KmmEvdaRenRepository = KmmEvdaRenRepository()
) : KmmBaseViewModel<IKmmEvdaRenViewModel>() {
    /**
     * Held weakly so the view model does not keep the screen alive; once the reference is cleared,
     * updates are dropped.
     */
    override var delegate: WeakReference<IKmmEvdaRenViewModel>? = delegate
    /**
     * The last loaded tokens and surprise token; a successful load replaces it, and it clears any
     * earlier apiError.
     */
    private var data = KmmEvdaRenData()

    private var state: KmmEvdaRenState = KmmEvdaRenState.LoadingState
        set(value) {
            field = value
            delegate?.get()?.updateState(value)
        }

    /**
     * Read from AppSettings on every access, so each tab state gets the current configuration.
     */
    private val rewardConfiguration: RewardConfigurationModel? get() = AppSettings.getInstance().rewardConfiguration

    /** Loads the tokens; without force, tokens already loaded are shown again. */
    fun init(force: Boolean) {
        // The cache is reused only when it holds tokens; after a load with no tokens, even one
        // with a surprise token, every init calls the server again.
        if (!force && data.tokenList.isNotEmpty()) {
            state = KmmEvdaRenState.DataState(data, false)
            return
        }
        state = KmmEvdaRenState.LoadingState
        repository.getActiveTokens(KmmGetActiveTokensRequest(), { tokens ->
            data = KmmEvdaRenData(tokens.tokens, tokens.surpriseToken)
            // The empty state needs both no tokens and no surprise token, so zero tokens plus a
            // surprise token still gives DataState.
            state = if (tokens.tokens.isEmpty() && tokens.surpriseToken == null) KmmEvdaRenState.EmptyRewardsState
            else KmmEvdaRenState.DataState(data, tokens.isSuspended)
            // Sent right after the data or empty state, so every successful load ends with the
            // card and PayPal tab's configuration.
            state = KmmEvdaRenState.CardPaypalState(rewardConfiguration)
        }, { error -> onError(error, false) })
    }

    private fun onError(error: KmmErrorWrapperModel, inSheet: Boolean) {
        // The description is kept only if it reads as an integer and is rewritten in plain form:
        // "0042" becomes "42", "E12" becomes null.
        val errorData = data.copy(apiError = error.apiError?.let { KmmApiBaseResponse.ApiErrorModel(it.message, it.description?.toIntOrNull()?.toString()) })
        // A throwable with no API error is checked before inSheet, so a failed redemption of that
        // kind shows NotConnectedState, not the sheet failure.
        state = when {
            error.apiError == null && error.throwable != null -> KmmEvdaRenState.NotConnectedState
            inSheet -> KmmEvdaRenState.BottomSheetFailedState(errorData)
            else -> KmmEvdaRenState.ErrorState(errorData)
        }
    }

    /** Redeems the token's gift; a contest gift whose terms are not accepted shows the terms first. */
    fun redeemClicked(purchaseId: String, giftName: String, type: String, contestId: String, termsAccepted: Boolean) {
        // A contest gift stops here without a request until the screen calls again with
        // termsAccepted true; an empty contestId means no contest.
        if (contestId.isNotEmpty() && !termsAccepted) {
            state = KmmEvdaRenState.ShowContestTermsState(contestId)
            return
        }
        state = KmmEvdaRenState.BottomSheetLoadingState
        // Each attribute pairs a value with its key name; the safe calls skip the adds if the
        // request data has no attribute list.
        val body = KmmApiRequestData("PROVISIONREQ")
        body.attributes?.attribute?.add(ApiAttributeModel(purchaseId, "PURCHASEID"))
        body.attributes?.attribute?.add(ApiAttributeModel(giftName, "GIFTNAME"))
        body.attributes?.attribute?.add(ApiAttributeModel(type, "GIFTTYPE"))
        repository.redeem(KmmGetProvisionRequest(body), { boxCoupon ->
            state = when {
                // A returned Box coupon takes precedence even for a contest gift; otherwise the
                // contestId given to this call selects the contest success sheet.
                boxCoupon != null -> KmmEvdaRenState.BottomSheetBoxCouponSucceededState(boxCoupon)
                contestId.isNotEmpty() -> KmmEvdaRenState.ContestBottomSheetSucceededState
                else -> KmmEvdaRenState.BottomSheetSucceededState
            }
        }, { error -> onError(error, true) })
    }

    fun openBottomSheetClicked() {
        state = KmmEvdaRenState.BottomSheetOpenState
    }

    fun claimTokenClicked() {
        state = KmmEvdaRenState.SurpriseClaimedState
    }

    fun boxSuccessClicked(coupon: BoxCouponModel, gift: GiftModel) {
        state = KmmEvdaRenState.BoxSuccessOpenState(coupon, gift)
    }

    fun closeButtonClicked() {
        state = KmmEvdaRenState.CloseState
    }

    /**
     * showCouponTab is passed through so the history screen can open on its coupon tab.
     */
    fun historyClicked(showCouponTab: Boolean) {
        state = KmmEvdaRenState.HistoryState(showCouponTab)
    }

    fun infoCLicked() {
        state = KmmEvdaRenState.RewardInfoState
    }

    fun seeMoreClicked() {
        state = KmmEvdaRenState.SeeMoreState
    }

    fun topUpClicked() {
        state = KmmEvdaRenState.TopUpState
    }

    fun cardPaypalTabClicked() {
        state = KmmEvdaRenState.CardPaypalState(rewardConfiguration)
    }

    fun voucherTabClicked() {
        state = KmmEvdaRenState.VoucherState(rewardConfiguration)
    }

    fun payzyTabClicked() {
        state = KmmEvdaRenState.PayzyState(rewardConfiguration)
    }

    fun onCardInfoClicked(position: Int) {
        state = KmmEvdaRenState.CardPaypalTopUpState(position)
    }

    fun onVoucherInfoClicked() {
        state = KmmEvdaRenState.VoucherTopUpState
    }

    fun onPayzyInfoClicked() {
        state = KmmEvdaRenState.PayzyTopUpState
    }
}
