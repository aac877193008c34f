package home

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bundles.UserInfoStore
import app.state.AppSettings
import app.util3.PrefsHelper
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.BundleInfoActivity
import gr.dorvovik.whatsup.activities.HomeActivity
import gr.dorvovik.whatsup.cookiesConsent.models.TrackingDataPolicyModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppRun

/** J9: after the splash's start-up load, the home tab shows the bundle circles; a tapped one opens its details. */
@RunWith(RobolectricTestRunner::class)
class BundleCirclesTest {

    @Test
    fun theCirclesOfTheAccountShowAndATappedOneOpensItsDetails() {
        val run = AppRun.start { backend ->
            for (seen in listOf("userHasSeenLanguageSelection", "gr.dorvovik.whatsup.userHaveSeenTermsAndConditions")) {
                PrefsHelper.putBoolean(true, seen, seen)
            }
            TrackingDataPolicyModel.updateModel(TrackingDataPolicyModel().apply { lastUpdate = 1 })
            val token = backend.state().issueToken()
            AppSettings.getInstance().token = token
            AppSettings.getInstance().phonePlan = "1"
            UserInfoStore.updateToken(token)
            UserInfoStore.updatePhonePlan("1")
        }
        try {
            run.settle(15_000, 3_000)
            AppRun.idleUntil { AppSettings.getInstance().mainStore != null && AppSettings.getInstance().bundles.isNotEmpty() }
            run.send(Intent(run.app, HomeActivity::class.java).putExtra("isTourMode", false))
            run.settle(10_000, 2_000)
            val circles = run.top!!.findViewById<RecyclerView>(R.id.main_bundles_recycler)
            AppRun.idleUntil { (circles.adapter?.itemCount ?: 0) > 0 }
            assertTrue(circles.adapter!!.itemCount > 0)
            val first = circles.findViewHolderForAdapterPosition(0)!!.itemView
            val kind = first.findViewById<TextView>(R.id.bundle_description).text.toString()
            first.findViewById<android.view.View>(R.id.circle_layout).performClick()
            run.settle(10_000, 2_000)

            assertEquals(BundleInfoActivity::class.java, run.top!!.javaClass)
            assertEquals(kind, run.top!!.findViewById<TextView>(R.id.detail_title).text.toString())
        } finally {
            run.close()
        }
    }
}
