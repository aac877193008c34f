/*
 * Checks that each store package routes to the screen of its activation method, and that the
 * web-service package buys against a BackendServer. setUp starts the server, sets the
 * whatsup.backend property to its URL, resets ApiProvider, signs in with a fresh token on phone
 * plan 1, and waits for the store packages. tearDown stops the server and clears the property.
 * route builds a StoreExtrasActivity, asks PackageRedirectionHelper to redirect with null props,
 * and returns the intent that was started. openWebServicePackage first reads the account into
 * home's user info, as home does, before routing and building the 10GB screen.
 */
package store

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.state.AppSettings
import gr.valdato.kmmsharedmodule.communication.ConfigurationRepository
import gr.valdato.kmmsharedmodule.idleUntil
import org.junit.After
import android.view.View
import app.api.ApiCalls
import app.api.ApiProvider
import app.api.ResponseCallback
import app.bundles.RemoteConfigHelper
import friends.SignedIn
import gr.dorvovik.whatsup.activities.RechargeActivity
import gr.dorvovik.whatsup.addonService.ui.AddonMainActivity
import app.mapper.UserInfoMapper
import gr.dorvovik.whatsup.fragments.HomeMainFragment
import gr.dorvovik.whatsup.services.domainmodels.GetSubscriberAccountInfoInXmlResponse
import gr.dorvovik.whatsup.store.webService.WebServicePackageDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import gr.dorvovik.whatsup.store.extras.StoreExtrasActivity
import redirection.PackageRedirectionHelper
import stubs.backend.BackendServer
import start.AppRun

/**
 * J20-J31: a store package opens the screen its activation method picks, and that screen starts
 * against the backend stand-in, signed in as the login leaves it.
 */
