/*
 * Tests the search in TaxOfficesListAdapter over three offices that Gson parses from JSON. The
 * listener records each onEmptyStateChanged value in order, so the tests can see when the
 * empty-state notice turns on and off. shownNames renders each row through getView and reads its
 * name text, so the checks cover what would be displayed. The input order is D Athens, Patras, A
 * Athens, which makes the name-order sorting visible.
 */
package gr.dorvovik.whatsup.adapters

import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import com.google.gson.Gson
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.TaxOfficeModel
import gr.dorvovik.whatsup.models.configurationmodels.TaxOfficeResponseModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TaxOfficesListAdapterTest {

    /**
     * A new instance is created for each test, so the list starts empty every time.
     */
    private val emptyStates = ArrayList<Boolean>()

    private val adapter = TaxOfficesListAdapter(
        RuntimeEnvironment.getApplication(),
        Gson().fromJson(
            """{"taxOffices": [{"code": "1104", "name": "D Athens"}, {"code": "4211", "name": "Patras"}, {"code": "1101", "name": "A Athens"}]}""",
            TaxOfficeResponseModel::class.java
        ).taxOfficeModels,
        object : TaxOfficesListAdapter.TaxOfficeListener {
            override fun onOfficeSelected(model: TaxOfficeModel) {}
            override fun onEmptyStateChanged(showEmptyState: Boolean) {
                emptyStates.add(showEmptyState)
            }
        })

    private fun shownNames(): List<String> = (0 until adapter.count).map {
        val row = adapter.getView(it, null, FrameLayout(RuntimeEnvironment.getApplication()))
        row.findViewById<TextView>(R.id.tax_office_name).text.toString()
    }

    @Test
    fun searchKeepsTheMatchingOfficesInNameOrder() {
        // Searching "athens" matches both Athens offices and lists them in name order; exactly one
        // notification, false, is sent.
        adapter.filter("athens")

        assertEquals(listOf("A Athens", "D Athens"), shownNames())
        assertEquals(listOf(false), emptyStates)
    }

    @Test
    fun searchWithoutMatchShowsTheEmptyStateAndAWiderSearchFindsAllAgain() {
        // A search with no match reports true, and an empty search shows all three again and
        // reports false.
        adapter.filter("thessaloniki")
        assertEquals(0, adapter.count)

        adapter.filter("")
        assertEquals(listOf("A Athens", "D Athens", "Patras"), shownNames())
        assertEquals(listOf(true, false), emptyStates)
    }

    @Test
    fun searchWithoutMatchEmptiesTheShownList() {
        val list = ListView(RuntimeEnvironment.getApplication())
        list.adapter = adapter
        // a layout pass as the view tree runs one: only when a layout was asked for
        fun layout() {
            // Lays out only when a layout was requested, so the child count drops to zero only if
            // the filter made the list ask for a new layout.
            if (!list.isLayoutRequested) return
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 800)
        }
        layout()
        assertEquals(3, list.childCount)

        adapter.filter("thessaloniki")
        layout()
        assertEquals(0, list.childCount)
    }
}
