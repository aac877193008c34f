package onboarding

import app.api.ApiProvider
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
    private val backend = BACKEND

    /** The app started before this test: it reads the backend setting again, as a start with it set would. */
    @Before
    fun pointTheAppAtTheBackend() {
        System.setProperty("whatsup.backend", backend.url())
        ApiProvider.reset()
        gr.dorvovik.whatsup.KmmBootstrap().init(app)
    }

    private inline fun <reified A : Activity> open(intent: Intent = Intent(app, A::class.java)): A =
        Robolectric.buildActivity(A::class.java, intent).setup().get().also { AppRun.idle() }

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.result() = shadowOf(this).resultCode

    private fun logIn(msisdn: String): OnBoardingLoginActivity {
        val login = open<OnBoardingLoginActivity>()
        login.type(R.id.phone_input_text, msisdn)
        login.click(R.id.phone_input_button)
        idleUntil { login.supportFragmentManager.findFragmentByTag("OnBoardingLoginCodeFragment")?.view != null || login.isFinishing }
        if (login.supportFragmentManager.findFragmentByTag("OnBoardingLoginCodeFragment") == null) return login
        login.type(R.id.invisible_edit_text, backend.state().smsKeyOf(msisdn))
        login.click(R.id.key_input_button)
        idleUntil { login.isFinishing }
        return login
    }

    @Test
    fun j2TheFirstRunLanguageChoiceIsStoredAndHandsTheStartBack() {
        ContainerPrefs.saveSetLanguagePrefs(SetLanguageViewModel.Prefs(false))
        val screen = open<OnBoardingSetLanguageActivity>()
        AppRun.clickText(screen, "English")
        AppRun.clickText(screen, app.getString(R.string.ok_short_button))
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, screen.result())
        assertTrue(PrefsHelper.getBoolean2(LANGUAGE_SEEN, LANGUAGE_SEEN, false))
        assertEquals("en", PrefsHelper.getString2("userSelectedLanguage", "userSelectedLanguage"))
    }

    @Test
    fun j3TheIntroAsksForTheTermsThenTheTrackersAndHandsTheStartBack() {
        TrackingDataPolicyModel.updateModel(TrackingDataPolicyModel())
        val intro = open<OnBoardingIntroActivity>()
        sheetButton(intro, "TERMS", R.id.single_button)
        assertTrue(PrefsHelper.getBoolean2(TERMS_SEEN, TERMS_SEEN, false))
        sheetButton(intro, "TRACKERS", R.id.second_bottom_sheet_button)
        assertFalse(TrackingDataPolicyModel.getModel().shouldShowTrackingPolicy())
        assertTrue(intro.isFinishing)
        assertEquals(Activity.RESULT_OK, intro.result())
    }

    private fun sheetButton(activity: OnBoardingIntroActivity, tag: String, id: Int) {
        idleUntil { activity.supportFragmentManager.findFragmentByTag(tag) != null }
        AppRun.clickInSheet(activity, tag, id)
    }

    @Test
    fun j4TheNumberAndTheSmsKeyLogInAndStoreTheToken() {
        val login = logIn(backend.state().msisdn)
        assertEquals(Activity.RESULT_OK, login.result())
        val token = AppSettings.getInstance().getToken()
        assertTrue(token, backend.state().tokens.contains(token))
    }

    @Test
    fun j4TheRetrievedSmsFillsInTheKeyAndAnSmsWithoutTheMarkerIsIgnored() {
        val msisdn = backend.state().msisdn
        val login = open<OnBoardingLoginActivity>()
        login.type(R.id.phone_input_text, msisdn)
        login.click(R.id.phone_input_button)
        idleUntil { login.supportFragmentManager.findFragmentByTag("OnBoardingLoginCodeFragment")?.view != null }
        val key = backend.state().smsKeyOf(msisdn)
        fun sms(text: String) = app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS)).putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, text))

        sms("Your bank code $key")
        AppRun.idle()
        assertEquals("", login.findViewById<TextView>(R.id.invisible_edit_text).text.toString())
        sms(app.getString(R.string.sms_receiver_message_part) + " $key")
        AppRun.idle()
        assertEquals(key, login.findViewById<TextView>(R.id.invisible_edit_text).text.toString())
        login.click(R.id.key_input_button)
        idleUntil { login.isFinishing }
        assertEquals(Activity.RESULT_OK, login.result())
    }

    @Test
    fun j5ANumberOutsideDorvovikOpensTheNonCustomerResultWhoseButtonLogsInAgain() {
        val login = logIn("6999999999")
        val started = shadowOf(login).nextStartedActivityForResult!!
        assertEquals("NON_DORVOVIK", started.intent.getStringExtra("login_result"))

        val result = open<OnBoardingLoginResultActivity>(started.intent)
        assertEquals(app.getString(R.string.result_non_dorvovik_title), result.findViewById<TextView>(R.id.title).text.toString())
        result.click(R.id.primary_button)
        idleUntil { result.isFinishing }
        assertEquals(Activity.RESULT_OK, result.result())
    }

    @Test
    fun j6WhatsNewListsThePendingFeaturesAndClosingMarksThemSeen() {
        Realm.getDefaultInstance().executeTransaction { it.deleteAll() }
        LocalStoreHelper.migrateWhatsNewFeatures(arrayListOf(WhatsNewFeatureModel().apply {
            version = "4.53.1"
            title = "New in 4.53"
            features = RealmList(WhatsNewFeatureItemModel().apply { description = "Login by SMS" })
        }))
        val screen = open<OnBoardingWhatsNewActivity>()
        assertEquals("New in 4.53", screen.findViewById<TextView>(R.id.whats_new_title).text.toString())
        assertEquals(1, screen.findViewById<RecyclerView>(R.id.new_features_list).adapter!!.itemCount)
        screen.click(R.id.close_whats_new_button)
        idleUntil { screen.isFinishing }
        assertTrue(LocalStoreHelper.getPendingWhatsNew(screen).isNullOrEmpty())
    }

    @Test
    fun j7AcceptingTheConsentSendsItToTheBackendAndMarksItSeen() {
        logIn(backend.state().msisdn)
        val consent = acceptConsent()
        idleUntil { consent.isFinishing }
        assertEquals("Y", backend.state().consents["PERSONALDATAPROCESSING"])
        assertTrue(PrefsHelper.getBoolean2(CONSENT_SEEN, CONSENT_SEEN, false))
    }

    @Test
    fun j7AConsentTheBackendRefusesIsNotMarkedSeen() {
        AppSettings.getInstance().setToken("")
        acceptConsent()
        AppRun.idle(1_000)
        assertFalse(PrefsHelper.getBoolean2(CONSENT_SEEN, CONSENT_SEEN, true))
        assertEquals("", backend.state().consents["PERSONALDATAPROCESSING"])
    }

    /** Opens the consent screen and taps its own accept button, not the one of the privacy fragment it hosts. */
    private fun acceptConsent(): AlignedConsentTermsActivity {
        val consent = open<AlignedConsentTermsActivity>()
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
        assertTrue(SecurityChecks.isDeviceCompromised())
        val warning = open<RootedWarningActivity>(SecurityChecks.createRootedWarningIntent(app, "splashScreen"))
        warning.click(R.id.close_button)
        assertEquals(OnBoardingIntroActivity::class.java.name, shadowOf(warning).nextStartedActivity.component!!.className)
    }

    private companion object {
        val BACKEND: BackendServer by lazy {
            BackendServer.start(0, BackendServer.defaultDataDir()).also { System.setProperty("whatsup.backend", it.url()) }
        }
        const val LANGUAGE_SEEN = "userHasSeenLanguageSelection"
        const val TERMS_SEEN = "gr.dorvovik.whatsup.userHaveSeenTermsAndConditions"
        const val CONSENT_SEEN = "gr.dorvovik.whatsup.userHasSeenConsentTerms"
    }
}
