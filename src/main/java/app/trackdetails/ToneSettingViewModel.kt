/*
 * Collects the choices for assigning the selected tone and sends them to the server as a library
 * entry, or sends the tone as a gift. Scheduling choices live in a TimeScheduleViewModel held as
 * state. onSelectTone chooses between a request keyed by the track's first schedule id and one
 * built from the chosen contacts, days and times. Both kinds pass through one callback that stores
 * the returned library in CallingTunesStore and emits alreadyOwned. checkUser and sendGift are
 * separate requests that report through checkAccount and gift, while every request here shares
 * loading and error.
 */
package app.trackdetails

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.schedule.AppConfig
import app.schedule.SingleLiveEvent
import app.schedule.TimeScheduleViewModel
import gr.dorvovik.callingtunesv2.R
import gr.dorvovik.callingtunesv2.CallingTunesStore
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel
import gr.dorvovik.callingtunesv2.data.models.enums.SubscriptionType
import gr.dorvovik.callingtunesv2.data.requests.CtCheckUserRequest
import gr.dorvovik.callingtunesv2.data.requests.CtLibrarySetRequest
import gr.dorvovik.callingtunesv2.data.requests.CtSendGiftRequest
import gr.dorvovik.callingtunesv2.data.responses.CtApiBaseDataResponse
import gr.dorvovik.callingtunesv2.data.responses.CtApiLibraryResponse
import gr.dorvovik.callingtunesv2.data.responses.CtCheckUserResponse
import gr.dorvovik.callingtunesv2.data.services.CtService
import gr.dorvovik.callingtunesv2.data.services.DefaultCallback

