/*
 * Runs the calling-tunes screens end to end under Robolectric against a BackendServer, which each
 * test instance starts on a free port. Many tests first seed the subscriber's state with direct
 * HTTP POSTs (basicPlan, unlimitedPlan, backendCall). launch() then points the app at the server
 * through the "whatsup.backend" property, resets CtService and the shared store, and follows the
 * launcher's intent into CtMainActivity. The helpers idleUntil, shown, row, tap and answer search
 * the live view tree and dialogs. Each activity opened through open() is destroyed after the test,
 * newest first, before the server stops.
 */
package callingtunes

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import app.home.ui.LibraryFragment
import app.schedule.PlaybackController
import app.shuffle.settings.AccountFragment
import app.trackdetails.CategoryViewModel
import app.trackdetails.HomeViewModel
import gr.dorvovik.callingtunesv2.CallingTunesLauncher
import gr.dorvovik.callingtunesv2.CallingTunesStore
import gr.dorvovik.callingtunesv2.R
import gr.dorvovik.callingtunesv2.ui.TrackDetailsActivity
import gr.dorvovik.callingtunesv2.data.interfaces.CtApiCallListener
import gr.dorvovik.callingtunesv2.data.models.enums.CtHostApp
import gr.dorvovik.callingtunesv2.data.responses.CtApiLibraryResponse
import gr.dorvovik.callingtunesv2.data.responses.CtBaseResponse
import gr.dorvovik.callingtunesv2.data.services.CtService
import gr.dorvovik.callingtunesv2.ui.main.CtMainActivity
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import start.AppRun
import stubs.backend.BackendServer

/** J51: the app launches the calling tunes, whose home page loads the tracks from the backend. */
@RunWith(RobolectricTestRunner::class)
class CallingTunesScreenTest {
    /**
     * Port 0 lets the system pick a free port. JUnit 4 builds a new instance of this class for
     * each test, so each test gets its own server and data.
     */
    private val backend = BackendServer.start(0, BackendServer.defaultDataDir())

    /** The screens a test opened, closed after it so none stays registered for the app's events. */
    private val screens = ArrayList<ActivityController<out Activity>>()

