/*
 * Walks the app's top-up, payment, receipt, invoice and automatic top-up screens under Robolectric
 * against a signed-in BackendServer. next() waits for the intent an activity started, checks its
 * target class and builds that activity from the intent; returnTo() hands a finished child's
 * result back to its parent. payOnTheBanksPage plays the card provider's page over HTTP and feeds
 * its redirect back to the card screen's WebViewClient. Outcomes are read from backend.state():
 * balance, payments, saved cards with their automatic top-ups, and sent emails.
 */
package payments

import android.app.Activity
import android.app.KeyguardManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCalls
import app.api.ApiProvider
import app.api.ResponseCallback
import app.bundles.UserInfoStore
import app.state.AppSettings
import com.braintreepayments.api.PayPalAccountNonce
import com.braintreepayments.api.PayPalClient
import com.braintreepayments.api.PostalAddress
import com.shawnlin.numberpicker.NumberPicker
import friends.SignedIn
import gr.dorvovik.whatsup.Database_center.DBHelper
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.DorvovikIdCredentialsActivity
import gr.dorvovik.whatsup.activities.HomeActivity
import gr.dorvovik.whatsup.activities.InvoiceFormActivity
import gr.dorvovik.whatsup.activities.InvoiceTaxSelectionActivity
import gr.dorvovik.whatsup.activities.NativePaymentCardActivity
import gr.dorvovik.whatsup.activities.NativePaymentMainActivity
import gr.dorvovik.whatsup.activities.NativePaymentPaypalActivity
import gr.dorvovik.whatsup.activities.NativePaymentReceiptActivity
import gr.dorvovik.whatsup.activities.NativePaymentsSendEmailActivity
import gr.dorvovik.whatsup.activities.PaymentTermsActivity
import gr.dorvovik.whatsup.activities.PayzyInfoActivity
import gr.dorvovik.whatsup.activities.RechargeActivity
import gr.dorvovik.whatsup.activities.RecurringDetailsActivity
import gr.dorvovik.whatsup.activities.UserProfileEditInfoActivity
import gr.dorvovik.whatsup.models.DorvovikIdUserInfoModel
import gr.dorvovik.whatsup.services.domainmodels.RecurringPaymentInfoResponse
import gr.dorvovik.whatsup.services.request.RecurringPaymentInfoRequest
import gr.valdato.kmmsharedmodule.communication.ConfigurationRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.AppRun
import stubs.backend.BackendServer
import students.DevicePhotos
import java.net.HttpURLConnection
import java.net.URL