class ToneSettingViewModel(private val application: Application) :
    AndroidViewModel(application) {
    val loading = MutableLiveData<Boolean>()
    val selectedTrack = MutableLiveData<CtApiTrackModel>()
    val alreadyOwned = SingleLiveEvent<Boolean>()
    /**
     * The setter is private, so only resetState swaps in a fresh instance; onSelectTone reads
     * whatever choices it holds at call time.
     */
    var state = TimeScheduleViewModel()
        private set
    val checkAccount = SingleLiveEvent<Pair<String, String>>()
    val error = SingleLiveEvent<String>()
    val gift = SingleLiveEvent<Pair<String?, String>>()

    /**
     * softCall is always 1 here; loading is raised in this method and cleared by the shared
     * overload's callback.
     */
    private fun setLibrary(trackId: Int, scheduleId: Int) {
        loading.setValue(true)
        val ctLibrarySetRequest = CtLibrarySetRequest(
            trackId = trackId,
            scheduleId = scheduleId,
            softCall = 1,
            token = CallingTunesStore.instance.token
        )
        setLibrary(ctLibrarySetRequest)
    }

    /**
     * True when contacts are switched on but the list is null or empty, or when the custom day and
     * time range is switched on; null flags count as off. Example: contacts on with three chosen
     * and range off gives false.
     */
    private val isCustomScheduling: Boolean
        private get() {
            val selectContacts = state.getUseContacts().value
            if (selectContacts == true) {
                val collection = state.getContacts().value
                if (collection.isNullOrEmpty()) return true
            }
            val hasDaysTime = state.getCustomRange().value
            if (hasDaysTime == true) return true
            return false
        }

    /**
     * Passes contacts, days and start and end times from state without checking them here.
     */
    private fun setLibraryCustom(trackId: Int) {
        loading.setValue(true)
        val ctLibrarySetRequest = CtLibrarySetRequest(
            trackId, state.contactNumbers,
            state.selectedDays, state.startTimeValue, state.endTimeValue,
            token = CallingTunesStore.instance.token
        )
        setLibrary(ctLibrarySetRequest)
    }

    private fun setLibrary(ctLibrarySetRequest: CtLibrarySetRequest) {
        CtService.setLibrary(
            ctLibrarySetRequest,
            object : DefaultCallback<CtApiLibraryResponse>(
                application
            ) {
                override fun onResponse(ctApiLibraryResponse: CtApiLibraryResponse?) {
                    loading.setValue(false)
                    // A null response keeps the previous library in the store, and alreadyOwned is
                    // still set to true.
                    if (ctApiLibraryResponse != null) CallingTunesStore.instance
                        .libraryResponse = ctApiLibraryResponse
                    alreadyOwned.setValue(true)
                }

                override fun onFailure(message: String?) {
                    loading.setValue(false)
                    error.setValue(message)
                }
            })
    }

    /**
     * Emits (phone, status) only when the response, its data and its status are all non-null;
     * otherwise it only clears loading.
     */
    fun checkUser(phone: String) {
        loading.setValue(true)
        val ctCheckUserRequest =
            CtCheckUserRequest(phone, CallingTunesStore.instance.token)
        CtService.checkUser(ctCheckUserRequest, object :
            DefaultCallback<CtCheckUserResponse>(application) {
            override fun onResponse(ctCheckUserResponse: CtCheckUserResponse?) {
                loading.setValue(false)
                if (ctCheckUserResponse != null) {
                    val ctCheckUserModel = ctCheckUserResponse.data
                    if (ctCheckUserModel != null) {
                        val status = ctCheckUserModel.status
                        if (status != null) checkAccount.setValue(
                            Pair(
                                phone,
                                status
                            )
                        )
                    }
                }
            }

            override fun onFailure(message: String?) {
                loading.setValue(false)
                error.setValue(message)
            }
        })
    }

    fun sendGift(trackId: Int?, msisdn: String?) {
        val subscriptionType = CallingTunesStore.instance.userInfo?.subscriptionType
            ?: SubscriptionType.NO_SUBSCRIPTION.type
        // Duration falls back to 7 when AppConfig gives null, and a missing subscription type
        // falls back to the NO_SUBSCRIPTION type.
        val duration = AppConfig.getGiftDuration()?.toLong() ?: 7L
        loading.setValue(true)
        val ctSendGiftRequest = CtSendGiftRequest(
            trackId = trackId ?: 0,
            msisdn = msisdn ?: "",
            userType = subscriptionType,
            duration = duration,
            token = CallingTunesStore.instance.token
        )
        CtService.sendGift(ctSendGiftRequest, object :
            DefaultCallback<CtApiBaseDataResponse>(application) {
            override fun onResponse(ctApiBaseDataResponse: CtApiBaseDataResponse?) {
                loading.setValue(false)
                // On success the first element of the pair is always null and the second is the
                // localized confirmation text.
                gift.setValue(
                    Pair(
                        null,
                        this@ToneSettingViewModel.application.getString(
                            R.string.giftSentMessage
                        )
                    )
                )
            }

            override fun onFailure(message: String?) {
                loading.setValue(false)
                error.setValue(message)
            }
        })
    }

    /**
     * Copies the store's current selected track and drops every earlier scheduling choice by
     * creating a new state.
     */
    fun resetState() {
        selectedTrack.setValue(CallingTunesStore.instance.selectedTrack)
        state = TimeScheduleViewModel()
    }

    fun onSelectTone() {
        // When the flag is true, the request uses the track's first schedule id, or alreadyOwned
        // is emitted without any request if there is none. Otherwise the request is built from
        // state. A null track or id ends the call with no request.
        if (isCustomScheduling) {
            val value = selectedTrack.value
            val id = value?.id ?: return
            val trackValue = selectedTrack.value
            val list = trackValue?.schedules
            if (!list.isNullOrEmpty() && list[0].scheduleid != null) {
                setLibrary(id, list[0].scheduleid!!)
            } else {
                alreadyOwned.setValue(true)
            }
        } else {
            val value = selectedTrack.value
            if (value != null) {
                value.id?.let { setLibraryCustom(it.toInt()) }
            }
        }
    }
}
