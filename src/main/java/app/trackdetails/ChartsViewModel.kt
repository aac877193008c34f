/*
 * Loads chart categories for the charts screen. Nothing is fetched until refresh is called. A
 * successful response publishes its charts to categories and resets selectedTab. A failure only
 * clears loading, without reporting any message.
 */
package app.trackdetails

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import gr.dorvovik.callingtunesv2.CallingTunesStore
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiCategoryModel
import gr.dorvovik.callingtunesv2.data.requests.CtChartsRequest
import gr.dorvovik.callingtunesv2.data.responses.CtChartsResponse
import gr.dorvovik.callingtunesv2.data.services.CtService
import gr.dorvovik.callingtunesv2.data.services.DefaultCallback

class ChartsViewModel(private val application: Application) : AndroidViewModel(application) {

    val selectedTab = MutableLiveData<ChartTab>()

    val loading = MutableLiveData<Boolean>()

    val categories = MutableLiveData<List<CtApiCategoryModel>>()

    private fun loadCharts() {
        loading.value = true
        val requestBody = CtChartsRequest(CallingTunesStore.instance.token)
        CtService.getCharts(requestBody, object : DefaultCallback<CtChartsResponse>(application) {
            override fun onResponse(response: CtChartsResponse?) {
                loading.value = false
                // A null response or null charts leaves the previous categories in place, but the
                // tab below is still reset.
                response?.let {
                    it.charts?.let { charts ->
                        categories.value = charts
                    }
                }
                // Every successful refresh switches back to the GREEK tab, replacing whichever tab
                // was selected before.
                selectedTab.value = ChartTab.GREEK
            }

            override fun onFailure(errorMessage: String?) {
                loading.value = false
            }
        })
    }

    fun refresh() {
        loadCharts()
    }
}
