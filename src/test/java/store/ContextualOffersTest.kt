/*
 * Exercises contextual offers the way the app consumes them. Before each test the offers are
 * fetched through ApiCalls and stored in AppSettings. Each test then opens a screen or view model
 * that reads them, using the backend and the open, start, started, tap, waitFor and bundleBought
 * helpers inherited from StoreScreenTest. The cases are: an offer page reached by redirection and
 * by deep link, the store's carousel, a survey web view with its JavaScript bridge and link
 * filter, an offer with empty parameters read from a rewritten data directory, and a lookup that
 * finds nothing.
 */
package store

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.api.ApiCalls
import app.api.ApiProvider
import app.api.ResponseCallback
import app.bundles.DeepLinkHelper
import app.state.AppSettings
import app.util3.ContextualOffers
import friends.SignedIn
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.HomeActivity
import gr.dorvovik.whatsup.activities.SurveyWebViewActivity
import gr.dorvovik.whatsup.models.enums.ExperienceTypeEnum
import gr.dorvovik.whatsup.services.domainmodels.GetContextualOffersResponse
import gr.dorvovik.whatsup.store.extras.StoreExtrasActivity
import gr.valdato.kmmsharedmodule.idleUntil
import gr.valdato.kmmsharedmodule.logic.store.main.StoreMainState
import gr.valdato.kmmsharedmodule.logic.store.main.StoreMainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import redirection.PackageRedirectionHelper
import redirection.PackageRedirectionProps
import stubs.backend.BackendServer
import java.io.File
import java.lang.ref.WeakReference

/** J28: personalised offers, fetched as the splash fetches them: an offer page and a survey. */
@RunWith(RobolectricTestRunner::class)
class ContextualOffersTest : StoreScreenTest() {

    @Before
    fun loadOffers() {
        // Set only in onSuccess, so setup moves on only after the offers have been stored in
        // AppSettings.
        var loaded = false
        ApiCalls.getContextualOffers(object : ResponseCallback<GetContextualOffersResponse>() {
            override fun onSuccess(response: GetContextualOffersResponse?) {
                AppSettings.getInstance().setContextualOffers(response)
                loaded = true
            }
        })
        idleUntil { loaded }
    }