@RunWith(RobolectricTestRunner::class)
class StoreRoutingTest {
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = BackendServer.start(0, BackendServer.defaultDataDir())
        System.setProperty("whatsup.backend", backend.url())
        // Reset right after the property changes, since every test here starts its own server.
        ApiProvider.reset()
        AppSettings.getInstance().token = backend.state().issueToken()
        AppSettings.getInstance().phonePlan = "1"
        // Set only on success, so each test starts once the repository holds the store packages.
        var loaded = false
        GlobalContext.get().get<ConfigurationRepository>().getStorePackages({ loaded = true }, {})
        idleUntil { loaded }
    }

    @After
    fun tearDown() {
        backend.stop()
        // Cleared so the property does not outlive this test's stopped server.
        System.clearProperty("whatsup.backend")
    }

    private fun route(packageId: String): Intent? {
        val host = Robolectric.buildActivity(StoreExtrasActivity::class.java).setup().get()
        PackageRedirectionHelper.determineRedirection(host, null, packageId)
        var started: Intent? = null
        // Polls until the host has started an activity and keeps that intent. nextStartedActivity
        // takes the intent off the shadow's queue.
        idleUntil { shadowOf(host).nextStartedActivity?.also { started = it } != null }
        return started
    }

    /**
     * click names a text for AppRun.composeTexts to click. The tests use the call's result as the
     * list of texts shown.
     */
    private fun composeTexts(activity: Activity, click: String? = null) = AppRun.composeTexts(listOf(activity.window.decorView), click)

    /** The 10GB package's screen, opened from the store with the account read as home reads it. */
    private fun openWebServicePackage(): Activity {
        var read = false
        ApiCalls.getSubscriberAccountInfo(object : ResponseCallback<GetSubscriberAccountInfoInXmlResponse>() {
            override fun onSuccess(response: GetSubscriberAccountInfoInXmlResponse?) {
                HomeMainFragment.storeUserInfo(UserInfoMapper.toUserInfo(response))
                read = true
            }
        })
        idleUntil { read }
        val intent = route("WU_DATA_10GB")!!
        val screen = Robolectric.buildActivity(WebServicePackageDetailsActivity::class.java, intent).setup().get()
        // Waits until the Compose content shows Buy before any test checks the screen.
        idleUntil { "Buy" in composeTexts(screen) }
        return screen
    }

    @Test
    fun buyingAWebServicePackageActivatesItAtTheBackendAndShowsTheResult() {
        // With 20.0 and a price of 8.0, the buy succeeds and leaves 12.0.
        backend.state().balance = 20.0
        val screen = openWebServicePackage()
        // A balance that covers the price hides the renewal offer.
        assertTrue("Renew balance" !in composeTexts(screen))

        composeTexts(screen, click = "Buy")
        // Buy disappears once the purchase result replaces the details.
        idleUntil { "Buy" !in composeTexts(screen) }

        assertTrue(backend.state().bundles.any { it.name == "WU_DATA_10GB_30D" })
        assertEquals(12.0, backend.state().balance, 0.001)
        assertTrue("10GB" in composeTexts(screen))
        assertTrue("Not enough balance" !in composeTexts(screen))
    }

    @Test
    fun aBalanceShortOfThePriceOffersARenewalAndTheBackendRefusesTheBuy() {
        // No balance is set, so the server's own balance is used. It is short of the price, and it
        // is still 4.5 after the refused buy.
        val screen = openWebServicePackage()
        assertTrue("Renew balance" in composeTexts(screen))
        assertTrue("Your balance is not enough for this package. Renew your balance to get it." in composeTexts(screen))

        composeTexts(screen, click = "Buy")
        idleUntil { "Buy" !in composeTexts(screen) }

        assertTrue("Not enough balance" in composeTexts(screen))
        assertEquals(4.5, backend.state().balance, 0.001)
        assertTrue(backend.state().bundles.none { it.name == "WU_DATA_10GB_30D" })
    }

    /** Issue 52 point 1: a short balance on the boost-eligible 10GB offers the boost while the store lists the add-on, else a renewal. */
    @Test
    fun aShortBalanceOffersTheBoostWhileTheAddonIsOnAndARenewalWhileItIsOff() {
        val off = openWebServicePackage()
        // Before Remote Config is fetched the add-on is off, so Renew balance leads to
        // RechargeActivity.
        composeTexts(off, click = "Renew balance")
        assertEquals(RechargeActivity::class.java.name, shadowOf(off).nextStartedActivity?.component?.className)
        SignedIn.loadConfiguration()
        var fetched = false // the splash's Remote Config fetch, which switches the add-on on
        // The callback flips the flag, and the wait below holds until the fetch has finished.
        RemoteConfigHelper().fetchAndActivate(AppSettings.getInstance().createRemoteConfig()) { fetched = true }
        idleUntil { fetched }
        val on = openWebServicePackage()
        // This one call both clicks Boost balance and returns the texts that must lack Renew
        // balance.
        assertTrue("Renew balance" !in composeTexts(on, click = "Boost balance"))
        assertEquals(AddonMainActivity::class.java.name, shadowOf(on).nextStartedActivity?.component?.className)
    }

    @Test
    fun eachPackageOpensTheScreenOfItsActivationMethod() {
        val expected = linkedMapOf(
            "WU_DATA_5GB" to "store.webService.WebServicePackageDetailsActivity",
            "WU_SHORT_DATA" to "store.shortData.ShortDataPackageDetailsActivity",
            "WU_VOICE_500" to "store.webView.WebViewPackageDetailsActivity",
            "WU_WEB" to "store.webView.WebViewPackageDetailsActivity",
            "WU_MULTI" to "store.ksMultiButton.KsMultiButtonActivity",
            "WU_DIY" to "store.diy.DiyMainActivity",
            "WU_PARE_DWSE" to "store.pareDwse.PareDwseActivity",
            "WU_ROAMING" to "roaming.ui.RoamingListActivity",
            "WU_CERTIFICATE" to "certificate.ui.CertificateActivity",
            "WU_ADDON" to "addonService.ui.AddonMainActivity",
            "WU_DID_YOU_KNOW" to "didYouKnow.velvoNixList.VelvoNixActivity",
            "WU_SIM_ONLINE" to "belneNex.ui.BelneNexActivity",
            "WU_MOBILE_SECURITY" to "store.mobileSecurity.MobileSecurityDetailsActivity",
            "WU_DATA_GROUP" to "store.lorroVo.LorroVoActivityRedesign",
            "WU_CREDIT_EXTENSION" to "activities.BasicStorePackageDetailsActivity",
        )
        // Mismatches and build failures are collected, so one run reports every package rather
        // than stopping at the first.
        val failures = ArrayList<String>()
        for ((packageId, screen) in expected) {
            val intent = route(packageId)
            // The common prefix is removed so the expected names above match.
            val name = intent?.component?.className?.removePrefix("gr.dorvovik.whatsup.")
            if (name != screen) {
                failures.add("$packageId opened $name")
                // A package that routed to the wrong screen is not built.
                continue
            }
            try {
                // Builds the routed activity with its own intent, then drains the main looper so
                // its start-up work runs before the next package.
                val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                Robolectric.buildActivity(cls, intent).setup()
                shadowOf(Looper.getMainLooper()).idle()
            } catch (e: Throwable) {
                // Keeps the first six stack frames in the failure line.
                failures.add("$packageId: $screen failed: $e " + e.stackTrace.take(6).joinToString(" < "))
            }
        }
        // Passes only when nothing was collected. Otherwise every failure line shows as the actual
        // value.
        assertEquals("", failures.joinToString("\n"))
    }
}
