/*
 * Runs the app from start-up against a local backend through AppRun, then exercises the home
 * screen's bundle circles. The tests open a circle's details, buy an offer under a circle, add
 * circles and refresh, and try an offer the account cannot take. openCircle does the shared start:
 * it seeds the backend, signs in, waits for the start-up load, opens home, taps a circle and waits
 * for its details title. Each test closes the run in finally, and openCircle closes it itself when
 * it fails before returning it.
 */
package home

import android.content.Intent
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.state.AppSettings
import com.google.gson.Gson
import gr.dorvovik.whatsup.models.BundleInfoModel
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.BundleInfoActivity
import gr.dorvovik.whatsup.activities.HomeActivity
import gr.dorvovik.whatsup.store.webService.WebServicePackageDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import start.AppRun
import stubs.backend.BackendState

/** J9: after the splash's start-up load, the home tab shows the bundle circles; a tapped one opens its details. */
@RunWith(RobolectricTestRunner::class)
class BundleCirclesTest {

    /** Home after the start-up load, with the circle at [position] tapped; returns the circle's kind. */
    private fun openCircle(position: Int = 0, balance: Double? = null): Pair<AppRun, String> {
        // The lambda receives the backend and sets the balance, when one is given, before signing
        // in.
        val run = AppRun.start { backend ->
            balance?.let { backend.state().balance = it }
            AppRun.signIn(backend)
        }
        try {
            // A long settle for the start-up load. Home is opened only once the settings hold a
            // main store and at least one bundle.
            run.settle(15_000, 3_000)
            AppRun.idleUntil { AppSettings.getInstance().mainStore != null && AppSettings.getInstance().bundles.isNotEmpty() }
            run.send(Intent(run.app, HomeActivity::class.java).putExtra("isTourMode", false))
            run.settle(100, 100)
            val circles = run.top!!.findViewById<RecyclerView>(R.id.main_bundles_recycler)
            AppRun.idleUntil(advance = false) { (circles.adapter?.itemCount ?: 0) > 0 }
            assertTrue(circles.adapter!!.itemCount > 0)
            // Scrolling brings the circle into view, so a view holder exists for that position.
            circles.scrollToPosition(position)
            AppRun.idleUntil { circles.findViewHolderForAdapterPosition(position) != null }
            val first = circles.findViewHolderForAdapterPosition(position)!!.itemView
            // The circle's description is kept to compare with the details screen's title.
            val kind = first.findViewById<TextView>(R.id.bundle_description).text.toString()
            first.findViewById<android.view.View>(R.id.circle_layout).performClick()
            run.settle(100, 100)
            AppRun.idleUntil(advance = false) { run.top!!.findViewById<TextView>(R.id.detail_title).text.isNotEmpty() }
            // The run is handed to the caller, which must close it.
            return run to kind
        } catch (e: Throwable) {
            // The caller never receives the run on failure, so it is closed here before
            // rethrowing.
            run.close()
            throw e
        }
    }

