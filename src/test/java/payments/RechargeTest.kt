/*
 * Opens the recharge screen against a signed-in backend and checks that its package list shows
 * exactly one row, read from the list adapter right after the activity lifecycle has run.
 */
package payments

import androidx.recyclerview.widget.RecyclerView
import friends.SignedIn
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.RechargeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer

/** J13: the recharge screen lists the store's top-up packages. */
@RunWith(RobolectricTestRunner::class)
class RechargeTest {
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = SignedIn.start()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun theRechargeMethodsOfTheStoreAreListed() {
        val activity = Robolectric.buildActivity(RechargeActivity::class.java).setup().get()
        // The count is read with no wait, so the list must be filled by the end of setup(); a
        // missing adapter gives null, which fails the check against 1.
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.renew_packages_list).adapter?.itemCount)
    }
}
