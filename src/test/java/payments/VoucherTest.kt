/*
 * Robolectric tests of voucher top-up on RenewCardActivity, run against a stub backend that starts
 * signed in and holds one unused voucher worth 10.0. Each test goes through redeem, which opens
 * the screen for the voucher package, types the code and clicks the button. The test then waits
 * for the success layout or a dialog and checks the backend balance. Going by the assertions, the
 * balance starts at 4.5: a good code raises it to 14.5 and a used code leaves it at 4.5.
 */
package payments

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import friends.SignedIn
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.RenewCardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendServer
import stubs.backend.BackendState

/** J18: a prepaid voucher code typed in the top-up voucher screen tops up the balance. */
@RunWith(RobolectricTestRunner::class)
class VoucherTest {
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = SignedIn.start()
        // The only voucher the tests add; the used-code test reaches it with vouchers.last().
        backend.state().vouchers.add(BackendState.Voucher().apply { code = "1111222233334444"; amount = 10.0 })
    }

    @After
    fun tearDown() = backend.stop()

    private fun redeem(code: String): RenewCardActivity {
        val intent = Intent().putExtra("packageId", "WU_VOUCHER")
        val activity = Robolectric.buildActivity(RenewCardActivity::class.java, intent).setup().get()
        val button = activity.findViewById<View>(R.id.renew_button)
        // Typing all but the last character, for example 15 of the 16 digits, must leave the
        // button disabled; adding the last one must enable it.
        activity.findViewById<EditText>(R.id.cardEntry).setText(code.dropLast(1))
        assertFalse(button.isEnabled)
        activity.findViewById<EditText>(R.id.cardEntry).append(code.takeLast(1))
        assertTrue(button.isEnabled)
        button.performClick()
        return activity
    }

    @Test
    fun aValidCodeTopsUpTheBalance() {
        val activity = redeem("1111222233334444")
        val success = activity.findViewById<View>(R.id.success_layout)
        // Waits for the success layout before reading the balance, since the top-up has to reach
        // the backend first.
        SignedIn.idleUntil { success.isShown }
        assertEquals(14.5, backend.state().balance, 0.001)
    }

    @Test
    fun aCodeUsedBeforeShowsTheBackendsError() {
        // Flags the seeded voucher as already redeemed, so the click should bring up a dialog and
        // leave the balance unchanged.
        backend.state().vouchers.last().used = true
        val activity = redeem("1111222233334444")
        SignedIn.idleUntil { ShadowDialog.getLatestDialog() != null }
        assertFalse(activity.findViewById<View>(R.id.success_layout).isShown)
        assertEquals(4.5, backend.state().balance, 0.001)
    }

    @Test
    fun anUnknownCodeShowsItsOwnText() {
        // This code is not among the seeded vouchers; the assertion expects the dialog's message
        // view to show this exact text.
        SignedIn.loadErrors()
        redeem("5555666677778888")
        SignedIn.idleUntil { ShadowDialog.getLatestDialog() != null }
        assertEquals("The voucher code is not valid", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textView_message).text.toString())
    }
}
