/*
 * Runs library and wish-list requests for a screen and reports their progress and errors through
 * observable fields. Each public removal call sets loading and sends a request with the token from
 * CallingTunesStore. On success it triggers the matching private reload, which writes fresh data
 * into that shared store rather than into a field here. Failures from every call go to
 * errorMessage. groupTunesByOwnership is a synchronous helper that splits a track list into two
 * titled sections.
 */
package app.trackdetails

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.schedule.SingleLiveEvent
import gr.dorvovik.callingtunesv2.R
import gr.dorvovik.callingtunesv2.CallingTunesStore
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel
import gr.dorvovik.callingtunesv2.data.requests.CtLibraryGetRequest
import gr.dorvovik.callingtunesv2.data.requests.CtRemoveFromLibraryRequest
import gr.dorvovik.callingtunesv2.data.requests.CtWishListRemoveTrackRequest
import gr.dorvovik.callingtunesv2.data.requests.CtWishListShowRequest
import gr.dorvovik.callingtunesv2.data.responses.CtApiBaseDataResponse
import gr.dorvovik.callingtunesv2.data.responses.CtApiLibraryResponse
import gr.dorvovik.callingtunesv2.data.responses.CtWishListShowResponse
import gr.dorvovik.callingtunesv2.data.services.CtService
import gr.dorvovik.callingtunesv2.data.services.DefaultCallback

class LibraryViewModel(private val application: Application) : AndroidViewModel(application) {
    /**
     * Shared by all requests in this class, so when calls overlap, the first response to arrive
     * sets it to false while others are still open.
     */
    val loading = MutableLiveData<Boolean>()
    val trackCount = MutableLiveData<Int>()
    val errorMessage = SingleLiveEvent<String?>()
    val wishListEmpty = SingleLiveEvent<Boolean>()
    val libraryEmpty = SingleLiveEvent<Boolean>()

    /**
     * Called only after a successful wish-list removal; it replaces the store's wish list with the
     * server copy instead of patching the local list.
     */
    private fun loadWishList() {
        loading.setValue(true)
        val ctWishListShowRequest = CtWishListShowRequest(CallingTunesStore.instance.token)
        CtService.wishListShow(
            ctWishListShowRequest,
            object : DefaultCallback<CtWishListShowResponse>(application) {
                override fun onResponse(ctWishListShowResponse: CtWishListShowResponse?) {
                    loading.setValue(false)
                    ctWishListShowResponse?.data?.let {
                        CallingTunesStore.instance.wishList = it as ArrayList<CtApiTrackModel>
                        // wishListEmpty is only ever set to true; a non-empty result, a null
                        // response or null data emits nothing.
                        if (it.isEmpty()) {
                            wishListEmpty.setValue(true)
                        }
                    }
                }

                override fun onFailure(message: String?) {
                    loading.setValue(false)
                    errorMessage.setValue(message)
                }
            }
        )
    }

    /**
     * Called only after a successful library removal; a null response is stored too, overwriting
     * the previous library.
     */
    private fun loadLibrary() {
        loading.setValue(true)
        val ctLibraryGetRequest = CtLibraryGetRequest(CallingTunesStore.instance.token)
        CtService.getLibrary(ctLibraryGetRequest, object : DefaultCallback<CtApiLibraryResponse>(application) {
            override fun onResponse(ctApiLibraryResponse: CtApiLibraryResponse?) {
                loading.setValue(false)
                CallingTunesStore.instance.libraryResponse = ctApiLibraryResponse
            }

            override fun onFailure(message: String?) {
                loading.setValue(false)
                errorMessage.setValue(message)
            }
        })
    }

    // Splits the tunes by whether the caller of their first schedule is "0"
    fun groupTunesByOwnership(activeTunes: ArrayList<CtApiTrackModel>?): ArrayList<Pair<String, ArrayList<CtApiTrackModel>>> {
        // activeTunes must not be null: it stays null here and the non-null assertions below then
        // throw instead of producing two empty groups.
        var allCallersTunes: ArrayList<CtApiTrackModel>? = null
        val groups = ArrayList<Pair<String, ArrayList<CtApiTrackModel>>>()
        if (activeTunes != null) {
            val matchingTunes = ArrayList<CtApiTrackModel>()
            for (tune in activeTunes) {
                val schedules = tune.schedules
                // Only the first schedule decides the group. Example: A with first caller "0", B
                // with "5", C with no schedules gives [A] and [B], so C is in neither. A tune
                // whose first schedule entry is null fails this test but passes the one below.
                if (!schedules.isNullOrEmpty() && schedules[0]?.caller == "0") {
                    matchingTunes.add(tune)
                }
            }
            allCallersTunes = matchingTunes
        }
        // Order is fixed: all-callers first, selected-callers second, each added even when empty.
        groups.add(
            Pair(
                application.getString(R.string.allCallersTitle),
                allCallersTunes!!
            )
        )
        val selectedCallersTunes = ArrayList<CtApiTrackModel>()
        for (tune in activeTunes!!) {
            val schedules = tune.schedules
            if (!schedules.isNullOrEmpty() && schedules[0]?.caller != "0") {
                selectedCallersTunes.add(tune)
            }
        }
        groups.add(
            Pair(
                application.getString(R.string.selectedCallersTitle),
                selectedCallersTunes
            )
        )
        return groups
    }

    /**
     * Reloads the wish list from the server on success instead of dropping the ids locally.
     */
    fun removeFromWishList(selectedTracksIds: ArrayList<Int>) {
        loading.setValue(true)
        val ctWishListRemoveTrackRequest =
            CtWishListRemoveTrackRequest(selectedTracksIds, CallingTunesStore.instance.token)
        CtService.wishListRemoveTrack(
            ctWishListRemoveTrackRequest,
            object : DefaultCallback<CtApiBaseDataResponse>(application) {
                override fun onResponse(ctApiBaseDataResponse: CtApiBaseDataResponse?) {
                    loading.setValue(false)
                    // The reload sets loading to true right after it was cleared, so observers see
                    // a brief false between the two requests.
                    this@LibraryViewModel.loadWishList()
                }

                override fun onFailure(message: String?) {
                    loading.setValue(false)
                    errorMessage.setValue(message)
                }
            }
        )
    }

    fun removeFromLibrary(trackIdList: ArrayList<Int>) {
        loading.setValue(true)
        val ctRemoveFromLibraryRequest =
            CtRemoveFromLibraryRequest(trackIdList, CallingTunesStore.instance.token)
        CtService.removeFromLibrary(
            ctRemoveFromLibraryRequest,
            object : DefaultCallback<CtApiBaseDataResponse>(application) {
                override fun onResponse(ctApiBaseDataResponse: CtApiBaseDataResponse?) {
                    loading.setValue(false)
                    this@LibraryViewModel.loadLibrary()
                }

                override fun onFailure(message: String?) {
                    loading.setValue(false)
                    errorMessage.setValue(message)
                }
            }
        )
    }

    companion object
}
