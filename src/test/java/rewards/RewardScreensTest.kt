/*
 * Opens the reload-it, coupon history, membership and Box screens under Robolectric against a
 * BackendServer started for each test, checking what they show and what reaches the server. setUp
 * points the app at the server through the whatsup.backend property, resets ApiProvider and stores
 * a token the server issued; tearDown clears the property and stops the server. Screens are read
 * by walking their views, and for some screens their Compose semantics trees too, for texts. They
 * are driven by clicks, synthesised touches and taps on shown text. The server's state is read and
 * seeded inside synchronized blocks on it.
 */
package rewards

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.Address
import android.location.LocationManager
import android.widget.EditText
import android.widget.ListView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import friends.SignedIn
import gr.dorvovik.whatsup.box.boxCoupon.ui.BoxCouponActivity
import gr.dorvovik.whatsup.box.elbeVio.addressPicker.ui.BoxAddressDetailsFragment
import gr.dorvovik.whatsup.box.elbeVio.addressPicker.ui.BoxSelectAddressActivity
import gr.dorvovik.whatsup.box.elbeVio.customViews.BoxCuisineChooserView
import gr.dorvovik.whatsup.box.elbeVio.customViews.BoxSearchView
import gr.dorvovik.whatsup.box.elbeVio.ui.AddressBottomSheetFragment
import gr.dorvovik.whatsup.box.elbeVio.ui.BoxExclusiveEntryFragment
import gr.dorvovik.whatsup.box.elbeVio.ui.BoxFilteringFragment
import gr.valdato.kmmsharedmodule.db.models.store.KmmActivationMethodModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import gr.valdato.kmmsharedmodule.db.models.store.activationMethods.KmmCustomActivationMethodModel
import java.util.Locale
import org.robolectric.annotation.Config
import redirection.PackageRouter
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.api.ApiProvider
import com.google.gson.JsonParser
import app.prefs.ContainerPrefs
import gr.valdato.kmmsharedmodule.idleUntil
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.CouponHistoryViewModel
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.CategoryIdEnum
import app.state.AppSettings
import gr.dorvovik.whatsup.box.elbeVio.ui.BoxMainOfferActivity
import app.elbevio.ui.ShopListAdapter
import gr.dorvovik.whatsup.dorvovikOne.ui.DorvovikOneBenefitsActivity
import gr.dorvovik.whatsup.evdaRen.ui.EvdaRenActivity
import gr.dorvovik.whatsup.experiences.couponsHistory.CouponsHistoryRedesignedActivity
import gr.dorvovik.whatsup.models.AddressModel
import gr.dorvovik.whatsup.models.BoxCouponPageInfoModel
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import androidx.fragment.app.DialogFragment
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.evdaRen.ui.EvdaRenFragment
import org.junit.Assert.assertEquals
import start.AppRun