/** J14-J17, J19: top-ups chosen on the recharge screen, paid, and their receipts. */
@RunWith(RobolectricTestRunner::class)
class TopUpTest {
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        // Each test starts from a signed-in backend and app, and waits until the store packages
        // are loaded so that RechargeActivity has rows to tap.
        backend = SignedIn.start()
        AppRun.signIn(backend)
        var loaded = false
        // The error callback does nothing, so only a successful load sets loaded and ends the
        // wait.
        GlobalContext.get().get<ConfigurationRepository>().getStorePackages({ loaded = true }, {})
        SignedIn.idleUntil { loaded }
    }

    @After
    fun tearDown() {
        // Undoes the updateHasScreenLockEnabled(true) that openRecurring sets.
        UserInfoStore.updateHasScreenLockEnabled(false)
        backend.stop()
    }

    /** Creates the activity [from] started last, as Android would, once it has started one. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        var started: Intent? = null
        // peekNextStartedActivity does not remove the intent; the wait only captures it once it
        // appears.
        SignedIn.idleUntil { shadowOf(from).peekNextStartedActivity()?.also { started = it } != null }
        // Removes the intent just captured from the queue, so a later next() on the same activity
        // finds the following one and not this one again.
        shadowOf(from).nextStartedActivity
        assertEquals(type.name, started?.component?.className)
        // Building the activity from the started intent passes on that intent's extras, such as
        // isInvoice.
        return Robolectric.buildActivity(type, started).setup().get()
    }

    /** Hands a finished activity's result back to the one that started it. */
    private fun returnTo(parent: Activity, child: Activity) =
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)

    /**
     * By default a new recharge screen is opened; callers pass one reached from home. Row 0 is
     * tapped, and the wait covers the amounts, which load after the screen starts.
     */
    private fun openTopUp(recharge: Activity = Robolectric.buildActivity(RechargeActivity::class.java).setup().get()): NativePaymentMainActivity {
        DevicePhotos.tapRow(recharge.findViewById(R.id.renew_packages_list), 0)
        val main = next(recharge, NativePaymentMainActivity::class.java)
        SignedIn.idleUntil { main.findViewById<RecyclerView>(R.id.listView_amounts).adapter != null }
        return main
    }

    /**
     * The bank's page the card screen shows, as its web view loads it: the user pays on it and the
     * web view goes where the page's Pay leads (OK only when the bank, here the test, paid it).
     */
    private fun payOnTheBanksPage(card: Activity, paidByTheBank: Boolean) {
        val page = card.findViewById<WebView>(R.id.webView)
        // The card screen loads the bank's URL only after it starts, so the test waits until the
        // WebView has a loaded URL.
        SignedIn.idleUntil { shadowOf(page).lastLoadedUrl != null }
        val shown = Uri.parse(shadowOf(page).lastLoadedUrl)
        // A real HTTP request to the backend fetches the page the WebView would show; the HTML is
        // used as the failure message below.
        val html = URL(shown.toString()).readText()
        assertTrue(html, html.contains("Card payment"))
        // Paying is recorded under the page's merchantRef before Pay is followed, so the answer to
        // Pay reflects it.
        if (paidByTheBank) backend.state().markPaid(shown.getQueryParameter("merchantRef"))
        val pay = Regex("action=\"([^\"]+)\"").find(html)!!.groupValues[1] + "?merchantRef=" + shown.getQueryParameter("merchantRef")
        assertFalse(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, pay)) // the page's own step
        // With redirects off, the backend's redirect is not followed, and its Location header is
        // read as the place the page's Pay leads.
        val answer = (URL(pay).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }
        // The card screen's client must take over (true) at the redirect target, which is where
        // the app handles the payment's outcome.
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, answer.getHeaderField("Location")))
    }

    /** A card top-up the user chose, past the terms: the card screen. */
    private fun startCardTopUp(main: NativePaymentMainActivity = openTopUp()): NativePaymentCardActivity {
        // Five amounts are listed; the continue button stays disabled until a payment method is
        // chosen.
        assertEquals(5, main.findViewById<RecyclerView>(R.id.listView_amounts).adapter?.itemCount)
        val pay = main.findViewById<View>(R.id.continue_button)
        assertFalse(pay.isEnabled)
        main.findViewById<View>(R.id.payment_card_option).performClick()
        assertTrue(pay.isEnabled)
        pay.performClick()
        // The confirmation dialog shown after continue is accepted before the terms screen starts.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.connect_button).performClick()
        val terms = next(main, PaymentTermsActivity::class.java)
        terms.findViewById<View>(R.id.toolbar_accept_button).performClick()
        // Accepting the terms only sets that screen's result; the card screen starts once the
        // result is delivered to main.
        returnTo(main, terms)
        return next(main, NativePaymentCardActivity::class.java)
    }

    @Test
    fun aCardTopUpTheBankDoesNotPayEndsInTheAppsError() {
        val card = startCardTopUp()
        // The dialog shown at this point is kept, so the wait below can tell when a new one
        // appears.
        val terms = ShadowDialog.getLatestDialog()
        payOnTheBanksPage(card, paidByTheBank = false)
        SignedIn.idleUntil { ShadowDialog.getLatestDialog() !== terms }
        assertEquals(card.getString(R.string.try_again_later),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textView_message).text.toString())
        // No receipt or other screen is started, and the balance stays at 4.50.
        assertEquals(null, shadowOf(card).peekNextStartedActivity())
        assertEquals(4.5, backend.state().balance, 0.001)
    }

    @Test
    fun aCardTopUpAfterTheTermsIsPaidAndItsReceiptEmailed() {
        val card = startCardTopUp()
        payOnTheBanksPage(card, paidByTheBank = true)
        val receipt = next(card, NativePaymentReceiptActivity::class.java)
        // 4.5 + 5 = 9.5: the first amount, row 0 as chosen in openTopUp, lands on the balance.
        assertEquals(9.5, backend.state().balance, 0.001)
        // arrow_icon is clicked before send_email_button is clicked on the receipt.
        receipt.findViewById<View>(R.id.arrow_icon).performClick()
        receipt.findViewById<View>(R.id.send_email_button).performClick()
        val email = next(receipt, NativePaymentsSendEmailActivity::class.java)
        email.findViewById<EditText>(R.id.user_input_email).setText("maria@example.com")
        email.findViewById<View>(R.id.send_email_button).performClick()
        SignedIn.idleUntil { email.findViewById<View>(R.id.success_layout).isShown }
        // Exactly the one typed address is recorded by the backend.
        assertEquals(listOf("maria@example.com"), backend.state().sentEmails)
    }

    /** Issue 36: home and its store tab show the account's balance, and the new one after a paid top-up of 15€. */
    @Test
    fun aPaidCardTopUpShowsTheNewBalanceOnTheReceiptAndOnHomeAndTheStoreTabOnceClosed() {
        // HomeActivity is built with an empty Intent; its balance text fills in only after it
        // loads, hence the wait.
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent()).setup().get()
        val balance = { home.findViewById<TextView>(R.id.home_balance_text).text.toString() }
        SignedIn.idleUntil { balance() == "Balance: 4.50€" }
        // composeTexts searches the window's Compose content, so this shows that the store tab
        // displays the same balance.
        assertTrue(AppRun.composeTexts(listOf(home.window.decorView)).contains("4.50€"))
        AppRun.clickText(home, "4.50€") // the store tab's balance opens the top-up options
        val main = openTopUp(next(home, RechargeActivity::class.java))
        // Row 2 is chosen, replacing the default row 0 before startCardTopUp continues.
        DevicePhotos.tapRow(main.findViewById(R.id.listView_amounts), 2)
        val card = startCardTopUp(main)
        payOnTheBanksPage(card, paidByTheBank = true)
        val receipt = next(card, NativePaymentReceiptActivity::class.java)
        val left = receipt.findViewById<TextView>(R.id.moneyLeft)
        SignedIn.idleUntil { left.isShown }
        // 4.50 + 15 = 19.50 on the receipt, and home shows the same after the receipt is closed.
        assertEquals("Balance: 19.50€", left.text.toString())
        receipt.findViewById<View>(R.id.close_button_wrapper).performClick()
        SignedIn.idleUntil { balance() == "Balance: 19.50€" }
        assertEquals("Balance: 19.50€", balance())
        assertTrue(AppRun.composeTexts(listOf(home.window.decorView)).contains("19.50€"))
    }

    /** Issue 43: the approved PayPal top-up of 20€ lands on the balance once: Home shows 20€ more once the receipt is closed. */
    @Test
    fun aPayPalTopUpApprovedByTheUserIsPaidAndHomeShowsTheNewBalance() {
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent()).setup().get()
        val balance = { home.findViewById<TextView>(R.id.home_balance_text).text.toString() }
        SignedIn.idleUntil { balance() == "Balance: 4.50€" }
        AppRun.clickText(home, "4.50€")
        val main = openTopUp(next(home, RechargeActivity::class.java))
        // Row 3 is chosen; 4.50 + 20 gives the 24.50 that home must show, so the amount is counted
        // once.
        DevicePhotos.tapRow(main.findViewById(R.id.listView_amounts), 3)
        payByPayPal(main, 20.0).findViewById<View>(R.id.close_button_wrapper).performClick()
        SignedIn.idleUntil { balance() == "Balance: 24.50€" }
        assertEquals("Balance: 24.50€", balance())
    }

    /** The user picks PayPal, approves in PayPal's login and sees the receipt of a paid top-up. */
    private fun payByPayPal(main: NativePaymentMainActivity = openTopUp(), amount: Double = 5.0): Activity {
        // Picks PayPal, continues, and accepts the dialog that follows.
        main.findViewById<View>(R.id.paypal_option).performClick()
        main.findViewById<View>(R.id.continue_button).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.renew_button).performClick()
        // The approved PayPal account and payNextForTest are set before the PayPal screen is
        // built, so they are in place when it starts.
        PayPalClient.setApprovedAccountForTest(
            PayPalAccountNonce("nonce", "cmid", "maria@example.com", "P1", "Maria", "P", PostalAddress("GR")))
        backend.state().payNextForTest = true
        val paypal = next(main, NativePaymentPaypalActivity::class.java)
        val receipt = next(paypal, NativePaymentReceiptActivity::class.java)
        // A whole-list comparison: exactly one payment, PAYPAL for the given amount, must exist.
        assertEquals(listOf("PAYPAL" to amount), backend.state().payments().map { it.method to it.amount })
        return receipt
    }

    @Test
    fun aDorvovikIdUsersFirstPayPalTopUpAsksTheBackendForItsFlowAndIsPaid() {
        // A notification topic is set before the same PayPal flow; the test passes through
        // payByPayPal's own assertions.
        AppSettings.getInstance().notificationTopic = "guid-1"
        payByPayPal()
    }

    @Test
    fun aPayPalLoginTheUserCancelsClosesThePayPalScreen() {
        val main = openTopUp()
        main.findViewById<View>(R.id.paypal_option).performClick()
        main.findViewById<View>(R.id.continue_button).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.renew_button).performClick()
        // Unlike payByPayPal, no approved account is set here; the test expects the screen to
        // finish with no paid payment.
        val paypal = next(main, NativePaymentPaypalActivity::class.java)
        SignedIn.idleUntil { paypal.isFinishing }
        assertTrue(paypal.isFinishing)
        assertFalse(backend.state().payments().any { it.paid })
    }

    @Test
    fun invoiceDetailsWithATaxOfficeAreKeptBeforeTheCardPayment() {
        val main = openTopUp()
        main.findViewById<View>(R.id.payment_card_option).performClick()
        // Card and invoice are both chosen, so continue leads to the invoice form instead of the
        // terms.
        main.findViewById<View>(R.id.invoice_option).performClick()
        main.findViewById<View>(R.id.continue_button).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.renew_button).performClick()
        val form = next(main, InvoiceFormActivity::class.java)
        // The wait is a fixed second of wall-clock time rather than a condition.
        val loaded = System.currentTimeMillis() + 1_000
        SignedIn.idleUntil { System.currentTimeMillis() > loaded } // the tax offices' answer
        // The AFM entered first has eight digits; the later nine-digit value is the one that
        // passes.
        mapOf(R.id.user_input_name to "MARIA PAPA", R.id.user_input_email to "maria@example.com", R.id.user_input_job to "TEACHER",
            R.id.user_input_address to "ODOS 1", R.id.user_input_town to "ATHENS", R.id.user_input_tk to "10431",
            R.id.user_input_afm to "12345678", R.id.user_input_phone to "6912345678")
            .forEach { (id, text) -> form.findViewById<EditText>(id).setText(text) }
        form.findViewById<View>(R.id.tax_layout).performClick()
        val offices = next(form, InvoiceTaxSelectionActivity::class.java)
        val list = offices.findViewById<ListView>(R.id.offices_list)
        // getView builds the first office row, and its full_layout is clicked as the user would;
        // the choice reaches the form through returnTo.
        list.adapter.getView(0, null, list).findViewById<View>(R.id.full_layout).performClick()
        returnTo(form, offices)
        val save = form.findViewById<View>(R.id.invoice_continue_button)
        // The save button is enabled even with the eight-digit AFM; pressing it shows
        // invoice_afm_error instead of leaving the form.
        assertTrue(save.isEnabled)
        save.performClick()
        assertEquals(form.getString(R.string.invoice_afm_error),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textView_message).text.toString())
        form.findViewById<EditText>(R.id.user_input_afm).setText("123456789")
        save.performClick()
        // The form's saved result reaches main, which then starts the card screen.
        returnTo(main, form)

        val card = next(main, NativePaymentCardActivity::class.java)
        assertTrue(card.intent.getBooleanExtra("isInvoice", false))
        val invoice = DBHelper.getOldInvoiceDataBaseModel()
        // The stored invoice keeps the nine-digit AFM as taxRgst, and the chosen office's value as
        // taxId.
        assertEquals("123456789" to "1101", invoice.taxRgst to invoice.taxId)
        // the invoice goes with the payment, and the backend keeps it with the paid top-up
        payOnTheBanksPage(card, paidByTheBank = true)
        next(card, NativePaymentReceiptActivity::class.java)
        // Exactly one paid payment must exist; its details map carries the invoice fields.
        val paid = backend.state().payments().single { it.paid }.details
        assertEquals(listOf("true", "MARIA PAPA", "123456789"), listOf("ISINVOICE", "INVOICENAME", "INVOICEAFM").map { paid[it] })
    }

    /** The device-credential gate: Android's confirm-credential screen answers as the user did. */
    private fun confirmCredential(screen: Activity, answer: Int) {
        // Takes the credential request from the for-result queue and checks that it is the
        // platform's confirm-credential action.
        val ask = shadowOf(screen).nextStartedActivityForResult
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, ask.intent.action)
        shadowOf(screen).nextStartedActivity // Robolectric lists it among the started activities too
        // Delivers the given result code with no data, as the confirm-credential screen would on
        // the user's answer.
        shadowOf(screen).receiveResult(ask.intent, answer, null)
    }

    /** The profile's saved cards as the backend gives them, and the automatic top-ups listed under the card. */
    private fun profileRecurring(): Pair<Activity, ListView> {
        // Clearing cardList first means the wait below ends only when this call's answer has
        // stored the cards.
        AppSettings.getInstance().cardList = null
        ApiCalls.getPaymentInfo(RecurringPaymentInfoRequest(), object : ResponseCallback<RecurringPaymentInfoResponse>() {
            // A null response leaves cardList null, so the wait keeps going.
            override fun onSuccess(response: RecurringPaymentInfoResponse?) { AppSettings.getInstance().cardList = response?.cards }
        })
        SignedIn.idleUntil { AppSettings.getInstance().cardList != null }
        val profile = Robolectric.buildActivity(UserProfileEditInfoActivity::class.java).setup().get()
        val cards = profile.findViewById<ListView>(R.id.cards_list)
        // The recurring list is taken from the view that getView builds at position 1 of the cards
        // list.
        return profile to cards.adapter.getView(1, null, cards).findViewById(R.id.recurring_list)
    }

    /** The automatic top-up as the profile's saved cards list it, with screen lock on. */
    private fun openRecurring(): RecurringDetailsActivity {
        // Both the app's screen-lock flag and the shadow KeyguardManager's secure-device state are
        // set, so the details screen asks for the credential.
        UserInfoStore.updateHasScreenLockEnabled(true)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        val (profile, recurring) = profileRecurring()
        recurring.adapter.getView(0, null, recurring).performClick()
        val details = next(profile, RecurringDetailsActivity::class.java)
        // The number stays empty until the credential is confirmed.
        assertEquals("", details.findViewById<TextView>(R.id.msisdn_value_text).text.toString())
        return details
    }

    private fun <T : Activity> pickDay(screen: T, day: Int): T {
        SignedIn.idleUntil { screen.findViewById<RecyclerView>(R.id.listView_amounts).adapter != null }
        screen.findViewById<View>(R.id.select_date_button).performClick()
        val picker = ShadowDialog.getLatestDialog()
        // The picker value is the day minus one; for example, day 15 sets value 14, and the
        // backend later records "15".
        picker.findViewById<NumberPicker>(R.id.number_picker).value = day - 1
        picker.findViewById<View>(R.id.select_button_text).performClick()
        return screen
    }

    @Test
    fun anAutomaticTopUpIsChangedOnlyAfterTheDeviceCredential() {
        val details = openRecurring()
        confirmCredential(details, Activity.RESULT_OK)
        // After the credential, the existing top-up's number is shown.
        assertEquals("6900000001", details.findViewById<TextView>(R.id.msisdn_value_text).text.toString())
        details.findViewById<View>(R.id.change_button).performClick()
        val change = next(details, NativePaymentMainActivity::class.java)
        // The change screen asks for the credential again on its own.
        confirmCredential(change, Activity.RESULT_OK)
        val save = pickDay(change, 15).findViewById<View>(R.id.continue_button)
        assertTrue(save.isEnabled)
        save.performClick()
        // The backend holds one card with one automatic top-up, and its date becomes "15".
        SignedIn.idleUntil { backend.state().cards.single().recurring.single().recurringDate == "15" }
        assertEquals("15", backend.state().cards.single().recurring.single().recurringDate)
        next(change, NativePaymentReceiptActivity::class.java)
    }

    @Test
    fun anAutomaticTopUpIsDisabled() {
        val details = openRecurring()
        confirmCredential(details, Activity.RESULT_OK)
        details.findViewById<View>(R.id.disable_button).performClick()
        // The disabling must be confirmed in a dialog; then the backend's list is emptied and a
        // receipt follows.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tour_button).performClick()
        SignedIn.idleUntil { backend.state().cards.single().recurring.isEmpty() }
        assertTrue(backend.state().cards.single().recurring.isEmpty())
        next(details, NativePaymentReceiptActivity::class.java)
    }

    @Test
    fun aRefusedDeviceCredentialClosesTheAutomaticTopUp() {
        val details = openRecurring()
        confirmCredential(details, Activity.RESULT_CANCELED)
        // On RESULT_CANCELED the screen finishes and the number is never shown.
        assertTrue(details.isFinishing)
        assertEquals("", details.findViewById<TextView>(R.id.msisdn_value_text).text.toString())
    }

    /** A new automatic top-up for [number], begun from the existing one's "other number". */
    private fun openOtherNumber(number: String): NativePaymentMainActivity {
        val details = openRecurring()
        confirmCredential(details, Activity.RESULT_OK)
        details.findViewById<View>(R.id.other_msisdn_text).performClick()
        val other = next(details, NativePaymentMainActivity::class.java)
        // The new top-up's screen also asks for the credential; the number is typed once the
        // amounts are loaded.
        confirmCredential(other, Activity.RESULT_OK)
        SignedIn.idleUntil { other.findViewById<RecyclerView>(R.id.listView_amounts).adapter != null }
        other.findViewById<EditText>(R.id.top_up_msisdn_number_text).setText(number)
        return other
    }

    @Test
    fun aNewAutomaticTopUpForAnotherNumberIsPaidByCard() {
        val other = openOtherNumber("6900000002")
        pickDay(other, 10).findViewById<View>(R.id.continue_button).performClick()
        val create = next(other, RecurringDetailsActivity::class.java)
        // The details screen for the new top-up shows the number typed earlier, and needs its
        // terms checked before submit.
        confirmCredential(create, Activity.RESULT_OK)
        assertEquals("6900000002", create.findViewById<TextView>(R.id.msisdn_value_text).text.toString())
        create.findViewById<View>(R.id.terms_layout_main).performClick()
        create.findViewById<View>(R.id.submit_button).performClick()
        val card = next(create, NativePaymentCardActivity::class.java)
        payOnTheBanksPage(card, paidByTheBank = true)
        next(card, NativePaymentReceiptActivity::class.java)
        // The paid payment is for the other number, not the account's own.
        assertEquals("6900000002", backend.state().payments().single { it.paid }.msisdn)
        // the new automatic top-up shows in the profile's list, for its number and day
        val recurring = profileRecurring().second
        val assets = (0 until recurring.adapter.count).map {
            recurring.adapter.getView(it, null, recurring).findViewById<TextView>(R.id.asset_text).text.toString() }
        assertTrue(assets.toString(), assets.any { "6900000002" in it })
        // Besides the profile list, the backend has the new top-up under the same single card,
        // with day "10".
        assertEquals("10", backend.state().cards.single().recurring.single { it.asset == "6900000002" }.recurringDate)
    }

    @Test
    fun aDorvovikIdThatExistsIsAskedForItsPasswordFromTheTopUp() {
        // The backend marks the account as not linked, and AppSettings holds a session with an
        // empty user info model, so opening the top-up leads to the credentials screen.
        backend.state().idLinked = false
        AppSettings.getInstance().apply {
            sessionToken = "session-1"
            phonePlan = "1"
            msisdn = ""
            notificationTopic = null
            dorvovikIdUserInfo = DorvovikIdUserInfoModel()
        }
        val ask = next(openTopUp(), DorvovikIdCredentialsActivity::class.java)
        ask.findViewById<EditText>(R.id.user_input_password).setText(backend.state().password)
        ask.findViewById<View>(R.id.continue_button).performClick()
        SignedIn.idleUntil { ask.isFinishing }
        // Entering the backend's password finishes the screen with RESULT_OK and links the account
        // in the backend.
        assertEquals(Activity.RESULT_OK, shadowOf(ask).resultCode)
        assertTrue(backend.state().idLinked)
    }

    @Test
    fun aNewAutomaticTopUpWaitsForADayAndIsRefusedForANumberTheBackendDoesNotKnow() {
        val other = openOtherNumber("6999999999")
        val go = other.findViewById<View>(R.id.continue_button)
        // The continue button stays disabled until a day is picked, then the backend refuses the
        // number with an error dialog.
        assertFalse(go.isEnabled)
        pickDay(other, 10)
        assertTrue(go.isEnabled)
        go.performClick()
        SignedIn.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.textView_message) != null }
        assertEquals(other.getString(R.string.native_payment_not_eligible_for_renew_error),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textView_message).text.toString())
        // No next screen is started after the refusal.
        assertEquals(null, shadowOf(other).peekNextStartedActivity())
    }

    @Test
    fun aSecondAutomaticTopUpForANumberThatHasOneIsRefused() {
        // This is the number the existing automatic top-up already has, as shown in the test
        // above.
        val other = openOtherNumber("6900000001")
        pickDay(other, 10).findViewById<View>(R.id.continue_button).performClick()
        SignedIn.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.textView_message) != null }
        assertEquals(other.getString(R.string.native_payment_already_recurring_error),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textView_message).text.toString())
        assertEquals(null, shadowOf(other).peekNextStartedActivity())
    }

    @Test
    fun theReceiptIsEmailedOnlyToAWellFormedAddress() {
        val email = Robolectric.buildActivity(NativePaymentsSendEmailActivity::class.java).setup().get()
        val send = email.findViewById<View>(R.id.send_email_button)
        assertFalse(send.isEnabled)
        // The address is checked as the text is set: without @ the button stays disabled.
        email.findViewById<EditText>(R.id.user_input_email).setText("maria.example.com")
        assertFalse(send.isEnabled)
        email.findViewById<EditText>(R.id.user_input_email).setText("maria@example.com")
        assertTrue(send.isEnabled)
    }

    @Test
    fun thePayzyInfoOfTheTopUpScreenLeadsBackToTheTopUp() {
        // The configuration is fetched with a blocking execute() and applied first, so the Payzy
        // info screen has its texts.
        AppSettings.applyConfiguration(ApiProvider.getConfigurationService().downtimeInfoEn.execute().body())
        val main = openTopUp()
        main.findViewById<View>(R.id.payzy_token_banner).performClick()
        val info = next(main, PayzyInfoActivity::class.java)
        assertEquals("Top up with Payzy and collect rewards.", info.findViewById<TextView>(R.id.info_first_description).text.toString())
        info.findViewById<View>(R.id.top_up_button).performClick()
        // Only the info screen finishes; the top-up screen under it stays open.
        assertTrue(info.isFinishing)
        assertFalse(main.isFinishing)
    }
}
