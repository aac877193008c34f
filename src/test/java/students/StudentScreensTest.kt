/*
 * Drives the older View-based student screens under Robolectric against a BackendServer started
 * for each test, and checks the terms screen, an empty details form and a full legacy submission.
 * setUp puts the server's URL in the whatsup.backend system property and then resets ApiProvider;
 * tearDown stops the server and clears the property. A submission goes from the details form to
 * the files activity and then to the terms activity. `next` follows each started Intent and builds
 * the next activity from it, and `sendLegacyForm` returns the one form the server stored once the
 * success dialog is up.
 */
package students

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.api.ApiProvider
import app.state.AppSettings
import app.util3.TermsAndConsentChecks
import com.google.gson.JsonObject
import friends.SignedIn
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.StudentFormDetailsActivity
import gr.dorvovik.whatsup.activities.StudentFormFilesActivity
import gr.dorvovik.whatsup.activities.StudentFormTermsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendServer

/** J52: the legacy student screens started as the files step and the details form start them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class StudentScreensTest {
    /**
     * Started anew in setUp; its state() is read back to see exactly what the app sent.
     */
    private lateinit var backend: BackendServer
    /**
     * A getter, so each use returns the application Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The server is started with 0 as its first argument, and its URL is always read back from
        // backend.url() rather than built by hand.
        backend = BackendServer.start(0, BackendServer.defaultDataDir())
        // The property is set before ApiProvider.reset() so that the reset runs with this test's
        // server URL already in place.
        System.setProperty("whatsup.backend", backend.url())
        // Reset here so nothing from an earlier test's client carries over into this one.
        ApiProvider.reset()
    }

    @After
    fun tearDown() {
        // Stopped and the property cleared so that the next test's setUp starts from a fresh
        // server and property.
        backend.stop()
        System.clearProperty("whatsup.backend")
    }

    @Test
    fun theTermsComeFromTheBackendAndAcceptingThemEndsTheReview() {
        // A precondition: the review must be due first, or the assertFalse at the end would prove
        // nothing.
        assertTrue(TermsAndConsentChecks.isStudentFormTermsReviewDue())
        val terms = Robolectric.buildActivity(StudentFormTermsActivity::class.java, Intent(app, StudentFormTermsActivity::class.java)).setup().get()
        // Runs the work posted to the main looper, such as the WebView load, before lastLoadedUrl
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        val loaded = shadowOf(terms.findViewById<WebView>(R.id.webView_terms)).lastLoadedUrl
        // The loaded URL is also the failure message. It must come from the test server and end
        // with the English terms file name.
        assertTrue(loaded, loaded.startsWith(backend.url()) && loaded.endsWith("studentFormTerms_en.html"))

        // Accepting must finish the screen with RESULT_OK and clear the due flag.
        terms.findViewById<android.view.View>(R.id.toolbar_accept_button).performClick()
        assertTrue(terms.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(terms).resultCode)
        assertFalse(TermsAndConsentChecks.isStudentFormTermsReviewDue())
    }

    @Test
    fun anEmptyDetailsFormDoesNotGoOnToTheFiles() {
        val form = Robolectric.buildActivity(StudentFormDetailsActivity::class.java, Intent(app, StudentFormDetailsActivity::class.java)).setup().get()
        val submit = form.findViewById<android.view.View>(R.id.submit_formDetails_button)
        // The submit button is disabled while every field is empty. It is still clicked below to
        // show that a click starts nothing.
        assertFalse(submit.isEnabled)
        submit.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A null nextStartedActivity means that no Intent at all was started.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /**
     * Waits until `from` starts an activity, checks that it is `type`, and builds and sets it up
     * from that same Intent so that its extras carry over.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        var started: Intent? = null
        // peek leaves the Intent queued. The `also` only captures it while the condition is
        // tested.
        SignedIn.idleUntil { shadowOf(from).peekNextStartedActivity()?.also { started = it } != null }
        // Pops the Intent so that a later next() on the same activity does not find this one
        // again.
        shadowOf(from).nextStartedActivity
        // A null Intent or a different component fails here before anything is built.
        assertEquals(type.name, started?.component?.className)
        return Robolectric.buildActivity(type, started).setup().get()
    }

    /**
     * Taps row `position` in the newest dialog, which may be a platform AlertDialog or an
     * AppCompat one, so both casts are tried.
     */
    private fun chooseItem(position: Int) {
        // Always the latest dialog, so it has to be called right after the click that opens it.
        val dialog = ShadowDialog.getLatestDialog()
        ((dialog as? android.app.AlertDialog)?.listView ?: (dialog as AlertDialog).listView).performItemClick(null, position, 0)
    }

    /** Fills the legacy form with the first level's type [typeItem] (0: PASO) and its document date, sends it with its photos and terms; what the stand-in received. */
    private fun sendLegacyForm(typeItem: Int): JsonObject {
        // Set before the form is built so that the whole send runs with a known MSISDN.
        AppSettings.getInstance().msisdn = "6900000001"
        DevicePhotos.cameraReady()
        val form = Robolectric.buildActivity(StudentFormDetailsActivity::class.java, Intent(app, StudentFormDetailsActivity::class.java)).setup().get()
        // Birth date first, then document date. DatePickerDialog months start at 0, so month 1 is
        // sent as 02 and day 28 as 28 in the expected strings.
        for ((field, year) in listOf(R.id.user_input_date to 2000, R.id.user_input_date_type to 2020)) {
            form.findViewById<View>(field).performClick()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(year, 1, 28) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Row 1 for the id, row 0 for the level and row `typeItem` for the document type, each
        // tapped in the list its field opens.
        listOf(R.id.user_input_id to 1, R.id.user_input_level to 0, R.id.user_input_type to typeItem).forEach { (field, item) ->
            form.findViewById<View>(field).performClick()
            DevicePhotos.tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.listview_items), item)
        }
        mapOf(R.id.user_input_name to "Maria", R.id.user_input_surname to "Papa", R.id.user_input_id_number to "AB123456",
            R.id.user_input_email to "maria@example.com").forEach { (id, text) -> form.findViewById<EditText>(id).setText(text) }
        // With every field filled, submit starts the files activity that `next` waits for.
        form.findViewById<View>(R.id.submit_formDetails_button).performClick()

        // Front slot from the camera (item 0) and third slot from the gallery (item 1). These two
        // slots line up with request file names 1 and 3 in the first test.
        val files = next(form, StudentFormFilesActivity::class.java)
        files.findViewById<View>(R.id.front_slot).performClick()
        chooseItem(0)
        DevicePhotos.takePhoto(files)
        files.findViewById<View>(R.id.third_slot).performClick()
        chooseItem(1)
        DevicePhotos.pickPhoto(files)
        files.findViewById<View>(R.id.submit_button).performClick()
        // The dialog shown after submit opens the terms through its connect button.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.connect_button).performClick()
        val terms = next(files, StudentFormTermsActivity::class.java)
        terms.findViewById<View>(R.id.toolbar_accept_button).performClick()
        // The two activities were built separately, so the terms result is handed to the files
        // activity directly.
        shadowOf(files).receiveResult(terms.intent, shadowOf(terms).resultCode, null)

        // Waits until the latest dialog's title reads the success text. single() then fails if the
        // server stored no form or more than one.
        val done = app.getString(R.string.succes_alert_title)
        SignedIn.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.textView_title)?.text?.toString() == done }
        return backend.state().studentForms.values.single()
    }

    /**
     * Pair of (student identification date, PASO date), which shows which of the two fields got
     * the document date.
     */
    private fun JsonObject.dates() = get("studentIdentificationRegistrationDate").asString to get("pasoRegistrationDate").asString

    @Test
    fun theLegacyFormItsDocumentPhotosAndTheTermsReachTheBackend() {
        // Item 1 is a type other than PASO.
        val sent = sendLegacyForm(1)
        assertEquals("maria@example.com" to "AB123456", sent.get("email").asString to sent.get("identificationNumber").asString)
        // File entries in key order: front then third slot.
        assertEquals(listOf(R.string.request_filename1, R.string.request_filename3).map { app.getString(it) },
            sent.keySet().filter { it.startsWith("file") }.map { sent.get(it).asString })
        // For a non-PASO type the document date fills only the identification field, and the PASO
        // one stays empty.
        assertEquals("2020-02-28" to "", sent.dates())
    }

    /** Issue 52 point 4: a PASO's issue date goes in the PASO field. */
    @Test
    fun aPasoIssueDateReachesTheBackendAsThePasoDate() {
        // With item 0 (PASO) the same date moves to the PASO field, and the identification one is
        // empty.
        assertEquals("" to "2020-02-28", sendLegacyForm(0).dates())
    }
}
