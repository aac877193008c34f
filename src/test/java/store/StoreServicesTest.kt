package store

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import androidx.fragment.app.FragmentActivity
import app.bundles.DeepLinkHelper
import app.util3.PrefsHelper
import friends.SignedIn
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.belneNex.ui.BelneNexActivity
import gr.dorvovik.whatsup.certificate.ui.CertificatePdfFragment
import gr.dorvovik.whatsup.didYouKnow.priviNo.FeaturesDetailedActivity
import gr.dorvovik.whatsup.models.ThirdPartyCouponModel
import gr.dorvovik.whatsup.store.extras.StoreExtrasActivity
import gr.dorvovik.whatsup.store.webService.WebServicePackageDetailsActivity
import gr.valdato.kmmsharedmodule.communication.ConfigurationRepository
import gr.valdato.kmmsharedmodule.idleUntil
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppRun

/** J23, J25, J26, J29, J30, J31: the store's service screens, opened from the store or a link. */
@RunWith(RobolectricTestRunner::class)
class StoreServicesTest : StoreScreenTest() {

    @Test
    fun aBuiltPackageIsBoughtAsTheProductOfItsChoicesAndItsPartnerOfferBringsItsCoupon() {
        // the configuration's TV coupon offer and the partner's experience, as the splash loads them
        SignedIn.loadConfiguration()
        var loaded = false
        GlobalContext.get().get<ConfigurationRepository>().getExperiences({ loaded = true }, {})
        idleUntil { loaded }
        backend.state().balance = 20.0
        val screen = open("WU_DIY")
        tap(screen, "1GB")
        tap(screen, "500'")
        tap(screen, "Buy 4,00€")
        assertTrue(bundleBought("DIY_1GB_500"))
        // issue 43: the account gets the amounts the package names, 1GB and 500 minutes
        assertEquals(listOf("internet" to "1024", "voice" to "500"),
            backend.state().bundles.filter { it.name == "DIY_1GB_500" }.map { it.type to it.value })
        assertEquals(16.0, backend.state().balance, 0.001)

        // the product is the offer's: the partner's coupon is shown and kept in the coupons history
        waitFor(screen, "Dorvovik TV")
        val code = ThirdPartyCouponModel.getAllCoupons().single().couponCode!!
        assertTrue(code.startsWith("DTV-") && code in texts(screen))
        tap(screen, "My coupons")
        waitFor(start(started(screen)!!), code)
    }

    @Test
    fun roamingListsTheOffersTheBackendSellsAndOpensOne() {
        val screen = open("WU_ROAMING")
        waitFor(screen, "5GB")
        tap(screen, "10GB")
        assertEquals(WebServicePackageDetailsActivity::class.java.name, started(screen)?.component?.className)
    }

    /** The options of a list share its row: the second to give and the first to take each have room for a tap. */
    @Test
    fun pareDwseExchangesTheGivenAllowanceForTheTakenOne() {
        layOutLazyLists = true
        val screen = open("WU_PARE_DWSE")
        tap(screen, "100'")
        AppRun.clickText(screen, "1GB", 2)
        tap(screen, "Exchange")
        assertTrue(bundleBought("TAKE_DATA_1GB"))
        assertEquals("GIVE_VOICE_100", backend.state().bundles.first { it.name == "TAKE_DATA_1GB" }.category)
    }

    @Test
    fun theCertificateIsIssuedAndShownAsAPdf() {
        val screen = open("WU_CERTIFICATE") as FragmentActivity
        idleUntil { screen.findViewById<View>(R.id.issuance_button) != null }
        screen.findViewById<View>(R.id.issuance_button).performClick()
        idleUntil { screen.supportFragmentManager.fragments.any { it is CertificatePdfFragment } }
        assertTrue(screen.supportFragmentManager.fragments.any { it is CertificatePdfFragment })
        // the fragment writes the PDF once the backend's document has come
        idleUntil { screen.cacheDir.walk().any { it.isFile && it.name.endsWith(".pdf") && it.length() > 0 } }
        val pdf = screen.cacheDir.walk().first { it.isFile && it.name.endsWith(".pdf") }.readText()
        assertTrue(pdf.startsWith("%PDF") && pdf.contains(backend.state().msisdn))
    }

    @Test
    fun didYouKnowListsTheFeaturesAndOpensTheStepsOfOne() {
        var loaded: Any? = null
        GlobalContext.get().get<ConfigurationRepository>().getDidYouKnowConfiguration({ loaded = true }, { loaded = it })
        idleUntil { loaded != null }
        assertEquals(true, loaded)
        layOutLazyLists = true
        val list = open("WU_DID_YOU_KNOW")
        tap(list, "Find packages faster.")
        val steps = start(started(list)!!)
        assertTrue(steps is FeaturesDetailedActivity)
        waitFor(steps, "Categories")
    }

    @Test
    fun theSimActivationLinkOpensTheOperatorsPageSignedIn() {
        // The sign-in with the operator's id stores its token as IdIntroducer does.
        PrefsHelper.putString("yolo-1", "gr.dorvovik.whatsup.yoloToken", "gr.dorvovik.whatsup.yoloToken")
        val host = Robolectric.buildActivity(StoreExtrasActivity::class.java).setup().get()
        val link = Uri.parse("https://www.deeplink.example/c/dob_activate")
        DeepLinkHelper(WeakReference(host), Intent(Intent.ACTION_VIEW, link), link, "deepLink", false)
        val page = start(started(host)!!) as BelneNexActivity
        val url = shadowOf(page.webView).lastLoadedUrl
        assertTrue(url, url.startsWith("https://www.mobile-carrier.example/online-kartokinito?flow=activation"))
        assertTrue(CookieManager.getInstance().getCookie(url).orEmpty().contains("ACCOUNTYOLO=yolo-1"))
    }
}
