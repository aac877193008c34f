/*
 * Backs the account-management screen. The upgrade, downgrade, unsubscribe and cancel-unsubscribe
 * actions each post a request carrying the store's token, and on success re-fetch user info into
 * CallingTunesStore; upgrade and downgrade also re-fetch the library and wish list. None of this
 * writes the userInfo LiveData, so the screen must later call refreshViewState, which copies the
 * store's user info and recomputes viewState only when it differs. Every request sets loading to
 * true first, and any failure posts its message to errorMessage.
 */
package app.trackdetails

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.schedule.SingleLiveEvent
import app.schedule.SubscriptionStatus
import gr.dorvovik.callingtunesv2.CallingTunesStore
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtUserInfoModel
import gr.dorvovik.callingtunesv2.data.models.enums.CtAccountManagementViewStates
import gr.dorvovik.callingtunesv2.data.requests.CtCancelUnsubscribeRequest
import gr.dorvovik.callingtunesv2.data.requests.CtDowngradeRequest
import gr.dorvovik.callingtunesv2.data.requests.CtLibraryGetRequest
import gr.dorvovik.callingtunesv2.data.requests.CtUnsubscribeRequest
import gr.dorvovik.callingtunesv2.data.requests.CtUpgradeRequest
import gr.dorvovik.callingtunesv2.data.requests.CtUserInfoRequest
import gr.dorvovik.callingtunesv2.data.requests.CtWishListShowRequest
import gr.dorvovik.callingtunesv2.data.responses.CtApiBaseDataResponse
import gr.dorvovik.callingtunesv2.data.responses.CtApiLibraryResponse
import gr.dorvovik.callingtunesv2.data.responses.CtUserInfoResponse
import gr.dorvovik.callingtunesv2.data.responses.CtWishListShowResponse
import gr.dorvovik.callingtunesv2.data.services.CtService
import gr.dorvovik.callingtunesv2.data.services.DefaultCallback
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel
import java.util.ArrayList

class AccountManagementViewModel(private val application: Application) : AndroidViewModel(application) {

    /**
     * Set to true before every request. For the action methods, it is cleared by the follow-up
     * fetch callbacks rather than by the action's own success callback.
     */
    val loading = MutableLiveData<Boolean>()

    /**
     * Receives the failure message from every request in this class.
     */
    val errorMessage = SingleLiveEvent<String>()

    /**
     * Written only by refreshViewState, as a copy of CallingTunesStore.instance.userInfo used to
     * detect changes.
     */
    val userInfo = MutableLiveData<CtUserInfoModel>()

    val viewState = MutableLiveData<CtAccountManagementViewStates>()

    // Used to indicate an upgrade by 'shuffle' or banner
    var upgradeByShuffle = false

    // When set and the user has an unlimited plan, the finished upgrade view state is shown
    var upgraded = false

    /**
     * Writes the result into the shared store, not into userInfo. Callers see it only after
     * refreshViewState runs. A null response leaves the store unchanged but still clears loading.
     */
    private fun fetchUserInfo() {
        loading.value = true
        val requestBody = CtUserInfoRequest(CallingTunesStore.instance.token)
        CtService.getUserInfo(requestBody, object : DefaultCallback<CtUserInfoResponse>(application) {
            override fun onResponse(response: CtUserInfoResponse?) {
                loading.value = false
                response?.let {
                    CallingTunesStore.instance.userInfo = it.data
                }
            }

            override fun onFailure(errorMessage: String?) {
                loading.value = false
                this@AccountManagementViewModel.errorMessage.value = errorMessage
            }
        })
    }

    /**
     * Assigns the response as-is, so a null response also sets the store's library to null.
     */
    private fun fetchLibrary() {
        loading.value = true
        val requestBody = CtLibraryGetRequest(CallingTunesStore.instance.token)
        CtService.getLibrary(requestBody, object : DefaultCallback<CtApiLibraryResponse>(application) {

            override fun onResponse(response: CtApiLibraryResponse?) {
                loading.value = false
                CallingTunesStore.instance.libraryResponse = response
            }

            override fun onFailure(errorMessage: String?) {
                loading.value = false
                this@AccountManagementViewModel.errorMessage.value = errorMessage
            }
        })
    }

    private fun fetchWishList() {
        loading.value = true
        val requestBody = CtWishListShowRequest(CallingTunesStore.instance.token)
        CtService.wishListShow(requestBody, object : DefaultCallback<CtWishListShowResponse>(application) {
            override fun onResponse(response: CtWishListShowResponse?) {
                loading.value = false
                // The stored wish list is replaced only when both the response and its data are
                // non-null; otherwise the previous list stays.
                response?.let { res ->
                    res.data?.let {
                        CallingTunesStore.instance.wishList = it as ArrayList<CtApiTrackModel>
                    }
                }
            }

            override fun onFailure(errorMessage: String?) {
                loading.value = false
                this@AccountManagementViewModel.errorMessage.value = errorMessage
            }
        })
    }