    @Test
    fun aShopOfferOpensItsPageAndAcceptingBuysIt() {
        SignedIn.loadBundles()
        backend.state().balance = 20.0
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent()).setup()
        // The 5,00 shown before the purchase is the base that the 7,00 check after the purchase is
        // compared against.
        waitFor(home.get(), "5,00")
        home.pause().stop() // covered by the offer's page
        val host = Robolectric.buildActivity(StoreExtrasActivity::class.java).setup().get()
        // isContextual with the WHATS_UP_SHOP_IP interaction point and offer code OF100 makes the
        // host start the offer's page. The test builds that page next.
        PackageRedirectionHelper.determineRedirection(
            host, PackageRedirectionProps(isContextual = true, interactionPoint = "WHATS_UP_SHOP_IP", origin = "WHATS_UP_SHOP_IP"), "OF100"
        )
        // started gives the intent the host launched, and start builds the screen for it.
        val page = start(started(host)!!)
        tap(page, page.getString(R.string.accept_button))
        assertTrue(bundleBought("CONTEXTUAL_2GB"))
        waitFor(page, page.getString(R.string.activation_result_success_button_text))
        // Restarting and resuming home brings it back to the foreground, as happens after the
        // offer page is left.
        home.restart().resume()
        waitFor(home.get(), "7,00") // issue 48: home's internet circle gains the 2GB
    }

    @Test
    fun aContextualLinkOpensItsOffersPage() {
        val host = Robolectric.buildActivity(StoreExtrasActivity::class.java).setup().get()
        // The helper acts as it is constructed, and the instance is not kept. The zone and
        // contextualItemId pick the same OF100 offer, whose page shows Extra 2GB.
        DeepLinkHelper(WeakReference(host), Intent(Intent.ACTION_VIEW),
            Uri.parse("whatsup://contextual?zone=WHATS_UP_SHOP_IP&contextualItemId=OF100"), "deepLink", false)
        val page = start(started(host)!!)
        waitFor(page, "Extra 2GB")
    }

    @Test
    fun theStoresForYouCarouselShowsTheShopOfferUnderItsTitle() {
        val store = StoreMainViewModel()
        var state: StoreMainState? = null
        // Only the latest state is kept. The wait below ends once the categories list has arrived.
        store.viewState.watchScope { state = it }
        store.init()
        idleUntil { state?.categoriesList != null }
        // single() fails unless OF100 appears exactly once in the first category, and its title
        // must be Extra 2GB.
        assertEquals("Extra 2GB", state!!.categoriesList!!.first().packages.single { it.packageId == "OF100" }.title)
    }

    @Test
    fun aCompletedSurveyAcceptsItsOffer() {
        val intent = Intent(host(), SurveyWebViewActivity::class.java)
            .putExtra("Title", "Survey").putExtra("URL", backend.url() + "/survey?x=1").putExtra("offerCode", "OF200")
        val survey = start(intent) as SurveyWebViewActivity
        // The activity appends an id parameter to the URL it was given, so only the prefix up to
        // &id= is checked.
        assertTrue(shadowOf(survey.binding!!.webViewTerms).lastLoadedUrl.startsWith(backend.url() + "/survey?x=1&id="))

        // The survey page calls back through its JavaScript bridge once it is filled in.
        val bridge = shadowOf(survey.binding!!.webViewTerms).getJavascriptInterface("androidInterface") as SurveyWebViewActivity.JsBridge
        // Calling the bridge method directly does what the survey page's script would do when the
        // survey is finished.
        bridge.completedSuccessfully(true)
        idleUntil { shadowOf(survey).resultCode == Activity.RESULT_OK }
        assertEquals(Activity.RESULT_OK, shadowOf(survey).resultCode)
        // The backend records the answer as ACCEPT_P followed by the offer code.
        assertTrue("ACCEPT_P:OF200" in backend.state().contextualAnswers)
    }

    @Test
    fun aSurveyPageOpensItsOwnSitesLinksButNotAnotherSites() {
        val survey = start(Intent(host(), SurveyWebViewActivity::class.java)
            .putExtra("Title", "Survey").putExtra("URL", backend.url() + "/survey?x=1").putExtra("offerCode", "OF200")) as SurveyWebViewActivity
        val page = survey.binding!!.webViewTerms
        // false means the WebView loads a link on the survey's own site itself. true, below, means
        // it does not load another site's link.
        assertFalse(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, backend.url() + "/survey/page2"))
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "https://www.example.com/"))
    }

    @Test
    fun anOfferWithoutParametersKeepsItsCodeNameAndScore() {
        // The shared backend is stopped and replaced by one that reads a copy of the default data,
        // with offers.json rewritten.
        backend.stop()
        val data = kotlin.io.path.createTempDirectory("backend-data").toFile()
        BackendServer.defaultDataDir().toFile().copyRecursively(data)
        // One offer in the shop zone, with a score given as a string and an empty parameters
        // object.
        File(data, "offers.json").writeText("""{"WHATS_UP_SHOP_IP": [{"code": "OF300", "name": "Plain", "description": "",
            "score": "3", "treatment": "TR300", "parameters": {}}]}""")
        backend = BackendServer.start(0, data.toPath())
        // These lines repeat StoreRoutingTest's setup steps for the new server's URL and a token
        // issued by it.
        System.setProperty("whatsup.backend", backend.url())
        ApiProvider.reset()
        AppSettings.getInstance().token = backend.state().issueToken()
        var offers: GetContextualOffersResponse? = null
        ApiCalls.getContextualOffers(object : ResponseCallback<GetContextualOffersResponse>() {
            override fun onSuccess(response: GetContextualOffersResponse?) { offers = response }
        })
        idleUntil { offers != null }
        // single() fails unless exactly the one rewritten offer comes back.
        val offer = offers!!.storeOfferList.single()
        assertEquals(listOf("OF300", "Plain", "3"), listOf(offer.offerCode, offer.offerName, offer.score))
    }

    @Test
    fun aDealMissingFromThePointsOffersFindsNoOffer() {
        // DEALFORYOU with item 101 in the shop zone matches none of the loaded offers, so the
        // lookup gives null.
        assertNull(ContextualOffers.findOffer(ExperienceTypeEnum.DEALFORYOU.id, "101", "WHATS_UP_SHOP_IP"))
    }

    /**
     * Each call builds and sets up a new StoreExtrasActivity to start screens from.
     */
    private fun host() = Robolectric.buildActivity(StoreExtrasActivity::class.java).setup().get()
}
