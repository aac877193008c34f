package store

import app.util3.StorePackageFilter
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.RechargeActivity
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import gr.valdato.kmmsharedmodule.idleUntil
import io.realm.RealmList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendState

/** The rules the store's buying screens rest on: a balance short of the price, the service status. */
@RunWith(RobolectricTestRunner::class)
class StoreRulesTest : StoreScreenTest() {

    @Test
    fun anOptionDearerThanTheBalanceOffersARenewalThroughRecharge() {
        val screen = open("WU_SHORT_DATA")
        tap(screen, "10GB")
        tap(screen, "Renew balance")
        assertEquals(RechargeActivity::class.java.name, started(screen)?.component?.className)
        assertEquals(4.5, backend.state().balance, 0.001)
    }

    @Test
    fun anActiveMobileSecurityOffersDeactivationWhichEndsTheService() {
        backend.state().bundles.add(BackendState.Bundle().apply { name = "CLOUDSECURITY" })
        val screen = open("WU_MOBILE_SECURITY")
        tap(screen, screen.getString(R.string.deactivation))
        val ended = { synchronized(backend.state()) { backend.state().bundles.none { it.name == "CLOUDSECURITY" } } }
        idleUntil { ended() }
        assertTrue(ended())
    }

    @Test
    fun aPackageOnlyForOtherUsersStaysHiddenThoughItsDenyListLeavesTheUserOut() {
        val pack = StorePackageModel().apply {
            availableOnlyForUserLists = RealmList("6900000099")
            notAvailableOnlyForUserLists = RealmList("6900000098")
        }
        // Ineligible even though the deny list also leaves the user out.
        assertTrue(StorePackageFilter.isBasicallyIneligible(pack))
    }
}
