/*
 * Buys store packages end to end through their detail screens, against the backend inherited from
 * StoreScreenTest. Each test sets a balance, opens a package by id, taps by visible text, and
 * checks the bundle and balance that the backend records. The balances follow from the prices:
 * 20.0 less 10.0 for the 10GB short-data option, less 3.0 for the multi-button 1GB, less 8.0 for
 * the video's 30-day 10GB, and less 1.0 for mobile security.
 */
package store

import android.content.DialogInterface
import android.view.View
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.BasicStorePackageDetailsActivity
import gr.dorvovik.whatsup.store.webService.WebServicePackageDetailsActivity
import gr.dorvovik.whatsup.videoActivity.ui.VideoActivity
import androidx.media3.ui.PlayerView
import gr.valdato.kmmsharedmodule.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** J21, J27: a package bought through the detail screen its activation method picks. */
@RunWith(RobolectricTestRunner::class)
class StoreBuyingTest : StoreScreenTest() {

    @Test
    fun aShortDataOptionIsBoughtAtItsPrice() {
        backend.state().balance = 20.0
        val screen = open("WU_SHORT_DATA")
        tap(screen, "10GB")
        // The button's text is read from the string resource, so the tap and the later absence
        // check use exactly the same text.
        val buy = textOf(screen, R.string.shortdata_package_details_button_selected)
        tap(screen, buy)
        assertTrue(bundleBought("WU_DATA_10GB"))
        assertEquals(10.0, backend.state().balance, 0.001)
        // After the purchase, the screen must stop showing the buy button's text.
        idleUntil { buy !in texts(screen) }
        assertTrue(buy !in texts(screen))
    }

    @Test
    fun aMultiButtonBundleIsBoughtFromItsList() {
        backend.state().balance = 20.0
        val screen = open("WU_MULTI")
        tap(screen, "1GB")
        tap(screen, "Buy")
        assertTrue(bundleBought("WU_DATA_1GB"))
        assertEquals(17.0, backend.state().balance, 0.001)
    }

    @Test
    fun aPackageWithAVideoPlaysItFromTheBackendAndIsBoughtFromItsButton() {
        backend.state().balance = 20.0
        val video = open("WU_DATA_10GB_VIDEO")
        assertTrue(video is VideoActivity)
        // The player exists once the activity is set up. Its current media item must be the video
        // served from the backend's videos path.
        val player = video.findViewById<PlayerView>(R.id.player_view).player!!
        assertEquals(backend.url() + "/MobileAppSecurityProxyConf/app/v10/images/videos/data10gb.mp4",
            player.currentMediaItem?.localConfiguration?.uri.toString())
        // the sheet rests half open: its medium state (name and Buy) shows above the fold
        assertTrue(video.findViewById<View>(R.id.medium_state_button).isShown)
        tap(video, "Buy")
        // Buy on the video screen starts the package's web-service detail screen, which is built
        // here.
        val screen = start(started(video)!!)
        player.release()
        assertTrue(screen is WebServicePackageDetailsActivity)
        tap(screen, "Buy")
        assertTrue(bundleBought("WU_DATA_10GB_30D"))
        assertEquals(12.0, backend.state().balance, 0.001)
    }

    @Test
    fun anSmsPackageWritesItsMessageToItsNumber() {
        val screen = open("WU_VOICE_500")
        tap(screen, "Send SMS")
        // The SMS button starts an intent whose data and sms_body extra carry the number and the
        // text: smsto:1314 and VOICE500.
        val sms = started(screen)!!
        assertEquals("smsto:1314", sms.dataString)
        assertEquals("VOICE500", sms.getStringExtra("sms_body"))
    }

    @Test
    fun aGroupPackageListsTheOffersOfItsGroupAndOpensOne() {
        val screen = open("WU_DATA_GROUP")
        waitFor(screen, "5GB")
        tap(screen, "10GB")
        // Only the class of the started intent is checked, so the offer's screen itself is not
        // built.
        assertEquals(WebServicePackageDetailsActivity::class.java.name, started(screen)?.component?.className)
    }

    @Test
    fun theBasicScreenBuysThroughThePackagesWebService() {
        val screen = open("WU_CREDIT_EXTENSION") as BasicStorePackageDetailsActivity
        waitFor(screen, "Credit extension")
        // The activate button is clicked directly, and the buy goes through only after the
        // confirmation dialog's positive button.
        screen.activateButton.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(bundleBought("CREDIT_EXTENSION"))
        waitFor(screen, screen.getString(R.string.activation_result_success_title))
    }

    @Test
    fun mobileSecurityOpensItsOwnScreenAndActivatesTheService() {
        backend.state().balance = 20.0
        val screen = open("WU_MOBILE_SECURITY")
        // Compared by simple name, because the class is not imported here.
        assertEquals("MobileSecurityDetailsActivity", screen.javaClass.simpleName)
        tap(screen, textOf(screen, R.string.webservice_package_details_button))
        assertTrue(bundleBought("CLOUDSECURITY"))
        assertEquals(19.0, backend.state().balance, 0.001)
    }
}
