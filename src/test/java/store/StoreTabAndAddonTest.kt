package store

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bundles.RemoteConfigHelper
import app.state.AppSettings
import friends.SignedIn
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.HomeActivity
import gr.dorvovik.whatsup.addonService.ui.AddonMainActivity
import gr.dorvovik.whatsup.activities.NativePaymentCardActivity
import gr.dorvovik.whatsup.store.extras.StoreExtrasActivity
import gr.dorvovik.whatsup.store.webService.WebServicePackageDetailsActivity
import gr.valdato.kmmsharedmodule.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.AppRun

/** J20: the store tab of home; J24: the balance-boost add-on paid by card. */
@RunWith(RobolectricTestRunner::class)
class StoreTabAndAddonTest : StoreScreenTest() {

    /**
     * Issue 36: the tab shows the account's balance as home does, and both show the lower one after a buy from it;
     * issue 43: home's internet total grows by the 5GB bought.
     */
    @Test
    fun theStoreTabListsAGroupsPackagesWhoseBuyLowersTheBalanceOnHomeAndTheTabAndTheExtrasTitleOpensTheExtras() {
        SignedIn.loadBundles()
        layOutLazyLists = true
        backend.state().balance = 20.0
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent()).setup().get()
        home.findViewById<View>(R.id.store_nav_button).performClick()
        waitFor(home, "20.00€")
        tap(home, home.getString(R.string.store_extras_title))
        assertEquals(StoreExtrasActivity::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)
        tap(home, "Internet packages")
        tap(home, "5GB")
        val opened = ArrayList<Intent>()
        idleUntil {
            generateSequence { shadowOf(home).nextStartedActivity }.forEach { opened.add(it) }
            opened.any { it.component?.className == WebServicePackageDetailsActivity::class.java.name }
        }
        tap(start(opened.first { it.component?.className == WebServicePackageDetailsActivity::class.java.name }), "Buy")
        waitFor(home, "15.00€")
        assertEquals("Balance: 15.00€", home.findViewById<TextView>(R.id.home_balance_text).text.toString())
        home.findViewById<View>(R.id.home_nav_button).performClick()
        val internet = { home.findViewById<RecyclerView>(R.id.main_bundles_recycler).findViewHolderForAdapterPosition(0)?.itemView
            ?.let { listOf(R.id.circle_amount, R.id.circle_type).joinToString(" ") { id -> it.findViewById<TextView>(id).text } } }
        idleUntil { internet() == "10,00 GB" }
        assertEquals("10,00 GB", internet())
    }

    /** Issue 41: a built package (its screen posts RefreshHomeEvent) lowers the balance on home and the tab. */
    @Test
    fun aBuiltPackageLowersTheBalanceOnHomeAndTheStoreTab() {
        backend.state().balance = 20.0
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent()).setup().get()
        waitFor(home, "20.00€")
        val diy = open("WU_DIY")
        listOf("10GB", "None", "Buy 10,00€").forEach { tap(diy, it) }
        waitFor(home, "10.00€")
        assertEquals("Balance: 10.00€", home.findViewById<TextView>(R.id.home_balance_text).text.toString())
    }

    /** Issue 48: 10GB + 500' is a product of its own; home's circles gain 10 GB and 500 min. */
    @Test
    fun aBuiltTenGbAndFiveHundredMinutesAddsBothToHomesCircles() {
        SignedIn.loadBundles()
        backend.state().balance = 20.0
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent()).setup().get()
        waitFor(home, "5,00")
        val diy = open("WU_DIY")
        listOf("10GB", "500'", "Buy 11,00€").forEach { tap(diy, it) }
        listOf("9.00€", "15,00", "600").forEach { waitFor(home, it) }
    }

    /** Issue 41: the offer bought for self marks the account stale; home, back in front, reads it again. */
    @Test
    fun homeBackInFrontAfterTheSharedOfferShowsTheLowerBalanceOnHomeAndTheStoreTab() {
        SignedIn.loadErrors()
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent()).setup()
        waitFor(home.get(), "4.50€")
        home.pause().stop() // covered by the offer's screen
        val offer = start(started(open("WU_SHARE"))!!)
        listOf("Activate", "Accept").forEach { tap(offer, it) }
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true } // 1.50€ left: no friend's offer, it closes on OK
        assertEquals("Your balance is not enough for the offer for your friend",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textView_message).text.toString())
        home.restart().resume()
        waitFor(home.get(), "1.50€")
        assertEquals("Balance: 1.50€", home.get().findViewById<TextView>(R.id.home_balance_text).text.toString())
    }

    @Test
    fun theBalanceBoostThatRemoteConfigSwitchesOnIsInTheStoresExtrasAndOpensTheAddon() {
        SignedIn.loadConfiguration()
        // The splash's fetch of the Remote Config values: they switch the balance boost on.
        var fetched = false
        RemoteConfigHelper().fetchAndActivate(AppSettings.getInstance().createRemoteConfig()) { fetched = true }
        idleUntil { fetched }
        layOutLazyLists = true
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent()).setup().get()
        home.findViewById<View>(R.id.store_nav_button).performClick()
        tap(home, "Extras")
        AppRun.clickText(home, "Balance boost")
        assertEquals(AddonMainActivity::class.java.name, started(home)?.component?.className)
    }

    @Test
    fun theAddonPriceWithVatGoesToCardPaymentWhichStaysUnpaid() {
        SignedIn.loadConfiguration()
        val addon = open("WU_ADDON")
        // The operator-id sign-in leaves the user's topic, as IdIntroducer stores it.
        AppSettings.getInstance().notificationTopic = "guid-1"
        idleUntil { addon.findViewById<View>(R.id.eligible_layout)?.isShown == true }
        addon.findViewById<View>(R.id.buy_button).performClick()
        // The payment terms, when not yet seen, are accepted first.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.first_button_textView)?.let { accept ->
            generateSequence(accept) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        }
        val payment = started(addon)!!
        assertEquals(NativePaymentCardActivity::class.java.name, payment.component?.className)
        assertEquals("6.20", payment.getStringExtra("addonAmount"))

        // The bank's answer is asked for at once: the payment stand-in leaves it unpaid, so no receipt.
        val card = start(payment)
        idleUntil { backend.state().payments.isNotEmpty() }
        AppRun.idle(1000)
        assertTrue(backend.state().payments().single().let { !it.paid && it.amount == 6.2 })
        assertEquals(null, shadowOf(card).nextStartedActivity)
        assertTrue(shadowOf(card).resultCode != android.app.Activity.RESULT_OK)
    }
}
