package store

import android.app.Activity
import android.content.Intent
import android.view.View
import app.bundles.StorePackageRepository
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.BasicStorePackageDetailsActivity
import gr.dorvovik.whatsup.activities.ChooseFriendsActivity
import gr.dorvovik.whatsup.activities.OfferSharingPackageActivity
import gr.dorvovik.whatsup.models.dbmodels.PhoneContact
import gr.valdato.kmmsharedmodule.idleUntil
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J22: an offer the user can't buy for self is given to a friend picked from the contacts. */
@RunWith(RobolectricTestRunner::class)
class OfferSharingTest : StoreScreenTest() {

    @Test
    fun theOfferGoesToThePickedFriendAndIsPaidFromTheBalance() {
        // Enough for the 2€ offer, short of the 3€ bundle for self.
        backend.state().balance = 2.5
        val invitedBefore = backend.state().friends.toList()
        PhoneContact().apply { dbID = "7"; displayName = "Maria"; phoneNumber = "6900000002" }.save()
        // The store's routing knows no offerSharing: the package goes through the basic screen to its own.
        val screen = start(started(open("WU_SHARE"))!!)
        assertTrue(screen is OfferSharingPackageActivity)
        idleUntil { screen.findViewById<View>(R.id.add_button)?.isShown == true }
        screen.findViewById<View>(R.id.add_button).performClick()

        val picker = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ChooseFriendsActivity::class.java.name, picker.intent.component?.className)
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("FriendsModelTag", "7"))
        waitFor(screen, "Maria")
        tap(screen, "Send")

        idleUntil { "6900000002" in backend.state().friends }
        assertEquals(invitedBefore + "6900000002", backend.state().friends)
        assertEquals(0.5, backend.state().balance, 0.001)
        assertTrue(backend.state().bundles.none { it.name == "WU_SHARE_1GB" })
    }

    /** A friend's details screen posts the offer as a sticky event, with no package id extra. */
    @Test
    fun anOfferPostedWithoutItsIdStillOpensItsSharingScreen() {
        readAccount()
        EventBus.getDefault().postSticky(StorePackageRepository.findById("WU_SHARE")!!)
        val screen = start(started(Robolectric.buildActivity(BasicStorePackageDetailsActivity::class.java).setup().get())!!)
        assertTrue(screen is OfferSharingPackageActivity)
        assertFalse(screen.isFinishing)
    }

    /** Issue 48: with more than twice the price, Accept buys the bundle for self and leads on to the friend's offer. */
    @Test
    fun theBundleBoughtForSelfLeadsOnToTheFriendsOffer() {
        backend.state().balance = 10.0
        PhoneContact().apply { dbID = "7"; displayName = "Maria"; phoneNumber = "6900000002" }.save()
        val screen = start(started(open("WU_SHARE"))!!)
        listOf("Activate", "Accept").forEach { tap(screen, it) }
        idleUntil { screen.findViewById<View>(R.id.add_button)?.isShown == true }
        screen.findViewById<View>(R.id.add_button).performClick()
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("FriendsModelTag", "7"))
        tap(screen, "Send")
        idleUntil { "6900000002" in backend.state().friends }
        assertEquals(5.0, backend.state().balance, 0.001)
    }
}
