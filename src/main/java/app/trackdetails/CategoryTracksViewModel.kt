/*
 * Loads the tracks of a single category for display. loadTracks sends a track-list request holding
 * just that category id and the store's token, then publishes the resulting list through the
 * LiveData returned by getTracks. A failure only clears loading and reports no message.
 */
package app.trackdetails

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import gr.dorvovik.callingtunesv2.CallingTunesStore
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel
import gr.dorvovik.callingtunesv2.data.requests.CtTrackListRequest
import gr.dorvovik.callingtunesv2.data.responses.CtTrackListResponse
import gr.dorvovik.callingtunesv2.data.services.CtService
import gr.dorvovik.callingtunesv2.data.services.DefaultCallback
import java.util.ArrayList

class CategoryTracksViewModel(private val application: Application) : AndroidViewModel(application) {

    val loading = MutableLiveData<Boolean>()

    private val categoryTracks = MutableLiveData<ArrayList<CtApiTrackModel>>()

    /**
     * Returns the mutable LiveData itself, so callers can both observe it and write to it.
     */
    fun getTracks(): MutableLiveData<ArrayList<CtApiTrackModel>> {
        return categoryTracks
    }

    fun loadTracks(categoryId: Int) {
        loading.value = true
        val requestBody = CtTrackListRequest(categories = listOf(categoryId), token = CallingTunesStore.instance.token)
        CtService.getTrackList(requestBody, object : DefaultCallback<CtTrackListResponse>(application) {
            override fun onResponse(response: CtTrackListResponse?) {
                loading.value = false
                response?.let { res ->
                    res.data?.let { data ->
                        data.tracks?.let {
                            // Replaced only when the response, its data and its tracks are all
                            // non-null; otherwise the previous list stays.
                            categoryTracks.value = it as ArrayList<CtApiTrackModel>
                        }
                    }
                }
            }

            override fun onFailure(errorMessage: String?) {
                loading.value = false
            }
        })
    }
}
