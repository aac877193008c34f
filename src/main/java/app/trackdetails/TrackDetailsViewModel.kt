package app.trackdetails

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData


import app.schedule.AppConfig
import app.util3.AppUtils
import app.schedule.SingleLiveEvent
import app.schedule.SubscriptionStatus

import gr.dorvovik.callingtunesv2.R
import gr.dorvovik.callingtunesv2.CallingTunesStore
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtUserInfoModel
import gr.dorvovik.callingtunesv2.data.models.enums.SubscriptionType
import gr.dorvovik.callingtunesv2.data.models.enums.TrackDetailsViewState
import gr.dorvovik.callingtunesv2.data.requests.CtAcceptGiftRequest
import gr.dorvovik.callingtunesv2.data.requests.CtAddFreeTrackRequest
import gr.dorvovik.callingtunesv2.data.requests.CtChangeBasicTrackRequest
import gr.dorvovik.callingtunesv2.data.requests.CtChangeBasicTrackRequestTryNBuy
import gr.dorvovik.callingtunesv2.data.requests.CtCheckUserRequest
import gr.dorvovik.callingtunesv2.data.requests.CtLibraryGetRequest
import gr.dorvovik.callingtunesv2.data.requests.CtSendGiftRequest
import gr.dorvovik.callingtunesv2.data.requests.CtSubscribeRequest
import gr.dorvovik.callingtunesv2.data.requests.CtUpgradeRequest
import gr.dorvovik.callingtunesv2.data.requests.CtUserInfoRequest
import gr.dorvovik.callingtunesv2.data.requests.CtWishListAddTrackRequest
import gr.dorvovik.callingtunesv2.data.requests.CtWishListShowRequest
import gr.dorvovik.callingtunesv2.data.responses.CtApiBaseDataResponse
import gr.dorvovik.callingtunesv2.data.responses.CtApiLibraryResponse
import gr.dorvovik.callingtunesv2.data.responses.CtCheckUserResponse
import gr.dorvovik.callingtunesv2.data.responses.CtUserInfoResponse
import gr.dorvovik.callingtunesv2.data.responses.CtWishListShowResponse
import gr.dorvovik.callingtunesv2.data.services.CtService
import gr.dorvovik.callingtunesv2.data.services.DefaultCallback

/**
 * Holds the state of the track details screen and runs its calling tune actions.
 * Track, user info and library state are read from [CallingTunesStore].
 */
