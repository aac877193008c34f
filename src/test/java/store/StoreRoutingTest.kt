package store

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.state.AppSettings
import gr.valdato.kmmsharedmodule.communication.ConfigurationRepository
import gr.valdato.kmmsharedmodule.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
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
        AppSettings.getInstance().token = backend.state().issueToken()
        AppSettings.getInstance().phonePlan = "1"
        var loaded = false
        GlobalContext.get().get<ConfigurationRepository>().getStorePackages({ loaded = true }, {})
        idleUntil { loaded }
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty("whatsup.backend")
    }

    private fun route(packageId: String): Intent? {
        val host = Robolectric.buildActivity(StoreExtrasActivity::class.java).setup().get()
        PackageRedirectionHelper.determineRedirection(host, null, packageId)
        var started: Intent? = null
        idleUntil { shadowOf(host).nextStartedActivity?.also { started = it } != null }
        return started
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
        )
        val failures = ArrayList<String>()
        for ((packageId, screen) in expected) {
            val intent = route(packageId)
            val name = intent?.component?.className?.removePrefix("gr.dorvovik.whatsup.")
            if (name != screen) {
                failures.add("$packageId opened $name")
                continue
            }
            try {
                val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                Robolectric.buildActivity(cls, intent).setup()
                shadowOf(Looper.getMainLooper()).idle()
            } catch (e: Throwable) {
                failures.add("$packageId: $screen failed: $e " + e.stackTrace.take(6).joinToString(" < "))
            }
        }
        assertEquals("", failures.joinToString("\n"))
    }
}