    /**
     * setup() drives the activity to resumed and visible. The controller is kept so that tearDown,
     * and tests that cover a screen, can move it through its lifecycle later.
     */
    private fun <T : Activity> open(screen: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(screen, intent).setup().also { screens.add(it) }.get()

    /**
     * Cleanup runs even when a test fails, so no server, property or activity carries over into
     * the next test.
     */
    @After
    fun tearDown() {
        // Newest first, so a TrackDetailsActivity opened over CtMainActivity is destroyed before
        // the screen beneath it.
        screens.reversed().forEach { it.pause().stop().destroy() }
        backend.stop()
        // Cleared so that no later test reads a URL for a server that has already stopped.
        System.clearProperty("whatsup.backend")
    }

    /**
     * Set only by launch(), so every helper or test that touches ct must run after launch() or
     * openDetails().
     */
    private lateinit var ct: CtMainActivity
    /** The number the host app's contact picker (ChooseFriendsActivity) hands back. */
    private var contactPicked: String? = null

    /**
     * Order matters here: property, providers, service reset, store reset, then the launch. The
     * home page's first load then goes to this test's server with no cached replies.
     */
    private fun launch(): HomeViewModel {
        System.setProperty("whatsup.backend", backend.url())
        AppRun.startProviders()
        CtService.reset()
        // CallingTunesStore.instance outlives a single test, so its cached user, library and wish
        // list are nulled here; otherwise the home page could show an earlier test's data.
        CallingTunesStore.instance.run { userInfo = null; libraryResponse = null; wishList = null }
        // A plain Activity stands in for the host app; only the intent the launcher starts from it
        // is used.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Of the listener's callbacks, only requestContactSelection does anything: it hands
        // contactPicked to the store through chooseFriend, as a host contact picker would. The
        // value is null when a test set none.
        CallingTunesLauncher(host, "[]", "token-1", CtHostApp.WHATS_UP, "6900000001", "WHATSUP", object : CtApiCallListener {
            override fun onApiCallSuccess(serviceName: String?, response: CtBaseResponse?) = Unit
            override fun onApiCallFailure(serviceName: String?, errorCode: String?, errorMessage: String?,
                tsoId: String?, titleMessage: String?, message: String?) = Unit
            override fun requestContactSelection(isForWuOnly: Boolean) = CallingTunesStore.instance.chooseFriend(contactPicked)
            override fun requestTopUp() = Unit
            override fun sendFireBaseEvent(type: String) = Unit
        }, Locale.ENGLISH).launch()
        // nextStartedActivity removes the intent from the host's queue, so it can be read only
        // once; checking its class confirms that the launcher targets CtMainActivity.
        val started: Intent = shadowOf(host).nextStartedActivity
        assertEquals(CtMainActivity::class.java.name, started.component!!.className)

        // The launcher's own intent, with its extras, builds the real screen.
        ct = open(CtMainActivity::class.java, started)
        val home = ViewModelProvider(ct)[HomeViewModel::class.java]
        // idleUntil never fails on its own, so launch() may return before tracks arrive; the
        // callers' asserts catch that.
        idleUntil { home.loadingCount.value == 0 && home.latestTracks.value != null }
        return home
    }

    /**
     * Each of up to 100 rounds advances the paused main looper by 50 ms of looper time, then
     * sleeps 50 ms of real time so HTTP threads can answer. It returns as soon as done() holds;
     * after about 5 s it returns without failing.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** A call to the stand-in backend, as the subscriber's earlier sessions made it. */
    private fun backendCall(name: String, body: String = "{}") {
        // Posts straight to backend.url() + "/callingtunes/" + name, bypassing the app, to set up
        // state before launch().
        val call = URL(backend.url() + "/callingtunes/" + name).openConnection() as HttpURLConnection
        call.requestMethod = "POST"
        call.doOutput = true
        call.outputStream.use { it.write(body.toByteArray()) }
        // Any status other than 200 fails the test during setup rather than later in an unclear
        // assert.
        assertEquals(200, call.responseCode)
    }

    /**
     * Later asserts show this plan's active tone as track 102.
     */
    private fun basicPlan() = backendCall("subscribe", """{"subscriptionType":1,"trackId":102}""")

    /**
     * Order matters: CallingTunesTest shows that only a basic plan can be upgraded, so subscribe
     * comes before upgrade. The free track 101 is added last, leaving 101 and 102 in the library.
     */
    private fun unlimitedPlan() {
        basicPlan()
        backendCall("upgrade")
        backendCall("addFreeTrack", """{"trackId":101}""")
    }

    /** The first shown view with [text] in the window, its lists laid out first. */
    private fun shown(root: View, text: String): View? {
        // A RecyclerView binds its rows only once it is measured and laid out, so each one met is
        // forced to 1080×1920 before its children are searched.
        if (root is RecyclerView) { root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); root.layout(0, 0, 1080, 1920) }
        // The match must be an exact full-text match, and isShown requires the view and all its
        // ancestors to be visible.
        if (root is TextView && root.isShown && root.text.toString() == text) return root
        // The search is depth-first in child order and returns the first match; a leaf that does
        // not match yields null.
        return (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shown(g.getChildAt(it), text) } }
    }

    /** The list row that shows [text]. */
    private fun row(root: View, text: String): View {
        idleUntil { shown(root, text) != null }
        var view = shown(root, text) ?: error("no $text shown")
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    /**
     * Clicks the matching TextView itself; its click must be handled by that view, not by a
     * parent.
     */
    private fun tap(root: View, text: String) {
        idleUntil { shown(root, text) != null }
        (shown(root, text) ?: error("no $text shown")).performClick()
    }

    /** Does [action], then presses [button] of the dialog it brings up. */
    private fun answer(button: Int = DialogInterface.BUTTON_POSITIVE, action: () -> Unit) {
        // Counting beforehand means the wait is for a newly shown dialog, not one still listed
        // from an earlier step.
        val before = ShadowDialog.getShownDialogs().size
        action()
        idleUntil { ShadowDialog.getShownDialogs().size > before }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
    }

    /**
     * The tap goes to the row's trackImage, not its text. The details screen then counts as ready
     * once its own window shows the name.
     */
    private fun openDetails(name: String): TrackDetailsActivity {
        launch()
        row(ct.window.decorView, name).findViewById<View>(R.id.trackImage).performClick()
        val opened = shadowOf(ct).nextStartedActivity
        assertEquals(TrackDetailsActivity::class.java.name, opened?.component?.className)
        val details = open(TrackDetailsActivity::class.java, opened)
        idleUntil { shown(details.window.decorView, name) != null }
        return details
    }

    /** My calling tunes, the page of the subscriber's own tones. */
    private fun myCallingTunes(): View {
        // single() fails unless exactly one LibraryFragment is attached after the tab is clicked.
        ct.findViewById<View>(R.id.my_tunes_tab).performClick()
        return ct.supportFragmentManager.fragments.filterIsInstance<LibraryFragment>().single().requireView()
    }

    @Test
    fun theLauncherOpensTheCallingTunesWhoseHomeListsTheTracks() {
        val home = launch()
        // Sorted, because the order of the list is not part of the check.
        assertEquals(listOf(102, 104), home.latestTracks.value!!.map { it.id }.sorted())
    }

    @Test
    fun aTracksPlayButtonOnTheHomePagePlaysIt() {
        launch()
        row(ct.window.decorView, "City Lights").findViewById<View>(R.id.playbackLayout).performClick()
        // City Lights is track 103, which PlaybackController must report as playing after its
        // row's play control is tapped.
        assertEquals(103, PlaybackController.getPlayingTrackId())
    }

    @Test
    fun aLibraryReplyWithoutDataLeavesNoActiveToneOnTheHomePage() {
        basicPlan()
        val home = launch()
        // The seeded basic plan must first appear as the active tone 102, so the later empty state
        // clearly comes from the replaced reply.
        idleUntil { !home.activeTracks.value.isNullOrEmpty() }
        assertEquals(listOf(102), home.activeTracks.value!!.map { it.id })
        // stored as loadLibrary stores a reply, here one that carries no data
        CallingTunesStore.instance.libraryResponse = CtApiLibraryResponse()
        // The home page must react to the store's new libraryResponse alone, with no new request
        // made.
        idleUntil { home.activeTracks.value.isNullOrEmpty() }
        assertTrue(home.activeTracks.value.isNullOrEmpty())
    }

    @Test
    fun aToneScheduledOnSomeDaysShowsTheDaysOnTheHomePage() {
        unlimitedPlan()
        backendCall("librarySet", """{"trackId":101,"days":[1,2]}""")
        launch()
        // row() is the assertion here: it fails with "no Tue, Wed shown" if the schedule text for
        // days [1,2] never appears.
        row(ct.window.decorView, "Tue, Wed")
    }

    @Test
    fun aTrackTappedOnTheHomePageOpensItsDetailsWhichAddItToTheWishListThatMyCallingTunesShows() {
        val details = openDetails("City Lights")
        details.findViewById<View>(R.id.playButton).performClick()
        // The play button on details is expected to add the track to the wish list on the server,
        // giving [103].
        idleUntil { backend.callingTunes().wishList.isNotEmpty() }
        assertEquals(listOf(103), backend.callingTunes().wishList)

        // The details screen is finished so My calling tunes is read on ct.
        details.finish()
        val page = myCallingTunes()
        tap(page, ct.getString(R.string.ct_wish_list))
        row(page.findViewById(R.id.container), "City Lights")
    }

    @Test
    fun theWishListsClearKeepsTheTickedTrackOnCancelAndRemovesItOnOk() {
        // The wish list is seeded on the server, so this test needs no details screen.
        backendCall("wishListAdd", """{"trackId":103}""")
        launch()
        val page = myCallingTunes()
        tap(page, ct.getString(R.string.ct_wish_list))
        val list = page.findViewById<View>(R.id.container)
        row(list, "City Lights")
        // select_button switches the list into selection mode; the row is then ticked through its
        // selectionLayout.
        list.findViewById<View>(R.id.select_button).performClick()
        row(list, "City Lights").findViewById<View>(R.id.selectionLayout).performClick()
        // Clear, then its dialog's button that reads label
        val clear = { label: String ->
            list.findViewById<View>(R.id.clear_button).performClick()
            idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE).map(dialog::getButton).single { it.text == label }.performClick()
        }
        // Cancel leaves nothing to wait for, so a fixed 500 ms of looper time passes before
        // checking that 103 is still there.
        clear("Cancel")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(listOf(103), backend.callingTunes().wishList)
        // OK must remove the ticked track, emptying the server's list.
        clear("OK")
        idleUntil { backend.callingTunes().wishList.isEmpty() }
        assertEquals(emptyList<Int>(), backend.callingTunes().wishList)
    }

    @Test
    fun aTrackAddedOnItsDetailsOverTheStoppedCallingTunesIsOnTheWishListAndTheShuffleList() {
        unlimitedPlan()
        val details = openDetails("City Lights")
        // The details cover the calling tunes until they close, as on a phone: its pages stop.
        val covered = screens.first().pause().stop()
        val store = CallingTunesStore.instance
        details.findViewById<View>(R.id.playButton).performClick()
        // Both updates arrive while ct is stopped, so the wait reads the store rather than ct's
        // views.
        idleUntil { store.wishList?.any { it.id == 103 } == true }
        details.findViewById<View>(R.id.unlimitedButton).performClick()
        idleUntil { store.libraryResponse?.data?.availableTracks?.any { it.id == 103 } == true }

        details.finish()
        // Resumed before the tabs are read, so ct's pages show the store's updated lists.
        covered.start().resume()
        val page = myCallingTunes()
        tap(page, ct.getString(R.string.ct_wish_list))
        row(page.findViewById(R.id.container), "City Lights")
        // Back leaves the wish list for My calling tunes, so the shuffle tab can be tapped next.
        ct.onBackPressedDispatcher.onBackPressed()
        tap(page, ct.getString(R.string.unlimited_shuffle))
        row(page.findViewById(R.id.container), "City Lights")
    }

    @Test
    fun aSearchThatFindsNothingOffersToProposeTheTrack() {
        launch()
        ct.findViewById<View>(R.id.search_tab).performClick()
        ct.findViewById<EditText>(R.id.searchInput).setText("Blue Moon")
        // Advances looper time by 1.1 s so that a search posted with a delay after typing can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        idleUntil { ct.findViewById<View>(R.id.noResultsLayout).isShown }
        val submit = ct.findViewById<View>(R.id.submitButton)
        ct.findViewById<EditText>(R.id.firstInput).setText("Blue Moon")
        // With only the first field filled, submit must stay disabled; the click comes after the
        // second field is filled.
        assertFalse(submit.isEnabled)
        ct.findViewById<EditText>(R.id.secondInput).setText("Nobody Known")
        submit.performClick()
        idleUntil { backend.callingTunes().proposals.isNotEmpty() }
        // single() also checks that exactly one proposal was recorded.
        assertEquals("Blue Moon", backend.callingTunes().proposals.single().get("trackName").asString)
    }

    @Test
    fun aCategoryPickedOnTheSearchShowsItsTracksWithoutTheLoader() {
        launch()
        ct.findViewById<View>(R.id.search_tab).performClick()
        ct.findViewById<View>(R.id.categoryButton).performClick()
        val panel = ct.findViewById<View>(R.id.filterPanel)
        // the category's button is the name's parent
        row(panel, "International")
        (shown(panel, "International")!!.parent as View).performClick()
        val categories = ViewModelProvider(ct)[CategoryViewModel::class.java]
        idleUntil { categories.tracks.value != null }
        // After the category's tracks load, the panel's loader must be hidden.
        assertFalse(panel.findViewById<View>(R.id.loadingView).isShown)
    }

    /** The unlimited plan's shuffle settings, opened on My calling tunes, with Summer Nights and Old Harbour ticked: the page and the settings. */
    private fun shuffleSettingsWithTwoTracksTicked(): Pair<View, View> {
        // After unlimitedPlan the library holds 101 and 102; the downgrade test shows that Summer
        // Nights is 101.
        unlimitedPlan()
        launch()
        val page = myCallingTunes()
        tap(page, ct.getString(R.string.unlimited_shuffle))
        val settings = page.findViewById<View>(R.id.container)
        row(settings, "Summer Nights").findViewById<View>(R.id.selectionLayout).performClick()
        row(settings, "Old Harbour").findViewById<View>(R.id.selectionLayout).performClick()
        return page to settings
    }

    @Test
    fun theShuffleSettingsOfMyCallingTunesShuffleTheTracksChosen() {
        val (_, settings) = shuffleSettingsWithTwoTracksTicked()
        // no loader while nothing loads, and Save, below the window, scrolls into it
        val save = settings.findViewById<View>(R.id.saveButton)
        assertFalse(settings.findViewById<View>(R.id.loadingLayout).isShown)
        shadowOf(Looper.getMainLooper()).idle()
        // With immediate set to true, a scrolling ancestor jumps to show Save; idling before and
        // after lets layout and scroll settle.
        save.requestRectangleOnScreen(Rect(0, 0, save.width, save.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        // A true result means some part of Save lies inside the window.
        assertTrue(save.getGlobalVisibleRect(Rect()))
        save.performClick()
        idleUntil { backend.callingTunes().shuffle.size == 2 }
        // Sorted, because the order in which the two ticks are saved does not matter here.
        assertEquals(listOf(101, 102), backend.callingTunes().shuffle.sorted())
    }

    @Test
    fun theShuffleForAChosenContactShowsTheContactWhenItsSettingsOpenAgain() {
        // Set before launch() so the listener's requestContactSelection returns this number.
        contactPicked = "6900000002"
        val (page, settings) = shuffleSettingsWithTwoTracksTicked()
        settings.findViewById<View>(R.id.preset_custom_option).performClick()
        // addButton triggers requestContactSelection, which returns contactPicked through
        // chooseFriend.
        row(settings, ct.getString(R.string.layouts1_add_contact)).findViewById<View>(R.id.addButton).performClick()
        // Saved, its dialog's Ok closes the page, which then opens again
        answer { settings.findViewById<View>(R.id.saveButton).performClick() }
        // The same settings view is read again after reopening, so it must show the saved contact
        // and the custom preset checked.
        tap(page, ct.getString(R.string.unlimited_shuffle))
        row(settings, "6900000002")
        assertTrue(settings.findViewById<View>(R.id.presetCustomCheck).isShown)
    }

    @Test
    fun theShuffleTurnedOffInItsSettingsStops() {
        unlimitedPlan()
        // Shuffle is seeded on the server with both library tracks, so settings open with them
        // enabled.
        backendCall("enableShuffle", """{"trackIds":[101,102]}""")
        launch()
        val page = myCallingTunes()
        tap(page, ct.getString(R.string.unlimited_shuffle))
        val settings = page.findViewById<View>(R.id.container)
        row(settings, "Summer Nights")
        // The off preset with Save must clear the server's shuffle list.
        settings.findViewById<View>(R.id.preset_off_option).performClick()
        settings.findViewById<View>(R.id.saveButton).performClick()
        idleUntil { backend.callingTunes().shuffle.isEmpty() }
        assertEquals(emptyList<Int>(), backend.callingTunes().shuffle)
    }

    @Test
    fun aTrackIsGiftedToTheContactPickedOnItsDetails() {
        // The picked value carries a leading "30 " group, yet the gift is expected under the bare
        // number.
        contactPicked = "30 6900000002"
        val details = openDetails("City Lights")
        // Granted before the contacts button is tapped.
        shadowOf(details.application).grantPermissions(Manifest.permission.READ_CONTACTS)
        answer { details.findViewById<View>(R.id.contactsButton).performClick() }
        idleUntil { backend.callingTunes().giftsSent.isNotEmpty() }
        assertEquals(103, backend.callingTunes().giftsSent["6900000002"]!!.get("trackId").asInt)
    }

    @Test
    fun theGiftBannerOpensTheGiftWhichIsAccepted() {
        // A gift of track 104 from 6900000002 waits on the server before launch(), so the home
        // page can show its banner.
        backend.callingTunes().receiveGift("6900000002", 104)
        launch()
        val banner = ct.findViewById<View>(R.id.giftBanner)
        idleUntil { banner.isShown }
        banner.performClick()
        // The details cover the calling tunes until they close, as on a phone: its pages stop.
        val covered = screens.last().pause().stop()
        // The intent that the banner's click made ct start opens the gift's details.
        val details = open(TrackDetailsActivity::class.java, shadowOf(ct).nextStartedActivity)
        val accept = details.findViewById<View>(R.id.giftReceivedNoPlanButton)
        idleUntil { accept.isShown }
        // The accept button's confirmation dialog is answered with its positive button.
        answer { accept.performClick() }
        val accepted = details.findViewById<View>(R.id.giftReceivedBasicAcceptedButton)
        idleUntil { accepted.isShown }
        // The screen may still be asking for the library: read it between the stand-in's calls.
        assertEquals(listOf(104), synchronized(backend.callingTunes()) { backend.callingTunes().library.keys.toList() })

        // The basic plan the gift started renews on its day, as My plan says right after.
        details.finish()
        // Resumed before My plan is opened, so ct's pages react again.
        covered.start().resume()
        val planText = myPlan().findViewById<TextView>(R.id.basicPlanDetailsText)
        idleUntil { planText.text.startsWith("Your plan renews") }
        // The full text checks both the price and the renewal day formatted from the server's
        // data.
        assertEquals("Your plan renews for 1.99€ on 31/01/2027. One calling tune for all your callers", planText.text.toString())
    }

    @Test
    fun aTrackBoughtWithTheBasicPlanOnItsDetailsBecomesTheTone() {
        val details = openDetails("City Lights")
        answer { details.findViewById<View>(R.id.basicPlanButton).performClick() }
        // The server records the bought track's name once the basic plan is confirmed.
        idleUntil { backend.callingTunes().user.has("trackname") }
        assertEquals("City Lights", backend.callingTunes().user.get("trackname").asString)
        // Re-read on each call, since a later dialog may replace the latest one; null until a
        // dialog with a message view shows.
        val message = { ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)?.text?.toString() }
        idleUntil { message() == ct.getString(R.string.SUBSCRIBED_MESSAGE) }
        assertEquals(ct.getString(R.string.SUBSCRIBED_MESSAGE), message())
    }

    @Test
    fun theBasicPlanSetsTheTrackOpenedAsItsTone() {
        basicPlan()
        val details = openDetails("Slow Morning")
        // With an existing basic plan, the secondary button changes the tone to the opened track.
        answer { details.findViewById<View>(R.id.basicSecondaryButton).performClick() }
        idleUntil { backend.callingTunes().user.get("trackname").asString == "Slow Morning" }
        // The screen may still be asking for the library: read it between the stand-in's calls.
        assertEquals(listOf(104), synchronized(backend.callingTunes()) { backend.callingTunes().library.keys.toList() })
    }

    /** The plan page, opened from My calling tunes. */
    private fun myPlan(): View {
        // The plan's root is looked up on the whole activity, since it opens over My calling
        // tunes.
        tap(myCallingTunes(), ct.getString(R.string.ct_my_plan))
        return ct.findViewById(R.id.shuffle_progress)
    }

    @Test
    fun theHomeBannerReadsTheRenewalOfThePlanBoughtOnATracksDetails() {
        val details = openDetails("City Lights")
        answer { details.findViewById<View>(R.id.basicPlanButton).performClick() }
        idleUntil { backend.callingTunes().user.get("subscriptionType").asInt == 1 }
        details.finish()
        val text = ct.findViewById<View>(R.id.migrationBanner).findViewById<TextView>(R.id.messageText)
        idleUntil { text.isShown && text.text.startsWith("Your plan") }
        // The exact text pins the banner's wording, date format and weekly price.
        assertEquals("Your plan renews on 31/01/2027 for 1.99€ a week.", text.text.toString())
    }

    @Test
    fun theBasicPlanIsUpgradedFromMyPlan() {
        basicPlan()
        launch()
        val plan = myPlan()
        // the page covers the one it opened over, takes its own taps and shows no loader while nothing loads
        val page = ct.supportFragmentManager.fragments.filterIsInstance<AccountFragment>().single().requireView()
        // A background and a clickable root keep taps from falling through to the page beneath.
        assertTrue(page.background != null && page.isClickable && !page.findViewById<View>(R.id.loadingLayout).isShown)
        answer { plan.findViewById<View>(R.id.upgradeButton).performClick() }
        val finished = plan.findViewById<View>(R.id.upgradeFinishedLayout)
        idleUntil { finished.isShown }
        // The upgrade moves the server's subscription type from 1 to 2.
        assertEquals(2, backend.callingTunes().user.get("subscriptionType").asInt)
    }

    @Test
    fun theUnlimitedPlanIsDowngradedToTheTrackChosenOnMyPlan() {
        unlimitedPlan()
        launch()
        val plan = myPlan()
        // The negative button of the disconnect dialog leads on to choosing one track to keep.
        answer(DialogInterface.BUTTON_NEGATIVE) { plan.findViewById<View>(R.id.unlimitedDisconnectButton).performClick() }
        row(plan, "Summer Nights").findViewById<View>(R.id.selectionLayout).performClick()
        plan.findViewById<View>(R.id.confirmTracksButton).performClick()
        val basic = plan.findViewById<View>(R.id.basicPlanLayout)
        idleUntil { basic.isShown }
        // Summer Nights is track 101, the only one left after the downgrade.
        assertEquals(listOf(101), synchronized(backend.callingTunes()) { backend.callingTunes().library.keys.toList() })
    }

    @Test
    fun aPlanCancelledOnMyPlanCanBeKeptAgain() {
        basicPlan()
        launch()
        val plan = myPlan()
        answer { plan.findViewById<View>(R.id.basicDisconnectButton).performClick() }
        val cancelled = plan.findViewById<View>(R.id.cancelledLayout)
        idleUntil { cancelled.isShown }
        // The positive answer cancels the plan, and the server must hold CANCELLED.
        assertEquals("CANCELLED", backend.callingTunes().user.get("subscriptionStatus").asString)

        // The cancelled layout's action, confirmed, must restore ACTIVE and hide that layout.
        answer { plan.findViewById<View>(R.id.cancelledActionButton).performClick() }
        idleUntil { !cancelled.isShown }
        assertEquals("ACTIVE", backend.callingTunes().user.get("subscriptionStatus").asString)
    }
}