class TrackDetailsViewModel(
    application: Application
) : AndroidViewModel(application) {

    /**
     * Shared by every request in this class: each one sets it TRUE when it starts and FALSE in its
     * own onResponse or onFailure, so requests that overlap all write the same flag.
     */
    val loading = MutableLiveData<Boolean>()
    /**
     * Carries failure messages from every callback; acceptGift posts null here when the gift data
     * it needs is missing, so observers should expect a null value.
     */
    val errorEvent = SingleLiveEvent<String?>()
    /**
     * Posted true only by addTrackWithLimit, when the owned-track count is 200 or more, in place
     * of sending an add request.
     */
    val tracksLimitEvent = SingleLiveEvent<Boolean>()
    /**
     * Pairs the phone number passed to checkUser with the status string from the response; it is
     * posted only when that status is non-null.
     */
    val checkUserResult = SingleLiveEvent<Pair<String, String>>()
    /**
     * First element is a title and may be null (wish list, track change and gift sent messages
     * have none); second is the body text taken from string resources.
     */
    val messageEvent = SingleLiveEvent<Pair<String?, String>>()

    /**
     * track and userInfo are copied from CallingTunesStore by refresh, and userInfo also by
     * onUserInfoChanged; viewState is written only by updateViewState.
     */
    val track = MutableLiveData<CtApiTrackModel?>()
    val userInfo = MutableLiveData<CtUserInfoModel?>()
    val viewState = MutableLiveData<TrackDetailsViewState?>()
    /**
     * Exposed through getLibrary; set from the store by refresh and onLibraryChanged, not by
     * loadLibrary itself.
     */
    private val library = MutableLiveData<CtApiLibraryResponse?>()

    /**
     * Each flag is true while its request is running. onLibraryChanged, onUserInfoChanged and
     * recheckViewState read them to hold back updateViewState while related data is still loading.
     */
    private var userInfoLoading = false
    private var libraryLoading = false
    private var wishListLoading = false
    /**
     * Set to true at the start of acceptGift, even when that call then returns early; no method in
     * this class sets it back to false. updateViewState treats it like a wish-list hit for basic
     * plans.
     */
    private var giftAccepting = false

    fun isGiftAccepting(): Boolean {
        return giftAccepting
    }

    /**
     * Saves the result into CallingTunesStore.libraryResponse only; the library LiveData and the
     * view state pick it up later through onLibraryChanged or refresh.
     */
    private fun loadLibrary() {
        loading.value = java.lang.Boolean.TRUE
        libraryLoading = true
        val request = CtLibraryGetRequest(CallingTunesStore.instance.token)
        CtService.getLibrary(request, object :
            DefaultCallback<CtApiLibraryResponse>(getApplication<Application>()) {
            override fun onResponse(response: CtApiLibraryResponse) {
                loading.value = java.lang.Boolean.FALSE
                CallingTunesStore.instance.libraryResponse = response
                libraryLoading = false
            }

            override fun onFailure(errorMessage: String) {
                loading.value = java.lang.Boolean.FALSE
                errorEvent.setValue(errorMessage)
                libraryLoading = false
            }
        })
    }

    /**
     * On success writes response.data into the store; a null response leaves the stored user info
     * as it was. The userInfo LiveData changes only through onUserInfoChanged or refresh.
     */
    private fun loadUserInfo() {
        loading.value = java.lang.Boolean.TRUE
        userInfoLoading = true
        val request = CtUserInfoRequest(CallingTunesStore.instance.token)
        CtService.getUserInfo(request, object :
            DefaultCallback<CtUserInfoResponse>(getApplication<Application>()) {
            override fun onResponse(response: CtUserInfoResponse?) {
                loading.value = java.lang.Boolean.FALSE
                userInfoLoading = false
                if (response != null) {
                    CallingTunesStore.instance.userInfo = response.data
                }
            }

            override fun onFailure(errorMessage: String) {
                loading.value = java.lang.Boolean.FALSE
                userInfoLoading = false
                errorEvent.setValue(errorMessage)
            }
        })
    }

    /**
     * With showMessage true, posts WISHLIST_UPDATED_MESSAGE on success even when the response
     * carries no data. The stored wish list is replaced only when response and data are both
     * non-null.
     */
    private fun loadWishList(showMessage: Boolean = false) {
        loading.value = java.lang.Boolean.TRUE
        wishListLoading = true
        val request = CtWishListShowRequest(CallingTunesStore.instance.token)
        CtService.wishListShow(request, object :
            DefaultCallback<CtWishListShowResponse>(getApplication<Application>()) {
            override fun onResponse(response: CtWishListShowResponse?) {
                loading.value = java.lang.Boolean.FALSE
                wishListLoading = false
                if (showMessage) {
                    val str: String = getApplication<Application>().getString(
                        R.string.WISHLIST_UPDATED_MESSAGE
                    )
                    messageEvent.setValue(Pair<String?, String>(null, str))
                }
                if (response != null && response.data != null) {
                    CallingTunesStore.instance.wishList = response.data as ArrayList<CtApiTrackModel>?
                }
            }

            override fun onFailure(errorMessage: String) {
                wishListLoading = false
                loading.value = java.lang.Boolean.FALSE
                errorEvent.setValue(errorMessage)
            }
        })
    }

    /**
     * loading is set TRUE before the id check; when the track or its id is null no request is sent
     * and loading stays TRUE.
     */
    private fun addFreeTrack() {
        loading.value = java.lang.Boolean.TRUE
        val model: CtApiTrackModel? = this.track.getValue()
        val trackId: Int? = if (model != null) model.id else null
        if (trackId != null) {
            val id: Int = trackId
            val token = CallingTunesStore.instance.token
            val request = CtAddFreeTrackRequest(token, id)
            CtService.addFreeTrack(request, object :
                DefaultCallback<CtApiBaseDataResponse>(getApplication<Application>()) {
                override fun onResponse(response: CtApiBaseDataResponse?) {
                    loading.value = java.lang.Boolean.FALSE
                    // Reloads the library after a successful add so the store includes the new
                    // track.
                    loadLibrary()
                }

                override fun onFailure(errorMessage: String) {
                    loading.value = java.lang.Boolean.FALSE
                    errorEvent.setValue(errorMessage)
                }
            })
        }
    }

    /**
     * Chooses the view state in three tiers: grace period first, then silent grace, then the
     * normal case keyed on whether the track is in the library and on the subscription type.
     * Example: no grace, track not in library, BASIC plan, gift not accepted, track in the wish
     * list gives GIFT_RECEIVED_BASIC.
     */
    private fun updateViewState() {
        val inLibrary = AppUtils.isInLibrary(track.getValue()?.id)
        val inGrace = SubscriptionStatus.isInGracePeriod()
        val isInSilentGrace = SubscriptionStatus.isInSilentGracePeriod()
        // userSubscription is null until user info is loaded. In the normal tier a null value
        // gives NO_PLAN for a track outside the library and GIFT_RECEIVED_NO_PLAN for one inside
        // it.
        val userSubscription = if (userInfo.getValue() != null) userInfo.getValue()!!.subscriptionType else null
        val newViewState: TrackDetailsViewState

        // Grace is checked before silent grace, so when both report true the grace states win.
        if (inGrace) {
            // Only BASIC is compared here, so a BASIC_DISCOUNTED or null subscription with the
            // track in the library counts as non-basic and gives GIFT_IN_GRACE.
            newViewState = if (inLibrary && SubscriptionType.BASIC.type == userSubscription) {
                TrackDetailsViewState.GIFT_IN_GRACE_BASIC
            } else if (inLibrary && SubscriptionType.BASIC.type != userSubscription) {
                TrackDetailsViewState.GIFT_IN_GRACE
            } else {
                TrackDetailsViewState.IN_GRACE
            }
        } else if (isInSilentGrace) {
            newViewState = if (inLibrary && SubscriptionType.BASIC.type == userSubscription) {
                TrackDetailsViewState.GIFT_IN_GRACE_BASIC
            } else if (inLibrary && SubscriptionType.BASIC.type != userSubscription) {
                TrackDetailsViewState.GIFT_IN_SILENT_GRACE
            } else {
                TrackDetailsViewState.IN_SILENT_GRACE
            }
        } else {
            // Normal tier: a track outside the library is split by plan type; a track already in
            // the library becomes one of the GIFT_RECEIVED states.
            newViewState = if (!inLibrary) {
                if (userSubscription != null && userSubscription == SubscriptionType.NO_SUBSCRIPTION.type) {
                    TrackDetailsViewState.NO_PLAN
                } else if (userSubscription != null &&
                    (userSubscription == SubscriptionType.BASIC.type ||
                            userSubscription == SubscriptionType.BASIC_DISCOUNTED.type)
                ) {
                    // GIFT_ACCEPTED_NO_PLAN is chosen only when a gift was accepted and this
                    // track's name equals the user's trackname; otherwise the wish-list and
                    // activation checks follow.
                    if (!SubscriptionStatus.isGiftAccepted() || track.getValue()?.name != userInfo.getValue()?.trackname) {
                        // A wish-list hit or a gift acceptance in progress takes priority over the
                        // activation check.
                        if (AppUtils.isInWishList(track.getValue()?.id) || giftAccepting) {
                            TrackDetailsViewState.GIFT_RECEIVED_BASIC
                        } else if (AppUtils.isActivated(track.getValue()?.id)) {
                            TrackDetailsViewState.BASIC_OR_UNLIMITED_ACTIVATED
                        } else {
                            TrackDetailsViewState.BASIC
                        }
                    } else {
                        TrackDetailsViewState.GIFT_ACCEPTED_NO_PLAN
                    }
                } else if (userSubscription != null && userSubscription == SubscriptionType.UNLIMITED.type) {
                    if (inLibrary) {
                        TrackDetailsViewState.GIFT_ACCEPTED_UNLIMITED
                    } else if (AppUtils.isActivated(track.getValue()?.id)) {
                        TrackDetailsViewState.BASIC_OR_UNLIMITED_ACTIVATED
                    } else {
                        TrackDetailsViewState.UNLIMITED
                    }
                } else if (userSubscription != null &&
                    userSubscription == SubscriptionType.TRY_AND_BUY.type
                ) {
                    // TRY_AND_BUY users get the same BASIC view state as basic subscribers outside
                    // a gift.
                    TrackDetailsViewState.BASIC
                } else {
                    TrackDetailsViewState.NO_PLAN
                }
            } else if (userSubscription != null &&
                (userSubscription == SubscriptionType.BASIC.type ||
                        userSubscription == SubscriptionType.BASIC_DISCOUNTED.type)
            ) {
                // Track already in the library: basic and discounted basic plans share
                // GIFT_RECEIVED_BASIC, unlimited gets its own state, and every other value, null
                // included, gives GIFT_RECEIVED_NO_PLAN.
                TrackDetailsViewState.GIFT_RECEIVED_BASIC
            } else if (userSubscription != null && userSubscription == SubscriptionType.UNLIMITED.type) {
                TrackDetailsViewState.GIFT_RECEIVED_UNLIMITED
            } else {
                TrackDetailsViewState.GIFT_RECEIVED_NO_PLAN
            }
        }

        // The computed state is written once, at the end, so observers see one update per call.
        viewState.value = newViewState
    }

    /** Reads current state from [CallingTunesStore] and recalculates the view state. */
    fun refresh() {
        // Unlike onLibraryChanged and onUserInfoChanged, refresh recomputes the view state without
        // checking the loading flags.
        val store = CallingTunesStore.instance
        track.value = store.selectedTrack
        userInfo.value = store.userInfo
        library.value = store.libraryResponse
        updateViewState()
    }

    /**
     * Changes the active basic calling tune track.
     * [duration] = -1 sends a standard request; any other value sends a TryNBuy request.
     */
    fun changeBasicTrack(trackId: Int?, duration: Long = -1L) {
        val request: CtChangeBasicTrackRequest
        loading.value = java.lang.Boolean.TRUE
        // The TryNBuy request is held in a CtChangeBasicTrackRequest variable, so one service call
        // takes either request. A null trackId or subscription type is sent as 0.
        request = if (duration == -1L) {
            CtChangeBasicTrackRequest(
                trackId ?: 0,
                userInfo.getValue()?.subscriptionType ?: 0,
                duration,
                CallingTunesStore.instance.token
            )
        } else {
            CtChangeBasicTrackRequestTryNBuy(
                trackId ?: 0,
                userInfo.getValue()?.subscriptionType ?: 0,
                duration,
                CallingTunesStore.instance.token
            )
        }
        CtService.changeBasicTrack(request, object : DefaultCallback<CtApiBaseDataResponse>(
            getApplication<Application>()
        ) {
            // On success reloads the library and the wish list, with no wish-list message, and
            // posts TRACK_CHANGED_MESSAGE right away, without waiting for those reloads.
            override fun onResponse(response: CtApiBaseDataResponse?) {
                loading.value = java.lang.Boolean.FALSE
                loadLibrary()
                loadWishList(false)
                val str: String = getApplication<Application>().getString(
                    R.string.TRACK_CHANGED_MESSAGE
                )
                messageEvent.setValue(Pair<String?, String>(null, str))
            }

            override fun onFailure(errorMessage: String) {
                loading.value = java.lang.Boolean.FALSE
                errorEvent.setValue(errorMessage)
            }
        })
    }

    /**
     * Sends -1 as the track id when no track is selected, and a duration of 0.
     */
    fun subscribe(subscriptionType: SubscriptionType) {
        loading.value = java.lang.Boolean.TRUE
        val request = CtSubscribeRequest(
            subscriptionType.type,
            track.getValue()?.id ?: -1,
            0L,
            CallingTunesStore.instance.token
        )
        CtService.ctSubscribe(request, object : DefaultCallback<CtApiBaseDataResponse>(
            getApplication<Application>()
        ) {
            override fun onResponse(response: CtApiBaseDataResponse?) {
                loading.value = java.lang.Boolean.FALSE
                val message: String
                // An UNLIMITED subscription gets UNLIMITED_MESSAGE and every other type gets
                // SUBSCRIBED_MESSAGE, both under SUBSCRIBED_TITLE.
                if (subscriptionType.type == SubscriptionType.UNLIMITED.type) {
                    message = getApplication<Application>().getString(
                        R.string.UNLIMITED_MESSAGE
                    )
                } else {
                    message = getApplication<Application>().getString(
                        R.string.SUBSCRIBED_MESSAGE
                    )
                }
                messageEvent.setValue(
                    Pair<String?, String>(
                        getApplication<Application>().getString(R.string.SUBSCRIBED_TITLE),
                        message
                    )
                )
                // Reloads library, user info and wish list together; each sets loading TRUE again
                // and clears it in its own callback.
                loadLibrary()
                loadUserInfo()
                loadWishList(false)
            }

            override fun onFailure(errorMessage: String) {
                loading.value = java.lang.Boolean.FALSE
                errorEvent.setValue(errorMessage)
            }
        })
    }

    /**
     * The view state is recomputed only when neither user info nor the wish list is loading;
     * otherwise the stored library is just copied.
     */
    fun onLibraryChanged() {
        library.value = CallingTunesStore.instance.libraryResponse
        if (!userInfoLoading && !wishListLoading) {
            updateViewState()
        }
    }

    /**
     * Waits only on the library load; a running wish-list load does not hold back the recompute
     * here.
     */
    fun onUserInfoChanged() {
        userInfo.value = CallingTunesStore.instance.userInfo
        if (!libraryLoading) {
            updateViewState()
        }
    }

    /** Re-evaluates the view state from cached store data without a network call. */
    fun recheckViewState() {
        // Skips the recompute while the library is loading, using whatever user info and library
        // were last copied in.
        if (!libraryLoading) {
            updateViewState()
        }
    }

    /**
     * With acceptGiftAfter true, a successful upgrade is followed by acceptGift(false, true). The
     * upgrade callback then leaves loading TRUE for acceptGift's callback to clear.
     */
    fun upgrade(acceptGiftAfter: Boolean = false) {
        loading.value = java.lang.Boolean.TRUE
        CtService.ctUpgrade(
            CtUpgradeRequest(CallingTunesStore.instance.token),
            UpgradeCallback(acceptGiftAfter, this, getApplication<Application>())
        )
    }

    /**
     * A nested class rather than an inner one, so it reaches the view model's fields and private
     * methods only through the viewModel reference it is given.
     */
    private class UpgradeCallback constructor(
        private val acceptGiftAfter: Boolean,
        private val viewModel: TrackDetailsViewModel,
        application: Application
    ) : DefaultCallback<CtApiBaseDataResponse?>(application) {
        override fun onResponse(response: CtApiBaseDataResponse?) {
            // Returns before posting any message; acceptGift with showSuccessMessage true posts
            // the same UPGRADED_TITLE and UNLIMITED_MESSAGE pair once the gift is accepted.
            if (this.acceptGiftAfter) {
                viewModel.acceptGift(false, true)
                return
            }
            viewModel.loading.setValue(java.lang.Boolean.FALSE)
            val message: String = viewModel.getApplication<Application>().getString(
                R.string.UPGRADED_TITLE
            )
            val details: String = viewModel.getApplication<Application>().getString(
                R.string.UNLIMITED_MESSAGE
            )
            viewModel.messageEvent.setValue(Pair<String?, String>(message, details))
            // addFreeTrack runs only when a track with an id is selected, and it reloads the
            // library on success, so no library load is started here.
            if (viewModel.track.getValue() != null) {
                if (viewModel.track.getValue()!!.id != null) {
                    viewModel.addFreeTrack()
                }
            }
            viewModel.loadUserInfo()
            // Uses the default showMessage false, so no wish-list message follows the upgrade
            // message.
            viewModel.loadWishList()
        }

        override fun onFailure(errorMessage: String) {
            viewModel.loading.setValue(java.lang.Boolean.FALSE)
            viewModel.errorEvent.setValue(errorMessage)
        }
    }

    /**
     * The plan type comes from user info when SubscriptionStatus reports a subscription, and is
     * NO_SUBSCRIPTION otherwise.
     */
    fun acceptGift(loadWishListAfter: Boolean = false, showSuccessMessage: Boolean = false) {
        giftAccepting = true
        val gift = if (userInfo.getValue() != null) userInfo.getValue()!!.gift else null
        val subscriptionType: Int? = if (SubscriptionStatus.isSubscribed()) {
            if (userInfo.getValue() != null) userInfo.getValue()!!.subscriptionType else null
        } else {
            Integer.valueOf(SubscriptionType.NO_SUBSCRIPTION.type)
        }
        // A missing gift, donor, gift id or plan type posts a null error and returns before
        // loading is set, so no spinner is left on.
        if (gift == null || gift.donor == null || gift.id == null || subscriptionType == null) {
            errorEvent.setValue(null)
            return
        }
        loading.value = java.lang.Boolean.TRUE
        // Uses the configured gift duration as a Long, falling back to 7 when the config has none;
        // sendGift uses the same rule.
        val duration = AppConfig.getGiftDuration()?.toLong() ?: 7L
        val request = CtAcceptGiftRequest(
            gift.id!!,
            gift.donor!!,
            subscriptionType,
            duration,
            CallingTunesStore.instance.token
        )
        CtService.acceptGift(request, object : DefaultCallback<CtApiBaseDataResponse>(
            getApplication<Application>()
        ) {
            override fun onResponse(response: CtApiBaseDataResponse?) {
                loading.value = java.lang.Boolean.FALSE
                // After success, only one path runs: loadWishListAfter reloads the wish list with
                // its message and skips the library; showSuccessMessage posts the upgrade message
                // and reloads the library; otherwise only the library is reloaded. User info is
                // reloaded in every case.
                if (loadWishListAfter) {
                    loadWishList(true)
                } else if (showSuccessMessage) {
                    messageEvent.setValue(
                        Pair(
                            getApplication<Application>().getString(
                                R.string.UPGRADED_TITLE
                            ),
                            getApplication<Application>().getString(
                                R.string.UNLIMITED_MESSAGE
                            )
                        )
                    )
                    loadLibrary()
                } else {
                    loadLibrary()
                }
                loadUserInfo()
            }

            override fun onFailure(errorMessage: String) {
                loading.value = java.lang.Boolean.FALSE
                errorEvent.setValue(errorMessage)
            }
        })
    }

    /**
     * tracksOwned is a string parsed with Integer.parseInt, which throws NumberFormatException for
     * non-numeric text; null user info or a null count counts as 0. Example: 199 owned adds the
     * track, 200 posts tracksLimitEvent.
     */
    fun addTrackWithLimit() {
        val tracksOwned = if (userInfo.getValue() != null && userInfo.getValue()!!.tracksOwned != null) {
            Integer.parseInt(userInfo.getValue()!!.tracksOwned)
        } else {
            0
        }
        if (tracksOwned >= 200) {
            tracksLimitEvent.setValue(true)
        } else {
            addFreeTrack()
        }
    }

    fun addToWishList() {
        loading.value = java.lang.Boolean.TRUE
        // With no track, or a track whose id is null, the request is sent with id 0.
        val id = if (track.getValue() != null) track.getValue()!!.id else 0
        CtService.wishListAddTrack(
            CtWishListAddTrackRequest(
                id ?: 0,
                CallingTunesStore.instance.token
            ), object : DefaultCallback<CtApiBaseDataResponse?>(getApplication<Application>()) {
                override fun onResponse(response: CtApiBaseDataResponse?) {
                    loading.value = java.lang.Boolean.FALSE
                    // Reloads the wish list with showMessage true, so the user sees
                    // WISHLIST_UPDATED_MESSAGE once the list is fetched.
                    loadWishList(true)
                }

                override fun onFailure(errorMessage: String) {
                    loading.value = java.lang.Boolean.FALSE
                    errorEvent.setValue(errorMessage)
                }
            })
    }

    fun getLibrary(): MutableLiveData<CtApiLibraryResponse?> {
        return this.library
    }

    /**
     * On success posts the phone number and status only when the response, its data and status are
     * all non-null; otherwise only loading is cleared.
     */
    fun checkUser(contactPhone: String) {
        loading.value = java.lang.Boolean.TRUE
        CtService.checkUser(
            CtCheckUserRequest(
                contactPhone,
                CallingTunesStore.instance.token
            ), object : DefaultCallback<CtCheckUserResponse?>(getApplication<Application>()) {
                override fun onResponse(response: CtCheckUserResponse?) {
                    loading.value = java.lang.Boolean.FALSE
                    if (response != null && response.data != null && response.data!!.status != null) {
                        checkUserResult.setValue(
                            Pair<String, String>(
                                contactPhone,
                                response.data!!.status
                            )
                        )
                    }
                }

                override fun onFailure(errorMessage: String) {
                    loading.value = java.lang.Boolean.FALSE
                    errorEvent.setValue(errorMessage)
                }
            })
    }

    fun sendGift(trackId: Int?, msisdn: String?) {
        // A null plan type falls back to NO_SUBSCRIPTION; a null trackId is sent as 0 and a null
        // msisdn as an empty string.
        val subscriptionType: Int = userInfo.getValue()?.subscriptionType ?: SubscriptionType.NO_SUBSCRIPTION.type
        val duration = AppConfig.getGiftDuration()?.toLong() ?: 7L
        loading.value = java.lang.Boolean.TRUE
        val request = CtSendGiftRequest(
            trackId ?: 0,
            msisdn ?: "",
            subscriptionType,
            duration,
            CallingTunesStore.instance.token
        )
        CtService.sendGift(request, object : DefaultCallback<CtApiBaseDataResponse>(
            getApplication<Application>()
        ) {
            // Success posts GIFT_SENT_MESSAGE only; unlike the other actions, sending a gift
            // triggers no library, user info or wish-list reload.
            override fun onResponse(response: CtApiBaseDataResponse?) {
                loading.value = java.lang.Boolean.FALSE
                val message: String = getApplication<Application>().getString(
                    R.string.GIFT_SENT_MESSAGE
                )
                messageEvent.setValue(Pair<String?, String>(null, message))
            }

            override fun onFailure(errorMessage: String) {
                loading.value = java.lang.Boolean.FALSE
                errorEvent.setValue(errorMessage)
            }
        })
    }

    companion object
}