/** J36, J39, J41, J42: each screen opened as a logged-in user, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RewardScreensTest {
    /**
     * A new server for each test; tests seed its state() before opening a screen and read it back
     * afterwards.
     */
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = BackendServer.start(0, BackendServer.defaultDataDir())
        System.setProperty("whatsup.backend", backend.url())
        // Reset only after the new address is set, and the token stored after that, so the app
        // starts each test against this test's server.
        ApiProvider.reset()
        AppSettings.getInstance().setToken(backend.state().issueToken())
    }

    @After
    fun tearDown() {
        System.clearProperty("whatsup.backend")
        // The property is cleared before the server stops, so nothing that runs later picks up a
        // dead address.
        backend.stop()
    }

    /**
     * Builds cls with no intent, lets it settle, then gathers texts from both kinds of UI. It
     * takes each shown TextView and every Text semantics value of any Compose root in the view
     * tree. The list is printed so a failing assertion can be matched against what was on screen.
     */
    private fun textsOf(cls: Class<out Activity>): List<String> {
        val activity = Robolectric.buildActivity(cls).setup().get()
        // Thirty rounds of 100 ms looper time plus 20 ms real sleep: about 3 s of posted work
        // runs, and background replies get real time (about 0.6 s) to arrive and post back.
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        val texts = ArrayList<String>()
        // Semantics are read from the unmerged tree, so nested nodes each add their own text.
        // Unlike TextViews, semantics nodes are not filtered by whether they are shown.
        fun semantics(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts.add(it.text) }
            node.children.forEach { semantics(it) }
        }
        fun walk(view: View) {
            if (view is TextView && view.isShown) texts.add(view.text.toString())
            if (view is ViewRootForTest) semantics(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        // Printed on every call, so a test's output lists what each screen showed.
        println(cls.simpleName + ": " + texts)
        return texts
    }

    @Test
    fun reloadItShowsTheActiveTokenFromTheLastTopUp() {
        val texts = textsOf(EvdaRenActivity::class.java)
        assertTrue(texts.containsAll(listOf("1GB", "From your last top-up")))
        // Only the dd/mm/yyyy shape of some text is checked, not a particular date.
        assertTrue(texts.toString(), texts.any { Regex("\\d\\d/\\d\\d/\\d{4}").matches(it) })
        // The surprise token, more than two days off, shows the day it expires on.
        assertTrue(texts.toString(), "Expires on 20 February 2027" in texts)
    }

    @Test
    fun couponsHistoryShowsItsTabsAndAnEmptyDealCodeList() {
        val texts = textsOf(CouponsHistoryRedesignedActivity::class.java)
        assertTrue(texts.containsAll(listOf("Deals for you", "Box", "Contests", "No codes yet")))
    }

    @Test
    fun dorvovikOneListsTheBenefitsOfTheMember() {
        val texts = textsOf(DorvovikOneBenefitsActivity::class.java)
        assertTrue(texts.containsAll(listOf("Extra data every month", "Priority support")))
    }

    @Test
    fun boxOfferListsTheShopsOfTheBackendUnderTheOfferOfItsConfiguration() {
        // The offer's texts, such as -20%, come from the configuration loaded here.
        SignedIn.loadConfiguration()
        // the address the address picker leaves for the screen
        EventBus.getDefault().postSticky(AddressModel().apply { latitude = 37.98; longitude = 23.73 })
        // The sticky address is posted before the screen is built, so the screen finds it when it
        // starts.
        val texts = textsOf(BoxMainOfferActivity::class.java)
        assertTrue(texts.toString(), texts.containsAll(listOf("-20%", "on Box orders for WhatsUp users", "Souvlaki House")))
    }

    @Test
    fun theBoxTabListsTheBoxCouponOfTheRewardsWithItsExpiryDate() {
        // Saved before the screen is built, so the coupon history opens with the Box category
        // selected.
        ContainerPrefs.saveCouponHistoryPrefs(CouponHistoryViewModel.Prefs(CategoryIdEnum.BOX.categoryId))
        val texts = textsOf(CouponsHistoryRedesignedActivity::class.java)
        assertTrue(texts.toString(), "BOX20RL" in texts)
        // The expiry line is matched by its shape, date then hours and minutes, since the test
        // does not fix its value.
        assertTrue(texts.toString(), texts.any { Regex("Expires on \\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d").matches(it) })
    }

    @Test
    @Config(shadows = [GeocoderStandIn::class])
    fun boxOfferWithoutAnAddressPicksOneAndListsTheShopsThereWithTheirCoupons() {
        // Needs GeocoderStandIn as the Geocoder shadow, set by the @Config above; the picker's
        // search then finds this one place.
        geocoderKnowsErmou10()
        // A sticky address left by an earlier test would skip the address sheet, so it is removed
        // first.
        EventBus.getDefault().removeStickyEvent(AddressModel::class.java)
        // a phone with its location off: the screen finds no location of its own
        locationOff()
        // opened as the store opens the Box package
        val box = KmmStorePackageModel().apply {
            // Only the activation identifier is set; PackageRouter.open builds the offer's intent
            // from the package.
            activationMethod = KmmActivationMethodModel().apply { custom = KmmCustomActivationMethodModel().apply { identifier = "ElbeVio" } }
        }
        // A plain activity serves as the context PackageRouter opens the package from.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val offer = Robolectric.buildActivity(BoxMainOfferActivity::class.java, PackageRouter.open(host, box, null)).setup().get()
        AppRun.idle(2_000)

        // no address yet: the address sheet offers to add one
        val sheet = offer.supportFragmentManager.fragments.filterIsInstance<AddressBottomSheetFragment>().single()
        // The sheet is a dialog fragment, so its button is found through its dialog rather than
        // the activity's views.
        sheet.dialog!!.findViewById<View>(R.id.main_button).performClick()
        // The picker is started for a result. Robolectric does not run it, so the test builds it
        // from that intent and later feeds the result back by hand.
        val pick = shadowOf(offer).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(BoxSelectAddressActivity::class.java, pick.intent).setup().get()
        AppRun.idle(1_000)

        // the address is searched, picked from the suggestions and completed
        pickErmou(picker)
        // Floor, bell and the Home label complete the address before it is saved.
        picker.findViewById<EditText>(R.id.floor_edit_text).setText("2")
        picker.findViewById<EditText>(R.id.bell_edit_text).setText("Papadopoulos")
        picker.findViewById<View>(R.id.home).performClick()
        picker.findViewById<View>(R.id.save_address).performClick()
        AppRun.idle(3_000)
        assertTrue(picker.isFinishing)
        // The server's addresses list is appended to, so its last entry is the one just saved and
        // must name the picked street.
        assertTrue(synchronized(backend.state()) { backend.state().addresses.last() }.contains("Ermou"))

        // The picker's success is handed back with no data. The screen must then show the saved
        // address, labelled Home, and list the shops there.
        shadowOf(offer).receiveResult(pick.intent, Activity.RESULT_OK, null)
        AppRun.idle(3_000)
        val texts = textsOn(offer.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Home - 10563, Athina", "Souvlaki House")))
        // Only the start of the string resource is compared, so whatever the shop row appends
        // after it does not matter.
        assertTrue(texts.toString(), texts.any { it.startsWith(offer.getString(R.string.box_discount_in_shop_list_available)) })
    }

    @Test
    fun boxAddressMapWithoutALocationOpensOverAthens() {
        // a phone with its location off: the map opens at its default place
        locationOff()
        // Built with no intent and no location; the map sits as the first child fragment of the
        // fragment tagged GET_LOCATION_FRAGMENT_TAG.
        val picker = Robolectric.buildActivity(BoxSelectAddressActivity::class.java).setup().get()
        AppRun.idle(1_000)
        var map: GoogleMap? = null
        (picker.supportFragmentManager.findFragmentByTag("GET_LOCATION_FRAGMENT_TAG")!!.childFragmentManager.fragments[0] as SupportMapFragment).getMapAsync { map = it }
        // getMapAsync hands the map over through the looper, so idling runs the callback before
        // map is read.
        AppRun.idle()
        val target = map!!.cameraPosition.target
        // A tolerance of 0.01 degrees keeps the camera within about 1.1 km of latitude 37.98.
        assertEquals(37.98, target.latitude, 0.01)
        assertEquals(23.73, target.longitude, 0.01)
    }

    @Test
    @Config(shadows = [GeocoderStandIn::class])
    fun boxAddressDetailsKeepTheirAddressAndSaveItWhenRecreated() {
        geocoderKnowsErmou10()
        locationOff()
        // The controller is kept rather than the activity, so recreate() can rebuild the same
        // screen and get() return the new instance.
        val picker = Robolectric.buildActivity(BoxSelectAddressActivity::class.java).setup()
        AppRun.idle(1_000)
        pickErmou(picker.get())
        // the details page the fragment manager brings back after the screen turns saves the picked address
        picker.recreate()
        AppRun.idle(1_000)
        // After recreate, this is the details fragment the fragment manager restored into the new
        // activity; single() fails if a second one was added.
        val details = picker.get().supportFragmentManager.fragments.filterIsInstance<BoxAddressDetailsFragment>().single().requireView()
        details.findViewById<EditText>(R.id.floor_edit_text).setText("2")
        details.findViewById<EditText>(R.id.bell_edit_text).setText("Papadopoulos")
        details.findViewById<View>(R.id.home).performClick()
        details.findViewById<View>(R.id.save_address).performClick()
        AppRun.idle(3_000)
        // get() now returns the recreated activity, which must finish once the address is saved.
        assertTrue(picker.get().isFinishing)
        assertTrue(synchronized(backend.state()) { backend.state().addresses.last() }.contains("Ermou"))
    }

    @Test
    fun boxOfferTakesTheCurrentLocationASavedAddressAndACuisineFromTheirRows() {
        // a Dorvovik ID user with one saved address
        AppSettings.getInstance().setNotificationTopic("CID6900000000")
        synchronized(backend.state()) {
            // One saved address on the server, as JSON text; the sheet lists it after the
            // current-location row.
            backend.state().addresses.add("""{"addressId":7,"addressAlias":"Work","street":"Ermou","streetNumber":"10","city":"Athina","zipcode":"10563","latitude":37.976,"longitude":23.73}""")
        }
        EventBus.getDefault().removeStickyEvent(AddressModel::class.java)
        // the phone's location is off until the user picks the current location
        val locations = ApplicationProvider.getApplicationContext<Context>().getSystemService(LocationManager::class.java)
        // GPS is off when the screen starts, so the screen cannot locate the phone by itself and
        // shows the address sheet.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val offer = Robolectric.buildActivity(BoxMainOfferActivity::class.java).setup().get()
        AppRun.idle(2_000)
        // no address yet: the sheet lists the current location, then the saved address
        val sheet = offer.supportFragmentManager.fragments.filterIsInstance<AddressBottomSheetFragment>().last()
        // The permission and both providers are turned on only after the sheet is up, so a
        // location is sought only through the current-location row.
        shadowOf(offer.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val here = offer.getSystemService(LocationManager::class.java)
        shadowOf(here).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        // The row is found among the sheet dialog's views, not the activity's.
        tapRowOf(sheet.dialog!!.window!!.decorView, offer.getString(R.string.address_current_location_alias))
        // A fix stamped now at the central-Athens point is simulated once the row has asked for a
        // location; the shops for that place must then be listed.
        shadowOf(here).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 37.98; longitude = 23.73; time = System.currentTimeMillis() })
        // Five seconds of idling give the fix and the shop request time to come back.
        AppRun.idle(5_000)
        assertTrue(textsOn(offer.window.decorView).contains("Souvlaki House"))

        // the saved address is the sheet's second row
        sheet.dialog!!.findViewById<RecyclerView>(R.id.address_selection_list).scrollToPosition(1)
        // The second row is laid out only after scrolling to it, and tapRowOf finds only shown
        // text.
        AppRun.idle()
        tapRowOf(sheet.dialog!!.window!!.decorView, "Work")
        AppRun.idle(2_000)
        assertTrue(textsOn(offer.window.decorView).contains("Souvlaki House"))

        // Tapping the grill chip marks it favourite. The check reads the chooser's own state, so
        // the filter is held there, not only in the shop list.
        tapRowOf(offer.window.decorView, "grill")
        AppRun.idle(2_000)
        assertEquals(listOf("grill"), offer.findViewById<BoxCuisineChooserView>(R.id.cuisine_chooser).getAllCuisines().filter { it.isFavorite }.map { it._id })
        // the list keeps the grill shops; the filter page sorts them by delivery time
        val shops = { (offer.findViewById<RecyclerView>(R.id.box_shop_list).adapter as ShopListAdapter).shops.map { it.name } }
        // Both grill shops stay, Souvlaki House first; the delivery-time sort below flips them.
        assertEquals(listOf("Souvlaki House", "Grill Express"), shops())
        tapRowOf(offer.window.decorView, "Filters")
        // The delivery-time sort is picked on the filter page before Apply.
        offer.findViewById<View>(R.id.filter_delivery_time).performClick()
        tapRowOf(offer.window.decorView, "Apply")
        AppRun.idle(2_000)
        assertEquals(listOf("Grill Express", "Souvlaki House"), shops())
    }

    @Test
    fun boxFilterPageHandsItsFiltersToTheScreenWhenRecreated() {
        SignedIn.loadConfiguration()
        // The configuration is loaded and the Athens address is posted before the screen is built,
        // so the shop list comes up at once.
        val screen = boxScreenInAthens()
        // the grill shops sorted by delivery time, then the filter page opened again and the screen turned
        tapRowOf(screen.get().window.decorView, "grill")
        AppRun.idle(2_000)
        tapRowOf(screen.get().window.decorView, "Filters")
        screen.get().findViewById<View>(R.id.filter_delivery_time).performClick()
        tapRowOf(screen.get().window.decorView, "Apply")
        AppRun.idle(2_000)
        // The filter page is opened again and left open while the screen is recreated, so the
        // fragment manager has it to restore.
        tapRowOf(screen.get().window.decorView, "Filters")
        screen.recreate()
        AppRun.idle(3_000)
        // the page the fragment manager brings back hands those filters to the new screen
        val page = screen.get().supportFragmentManager.fragments.filterIsInstance<BoxFilteringFragment>().single()
        // Applying on the restored page must reach the new screen and yield the same delivery-time
        // order as before the turn.
        page.requireView().findViewById<View>(R.id.apply_button).performClick()
        AppRun.idle(2_000)
        val shops = (screen.get().findViewById<RecyclerView>(R.id.box_shop_list).adapter as ShopListAdapter).shops.map { it.name }
        assertEquals(listOf("Grill Express", "Souvlaki House"), shops)
    }

    @Test
    fun boxEntryPageKeepsItsTextsAndBenefitsWhenRecreated() {
        SignedIn.loadConfiguration()
        val screen = boxScreenInAthens()
        // a first tap on a shop opens the page that leads on to Box, then the screen turns
        tapRowOf(screen.get().window.decorView, "Souvlaki House")
        screen.recreate()
        AppRun.idle(3_000)
        // The restored entry page must keep its title and both of its benefits after the activity
        // is rebuilt.
        val page = screen.get().supportFragmentManager.fragments.filterIsInstance<BoxExclusiveEntryFragment>().single().requireView()
        assertEquals("New to Box?", page.findViewById<TextView>(R.id.without_account_title).text.toString())
        assertEquals(2, page.findViewById<RecyclerView>(R.id.benefits_recycler).adapter?.itemCount)
    }

    @Test
    fun boxCuisineChipsScrollSidewaysInTwoRowsAndEachPickedChipTappedAgainDropsItsFilter() {
        SignedIn.loadConfiguration()
        // 14 cuisines; the first shop serves the twelve added
        val added = listOf("sushi", "burger", "pies", "salad", "pasta", "asian", "mexican", "indian", "vegan", "bakery", "coffee", "dessert")
        // Seeded under the server's lock before the screen loads. Each added cuisine is enabled,
        // visible and linked to boxShops[0], the shop the assertions name Souvlaki House.
        synchronized(backend.state()) {
            for (name in added) backend.state().boxCuisines.add(JsonParser.parseString("""{"_id":"$name","name":"$name","enabled":true,"visible":true}""").asJsonObject)
            for (name in added) backend.state().boxShops[0].getAsJsonArray("cuisineIdsByMerchant").add(JsonParser.parseString("""{"cuisineId":"$name"}"""))
        }
        // With 14 chips, most of them start out of view; the loop below scrolls to each before
        // tapping.
        val offer = boxScreenInAthens().get()
        val chips = offer.findViewById<RecyclerView>(R.id.cuisine_chooser_recycler_view)
        assertTrue(textsOn(chips).containsAll(listOf("grill", "pizza", "sushi", "burger", "pies")))
        // a finger's tap at the chip's name, where it is drawn
        fun touch(position: Int) {
            // The tap goes through the window at the centre of the cuisine name, so the chip's own
            // touch handling runs; the chip must be laid out, hence scrollToPosition first.
            val name = chips.layoutManager!!.findViewByPosition(position)!!.findViewById<TextView>(R.id.cuisineName)
            val at = IntArray(2).also { name.getLocationInWindow(it) }
            val (x, y) = at[0] + name.width / 2f to at[1] + name.height / 2f
            // Down at time 0 and up at 50 ms, at the same point, read as a tap rather than a drag
            // or a long press.
            offer.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
            offer.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0))
            AppRun.idle(2_000)
        }
        // A lambda, so each check reads the adapter's current shops rather than a list taken once.
        val shops = { (offer.findViewById<RecyclerView>(R.id.box_shop_list).adapter as ShopListAdapter).shops.map { it.name } }
        // a swipe of the chip row to its end brings the last cuisine wholly into view
        chips.scrollBy(chips.computeHorizontalScrollRange(), 0)
        // Scrolling by the whole scroll range overshoots, and the row stops at its end.
        AppRun.idle()
        // Position 13 is the fourteenth and last chip; it must lie wholly inside the row and show
        // dessert.
        val last = chips.layoutManager!!.findViewByPosition(13)!!
        assertTrue(last.left >= 0 && last.right <= chips.width && "dessert" in textsOn(last))
        // two chips in turn (pasta, then pizza, the second row's first chip), then each chip: picked and tapped again, it lists all shops
        for (position in listOf(6, 1) + (0 until 14)) {
            // The loop makes sixteen picks: 6 and 1 first, then 0 to 13. For example, 0 (grill)
            // lists Souvlaki House and Grill Express, 1 (pizza) only Pizza Corner, and each added
            // cuisine only Souvlaki House. The second tap on a chip must bring back all three
            // shops.
            chips.scrollToPosition(position)
            AppRun.idle()
            touch(position)
            assertEquals(when (position) { 0 -> listOf("Souvlaki House", "Grill Express"); 1 -> listOf("Pizza Corner"); else -> listOf("Souvlaki House") }, shops())
            touch(position)
            assertEquals(listOf("Souvlaki House", "Pizza Corner", "Grill Express"), shops())
        }
    }

    /** The stand-in geocoder's one place: Ermou 10, Athens. */
    private fun geocoderKnowsErmou10() {
        GeocoderStandIn.places.add(Address(Locale.ENGLISH).apply {
            setAddressLine(0, "Ermou 10, Athina 105 63"); thoroughfare = "Ermou"; subThoroughfare = "10"; locality = "Athina"
            postalCode = "105 63"; countryCode = "GR"; latitude = 37.976; longitude = 23.73
        })
    }

    /** A phone with its location off. */
    private fun locationOff() = shadowOf(ApplicationProvider.getApplicationContext<Context>().getSystemService(LocationManager::class.java))
        .setProviderEnabled(LocationManager.GPS_PROVIDER, false)

    /** Searches Ermou on the address picker, takes the first suggestion and confirms it on the map. */
    private fun pickErmou(picker: BoxSelectAddressActivity) {
        // Typing starts the suggestion search, and the idle lets the geocoder's answers fill the
        // list.
        picker.findViewById<BoxSearchView>(R.id.boxSearchView).getEditText()!!.setText("Ermou")
        AppRun.idle(2_000)
        val suggestions = picker.findViewById<ListView>(R.id.placesSuggestionsListView)
        // The suggestion is taken by clicking a view the adapter builds for row 0, not one on
        // screen; that view's click listener picks the place.
        suggestions.adapter.getView(0, null, suggestions).findViewById<View>(R.id.autocomplete_list_item).performClick()
        AppRun.idle(2_000)
        // Confirm accepts the picked place on the map and moves on to the details page.
        picker.findViewById<View>(R.id.confirm).performClick()
        AppRun.idle(1_000)
    }

    /** The Box screen opened for an address in central Athens, settled. */
    private fun boxScreenInAthens(): ActivityController<BoxMainOfferActivity> {
        // The address is posted sticky before the screen is built, so the screen starts with it
        // rather than asking for one.
        EventBus.getDefault().postSticky(AddressModel().apply { latitude = 37.98; longitude = 23.73 })
        return Robolectric.buildActivity(BoxMainOfferActivity::class.java).setup().also { AppRun.idle(3_000) }
    }

    /**
     * Collects only shown TextViews under root, with no Compose semantics. It reads the tree as it
     * stands, with no settling first.
     */
    private fun textsOn(root: View): List<String> {
        val texts = ArrayList<String>()
        fun walk(view: View) {
            if (view is TextView && view.isShown) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return texts
    }

    /** Taps the row showing [text]: the nearest view around it that listens to taps, once one does. */
    private fun tapRowOf(root: View, text: String) {
        // check throws IllegalStateException naming the text when no shown view holds it; the idle
        // then runs whatever the tap posted.
        check(AppRun.tapShownText(root, text)) { "no \"$text\" on screen" }
        AppRun.idle()
    }

    @Test
    fun theRedeemSheetsConfirmationRedeemsTheTokenForItsGift() {
        // The token count is taken before redeeming; success is the count dropping by exactly one.
        val tokens = backend.state().rewardTokens.size
        redeem("1GB")

        // Waits until the server has removed a token, then checks under its lock that only one
        // went and that the last history entry is the 1GB gift.
        AppRun.idleUntil { synchronized(backend.state()) { backend.state().rewardTokens.size < tokens } }
        synchronized(backend.state()) {
            assertEquals(tokens - 1, backend.state().rewardTokens.size)
            assertEquals("1GB", backend.state().rewardHistory.last().get("giftDescription").asString)
        }
    }

    /** The reload-it screen once its tokens have come, with [gift] picked and the redeem sheet's confirmation pressed. */
    private fun redeem(gift: String): Pair<EvdaRenActivity, DialogFragment> {
        // The reload-it screen hosts one EvdaRenFragment; the redeem sheet is looked up among that
        // fragment's child fragments.
        val activity = Robolectric.buildActivity(EvdaRenActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<EvdaRenFragment>().single()
        // the gift list shows a gift or two at a time: it is scrolled to each to find [gift]
        fun pick(view: View) {
            // A gift's title and its tappable layout share a parent, so a title equal to gift
            // clicks the layout beside it.
            if (view.id == R.id.gift_button_title && (view as TextView).text == gift) (view.parent as View).findViewById<View>(R.id.gift_button_layout).performClick()
            if (view is ViewGroup) for (i in 0 until view.childCount) pick(view.getChildAt(i))
        }
        fun pick() = activity.findViewById<RecyclerView>(R.id.gift_recycler)?.let { gifts ->
            for (position in 0 until (gifts.adapter?.itemCount ?: 0)) {
                // Each position is scrolled into view before the list is walked, so every gift's
                // row is laid out at some point.
                gifts.scrollToPosition(position)
                AppRun.idle(100)
                pick(gifts)
            }
        }
        // the button opens the sheet once the tokens have come from the backend
        var sheet: DialogFragment? = null
        // Retries for up to 15 s of real time, because picking and pressing redeem opens the sheet
        // only once the tokens have come. If the sheet never opens, sheet!! below throws.
        val end = System.currentTimeMillis() + 15_000
        while (sheet == null && System.currentTimeMillis() < end) {
            AppRun.idle()
            pick()
            activity.findViewById<View>(R.id.gift_redeem_button).performClick()
            AppRun.idle()
            sheet = fragment.childFragmentManager.findFragmentByTag("REDEEM_BOTTOM_SHEET") as? DialogFragment
        }
        // The confirmation is pressed and given 3 s for the redeem call to reach the server.
        sheetButton(sheet!!).performClick()
        AppRun.idle(3_000)
        return activity to sheet
    }

    /**
     * A sheet shows either a single button or a primary one; the first shown is taken, and first
     * throws if neither is shown.
     */
    private fun sheetButton(sheet: DialogFragment) = listOf(R.id.single_button, R.id.primary_button).map { sheet.dialog!!.findViewById<View>(it) }.first { it.isShown }

    @Test
    fun aBoxGiftsCouponOpensOnTheBoxCouponPage() {
        AppRun.startProviders()
        val (activity, sheet) = redeem("Box coupon")
        // The sheet's gif_button starts the coupon page, and the page is built from that started
        // intent.
        sheet.dialog!!.findViewById<View>(R.id.gif_button).performClick()
        AppRun.idle()
        val page = Robolectric.buildActivity(BoxCouponActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()

        // The code expected on the page is the one the server recorded for this redeem, read from
        // its last history entry.
        val code = synchronized(backend.state()) { backend.state().rewardHistory.last().getAsJsonObject("boxCouponModel").get("boxCoupon").asString }
        assertEquals(code, page.findViewById<TextView>(R.id.coupon_text).text.toString())
        assertEquals("5 euro off at Box", page.findViewById<TextView>(R.id.coupon_description_text).text.toString())
    }

    @Test
    fun theBoxCouponPageKeepsItsCouponWhenTheScreenTurns() {
        AppRun.startProviders()
        // The page reads its coupon from this sticky event.
        EventBus.getDefault().postSticky(BoxCouponPageInfoModel().apply { title = "Box"; couponCode = "BOX-5OFF"; couponDescription = "5 euro off at Box" })
        // recreate() right after setup rebuilds the activity. The new page must not finish and
        // must still show the code.
        val page = Robolectric.buildActivity(BoxCouponActivity::class.java).setup().recreate().get()
        assertFalse(page.isFinishing)
        assertEquals("BOX-5OFF", page.findViewById<TextView>(R.id.coupon_text).text.toString())
    }
}