    fun cancelUnsubscribe() {
        loading.value = true
        val requestBody = CtCancelUnsubscribeRequest(CallingTunesStore.instance.token)
        // On success the response body is ignored and loading stays true until fetchUserInfo's
        // callback clears it.
        CtService.cancelUnsubscribe(requestBody, object : DefaultCallback<CtApiBaseDataResponse>(application) {
            override fun onResponse(response: CtApiBaseDataResponse?) {
                fetchUserInfo()
            }

            override fun onFailure(errorMessage: String?) {
                loading.value = false
                this@AccountManagementViewModel.errorMessage.value = errorMessage
            }
        })
    }

    fun updateViewState() {
        // upgradeByShuffle wins over every other flag. For example, if it is true on an unlimited
        // plan, the result is FINISHED_UPGRADE_BY_SHUFFLE_OR_BANNER even when upgraded is false.
        viewState.value = if (upgradeByShuffle) {
            if (SubscriptionStatus.isBasicPlan()) {
                CtAccountManagementViewStates.UPGRADE_BY_SHUFFLE_OR_BANNER
            } else {
                CtAccountManagementViewStates.FINISHED_UPGRADE_BY_SHUFFLE_OR_BANNER
            }
        } else if (upgraded && SubscriptionStatus.isUnlimitedPlan()) {
            CtAccountManagementViewStates.FINISHED_UPGRADE
        } else if (SubscriptionStatus.isBasicPlan() || SubscriptionStatus.hasBasicAccess()) {
            when {
                SubscriptionStatus.isCancelled() -> CtAccountManagementViewStates.CANCELLED
                SubscriptionStatus.isInGracePeriod() -> CtAccountManagementViewStates.BASIC_GRACE
                SubscriptionStatus.isInSilentGracePeriod() -> CtAccountManagementViewStates.BASIC_SILENT_GRACE
                else -> CtAccountManagementViewStates.BASIC
            }
        } else if (SubscriptionStatus.isUnlimitedPlan()) {
            when {
                SubscriptionStatus.isCancelled() -> CtAccountManagementViewStates.CANCELLED
                SubscriptionStatus.isInGracePeriod() -> CtAccountManagementViewStates.UNLIMITED_GRACE
                SubscriptionStatus.isInSilentGracePeriod() -> CtAccountManagementViewStates.UNLIMITED_SILENT_GRACE
                else -> CtAccountManagementViewStates.UNLIMITED
            }
        } else {
            CtAccountManagementViewStates.NO_PLAN
        }
    }

    /**
     * On success, user info, library and wish list are all refetched into the store. Each fetch
     * sets and clears loading on its own, so loading drops to false as soon as any one of them
     * answers.
     */
    fun downgradeTrack(trackId: Int) {
        loading.value = true
        // The store's token is passed as the request's second argument.
        val msisdn = CallingTunesStore.instance.token
        val requestBody = CtDowngradeRequest(trackId, msisdn)
        CtService.ctDowngrade(requestBody, object : DefaultCallback<CtApiBaseDataResponse>(application) {
            override fun onResponse(response: CtApiBaseDataResponse?) {
                fetchUserInfo()
                fetchLibrary()
                fetchWishList()
            }

            override fun onFailure(errorMessage: String?) {
                loading.value = false
                this@AccountManagementViewModel.errorMessage.value = errorMessage
            }
        })
    }

    /**
     * Like cancelUnsubscribe, it refetches only user info and ignores the response body.
     */
    fun unsubscribe() {
        loading.value = true
        val requestBody = CtUnsubscribeRequest(CallingTunesStore.instance.token)
        CtService.ctUnsubscribe(requestBody, object : DefaultCallback<CtApiBaseDataResponse>(application) {
            override fun onResponse(response: CtApiBaseDataResponse?) {
                fetchUserInfo()
            }

            override fun onFailure(errorMessage: String?) {
                loading.value = false
                this@AccountManagementViewModel.errorMessage.value = errorMessage
            }
        })
    }

    /**
     * If the user info is just refreshed, safe to recall updateViewState()
     */
    fun refreshViewState() {
        val currentUserInfo = CallingTunesStore.instance.userInfo
        // Uses equals, so a refetch that returns identical info does not recompute the view state.
        // A change to upgradeByShuffle or upgraded alone needs a direct call to updateViewState.
        if (userInfo.value != currentUserInfo) {
            userInfo.value = CallingTunesStore.instance.userInfo
            updateViewState()
        }
    }

    fun upgrade() {
        loading.value = true
        val requestBody = CtUpgradeRequest(CallingTunesStore
                .instance.token)
        // Same follow-up as downgradeTrack: user info, library and wish list are refetched into
        // the store.
        CtService.ctUpgrade(requestBody, object : DefaultCallback<CtApiBaseDataResponse>(application) {
            override fun onResponse(response: CtApiBaseDataResponse?) {
                fetchUserInfo()
                fetchLibrary()
                fetchWishList()
            }

            override fun onFailure(errorMessage: String?) {
                loading.value = false
                this@AccountManagementViewModel.errorMessage.value = errorMessage
            }
        })
    }
}
