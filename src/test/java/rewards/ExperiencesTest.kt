package rewards

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.api.ApiProvider
import app.state.AppSettings
import app.util3.PrefsHelper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.DealsForYouCalculatorActivity
import gr.dorvovik.whatsup.activities.DealsForYouCodesActivity
import gr.dorvovik.whatsup.activities.DealsForYouMapActivity
import gr.dorvovik.whatsup.activities.DealsForYouOfferDetailsActivity
import gr.dorvovik.whatsup.activities.ExperienceDetailsActivity
import gr.dorvovik.whatsup.activities.HomeActivity
import gr.dorvovik.whatsup.experiences.couponsHistory.CouponsHistoryRedesignedActivity
import gr.dorvovik.whatsup.experiences.experienceStories.ExperienceStoriesActivity
import gr.dorvovik.whatsup.experiences.experiencesDashboard.ExperienceEventsActivity
import gr.dorvovik.whatsup.experiences.vipPass.EventVipPassActivity
import gr.dorvovik.whatsup.fragments.GameWebviewFragment
import gr.dorvovik.whatsup.notifications.NotificationPublisher
import gr.dorvovik.whatsup.videoActivity.ui.VideoActivity
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import start.AppRun
import java.time.Duration
import stubs.backend.BackendServer

/** J37, J38: the experiences tab and its offers, from the data the splash's start-up load stores. */
@RunWith(RobolectricTestRunner::class)
class ExperiencesTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var run: AppRun
    private val data = kotlin.io.path.createTempDirectory("backend-data").toFile()

    @Before
    fun startUpLoad() {
        // the stand-in serves a copy of its data files, so a test can publish a new configuration
        BackendServer.defaultDataDir().toFile().copyRecursively(data)
        System.setProperty("whatsup.backend.data", data.path)
        PrefsHelper.putBoolean(true, "userHasSeenLanguageSelection", "userHasSeenLanguageSelection")
        // Android creates the manifest's providers (Picasso's) at process start; Robolectric only when asked.
        app.contentResolver.acquireContentProviderClient("gr.dorvovik.whatsup.com.squareup.picasso")?.close()
        ApiProvider.reset()
        run = AppRun.start().settle(20_000, 3_000)
        AppSettings.getInstance().setToken(AppRun.backend.state().issueToken())
    }

    @After
    fun close() {
        run.close()
        System.clearProperty("whatsup.backend.data")
        data.deleteRecursively()
        // the app's stored data goes with the test, as its files would (the Realm stand-in keeps it in memory)
        Realm.getDefaultConfiguration()?.let { Realm.deleteRealm(it) }
    }

    private fun experiencesTab(): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent()).setup().get()
        home.findViewById<View>(R.id.experiences_nav_button).performClick()
        AppRun.idle(2_000)
        return home
    }

    private fun <T : Activity> next(from: Activity, cls: Class<T>): T = nextScreen(from, cls).get()

    private fun <T : Activity> nextScreen(from: Activity, cls: Class<T>): ActivityController<T> {
        // the first the activity started of that class (home may open its intro beside it)
        val intent = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
        assertEquals(cls.name, intent?.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().also { AppRun.idle(1_000) }
    }

    private fun offer(): DealsForYouOfferDetailsActivity {
        val home = experiencesTab()
        AppRun.clickText(home, "Coffee for two")
        AppRun.idle(1_000)
        return next(home, DealsForYouOfferDetailsActivity::class.java)
    }

    /** Takes the offer's code: the button, then the price dialog's confirm button. */
    private fun takeCode(offer: DealsForYouOfferDetailsActivity) {
        offer.findViewById<View>(R.id.code_button).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tour_button).performClick()
        AppRun.idle(2_000)
    }

    /** Home opened by a link (a push message, a banner) to an experience or an event. */
    private fun linked(link: String): HomeActivity {
        // a user who has already seen What's New (home holds links back while it shows)
        PrefsHelper.putBoolean(true, "userHasSeenRedesignWhatsNew", "userHasSeenRedesignWhatsNew")
        return Robolectric.buildActivity(HomeActivity::class.java, Intent().putExtra("deepLink", link)).setup().get().also { AppRun.idle(2_000) }
    }

    /** Contest [id] opened by its link, its first button pressed: the questionnaire, or taking part when it asks nothing. */
    private fun contestPressed(id: Int): ExperienceDetailsActivity =
        next(linked("whatsup://experiences/$id"), ExperienceDetailsActivity::class.java).also {
            it.findViewById<View>(R.id.first_button).performClick()
            AppRun.idle(1_000)
        }

    /**
     * The offer's video screen, opened as the tab opens an offer with a video or a gif (the
     * stand-in's offer has neither; the sheet over the screen is the same).
     */
    private fun videoOffer(): VideoActivity {
        val intent = Intent(app, VideoActivity::class.java).putExtra("isContextual", false).putExtra("experienceId", "101")
        return Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get().also { AppRun.idle(1_000) }
    }

    /** A finger drawn from [fromY] to [toY] on the screen in [steps] moves [stepMillis] apart, then lifted; the screen then settles. */
    private fun drag(activity: Activity, fromY: Int, toY: Int, steps: Int, stepMillis: Long) {
        val downTime = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Int) = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 160f, y.toFloat(), 0)
            .also { activity.window.decorView.dispatchTouchEvent(it) }.recycle()
        touch(MotionEvent.ACTION_DOWN, fromY)
        for (step in 1..steps) {
            // the sheet times its moves by the wall clock, so that much real time passes too
            ShadowSystemClock.advanceBy(Duration.ofMillis(stepMillis))
            Thread.sleep(stepMillis)
            touch(MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * step / steps)
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(stepMillis))
        touch(MotionEvent.ACTION_UP, toY)
        AppRun.idle(1_000)
    }

    @Test
    fun theTabShowsTheLoadedOffersAndALinkedContestTakesPartOnceItsQuestionnaireIsAnswered() {
        val home = experiencesTab()
        assertTrue(texts(home).toString(), texts(home).containsAll(listOf("Offers", "Events", "Deals for you", "Coffee for two")))

        val contest = contestPressed(102)
        assertEquals("Where would you go?", contest.findViewById<TextView>(R.id.question_text).text.toString())
        val participate = contest.findViewById<View>(R.id.participate_button)
        assertFalse(participate.isEnabled)
        contest.findViewById<EditText>(R.id.answer_layout).setText("Crete")
        participate.performClick()
        AppRun.idle(2_000)
        assertEquals(mapOf("55" to 1), synchronized(AppRun.backend.state()) { HashMap(AppRun.backend.state().participations) })
        assertEquals("You are in!", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textView_title)?.text.toString())

        // the entered contest is listed in the coupons history's Contests tab with its entry
        val contests = couponsHistoryTexts()
        assertTrue(contests.toString(), contests.containsAll(listOf("Win a weekend trip", "You have 1 entry")))
    }

    @Test
    fun enteredContestsStayListedWithTheirEntriesAfterANewConfiguration() {
        // 102 and 105 ask one and two questions, 104 none (its button takes part)
        mapOf(102 to listOf("Crete"), 104 to listOf(), 105 to listOf("Paris", "Anna")).forEach { (id, answers) ->
            val contest = contestPressed(id)
            val rows = contest.findViewById<RecyclerView>(R.id.questions_list)
            answers.forEachIndexed { i, answer -> rows.getChildAt(i).findViewById<EditText>(R.id.answer_layout).setText(answer) }
            if (answers.isNotEmpty()) contest.findViewById<View>(R.id.participate_button).performClick()
            AppRun.idle(2_000)
        }

        // the stand-in publishes a new configuration (a new lastUpdate), which the next start stores
        listOf("el", "en").map { java.io.File(data, "config/$it/experiences.json") }
            .forEach { it.writeText(it.readText().replace("\"lastUpdate\": 2,", "\"lastUpdate\": 3,")) }
        run.launch().settle(20_000, 3_000)
        val contests = couponsHistoryTexts()
        assertTrue(contests.toString(), contests.containsAll(listOf("Win a weekend trip", "Win concert tickets", "Win a city break")))
        assertEquals(contests.toString(), 3, contests.count { it == "You have 1 entry" })
    }

    @Test
    fun aTwoQuestionQuestionnaireCoversTheContestListsBothQuestionsAndTakesPartOnceBothAreAnswered() {
        val contest = contestPressed(105)
        val questionnaire = contest.findViewById<View>(R.id.questionnaire_container)
        assertTrue(questionnaire.background != null && questionnaire.isClickable)
        val rows = contest.findViewById<RecyclerView>(R.id.questions_list)
        assertEquals(2, rows.childCount)
        val participate = contest.findViewById<View>(R.id.participate_button)
        rows.getChildAt(0).findViewById<EditText>(R.id.answer_layout).setText("Paris")
        assertFalse(participate.isEnabled)
        rows.getChildAt(1).findViewById<EditText>(R.id.answer_layout).setText("Anna")
        assertTrue(participate.isEnabled)
    }

    @Test
    fun aLinkedGameContestPlaysTheBackendsPageAndAWonGameShowsItsWinAndIsCompleted() {
        val contest = next(linked("whatsup://experiences/103"), ExperienceDetailsActivity::class.java)
        contest.findViewById<View>(R.id.first_button).performClick()
        AppRun.idle(2_000)
        val game = contest.supportFragmentManager.findFragmentById(R.id.game_fragment_container) as GameWebviewFragment
        val page = shadowOf(game.requireView().findViewById<WebView>(R.id.gameWebView))
        assertEquals(run.backendUrl + BackendServer.CONF_PATH + "game.html", page.lastLoadedUrl)
        // the page's script reports its event through the bridge, as WebView calls it
        (page.getJavascriptInterface("callbackHandler") as GameWebviewFragment.GameJsBridge).gameUpdated("gameWon")
        AppRun.idle(2_000)
        assertEquals("You won 1 entry in the draw", game.requireView().findViewById<TextView>(R.id.result_text).text.toString())
        assertEquals(mapOf("56-1" to "1"), synchronized(AppRun.backend.state()) { HashMap(AppRun.backend.state().gameSessions) })
        // the won game's contest is listed in the coupons history's Contests tab
        val contests = couponsHistoryTexts()
        assertTrue(contests.toString(), "Spin the wheel" in contests)
    }

    @Test
    fun anOfferShowsItsDetailsAndTakingItsCodeSetsItsReminder() {
        val offer = offer()
        assertEquals("Coffee for two", offer.findViewById<TextView>(R.id.package_title).text.toString())

        takeCode(offer)

        val alarm = shadowOf(offer.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        val reminder = shadowOf(alarm.operation).savedIntent
        assertEquals(NotificationPublisher::class.java.name, reminder.component?.className)
        assertEquals("Your coffee awaits", reminder.getStringExtra("title"))
        assertTrue(alarm.triggerAtMs - System.currentTimeMillis() > 2 * 86_400_000L - 60_000)

        // the reminder's tap opens that deal (the splash hands its extras to home)
        NotificationPublisher().onReceive(app, reminder)
        val notice = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        PrefsHelper.putBoolean(true, "userHasSeenRedesignWhatsNew", "userHasSeenRedesignWhatsNew")
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent().putExtras(shadowOf(notice.contentIntent).savedIntent)).setup().get()
        AppRun.idle(2_000)
        assertEquals("101", next(home, DealsForYouOfferDetailsActivity::class.java).intent.getStringExtra("experienceId"))
    }

    @Test
    fun anEventOpensItsDashboardWithItsProgrammeVipPassAndStories() {
        val dashboard = next(linked("whatsup://experiences/301"), ExperienceEventsActivity::class.java)
        assertTrue(texts(dashboard).containsAll(listOf("Summer Fest", "Three days of music", "Programme", "Win tickets")))

        // each screen gets the event's pass or stories (without them it closes at once)
        AppRun.clickText(dashboard, "VIP pass")
        val pass = next(dashboard, EventVipPassActivity::class.java)
        assertFalse(pass.isFinishing)
        assertTrue(texts(pass).containsAll(listOf("12 July", "Show this at the gate")))
        AppRun.clickText(dashboard, "Stories")
        assertFalse(next(dashboard, ExperienceStoriesActivity::class.java).isFinishing)
    }

    @Test
    fun theTakenCodeIsShownAndCopied() {
        val offer = offer()
        takeCode(offer)
        val codes = next(offer, DealsForYouCodesActivity::class.java)

        val code = codes.findViewById<TextView>(R.id.coupon_text)
        assertEquals("D4U1001", code.text.toString())
        codes.findViewById<View>(R.id.deal_coupon_layout).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("D4U1001", clipboard.primaryClip?.getItemAt(0)?.text.toString())
    }

    @Test
    fun aCodeThePartnerRedeemedShowsItsSavingsInTheHistoryAndTheCalculator() {
        val offer = offer()
        takeCode(offer)
        // the partner store redeems the code for the offer
        synchronized(AppRun.backend.state()) { AppRun.backend.state().dealCodes.single().apply { offerId = "OFF101"; amount = "12.5" } }
        val codes = next(offer, DealsForYouCodesActivity::class.java)
        AppRun.idle(2_000)

        codes.findViewById<View>(R.id.coupons_history_button).performClick()
        val history = next(codes, CouponsHistoryRedesignedActivity::class.java)
        AppRun.clickText(history, "You saved 12,50 €")
        val calculator = next(history, DealsForYouCalculatorActivity::class.java)
        assertEquals(app.getString(R.string.widget_users_money, "12,50"), calculator.findViewById<TextView>(R.id.value_text).text.toString())
        assertEquals(1, calculator.findViewById<ListView>(R.id.redeption_item_list).adapter.count)
    }

    @Test
    fun theOffersMapPinsItsPartnerStoresAndATappedPinShowsTheStore() {
        val offer = offer()
        offer.findViewById<View>(R.id.map_button).performClick()
        AppRun.idle(1_000)
        val map = next(offer, DealsForYouMapActivity::class.java)
        var shown: GoogleMap? = null
        map.findViewById<MapView>(R.id.mapView).getMapAsync { shown = it }
        AppRun.idle(1_000)

        val pin = shown!!.markers.single()
        assertEquals(LatLng(37.9755, 23.7348), pin.position)
        shown!!.tapMarker(pin)
        AppRun.idle(1_000)
        assertEquals("Cafe Syntagma", map.findViewById<TextView>(R.id.textView_deal_name).text.toString())
    }

    @Test
    fun anOfferVideosSheetPulledOpenByHandAndFlungDownRestsHalfwayAgain() {
        val video = videoOffer()
        val sheet = video.findViewById<View>(R.id.bottomSheet)
        val halfway = sheet.top
        // the half-open part pulled up to the top opens the sheet fully
        drag(video, 300, 20, 10, 16)
        assertEquals(0, sheet.top)
        // its details flung down: one step down, not off the screen
        drag(video, 260, 360, 5, 10)
        assertEquals(halfway, sheet.top)
    }

    @Test
    fun anOfferVideosOpenSheetPulledSlowlyDownABitRestsHalfway() {
        val video = videoOffer()
        val sheet = video.findViewById<View>(R.id.bottomSheet)
        val halfway = sheet.top
        drag(video, 300, 20, 10, 16)
        // its details drawn down slowly by a hundred pixels, too slowly for a fling
        drag(video, 260, 360, 20, 150)
        assertEquals(halfway, sheet.top)
    }

    /** The offers map left before any location fix no longer keeps the GPS running. */
    @Test
    fun theOffersMapLeftBeforeAnyFixStopsAskingForTheLocation() {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val offer = offer()
        offer.findViewById<View>(R.id.map_button).performClick()
        AppRun.idle(1_000)
        val map = nextScreen(offer, DealsForYouMapActivity::class.java)
        val gps = shadowOf(map.get().getSystemService(LocationManager::class.java))
        assertFalse(gps.getLegacyLocationRequests(LocationManager.GPS_PROVIDER).isEmpty())

        map.pause().stop().destroy()
        assertTrue(gps.getLegacyLocationRequests(LocationManager.GPS_PROVIDER).isEmpty())
    }

    private fun nodes(activity: Activity): List<SemanticsNode> = ArrayList<SemanticsNode>().also { out ->
        fun node(n: SemanticsNode) {
            out.add(n)
            n.children.forEach { node(it) }
        }
        fun walk(view: View) {
            if (view is ViewRootForTest) node(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
    }

    /** The texts of the coupons history, opened from its link (its Contests tab lists the entered contests). */
    private fun couponsHistoryTexts(): List<String> {
        val history = next(linked("https://www.deeplink.example/c/myExperiences"), CouponsHistoryRedesignedActivity::class.java)
        AppRun.idle(2_000)
        return texts(history)
    }

    private fun texts(activity: Activity) = nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
}
