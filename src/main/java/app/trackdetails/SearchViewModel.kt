/*
 * Runs track searches and track proposals against CtService and reports their progress through
 * LiveData. Several searches may be open at once: pendingSearches counts the open ones, and a
 * response is published to searchResults only if its term still equals currentSearchTerm.
 * proposeTrack is a single request tracked by loading that ends in proposeSuccess or errorMessage.
 */
package app.trackdetails

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.schedule.SingleLiveEvent
import gr.dorvovik.callingtunesv2.CallingTunesStore
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiCategoryModel
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel
import gr.dorvovik.callingtunesv2.data.requests.CtProposeTrackRequest
import gr.dorvovik.callingtunesv2.data.requests.CtSearchRequest
import gr.dorvovik.callingtunesv2.data.responses.CtApiBaseDataResponse
import gr.dorvovik.callingtunesv2.data.responses.CtSearchQuickResponse
import gr.dorvovik.callingtunesv2.data.services.CtService
import gr.dorvovik.callingtunesv2.data.services.DefaultCallback

class SearchViewModel(private val application: Application) : AndroidViewModel(application) {
    /**
     * Nothing in this class assigns it; each search response compares its own term with this field
     * on arrival, so changing it discards replies to earlier terms still in flight.
     */
    var currentSearchTerm: String? = null

    val searchResults = MutableLiveData<List<CtApiTrackModel>?>()
    val loading = MutableLiveData<Boolean>()
    /**
     * Starts at 0 in init so the plus and minus updates never act on null. Example: two quick
     * searches raise it to 2, and the first reply, even a stale one, lowers it to 1.
     */
    val pendingSearches = MutableLiveData<Int>()
    val errorMessage = SingleLiveEvent<String?>()
    val proposeSuccess = SingleLiveEvent<Boolean>()
    val searchEmpty = SingleLiveEvent<Boolean>()
    val categorySelection = SingleLiveEvent<Pair<CtApiCategoryModel?, Boolean>>()

    init {
        pendingSearches.setValue(0)
    }

    fun searchTracks(searchTerm: String) {
        pendingSearches.setValue(pendingSearches.value?.plus(1))
        val ctSearchRequest = CtSearchRequest(
            searchTerm = searchTerm,
            needData = true,
            token = CallingTunesStore.instance.token
        )
        CtService.ctQuickSearch(ctSearchRequest, object :
            DefaultCallback<CtSearchQuickResponse>(application) {
            override fun onResponse(ctSearchQuickResponse: CtSearchQuickResponse?) {
                // Decremented for every reply, stale or not, so it returns to 0 only when all
                // requests have answered.
                pendingSearches.setValue(pendingSearches.value?.minus(1))
                // Results of an outdated search term are ignored
                if (searchTerm == currentSearchTerm && ctSearchQuickResponse != null) {
                    searchResults.setValue(
                        ctSearchQuickResponse.data?.tracks
                    )
                }
            }

            // Failures are not checked against the term, so an error from an outdated search still
            // reaches errorMessage.
            override fun onFailure(message: String?) {
                pendingSearches.setValue(pendingSearches.value?.minus(1))
                errorMessage.setValue(message)
            }
        })
    }

    fun proposeTrack(trackName: String, artistName: String) {
        loading.setValue(true)
        val ctProposeTrackRequest =
            CtProposeTrackRequest(
                trackName = trackName,
                artistName = artistName,
                token = CallingTunesStore.instance.token
            )
        CtService.proposeTrack(ctProposeTrackRequest, object :
            DefaultCallback<CtApiBaseDataResponse>(application) {
            override fun onResponse(ctApiBaseDataResponse: CtApiBaseDataResponse?) {
                loading.setValue(false)
                proposeSuccess.setValue(true)
            }

            override fun onFailure(message: String?) {
                loading.setValue(false)
                errorMessage.setValue(message)
            }
        })
    }
}
