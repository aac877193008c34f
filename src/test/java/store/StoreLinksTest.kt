package store

import android.content.Intent
import android.net.Uri
import app.bundles.DeepLinkHelper
import gr.dorvovik.whatsup.store.extras.StoreExtrasActivity
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J20: a package's store link and each card of the extras open the package's screen (both stores hold it). */
@RunWith(RobolectricTestRunner::class)
class StoreLinksTest : StoreScreenTest() {

    /**
     * The started intent's class name with its package removed, or null when nothing was started.
     */
    private fun screenOpened(from: android.app.Activity) = started(from)?.component?.className?.substringAfterLast('.')

    @Test
    fun eachPackagesStoreLinkOpensItsScreen() {
        readAccount()
        // One host activity receives every link in turn.
        val home = Robolectric.buildActivity(StoreExtrasActivity::class.java).setup().get()
        val screens = mapOf("WU_VOUCHER" to "RenewCardActivity", "WU_FREE_DATA_UNI" to "GeolocationRedesignedActivity",
            "WU_BRING_A_FRIEND" to "BringAFriendActivity", "WU_FIVE_DIGITS" to "FiveDigitsRedesignMainActivity",
            "WU_STUDENT_FORM" to "StudentsRegistrationIntroActivity", "WU_DATA_10GB_VIDEO" to "VideoActivity")
        for ((id, screen) in screens) {
            // The helper acts as it is constructed, and the instance is not kept.
            DeepLinkHelper(WeakReference(home), Intent(Intent.ACTION_VIEW), Uri.parse("whatsup://store?id=$id"), "deepLink", false)
            assertEquals(id, screen, screenOpened(home))
        }
    }

    @Test
    @Config(qualifiers = "h1600dp") // a screen tall enough that the extras list lays out every card
    fun eachExtrasCardOpensItsScreen() {
        val extras = Robolectric.buildActivity(StoreExtrasActivity::class.java).setup().get()
        val screens = mapOf("Mobile security" to "MobileSecurityDetailsActivity", "Roaming" to "RoamingListActivity",
            "Five-digit numbers" to "FiveDigitsRedesignMainActivity", "Share your package" to "PareMoiraseActivity",
            "Student registration" to "StudentsRegistrationIntroActivity", "Certificate of ownership" to "CertificateActivity")
        for ((card, screen) in screens) {
            // Each card is tapped on the same extras activity, and the screen it starts is read
            // right after the tap.
            tap(extras, card)
            assertEquals(card, screen, screenOpened(extras))
        }
    }
}
