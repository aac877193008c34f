/*
 * Tests each onboarding screen under Robolectric, started directly with the intent it needs and
 * driven through its views: language choice, the intro's terms and trackers sheets, SMS login and
 * its results, What's New, consent terms and the device-check warning. All tests share one
 * BackendServer through a lazy companion field. Before each test the app is pointed at it again,
 * KmmBootstrap is run and the Picasso provider is set up. open() builds and resumes an activity
 * and idles through AppRun. logIn() walks the number and SMS-key steps, while sheetButton,
 * clickSheetLink and acceptConsent reach buttons inside sheets and hosted fragments. Assertions
 * read stored preferences, AppSettings, the backend's state and started intents.
 */
package onboarding

import app.api.ApiProvider
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.fragments.WhatsNewFragment
import app.util3.ErrorMapper
import app.util3.EventTracker
import com.google.firebase.analytics.FirebaseAnalytics
import friends.SignedIn
import gr.dorvovik.whatsup.DSQApplication
import app.util3.ExperienceUtils
import app.util3.JsonUtils
import gr.dorvovik.whatsup.activities.HomeActivity
import gr.dorvovik.whatsup.activities.NativePaymentMainActivity
import gr.dorvovik.whatsup.activities.SplashScreenActivity
import gr.dorvovik.whatsup.activities.WhatsNewGenericPackageActivity
import gr.dorvovik.whatsup.cookiesConsent.activities.CookiesConsentActivity
import gr.dorvovik.whatsup.cookiesConsent.models.TrackerCategoryEnum
import gr.dorvovik.whatsup.fragments.OnBoardingFragment
import gr.dorvovik.whatsup.onBoarding.ui.OnBoardingTermsActivity
import gr.dorvovik.whatsup.onBoarding.ui.SetLanguageActivity
import org.robolectric.shadows.ShadowDialog
import com.squareup.picasso.PicassoProvider
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.ContainerPrefs
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import app.state.AppSettings
import app.util3.LocalStoreHelper
import app.util3.PrefsHelper
import app.util3.SecurityChecks
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.AlignedConsentTermsActivity
import gr.dorvovik.whatsup.activities.RootedWarningActivity
import gr.dorvovik.whatsup.cookiesConsent.models.TrackingDataPolicyModel
import gr.dorvovik.whatsup.onBoarding.models.WhatsNewFeatureItemModel
import gr.dorvovik.whatsup.onBoarding.models.WhatsNewFeatureModel
import gr.dorvovik.whatsup.onBoarding.ui.OnBoardingIntroActivity
import gr.dorvovik.whatsup.onBoarding.ui.OnBoardingLoginActivity
import gr.dorvovik.whatsup.onBoarding.ui.OnBoardingLoginResultActivity
import gr.dorvovik.whatsup.onBoarding.ui.OnBoardingSetLanguageActivity
import gr.dorvovik.whatsup.onBoarding.ui.OnBoardingWhatsNewActivity
import gr.dorvovik.whatsup.privacySettings.ui.PrivacySettingsFragment
import gr.valdato.kmmsharedmodule.idleUntil
import gr.valdato.kmmsharedmodule.logic.onboarding.languageSelect.SetLanguageViewModel
import io.realm.Realm
import io.realm.RealmList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppRun
import stubs.backend.BackendServer

