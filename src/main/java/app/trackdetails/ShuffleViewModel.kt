/*
 * Sends the user's shuffle choice to CtService and then refreshes the cached library.
 * updateShuffle picks either an enable request or a disable request. Each success handler calls
 * reloadLibrary, which stores the new response in CallingTunesStore.instance and sets
 * libraryLoaded. The contact, day and time constraints come from shuffleState, so callers fill it
 * before calling updateShuffle. Every request sets loading to true, each callback sets it back to
 * false, and any failure posts its message to error.
 */
package app.trackdetails

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.schedule.SingleLiveEvent
import app.schedule.TimeScheduleViewModel
import gr.dorvovik.callingtunesv2.CallingTunesStore
import gr.dorvovik.callingtunesv2.data.requests.CtDisableShuffleRequest
import gr.dorvovik.callingtunesv2.data.requests.CtEnableShuffleRequest
import gr.dorvovik.callingtunesv2.data.requests.CtLibraryGetRequest
import gr.dorvovik.callingtunesv2.data.responses.CtApiBaseDataResponse
import gr.dorvovik.callingtunesv2.data.responses.CtApiLibraryResponse
import gr.dorvovik.callingtunesv2.data.services.CtService
import gr.dorvovik.callingtunesv2.data.services.DefaultCallback

class ShuffleViewModel(application: Application) : AndroidViewModel(application) {

    val loading = MutableLiveData<Boolean>()
    /**
     * Only resetShuffleState can replace this object; callers change its contents in place.
     */
    var shuffleState: TimeScheduleViewModel = TimeScheduleViewModel()
        private set
    val error = SingleLiveEvent<String>()
    /**
     * Set to true only after the reloaded library has been stored.
     */
    val libraryLoaded = SingleLiveEvent<Boolean>()

    fun updateShuffle(selectedTracks: ArrayList<Int>?) {
        // A null or empty track list always disables shuffle, even with a valid schedule. For
        // example, an empty list together with chosen contacts still sends a disable request.
        if (shouldDisableShuffle() || selectedTracks.isNullOrEmpty()) {
            disableShuffle()
        } else {
            enableShuffle(selectedTracks)
        }
    }

    /**
     * Drops every schedule setting by replacing the object, not by clearing its fields.
     */
    fun resetShuffleState() {
        shuffleState = TimeScheduleViewModel()
    }

    /**
     * A null LiveData value counts as false in both checks. Shuffle is disabled whenever
     * getCustomRange() is true, or when contacts are turned on but the list is null or empty.
     */
    private fun shouldDisableShuffle(): Boolean {
        val contactsSelectedButEmpty =
            shuffleState.getUseContacts().value == true && shuffleState.getContacts().value.isNullOrEmpty()
        val customTimeSelectedButEmpty = shuffleState.getCustomRange().value == true
        return contactsSelectedButEmpty || customTimeSelectedButEmpty
    }

    private fun enableShuffle(selectedTracks: ArrayList<Int>) {
        loading.value = true
        CtService.enableShuffle(
            CtEnableShuffleRequest(
                trackIds = selectedTracks,
                contactIds = shuffleState.contactNumbers,
                selectedDays = shuffleState.selectedDays,
                startTime = shuffleState.startTimeValue,
                endTime = shuffleState.endTimeValue,
                clientToken = CallingTunesStore.instance.token,
            ),
            object : DefaultCallback<CtApiBaseDataResponse>(getApplication()) {
                override fun onResponse(reserverationResponse: CtApiBaseDataResponse) {
                    loading.value = false
                    // loading goes to false here and back to true inside reloadLibrary, so
                    // observers see a short false between the two requests.
                    reloadLibrary()
                }

                override fun onFailure(errorMessage: String) {
                    loading.value = false
                    error.value = errorMessage
                }
            },
        )
    }

    private fun disableShuffle() {
        loading.value = true
        CtService.disableShuffle(
            CtDisableShuffleRequest(
                clientToken = CallingTunesStore.instance.token,
            ),
            object : DefaultCallback<CtApiBaseDataResponse>(getApplication()) {
                override fun onResponse(reserverationResponse: CtApiBaseDataResponse) {
                    loading.value = false
                    // Disabling leads to the same library refresh as enabling, so the screen
                    // reflects the server state either way.
                    reloadLibrary()
                }

                override fun onFailure(errorMessage: String) {
                    loading.value = false
                    error.value = errorMessage
                }
            },
        )
    }

    private fun reloadLibrary() {
        loading.value = true
        CtService.getLibrary(
            CtLibraryGetRequest(
                token = CallingTunesStore.instance.token,
            ),
            object : DefaultCallback<CtApiLibraryResponse>(getApplication()) {
                override fun onResponse(response: CtApiLibraryResponse) {
                    loading.value = false
                    // The store is written before libraryLoaded fires, so observers that read the
                    // store get the new response.
                    CallingTunesStore.instance.libraryResponse = response
                    libraryLoaded.setValue(true)
                }

                override fun onFailure(errorMessage: String) {
                    loading.value = false
                    error.value = errorMessage
                }
            },
        )
    }
}