    @Test
    fun theCirclesOfTheAccountShowAndATappedOneOpensItsDetails() {
        val (run, kind) = openCircle()
        try {
            assertEquals(BundleInfoActivity::class.java, run.top!!.javaClass)
            assertEquals(kind, run.top!!.findViewById<TextView>(R.id.detail_title).text.toString())
            // The first circle's header shows 5 GB, the base for the 15,00 GB checked after a
            // purchase.
            assertEquals("5 GB", run.top!!.findViewById<TextView>(R.id.header_title_textview).text.toString())
            // the bundle's row tells when it expires, with the configuration's words for it
            val rows = run.top!!.findViewById<RecyclerView>(R.id.bundle_info_list)
            AppRun.idleUntil { rows.findViewHolderForAdapterPosition(0) != null }
            val expiry = rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.expire_text_view).text.toString()
            assertEquals("Expires 20/01/27, 00:00", expiry)
        } finally {
            run.close()
        }
    }

    @Test
    fun anOfferUnderTheBundleBuysMoreOfItAtTheBackend() {
        // A balance of 20.0 covers the 8,00€ offer, leaving 12.0 after the purchase.
        val (run, _) = openCircle(balance = 20.0)
        try {
            val offers = run.top!!.findViewById<RecyclerView>(R.id.non_scroll_offers_list)
            AppRun.idleUntil { offers.findViewHolderForAdapterPosition(0) != null }
            val offer = offers.findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals("10GB" to "8,00€", offer.findViewById<TextView>(R.id.title).text.toString() to
                offer.findViewById<TextView>(R.id.subTitle).text.toString())
            offer.performClick()
            // The package is looked up off the main thread before its screen opens.
            AppRun.idleUntil { run.settle(200, 100).top is WebServicePackageDetailsActivity }
            assertEquals(WebServicePackageDetailsActivity::class.java, run.top!!.javaClass)
            AppRun.idleUntil { "Buy" in run.visibleTexts() }
            AppRun.clickText(run.top!!, "Buy")
            AppRun.idleUntil { "Buy" !in run.visibleTexts() }

            // The purchase reaches the server: the bundle is added and 20 − 8 = 12 remains.
            assertTrue(AppRun.backend.state().bundles.any { it.name == "WU_DATA_10GB_30D" })
            assertEquals(12.0, AppRun.backend.state().balance, 0.001)
            assertTrue("10GB" in run.visibleTexts())

            // Back home, a pull to refresh shows the bought data in the data circle.
            while (run.top !is HomeActivity) { run.top!!.finish(); run.settle(100, 100) }
            val refresh = run.top!!.findViewById<SwipeRefreshLayout>(R.id.home_refresh)
            // SwipeRefreshLayout has no public way to fire its listener, so the private mListener
            // field is read by reflection and called as a pull would call it.
            val pulled = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            (pulled.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            val circles = run.top!!.findViewById<RecyclerView>(R.id.main_bundles_recycler)
            // Joins the first circle's amount and type with a space. A missing holder gives "null
            // null", so the wait below simply retries.
            val dataCircle = { listOf(R.id.circle_amount, R.id.circle_type).joinToString(" ") {
                circles.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(it)?.text.toString() } }
            // 5 GB plus the bought 10GB shows as 15,00 GB.
            AppRun.idleUntil { dataCircle() == "15,00 GB" }
            assertEquals("15,00 GB", dataCircle())
        } finally {
            run.close()
        }
    }

    @Test
    fun circlesLeftOfAShortLastRowStayCentredWhenTheListGrows() {
        // five bundle kinds on the account, then three more after a refresh: eight circles, two in the last row
        val kinds = listOf("sms", "mms", "video", "music", "social", "maps")
        // Adds each kind to the server's bundles, under its lock, and to the settings' bundle
        // list. Positions run 3 to 8 in the order of kinds.
        fun add(names: List<String>) = names.forEach { type ->
            synchronized(AppRun.backend.state()) { AppRun.backend.state().bundles.add(BackendState.Bundle().apply { name = type; this.type = type; category = "local"; value = "10"; expiration = "2027-01-20" }) }
            AppSettings.getInstance().bundles.add(Gson().fromJson("""{"position":${3 + kinds.indexOf(type)},"type":"$type","category":"local","title":"$type","alwaysVisible":true}""", BundleInfoModel::class.java))
        }
        val run = AppRun.start { AppRun.signIn(it) }
        try {
            run.settle(15_000, 3_000)
            AppRun.idleUntil { AppSettings.getInstance().mainStore != null && AppSettings.getInstance().bundles.isNotEmpty() }
            // With the first three kinds added, home is expected to show five circles.
            add(kinds.take(3))
            run.send(Intent(run.app, HomeActivity::class.java).putExtra("isTourMode", false))
            run.settle(100, 100)
            val circles = run.top!!.findViewById<RecyclerView>(R.id.main_bundles_recycler)
            // childCount also requires all five views to be laid out, not just counted by the
            // adapter.
            AppRun.idleUntil { circles.adapter?.itemCount == 5 && circles.childCount == 5 }
            // The last three kinds are added after home is shown, so only the refresh can bring
            // them in.
            add(kinds.drop(3))
            val refresh = run.top!!.findViewById<SwipeRefreshLayout>(R.id.home_refresh)
            val pulled = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            (pulled.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            AppRun.idleUntil { circles.adapter?.itemCount == 8 && circles.childCount == 8 }
            // the circles that ended the five-circle list now sit in a full row, centred like its first
            for (position in 3..4) {
                // Positions 3 and 4 formed the short last row of two. In a full row they must have
                // CENTER gravity and zero side margins.
                val circle = circles.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<LinearLayout>(R.id.user_info_circle)
                assertEquals(Gravity.CENTER, circle.gravity)
                assertEquals(0, (circle.layoutParams as LinearLayout.LayoutParams).let { it.leftMargin + it.rightMargin })
            }
        } finally {
            run.close()
        }
    }

    @Test
    fun anOfferTheAccountCannotTakeShowsWhyAndOpensNothing() {
        // The first offer under the second circle is one the account cannot take.
        val (run, _) = openCircle(position = 1)
        try {
            val offers = run.top!!.findViewById<RecyclerView>(R.id.non_scroll_offers_list)
            AppRun.idleUntil { offers.findViewHolderForAdapterPosition(0) != null }
            offers.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            // A longer settle gives the refused offer time to show its dialog.
            run.settle(1_000, 500)

            // The details screen stays on top, and the dialog shows the try-again-later text.
            assertEquals(BundleInfoActivity::class.java, run.top!!.javaClass)
            assertEquals(run.app.getString(R.string.try_again_later),
                ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textView_message).text.toString())
        } finally {
            run.close()
        }
    }
}