/** J2-J8: each onboarding screen started as the splash starts it, driven through its views, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class OnboardingScreensTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same server object for every test in this class, so a test that changes its state, such
     * as a contact's tariff, puts it back in a finally block.
     */
    private val backend = BACKEND

    /** The app started before this test: it reads the backend setting again, as a start with it set would. */
    @Before
    fun pointTheAppAtTheBackend() {
        // Setting the property, resetting the provider and rerunning KmmBootstrap make the app
        // read the backend URL again, as a start with it already set would.
        System.setProperty("whatsup.backend", backend.url())
        ApiProvider.reset()
        gr.dorvovik.whatsup.KmmBootstrap().init(app)
        // Android makes the manifest's providers at the start; Robolectric only on first use.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /**
     * The reified type gives the default intent. setup() creates, starts and resumes the activity,
     * then AppRun.idle() lets its first loads finish.
     */
    private inline fun <reified A : Activity> open(intent: Intent = Intent(app, A::class.java)): A =
        Robolectric.buildActivity(A::class.java, intent).setup().get().also { AppRun.idle() }

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * The code the activity last passed to setResult, as seen through its shadow.
     */
    private fun Activity.result() = shadowOf(this).resultCode

    /**
     * Enters the number and waits for either the code step's fragment view or the screen
     * finishing. When no code fragment exists it returns at once, leaving the caller to check what
     * the screen did instead.
     */
    private fun logIn(msisdn: String): OnBoardingLoginActivity {
        val login = open<OnBoardingLoginActivity>()
        login.type(R.id.phone_input_text, msisdn)
        login.click(R.id.phone_input_button)
        idleUntil { login.supportFragmentManager.findFragmentByTag("OnBoardingLoginCodeFragment")?.view != null || login.isFinishing }
        if (login.supportFragmentManager.findFragmentByTag("OnBoardingLoginCodeFragment") == null) return login
        // Types the key the backend holds for this number into the hidden key field.
        login.type(R.id.invisible_edit_text, backend.state().smsKeyOf(msisdn))
        login.click(R.id.key_input_button)
        // Waits until the screen finishes, meaning logged in, or starts a result screen for a
        // result, as the non-customer and other-plan numbers do.
        idleUntil { login.isFinishing || shadowOf(login).peekNextStartedActivityForResult() != null }
        return login
    }

    @Test
    fun j2TheFirstRunLanguageChoiceIsStoredAndHandsTheStartBack() {
        // Language preferences are stored with false before the screen opens, so it behaves as on
        // a first run.
        ContainerPrefs.saveSetLanguagePrefs(SetLanguageViewModel.Prefs(false))
        val screen = open<OnBoardingSetLanguageActivity>()
        AppRun.clickText(screen, "English")
        AppRun.clickText(screen, app.getString(R.string.ok_short_button))
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, screen.result())
        // The seen flag and the chosen language code are stored with the same string as both name
        // and key.
        assertTrue(PrefsHelper.getBoolean(LANGUAGE_SEEN, LANGUAGE_SEEN, false))
        assertEquals("en", PrefsHelper.getString("userSelectedLanguage", "userSelectedLanguage"))
    }

    @Test
    fun j3TheIntroAsksForTheTermsThenTheTrackersWhoseAcceptTurnsAnalyticsOnNowAndAtLaterStarts() {
        // A fresh policy model, so the intro also shows the trackers sheet after the terms.
        TrackingDataPolicyModel.updateModel(TrackingDataPolicyModel())
        val intro = open<OnBoardingIntroActivity>()
        sheetButton(intro, "TERMS", R.id.single_button)
        assertTrue(PrefsHelper.getBoolean(TERMS_SEEN, TERMS_SEEN, false))
        // On the trackers sheet the second button is the accept; afterwards the policy no longer
        // needs showing and the intro finishes with OK.
        sheetButton(intro, "TRACKERS", R.id.second_bottom_sheet_button)
        assertFalse(TrackingDataPolicyModel.getModel().shouldShowTrackingPolicy())
        assertTrue(intro.isFinishing)
        assertEquals(Activity.RESULT_OK, intro.result())
        // Accepted, analytics collects, and a later start (its analytics not yet set) applies the choice again.
        assertTrue(analyticsCollects())
        // Clears the analytics instance and turns tracking off, then reruns the application's
        // onCreate, which must turn collection back on from the stored choice.
        DSQApplication.setAnalytics(null)
        EventTracker.setEnabled(false)
        app.onCreate()
        assertTrue(analyticsCollects())
    }

    /** A tap outside the terms sheet closes it, and the sheet leaves the screen with its dialog. */
    @Test
    fun j3ATapOutsideTheTermsSheetRemovesTheSheet() {
        val intro = open<OnBoardingIntroActivity>()
        // touch_outside is the Material bottom sheet's area outside the sheet. Tapping it must
        // remove the TERMS fragment, not only hide its dialog.
        sheetButton(intro, "TERMS", com.google.android.material.R.id.touch_outside)
        assertEquals(null, intro.supportFragmentManager.findFragmentByTag("TERMS"))
    }

    /**
     * Logs a probe event and compares the analytics shadow's logged-event count before and after.
     * It is true only when EventTracker passed the event on.
     */
    private fun analyticsCollects(): Boolean {
        val before = FirebaseAnalytics.getInstance(app).loggedEvents.size
        EventTracker.logEvent("probe")
        return FirebaseAnalytics.getInstance(app).loggedEvents.size > before
    }

    private fun sheetButton(activity: OnBoardingIntroActivity, tag: String, id: Int) {
        // The sheet is shown asynchronously, so this waits for a fragment with the tag before
        // clicking inside it.
        idleUntil { activity.supportFragmentManager.findFragmentByTag(tag) != null }
        AppRun.clickInSheet(activity, tag, id)
    }

    /** The number as a user may write it, with the country code: the field takes it whole. */
    @Test
    fun j4TheNumberAndTheSmsKeyLogInAndStoreTheTokenAndTheNumber() {
        // The number is typed with a plus sign and a space. The stored number is the country code
        // and the number without either: "+30 X" is kept as "30X".
        val login = logIn("+30 " + backend.state().msisdn)
        assertEquals(Activity.RESULT_OK, login.result())
        val token = AppSettings.getInstance().getToken()
        // The token is passed as the message, so a failure shows which token the backend did not
        // issue.
        assertTrue(token, backend.state().tokens.contains(token))
        assertEquals("30" + backend.state().msisdn, AppSettings.getInstance().msisdn)
    }

    @Test
    fun j4TheRetrievedSmsFillsInTheKeyAndAnSmsWithoutTheMarkerIsIgnored() {
        val msisdn = backend.state().msisdn
        val login = open<OnBoardingLoginActivity>()
        login.type(R.id.phone_input_text, msisdn)
        login.click(R.id.phone_input_button)
        idleUntil { login.supportFragmentManager.findFragmentByTag("OnBoardingLoginCodeFragment")?.view != null }
        val key = backend.state().smsKeyOf(msisdn)
        // Broadcasts the SMS Retriever action with a success status and the given body, as the
        // Play services API delivers a retrieved SMS.
        fun sms(text: String) = app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS)).putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, text))

        // A message without the app's marker text is ignored, so the key field stays empty.
        sms("Your bank code $key")
        AppRun.idle()
        assertEquals("", login.findViewById<TextView>(R.id.invisible_edit_text).text.toString())
        // The marker string from resources, followed by the key, makes the receiver fill the field
        // with just the key.
        sms(app.getString(R.string.sms_receiver_message_part) + " $key")
        AppRun.idle()
        assertEquals(key, login.findViewById<TextView>(R.id.invisible_edit_text).text.toString())
        login.click(R.id.key_input_button)
        idleUntil { login.isFinishing }
        assertEquals(Activity.RESULT_OK, login.result())
    }

    /** The screen turns on the code step: the step keeps its number, and the retrieved SMS still fills in the key that logs in. */
    @Test
    fun j4TheCodeStepKeepsItsNumberWhenTheScreenTurns() {
        AppRun.signIn(backend)
        val msisdn = backend.state().msisdn
        // The controller is kept so that recreate() can rebuild the activity as a screen rotation
        // does.
        val screen = Robolectric.buildActivity(OnBoardingLoginActivity::class.java).setup()
        screen.get().type(R.id.phone_input_text, msisdn)
        screen.get().click(R.id.phone_input_button)
        idleUntil { screen.get().supportFragmentManager.findFragmentByTag("OnBoardingLoginCodeFragment")?.view != null }
        // After recreate() the controller holds a new activity instance, so every later read goes
        // through screen.get().
        screen.recreate()
        AppRun.idle()
        val login = screen.get()
        // The rebuilt code step still names the number it was sent to.
        assertTrue(login.findViewById<TextView>(R.id.subtitle_text).text.contains(msisdn))
        app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, app.getString(R.string.sms_receiver_message_part) + " " + backend.state().smsKeyOf(msisdn)))
        AppRun.idle()
        login.click(R.id.key_input_button)
        idleUntil { login.isFinishing }
        assertEquals(Activity.RESULT_OK, login.result())
    }

    @Test
    fun j4AWrongKeyShowsTheMessageOfItsError() {
        // Loads the error texts, so the wrong key's error maps to the stored English message.
        SignedIn.loadErrors()
        val msisdn = backend.state().msisdn
        val login = open<OnBoardingLoginActivity>()
        login.type(R.id.phone_input_text, msisdn)
        login.click(R.id.phone_input_button)
        idleUntil { login.supportFragmentManager.findFragmentByTag("OnBoardingLoginCodeFragment")?.view != null }
        // Chooses a key that cannot match: "000000" unless that is the real key, in which case
        // "111111".
        login.type(R.id.invisible_edit_text, if (backend.state().smsKeyOf(msisdn) == "000000") "111111" else "000000")
        login.click(R.id.key_input_button)
        idleUntil { ShadowDialog.getLatestDialog() != null }
        assertEquals("The code you entered is not correct. Check the SMS and try again.",
            ShadowDialog.getLatestDialog()!!.findViewById<TextView>(R.id.textView_message).text.toString())
    }

    @Test
    fun j5ANumberOutsideDorvovikOpensTheNonCustomerResultWhoseButtonLogsInAgain() {
        val login = logIn("6999999999")
        val started = shadowOf(login).nextStartedActivityForResult!!
        // The backend's answer for this number sends the login to the result screen with this
        // login_result extra.
        assertEquals("NON_DORVOVIK", started.intent.getStringExtra("login_result"))

        val result = open<OnBoardingLoginResultActivity>(started.intent)
        assertEquals(app.getString(R.string.result_non_dorvovik_title), result.findViewById<TextView>(R.id.title).text.toString())
        // The result screen's primary button finishes it with OK.
        result.click(R.id.primary_button)
        idleUntil { result.isFinishing }
        assertEquals(Activity.RESULT_OK, result.result())
    }

    @Test
    fun j6WhatsNewListsThePendingFeaturesAndClosingMarksThemSeen() {
        // Clears every Realm object first, so the single feature migrated next is the only pending
        // What's New entry.
        Realm.getDefaultInstance().executeTransaction { it.deleteAll() }
        LocalStoreHelper.migrateWhatsNewFeatures(arrayListOf(WhatsNewFeatureModel().apply {
            version = "4.53.1"
            title = "New in 4.53"
            features = RealmList(WhatsNewFeatureItemModel().apply { description = "Login by SMS" })
        }))
        val screen = open<OnBoardingWhatsNewActivity>()
        assertEquals("New in 4.53", screen.findViewById<TextView>(R.id.whats_new_title).text.toString())
        // The one feature item fills one row of the list.
        assertEquals(1, screen.findViewById<RecyclerView>(R.id.new_features_list).adapter!!.itemCount)
        screen.click(R.id.close_whats_new_button)
        idleUntil { screen.isFinishing }
        // Closing the screen marks the entry seen, leaving nothing pending.
        assertTrue(LocalStoreHelper.getPendingWhatsNew(screen).isNullOrEmpty())
    }

    @Test
    fun j2TheMenuOpensTheLanguageScreenWhoseChangeRestartsTheAppAndReloadsTheConfigurationInIt() {
        // No token, language and terms already seen, and a policy with a set update time. These
        // are the stored conditions the full app start below runs with.
        AppSettings.getInstance().setToken("")
        PrefsHelper.putBoolean(true, LANGUAGE_SEEN, LANGUAGE_SEEN)
        PrefsHelper.putBoolean(true, TERMS_SEEN, TERMS_SEEN)
        TrackingDataPolicyModel.updateModel(TrackingDataPolicyModel(lastUpdate = 1))
        // Runs the whole app through AppRun, closed in finally together with a reset of the app
        // locales.
        val run = AppRun.start()
        try {
            run.settle(10_000, 2_000)
            // Before the switch, the stored error texts are the English ones.
            assertEquals("Something went wrong", ErrorMapper.getServiceErrorMessage("AUTERR08").title)
            run.send(Intent(app, HomeActivity::class.java))
            run.settle(10_000, 1_000)
            run.top!!.click(R.id.menu_language_item)
            run.settle(5_000, 1_000)
            assertEquals(SetLanguageActivity::class.java, run.top!!.javaClass)
            AppRun.clickText(run.top!!, "Ελληνικά")
            AppRun.clickText(run.top!!, app.getString(R.string.ok_short_button))
            run.settle(10_000, 2_000)
            // The app ends its process (the end is caught on the way here) and asks for the splash again.
            assertEquals(SplashScreenActivity::class.java.name, run.history[run.history.indexOf(SetLanguageActivity::class.java.name) + 1])
            assertEquals("el", PrefsHelper.getString("userSelectedLanguage", "userSelectedLanguage"))
            // The flag makes the splash load replace the stored errors of the same date; it is
            // cleared only past the device check, where this host never gets.
            assertTrue(PrefsHelper.getBoolean(CONFIG_FOR_LANGUAGE, CONFIG_FOR_LANGUAGE, false))
            // Waits until the reload has replaced the English title, then requires the Greek text.
            idleUntil { ErrorMapper.getServiceErrorMessage("AUTERR08").title != "Something went wrong" }
            assertEquals("Κάτι πήγε στραβά", ErrorMapper.getServiceErrorMessage("AUTERR08").title)
        } finally {
            run.close()
            // Clears any app-specific locale, so later tests do not run in the language chosen
            // here.
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
        }
    }

    /** Taps the link in the text of the intro sheet shown under [tag]. */
    private fun clickSheetLink(activity: FragmentActivity, tag: String) {
        idleUntil { activity.supportFragmentManager.findFragmentByTag(tag) != null }
        // The sheet's description text must hold exactly one ClickableSpan. Its onClick is called
        // directly with the TextView, as a tap on the link would.
        val text = (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!
            .findViewById<TextView>(R.id.bottom_sheet_description)
        (text.text as Spanned).getSpans(0, text.length(), ClickableSpan::class.java).single().onClick(text)
        AppRun.idle()
    }

    @Test
    fun j3TheTermsLinkShowsTheTermsAndPrivacyNoticeFromTheBackendAndAcceptingThemMovesTheIntroOn() {
        val intro = open<OnBoardingIntroActivity>()
        clickSheetLink(intro, "TERMS")
        // The link starts the terms screen for a result, and the terms screen is built from that
        // intent.
        val terms = open<OnBoardingTermsActivity>(shadowOf(intro).nextStartedActivityForResult.intent)
        // Reads the last URL loaded into the WebView that is the hosted fragment's root view.
        fun page() = shadowOf(terms.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.view as WebView).lastLoadedUrl
        // The URL is passed as the message, so a failure shows the page actually loaded.
        assertTrue(page(), page().startsWith(backend.url() + "/MobileAppSecurityProxyConf/app/v10/terms"))
        terms.click(R.id.policy_of_data_privacy_button)
        AppRun.idle()
        assertTrue(page(), page().startsWith(backend.url() + "/MobileAppSecurityProxyConf/app/v10/privacyNotice"))

        terms.click(R.id.accept_button)
        assertEquals(Activity.RESULT_OK, terms.result())
        // Delivering the terms screen's OK to the intro moves it on to the trackers sheet.
        shadowOf(intro).receiveResult(terms.intent, Activity.RESULT_OK, null)
        idleUntil { intro.supportFragmentManager.findFragmentByTag("TRACKERS") != null }
        assertTrue(PrefsHelper.getBoolean(TERMS_SEEN, TERMS_SEEN, false))
    }

    @Test
    fun j3ManagingTheTrackersSwitchesOnOnlyTheChosenCategoryAndItsAnalytics() {
        // With the terms already seen and a fresh policy, the intro opens on the trackers sheet.
        PrefsHelper.putBoolean(true, TERMS_SEEN, TERMS_SEEN)
        TrackingDataPolicyModel.updateModel(TrackingDataPolicyModel())
        val intro = open<OnBoardingIntroActivity>()
        clickSheetLink(intro, "TRACKERS")
        // The trackers link starts the consent screen without asking for a result.
        val consent = open<CookiesConsentActivity>(shadowOf(intro).nextStartedActivity)
        val categories = consent.findViewById<RecyclerView>(R.id.recyclerView)
        // Opens the category at list position 1, ticks its row, goes back and saves. Only the
        // necessary category and that one, performance, end up enabled.
        categories.getChildAt(1).performClick()
        AppRun.idle()
        consent.click(R.id.row_layout)
        consent.click(R.id.back_button)
        AppRun.idle()
        consent.click(R.id.saveChangesButton)
        AppRun.idle()

        val policy = TrackingDataPolicyModel.getModel()
        assertEquals(listOf(TrackerCategoryEnum.necessary, TrackerCategoryEnum.performance), policy.trackers.filter { it.isEnabled }.map { it.type })
        assertTrue(EventTracker.enabled)
        assertTrue(consent.isFinishing)
        // Saving finishes the consent screen and also the intro, with OK.
        assertTrue(intro.isFinishing)
        assertEquals(Activity.RESULT_OK, intro.result())
    }

    /** The consent screen without OPEN_FROM_SETTINGS shows the banner (no caller of the app opens it so). */
    @Test
    fun j3TheCookieBannerAcceptsEveryTracker() {
        TrackingDataPolicyModel.updateModel(TrackingDataPolicyModel())
        val consent = open<CookiesConsentActivity>()
        consent.click(R.id.accept_button)
        // The banner's accept enables every tracker and turns tracking on.
        assertTrue(TrackingDataPolicyModel.getModel().trackers.all { it.isEnabled })
        assertFalse(TrackingDataPolicyModel.getModel().shouldShowTrackingPolicy())
        assertTrue(EventTracker.enabled)
        assertTrue(consent.isFinishing)
    }

    @Test
    fun j4AnEmptyNumberKeepsTheButtonOffAndAWrongKeyShowsAnErrorAndDoesNotLogIn() {
        // An empty token, so the failed key cannot leave a usable token behind.
        AppSettings.getInstance().setToken("")
        val login = open<OnBoardingLoginActivity>()
        login.type(R.id.phone_input_text, "")
        // With an empty number the continue button stays disabled.
        assertFalse(login.findViewById<View>(R.id.phone_input_button).isEnabled)
        val msisdn = backend.state().msisdn
        login.type(R.id.phone_input_text, msisdn)
        login.click(R.id.phone_input_button)
        idleUntil { login.supportFragmentManager.findFragmentByTag("OnBoardingLoginCodeFragment")?.view != null }
        val key = backend.state().smsKeyOf(msisdn)
        // Chooses a key that cannot match the real one: "000000", or "111111" when "000000" is the
        // real key.
        login.type(R.id.invisible_edit_text, if (key == "000000") "111111" else "000000")
        login.click(R.id.key_input_button)
        idleUntil { ShadowDialog.getLatestDialog() != null }

        val dialog = ShadowDialog.getLatestDialog()!!
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.sth_gone_wrong_title_lower_case), dialog.findViewById<TextView>(R.id.textView_title).text.toString())
        assertFalse(login.isFinishing)
        // The login stays open on the error, and no token is stored.
        assertTrue(AppSettings.getInstance().getToken().isNullOrEmpty())
    }

    @Test
    fun j5ACustomerOnAnotherPlanSeesTheOtherPlanResultAndCanLogInAgain() {
        // The first contact is moved to another tariff for this test. The finally block restores
        // it, because the server is shared by the whole class.
        val other = backend.state().contacts.first()
        val tariff = other.tariff
        other.tariff = "PREPOST"
        try {
            val login = logIn(other.msisdn)
            val started = shadowOf(login).nextStartedActivityForResult!!
            assertEquals("NON_WU", started.intent.getStringExtra("login_result"))
            val result = open<OnBoardingLoginResultActivity>(started.intent)
            assertEquals(app.getString(R.string.result_non_wu_title), result.findViewById<TextView>(R.id.title).text.toString())
            // The secondary button asks to log in again. Its result is delivered to the login
            // screen, which must drop the code step and show the number step.
            result.click(R.id.secondary_button)
            idleUntil { result.isFinishing }
            shadowOf(login).receiveResult(started.intent, result.result(), null)
            idleUntil { login.supportFragmentManager.findFragmentByTag("OnBoardingLoginCodeFragment") == null }
            assertTrue(login.supportFragmentManager.findFragmentByTag("OnBoardingLoginTelephoneFragment")!!.isVisible)
            assertFalse(login.isFinishing)
        } finally {
            other.tariff = tariff
        }
    }

    @Test
    fun j6ThePackageWhatsNewPagerEndsInTheTopUpAndIsMarkedSeen() {
        // The intent carries the What's New pages as a JSON extra, with isInfo set.
        val intent = JsonUtils.putJsonExtra(Intent(app, WhatsNewGenericPackageActivity::class.java), "INFO_MODELS_TAG", ExperienceUtils.getWhatsNewPages(app))
            .putExtra("isInfo", true)
        val screen = open<WhatsNewGenericPackageActivity>(intent)
        // Moves the pager to index 1, the page whose button starts the top-up.
        screen.findViewById<ViewPager>(R.id.whatsNewViewPager).currentItem = 1
        AppRun.idle()
        // Exactly one What's New fragment shows the go-now button; its title identifies it as the
        // last page.
        val last = screen.supportFragmentManager.fragments.filterIsInstance<WhatsNewFragment>()
            .single { it.requireView().findViewById<View>(R.id.go_now_button).visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.auto_recharge_whats_new_title_page2), last.requireView().findViewById<TextView>(R.id.title_textview).text.toString())
        last.requireView().findViewById<View>(R.id.go_now_button).performClick()

        // The button marks the recurring What's New seen, starts the payment screen for the
        // recurringTopUp package and finishes this screen.
        assertTrue(PrefsHelper.getBoolean("userHasSeenRecurringWhatsNew", "userHasSeenRecurringWhatsNew", false))
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(NativePaymentMainActivity::class.java.name, next.component!!.className)
        assertEquals("recurringTopUp", next.getStringExtra("packageId"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun j6TheMenuShowsTheAppGuideOverTheHomeScreenAndClosingItLeavesWhatsNewUnseen() {
        AppSettings.getInstance().setToken("")
        // The redesign flag is set while the home screen opens, and cleared only while the guide
        // is showing.
        PrefsHelper.putBoolean(true, REDESIGN_WHATS_NEW_SEEN, REDESIGN_WHATS_NEW_SEEN)
        val home = open<HomeActivity>()
        val container = home.getBinding()!!.fragmentContainer
        assertEquals(View.GONE, container.visibility)
        home.click(R.id.menu_app_guide)
        // Idles for AppRun's 1 000 period, so the guide fragment is added and its container is
        // shown.
        AppRun.idle(1_000)
        val guide = home.supportFragmentManager.findFragmentById(R.id.fragment_container) as OnBoardingFragment
        assertEquals(View.VISIBLE, container.visibility)

        PrefsHelper.putBoolean(false, REDESIGN_WHATS_NEW_SEEN, REDESIGN_WHATS_NEW_SEEN)
        guide.requireView().findViewById<View>(R.id.close_text).performClick()
        assertEquals(View.GONE, container.visibility)
        // The default of true makes a missing value fail. Closing the guide must leave the flag
        // false, not mark What's New seen.
        assertFalse(PrefsHelper.getBoolean(REDESIGN_WHATS_NEW_SEEN, REDESIGN_WHATS_NEW_SEEN, true))
    }

    @Test
    fun j7AcceptingTheConsentSendsItToTheBackendAndMarksItSeen() {
        // Logging in first gives a valid token, so the backend accepts the consent and stores "Y".
        logIn(backend.state().msisdn)
        val consent = acceptConsent()
        idleUntil { consent.isFinishing }
        assertEquals("Y", backend.state().consents["PERSONALDATAPROCESSING"])
        assertTrue(PrefsHelper.getBoolean(CONSENT_SEEN, CONSENT_SEEN, false))
    }

    @Test
    fun j7AConsentTheBackendRefusesIsNotMarkedSeen() {
        // An empty token makes the backend refuse the consent. The seen flag stays unset, with
        // true as its default, and the backend value stays empty.
        AppSettings.getInstance().setToken("")
        acceptConsent()
        AppRun.idle(1_000)
        assertFalse(PrefsHelper.getBoolean(CONSENT_SEEN, CONSENT_SEEN, true))
        assertEquals("", backend.state().consents["PERSONALDATAPROCESSING"])
    }

    @Test
    fun j7TheSeeMoreLinkShowsTheConsentTermsFromTheBackend() {
        val consent = open<AlignedConsentTermsActivity>()
        consent.click(R.id.see_more_button)
        AppRun.idle()
        val page = shadowOf(consent.findViewById<WebView>(R.id.privacy_terms_web_view)).lastLoadedUrl
        // The URL is passed as the message, so a failure shows the page actually loaded.
        assertTrue(page, page.startsWith(backend.url() + "/MobileAppSecurityProxyConf/app/v10/consentTerms"))
    }

    @Test
    fun j7TheViewOnlyConsentHasNoAcceptButtonEvenBackFromSeeMore() {
        // The view-only extra hides the accept button, and it must stay hidden after coming back
        // from See more.
        val consent = open<AlignedConsentTermsActivity>(Intent(app, AlignedConsentTermsActivity::class.java).putExtra("IS_VIEW_ONLY_MODE", true))
        assertEquals(View.GONE, consent.findViewById<View>(R.id.toolbar_accept_button).visibility)
        consent.click(R.id.see_more_button)
        AppRun.idle()
        consent.click(R.id.toolbar_back_button)
        AppRun.idle()
        assertEquals(View.GONE, consent.findViewById<View>(R.id.toolbar_accept_button).visibility)
    }

    /** See more, the screen turns, back: the restored profile page keeps its own toolbar hidden, as on the first start. */
    @Test
    fun j7TheConsentPageKeepsItsToolbarHiddenWhenTheScreenTurnsOnSeeMore() {
        AppRun.signIn(backend)
        val screen = Robolectric.buildActivity(AlignedConsentTermsActivity::class.java).setup()
        screen.get().click(R.id.see_more_button)
        AppRun.idle()
        screen.recreate()
        AppRun.idle()
        // Back goes through the dispatcher, so registered callbacks run as they would for the
        // system back.
        screen.get().onBackPressedDispatcher.onBackPressed()
        AppRun.idle()
        val pages = screen.get().supportFragmentManager.fragments.filterIsInstance<PrivacySettingsFragment>()
        assertTrue(pages.isNotEmpty())
        // Every restored privacy fragment must keep its own toolbar off the screen.
        assertTrue(pages.none { it.requireView().findViewById<View>(R.id.toolbar).isShown })
    }

    @Test
    fun j7WithoutConsentWordingsThePageShowsItsLayoutTextsAndLabelledButtons() {
        val consent = open<AlignedConsentTermsActivity>()
        // Reads a TextView's text. When an inside container is given, the id is searched within
        // it, since button_text is shared by several buttons.
        fun shown(id: Int, inside: Int = View.NO_ID) =
            (if (inside == View.NO_ID) consent.findViewById(id) else consent.findViewById<View>(inside).findViewById<TextView>(id)).text.toString()
        assertEquals(app.getString(R.string.privacy_profile_creation_title), shown(R.id.profile_creation_title))
        assertEquals(app.getString(R.string.privacy_profile_reject_preservation), shown(R.id.section_2_button_2_text))
        assertEquals(app.getString(R.string.privacy_profile_accept_all), shown(R.id.button_text, R.id.agree_all_button))
        assertEquals(app.getString(R.string.privacy_profile_submit), shown(R.id.button_text, R.id.accept_button))
    }

    /** Opens the consent screen and taps its own accept button, not the one of the privacy fragment it hosts. */
    private fun acceptConsent(): AlignedConsentTermsActivity {
        val consent = open<AlignedConsentTermsActivity>()
        // Searches depth-first for the toolbar's accept button, without descending into
        // fragment_container. The hosted privacy fragment's own accept button is therefore never
        // returned.
        fun outsideFragments(v: View): View? = when {
            v.id == R.id.toolbar_accept_button -> v
            v is ViewGroup && v.id != R.id.fragment_container -> (0 until v.childCount).firstNotNullOfOrNull { outsideFragments(v.getChildAt(it)) }
            else -> null
        }
        outsideFragments(consent.window.decorView)!!.performClick()
        return consent
    }

    @Test
    fun j8ThisHostFailsTheDeviceCheckAndTheWarningClosesToTheIntro() {
        // The test host reports a compromised device. The warning's close button then starts the
        // intro.
        assertTrue(SecurityChecks.isDeviceCompromised())
        val warning = open<RootedWarningActivity>(SecurityChecks.createRootedWarningIntent(app, "splashScreen"))
        warning.click(R.id.close_button)
        assertEquals(OnBoardingIntroActivity::class.java.name, shadowOf(warning).nextStartedActivity.component!!.className)
    }

    private companion object {
        /**
         * Started on first access and shared by every test in this class, with the backend
         * property set at the same time.
         */
        val BACKEND: BackendServer by lazy {
            BackendServer.start(0, BackendServer.defaultDataDir()).also { System.setProperty("whatsup.backend", it.url()) }
        }
        /**
         * Preference names used as both the file name and the key in PrefsHelper calls.
         */
        const val LANGUAGE_SEEN = "userHasSeenLanguageSelection"
        const val TERMS_SEEN = "gr.dorvovik.whatsup.userHaveSeenTermsAndConditions"
        const val CONSENT_SEEN = "gr.dorvovik.whatsup.userHasSeenConsentTerms"
        const val CONFIG_FOR_LANGUAGE = "mustUpdateConfigForLanguage"
        const val REDESIGN_WHATS_NEW_SEEN = "userHasSeenRedesignWhatsNew"
    }
}
