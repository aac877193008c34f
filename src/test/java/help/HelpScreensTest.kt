/*
 * Starts the help, chat, privacy and web-page activities under Robolectric against a local backend
 * server. It checks what they show, which activity they start and what they write to the server.
 * Each test gets a fresh server, whose address is put in a system property, and a reset
 * ApiProvider, so clients are built against that address; tearDown stops the server and clears the
 * property. start builds an activity and then settles, and settle polls a condition while idling
 * the main looper, because network work finishes on other threads. signIn sets the settings left
 * by a login.
 */
package help

import app.api.ApiProvider
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.state.AppSettings
import com.google.firebase.analytics.FirebaseAnalytics
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.cookiesConsent.activities.CookiesConsentActivity
import gr.dorvovik.whatsup.privacySettings.ui.PrivacyWebViewFragment
import gr.dorvovik.whatsup.activities.MenuFAQActivity
import gr.dorvovik.whatsup.activities.MenuFAQAnswerActivity
import gr.dorvovik.whatsup.activities.PaymentTermsActivity
import gr.dorvovik.whatsup.activities.WebViewActivity
import gr.dorvovik.whatsup.chatbot.ui.ChatBotIntermediateActivity
import gr.dorvovik.whatsup.chatbot.ui.ChatBotWebViewActivity
import gr.dorvovik.whatsup.privacySettings.ui.AdContactFragment
import gr.dorvovik.whatsup.privacySettings.ui.PrivacySettingsActivity
import gr.dorvovik.whatsup.privacySettings.ui.PrivacySettingsFragment
import gr.dorvovik.whatsup.privacySettings.ui.PrivacySettingsFragment2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendServer
import java.net.URL

/** J45-J48: the help screens started as the app starts them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HelpScreensTest {
    private lateinit var backend: BackendServer
    /**
     * A getter, so each use reads the current test application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Port 0 lets the server pick a free port, and url() reports the one it chose.
        backend = BackendServer.start(0, BackendServer.defaultDataDir())
        System.setProperty("whatsup.backend", backend.url())
        // Reset after the property is set, so the next API client reads this server's address.
        ApiProvider.reset()
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty("whatsup.backend")
    }

    private fun <T : Activity> start(cls: Class<T>, extras: Intent.() -> Unit = {}): T =
        Robolectric.buildActivity(cls, Intent(app, cls).apply(extras)).setup().get().also { settle { false } }

    /**
     * Polls up to 100 times: it idles the main looper, returns once done is true, and otherwise
     * sleeps 50 ms. It returns silently on timeout, so callers assert the condition again
     * afterwards.
     */
    private fun settle(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /**
     * The fragment in the privacy container, or null when none is attached.
     */
    private fun FragmentActivity.shown() = supportFragmentManager.findFragmentById(R.id.privacy_main_container)

    @Test
    fun privacySettingsOpensTheMenuAndAnItemOverItAndBackReturns() {
        val activity = start(PrivacySettingsActivity::class.java)
        // The menu is PrivacySettingsFragment2. The personal-profile button puts
        // PrivacySettingsFragment over it, and back pops to the menu.
        assertTrue(activity.shown() is PrivacySettingsFragment2)
        activity.findViewById<android.view.View>(R.id.privacy_personal_profile_button).performClick()
        settle { activity.shown() is PrivacySettingsFragment }
        assertTrue(activity.shown() is PrivacySettingsFragment)
        activity.onBackPressed()
        settle { activity.shown() is PrivacySettingsFragment2 }
        assertTrue(activity.shown() is PrivacySettingsFragment2)
    }

    @Test
    fun theAdContactDeepLinkOpensTheAdContactPage() {
        // The deeplink extra chooses the first page, so the menu is skipped.
        val activity = start(PrivacySettingsActivity::class.java) { putExtra("deeplink", "AD_CONTACT_FRAGMENT") }
        settle { activity.shown() is AdContactFragment }
        assertTrue(activity.shown() is AdContactFragment)
    }

    @Test
    fun theFaqListComesFromTheBackendAndAQuestionOpensItsAnswer() = theFaqListShowsTheQuestionAndItOpensItsAnswer()

    /** Issue 52 point 6: with the backend unreachable, the FAQs bundled with the app are listed. */
    @Test
    fun withTheBackendStoppedTheBundledFaqsAreListedAndAQuestionOpensItsAnswer() {
        // Stopped before the activity starts, so the FAQ request fails. The expected question and
        // answer are the same as with the server running.
        backend.stop()
        theFaqListShowsTheQuestionAndItOpensItsAnswer()
    }

    private fun theFaqListShowsTheQuestionAndItOpensItsAnswer() {
        val activity = start(MenuFAQActivity::class.java)
        settle { activity.getFaqs() != null }
        // single() fails unless the list holds exactly one generic question.
        assertEquals("How do I renew?", activity.getFaqs()!!.genericFaqs!!.single().question)
        val list = activity.findViewById<ListView>(R.id.generic_list)
        // The row at headerViewsCount is the first question after any header views. It is built
        // straight from the adapter rather than taken from the laid-out list.
        val row = list.adapter.getView(list.headerViewsCount, null, list)
        row.findViewById<android.view.View>(R.id.cell_layout).performClick()
        // The answer screen is read from the activities the application was asked to start, and
        // its ANSWER extra carries the answer text.
        val answer = shadowOf(app).nextStartedActivity
        assertEquals(MenuFAQAnswerActivity::class.java.name, answer.component!!.className)
        assertEquals("From the Renew option.", answer.getStringExtra("ANSWER"))
    }

    @Test
    fun startingTheChatOpensTheChatbotPageAndLeavesTheIntermediateOne() {
        val activity = start(ChatBotIntermediateActivity::class.java)
        activity.findViewById<android.view.View>(R.id.mainButton).performClick()
        // The intermediate activity finishes after it starts the chat page.
        settle { activity.isFinishing }
        assertEquals(ChatBotWebViewActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    /** J47: a minimised chat leaves the chat bubble over the app's screens; a tap on it opens the chat again. */
    @Test
    fun aMinimisedChatShowsTheChatBubbleWhichOpensTheChat() {
        signIn()
        AppSettings.getInstance().setPaymentWebView(null)
        val chat = start(ChatBotWebViewActivity::class.java)
        // The chat bubble is hidden on the chat page itself.
        assertEquals(View.INVISIBLE, chat.findViewById<View>(R.id.fab_support_button).visibility)
        chat.findViewById<View>(R.id.toolbar_minimize_button).performClick()
        assertTrue(chat.isFinishing)

        val faqs = start(MenuFAQActivity::class.java)
        val bubble = faqs.findViewById<View>(R.id.fab_support_button)
        // On the next screen the bubble is visible because the chat was minimised rather than
        // closed.
        assertEquals(View.VISIBLE, bubble.visibility)
        bubble.performClick()
        assertEquals(ChatBotWebViewActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun closingTheChatTurnsTheNotificationsBackOn() {
        signIn()
        AppSettings.getInstance().setPaymentWebView(null)
        val chat = start(ChatBotWebViewActivity::class.java)
        chat.findViewById<View>(R.id.toolbar_close_button).performClick()
        assertTrue(chat.isFinishing)
        // Closing, unlike minimising, turns notifications back on in the settings.
        assertTrue(AppSettings.getInstance().isNotificationsEnabled)
    }

    @Test
    fun aWebPageOfAPareDwsePackageGetsTheUsersToken() {
        AppSettings.getInstance().setToken("token-7")
        val page = start(WebViewActivity::class.java) {
            putExtra("URL", "https://pages.example/offer")
            putExtra("Title", "Offer")
            putExtra("packageId", "pare_dwse_1")
        }
        val plain = start(WebViewActivity::class.java) { putExtra("URL", "https://pages.example/offer") }
        // Only the page started with this packageId gets the token appended as a token query
        // parameter. The same URL without it loads unchanged.
        assertEquals("https://pages.example/offer?token=token-7", shadowOf(page.findViewById<WebView>(R.id.webView1)).lastLoadedUrl)
        assertEquals("https://pages.example/offer", shadowOf(plain.findViewById<WebView>(R.id.webView1)).lastLoadedUrl)
    }

    /** The state the login leaves: a token of the backend and the plan; consents not yet read. */
    private fun signIn() = AppSettings.getInstance().apply {
        // Taken from the server's own state, so the token is one the server issued.
        token = backend.state().issueToken()
        phonePlan = "1"
        lastLoginTime = 0L
    }

    @Test
    fun theConsentsAreReadFromTheBackendAndAChangeIsSavedThereAndConfirmedInADialogThatCanBeRead() {
        // Seeds four consents on the server before sign-in. The privacy screen must then reflect
        // them once it reads them.
        backend.state().consents.putAll(mapOf("PERSONALIZEDSERVICE" to "Y", "PERSONALIZEDADVERTISEMENT" to "N",
            "PERSONALDATAPROCESSING" to "N", "PROFILEPRESERVATION" to "Y"))
        signIn()
        val activity = start(PrivacySettingsActivity::class.java)
        activity.findViewById<View>(R.id.privacy_personal_profile_button).performClick()
        // The checkbox becomes visible only after the consents have been read.
        settle { activity.findViewById<View>(R.id.section_1_checkbox_1)?.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.section_1_checkbox_2).visibility)

        // Button 2 of section 1 changes the advertisement choice. Accept sends the choices, so
        // PERSONALIZEDADVERTISEMENT turns Y while PERSONALIZEDSERVICE keeps its Y.
        activity.findViewById<View>(R.id.section_1_button_2).performClick()
        assertTrue(activity.findViewById<View>(R.id.accept_button).isClickable)
        activity.findViewById<View>(R.id.accept_button).performClick()
        // Waits on the server's value, since the save completes off the main thread.
        settle { backend.state().consents["PERSONALIZEDADVERTISEMENT"] == "Y" }
        assertEquals("Y", backend.state().consents["PERSONALIZEDADVERTISEMENT"])
        assertEquals("Y", backend.state().consents["PERSONALIZEDSERVICE"])

        // the "Saved" dialog: its title, message and Ok have room on screen; Ok returns to the menu
        settle { dialogMessage() != null }
        val dialog = ShadowDialog.getLatestDialog()
        val shown = listOf(R.id.textView_title, R.id.textView_message, R.id.relativeLayout_ok_button).map { dialog.findViewById<View>(it) }
        assertEquals(listOf("Saved", "Your choices were saved."), shown.take(2).map { (it as TextView).text.toString() })
        // A width and height above zero show that each view was laid out with room rather than
        // collapsed.
        assertTrue(shown.all { it.width > 0 && it.height > 0 })
        // The last of the three views is the Ok button.
        shown.last().performClick()
        settle { activity.shown() is PrivacySettingsFragment2 }
        assertTrue(activity.shown() is PrivacySettingsFragment2)
    }

    @Test
    fun theChatPageComesFromTheChatHostAndItsAdContactLinkLeadsToSavingRegister11() {
        signIn()
        AppSettings.getInstance().setPaymentWebView(null)
        val chat = start(ChatBotWebViewActivity::class.java)
        // The chat WebView is added at runtime as the first child of the chatWebView frame.
        val page = chat.findViewById<FrameLayout>(R.id.chatWebView).getChildAt(0) as WebView
        // Stays null until the chat page's HTML has been loaded into the view.
        settle { shadowOf(page).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(page).lastLoadDataWithBaseURL.data.contains("whatsup://addContact"))
        // Calls the page's client directly, as if the link were followed. The chat then finishes
        // and starts the privacy settings with the AD_CONTACT_FRAGMENT deep link.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "whatsup://addContact")
        settle { chat.isFinishing }
        val link = shadowOf(app).nextStartedActivity
        assertEquals("AD_CONTACT_FRAGMENT", link.getStringExtra("deeplink"))

        // The captured intent starts a new privacy activity. Waiting for lastLoginTime to change
        // ensures the consents were read before selection 2 is chosen and accepted.
        val settings = Robolectric.buildActivity(PrivacySettingsActivity::class.java, link).setup().get()
        settle { settings.shown() is AdContactFragment && AppSettings.getInstance().lastLoginTime != 0L }
        settings.findViewById<View>(R.id.selection_2).performClick()
        settings.findViewById<View>(R.id.accept_button).performClick()
        settle { backend.state().consents["REGISTER11"] == "FROM_DORVOVIK" }
        assertEquals("FROM_DORVOVIK", backend.state().consents["REGISTER11"])
    }

    @Test
    fun thePolicyPagesComeFromTheBackend() {
        val activity = start(PrivacySettingsActivity::class.java)
        activity.findViewById<View>(R.id.privacy_terms_button).performClick()
        settle { activity.shown() is PrivacyWebViewFragment }
        val url = shadowOf(activity.findViewById<WebView>(R.id.privacy_terms_web_view)).lastLoadedUrl
        // The page URL is the server address plus a fixed path.
        assertEquals(backend.url() + "/MobileAppSecurityProxyConf/app/v10/terms_en.html", url)
        // readText fetches the page over HTTP, which shows that the server actually serves it.
        assertTrue(URL(url).readText().contains("Terms of use"))
    }

    @Test
    fun acceptingTheTrackersSwitchesAnalyticsOnAndTheMenusEventsReachIt() {
        val activity = start(PrivacySettingsActivity::class.java)
        activity.findViewById<View>(R.id.privacy_trackers_button).performClick()
        // The trackers button starts a separate consent activity, which is then built here from
        // the captured intent.
        val consent = shadowOf(app).nextStartedActivity
        assertEquals(CookiesConsentActivity::class.java.name, consent.component!!.className)
        val trackers = Robolectric.buildActivity(CookiesConsentActivity::class.java, consent).setup().get()
        trackers.findViewById<View>(R.id.acceptButton).performClick()
        // Accepting finishes the consent screen.
        assertTrue(trackers.isFinishing)

        activity.findViewById<View>(R.id.privacy_ad_contact_button).performClick()
        // Each logged event is a pair of name and parameter bundle. After the trackers are
        // accepted, the ad-contact item logs consent_menu_item_selected with item_id register11.
        val event = FirebaseAnalytics.getInstance(app).loggedEvents.last()
        assertEquals("consent_menu_item_selected", event.first)
        assertEquals("register11", event.second.getString("item_id"))
    }

    private fun dialogMessage() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.textView_message)?.text?.toString()

    @Test
    fun aConsentReadTheBackendRefusesShowsTheErrorAndWithoutATokenTheSignInNotice() {
        // signIn returns the settings, so the token can be overwritten. Here the token is one the
        // server refuses, and the consent read shows the retrieve-failure message.
        signIn().token = "expired"
        start(PrivacySettingsActivity::class.java)
        settle { dialogMessage() != null }
        assertEquals(app.getString(R.string.consent_retrieve_menu_fail), dialogMessage())

        signIn().token = null
        start(PrivacySettingsActivity::class.java)
        // Waits for this exact message, since the earlier dialog may still be the latest one.
        settle { dialogMessage() == app.getString(R.string.privacy_login_dialog_message) }
        assertEquals(app.getString(R.string.privacy_login_dialog_message), dialogMessage())
    }

    @Test
    fun aTermsPageOfTheWebViewBaseComesFromTheBackend() {
        val terms = start(PaymentTermsActivity::class.java)
        val url = shadowOf(terms.findViewById<WebView>(R.id.webView_terms)).lastLoadedUrl
        // The payment terms page loads topUpTerms from the same fixed path as the privacy terms.
        assertEquals(backend.url() + "/MobileAppSecurityProxyConf/app/v10/topUpTerms_en.html", url)
        assertTrue(URL(url).readText().contains("Top-up terms"))
    }
}
