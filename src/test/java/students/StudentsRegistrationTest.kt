/*
 * Runs the Compose-based student registration, from the store's student package through the intro,
 * the form, the document photos and the terms to home, against the backend that SignedIn.start()
 * returns. Compose screens are driven through semantics nodes: `nodes` walks every ViewRootForTest
 * under a window, taps call a node's OnClick action and typing calls SetText. `idleUntil` moves
 * the main looper on in 16 ms frames so that recomposition runs. setUp waits for the store
 * packages before any test, and two tests open the files step directly after saving the prefs that
 * the form step would leave.
 */
package students

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.prefs.ContainerPrefs
import app.state.AppSettings
import friends.SignedIn
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.HomeActivity
import gr.dorvovik.whatsup.activities.RechargeActivity
import gr.dorvovik.whatsup.activities.StudentFormTermsActivity
import gr.dorvovik.whatsup.store.studentsRegistration.galmeNex.GalmeNexActivity
import gr.dorvovik.whatsup.store.studentsRegistration.studentsRegistrationFiles.StudentsRegistrationFilesActivity
import gr.dorvovik.whatsup.store.studentsRegistration.studentsRegistrationIntro.StudentsRegistrationIntroActivity
import gr.valdato.kmmsharedmodule.communication.ConfigurationRepository
import gr.valdato.kmmsharedmodule.logic.store.studentForm.enums.KmmStudentFormIdentificationDocumentTypeEnum
import gr.valdato.kmmsharedmodule.logic.store.studentForm.enums.KmmStudentIdentificationEnum
import gr.valdato.kmmsharedmodule.logic.store.studentForm.enums.KmmStudentLevelEnum
import gr.valdato.kmmsharedmodule.logic.store.studentForm.files.StudentFormFilesViewModel
import gr.valdato.kmmsharedmodule.logic.store.studentForm.models.KmmStudentFormDataModel
import java.time.Duration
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
import redirection.PackageRedirectionHelper
import stubs.backend.BackendServer

/** J52, redesigned: the store's student package, its intro, the form and the document photos, then home. */
@RunWith(RobolectricTestRunner::class)
class StudentsRegistrationTest {
    /**
     * Set in setUp, and its stored forms are read back after a send.
     */
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        // Signs in and starts the backend, then loads the store packages. The student package is
        // reached through them.
        backend = SignedIn.start()
        var loaded = false
        // Only success sets `loaded` and failure is ignored, so on failure idleUntil gives up
        // after its 10 s and the test goes on.
        GlobalContext.get().get<ConfigurationRepository>().getStorePackages({ loaded = true }, {})
        idleUntil { loaded }
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Like `next`, but it only returns the Intent. This lets home be checked as started without
     * being built.
     */
    private fun started(from: Activity, type: Class<*>): Intent {
        var started: Intent? = null
        // peek keeps the Intent queued, and `also` captures it once one exists.
        idleUntil { shadowOf(from).peekNextStartedActivity()?.also { started = it } != null }
        // Consumes the Intent so that a later call on `from` waits for a new one.
        shadowOf(from).nextStartedActivity
        assertEquals(type.name, started?.component?.className)
        // Safe to unwrap, since the assertion above fails first on null.
        return started!!
    }

    private fun <T : Activity> next(from: Activity, type: Class<T>): T =
        Robolectric.buildActivity(type, started(from, type)).setup().get()

    /** The Compose semantics nodes under [root] (a screen's or a dialog's window). */
    private fun nodes(root: View): List<SemanticsNode> {
        // Preorder: each node is added before its children, so a parent comes before anything
        // under it.
        val all = ArrayList<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            all.add(node)
            node.children.forEach { walk(it) }
        }
        fun views(view: View) {
            // Uses the unmerged tree so that each Text keeps its own node and click actions stay
            // on their parents. A Compose root found here is walked and also searched as a
            // ViewGroup.
            if (view is ViewRootForTest) walk(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) views(view.getChildAt(i))
        }
        views(root)
        return all
    }

    /**
     * A node without a Text property gives an empty list, so callers can flatMap it freely.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /**
     * Every text on the activity's window, in walk order.
     */
    private fun compose(activity: Activity) = nodes(activity.window.decorView).flatMap { it.texts() }

    /**
     * The newest dialog's window. `!!` throws if that dialog has no window.
     */
    private fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /** The clickable node that holds [node] (a button, a selector box, a list row). */
    private fun clickable(node: SemanticsNode) = generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }

    /**
     * Waits up to idleUntil's limit for the text to appear, then climbs from its first node to the
     * nearest clickable ancestor. That call throws if no ancestor has OnClick.
     */
    private fun clickable(root: View, text: String): SemanticsNode {
        idleUntil { nodes(root).any { text in it.texts() } }
        return clickable(nodes(root).first { text in it.texts() })
    }

    private fun tap(node: SemanticsNode) {
        // A null action does nothing, so a disabled or action-less node simply stays as it was.
        node.config[SemanticsActions.OnClick].action?.invoke()
        // With a condition already true the loop is skipped, but the one 16 ms frame after it
        // still runs, so the tap's effects get drawn.
        idleUntil { true }
    }

    private fun tap(root: View, text: String) = tap(clickable(root, text))

    private fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

    /** Types [value] into the text field whose label or placeholder reads [label], as the keyboard hands it over. */
    private fun type(root: View, label: String, value: String) {
        // The field is a SetText node with a child whose text list has the label as one whole
        // entry. SetText replaces the field's whole value.
        nodes(root).first { field -> SemanticsActions.SetText in field.config && field.children.any { label in it.texts() } }
            .config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value))
        // One frame so that validation and error texts recompose before the next check.
        idleUntil { true }
    }

    /** The registration's intro, opened as the store opens its student package. */
    private fun intro(): Activity {
        // The store screen is the Intent's source, so `next` can follow what the redirection
        // starts from it.
        val store = Robolectric.buildActivity(RechargeActivity::class.java).setup().get()
        PackageRedirectionHelper.determineRedirection(store, null, "WU_STUDENT_FORM")
        // The WU_STUDENT_FORM redirection must start the intro, or `started` fails here.
        return next(store, StudentsRegistrationIntroActivity::class.java)
    }

    /** Adds the document's photos on [files] (front from the camera, back from the gallery) and accepts the terms. */
    private fun addPhotosAndAcceptTerms(files: Activity) {
        // Must come before the camera row is chosen below.
        DevicePhotos.cameraReady()
        // Each side shows it holds its photo.
        listOf(R.string.student_files_id_front to { a: Activity -> DevicePhotos.takePhoto(a) },
            R.string.student_files_id_back to { a: Activity -> DevicePhotos.pickPhoto(a) })
            .forEachIndexed { source, (side, answer) ->
                val picked = files.getString(side) + " - " + files.getString(R.string.student_files_picked)
                // The index doubles as the source row: 0 (camera) for the front and 1 (gallery)
                // for the back. `picked` is the side's name, a dash and the picked text, which
                // must be missing before and shown after.
                assertFalse(picked in compose(files))
                tap(files, files.getString(side))
                (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, source, 0)
                answer(files)
                idleUntil { picked in compose(files) }
                assertTrue(compose(files).toString(), picked in compose(files))
            }
        // The terms entry opens the View-based terms activity, which `next` builds.
        tap(files, files.getString(R.string.student_files_terms))
        val terms = next(files, StudentFormTermsActivity::class.java)
        terms.findViewById<View>(R.id.toolbar_accept_button).performClick()
        // Built separately from files, so its result has to be delivered by hand.
        shadowOf(files).receiveResult(terms.intent, shadowOf(terms).resultCode, null)
    }

    @Test
    fun aPupilGoesFromTheStorePackageThroughTheFormAndItsPhotosHome() {
        // Set before the intro so that the whole run has a signed-in number.
        AppSettings.getInstance().msisdn = "6900000001"
        val intro = intro()
        // Waits for the English title, then asserts it with the screen's texts as the message.
        idleUntil { "Student registration" in compose(intro) }
        assertTrue(compose(intro).toString(), "Student registration" in compose(intro))
        tap(intro, intro.getString(R.string.student_intro_third_grade))
        tap(intro, intro.getString(R.string.continueButton))

        val form = next(intro, GalmeNexActivity::class.java)
        // Looks the continue button up anew each time. It counts as on only while its node has no
        // Disabled property.
        val continueOn = { SemanticsProperties.Disabled !in clickable(form.window.decorView, form.getString(R.string.continueButton)).config }
        assertFalse(continueOn())
        tap(form, form.getString(R.string.student_form_date_of_birth))
        // Switches the date dialog to typing by tapping the node whose content description
        // mentions text input.
        tap(clickable(nodes(dialog()).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.any { "text input" in it } == true }))
        // The date goes in as one digit string. The form then shows it in day/month/year order,
        // which the later suffix check relies on.
        nodes(dialog()).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action?.invoke(AnnotatedString("02282008"))
        tap(dialog(), form.getString(R.string.ok_button))
        // The passport row is found by the enum's display name, the same text the sheet shows.
        tap(form, form.getString(R.string.student_form_id_document))
        tap(dialog(), KmmStudentFormIdentificationDocumentTypeEnum.PASSPORT.selectedLanguageName)
        tap(dialog(), form.getString(R.string.ok_button))
        // Looks the field up by its label on the form window each time, so it works after
        // recomposition.
        val typeIn = { label: Int, text: String -> type(form.window.decorView, form.getString(label), text) }
        // Each value breaks one rule (a digit in the name, no digit in the number, no domain in
        // the e-mail), while MSISDN and surname are valid.
        mapOf(R.string.student_form_msisdn to "6912345678", R.string.student_form_first_name to "Maria1",
            R.string.student_form_last_name to "Papa", R.string.student_form_id_number to "ABCDEFGH",
            R.string.student_form_email to "maria@example").forEach { (label, text) -> typeIn(label, text) }
        // A name with a digit, a passport number without one and an e-mail without a domain show
        // their errors and keep continue off; so does a field emptied again.
        val errors = listOf(R.string.student_form_first_name_error, R.string.student_form_passport_error, R.string.student_form_email_error)
        // All three error texts are shown and the date appears as typed, yet continue stays off.
        assertTrue(compose(form).toString(), compose(form).containsAll(errors.map { form.getString(it) }) &&
            compose(form).any { it.endsWith("/02/2008") })
        assertFalse(continueOn())
        // Fixing the three values clears the errors. Emptying the surname still keeps continue
        // off, though it shows no error.
        mapOf(R.string.student_form_first_name to "Maria", R.string.student_form_id_number to "AB123456",
            R.string.student_form_email to "maria@example.com", R.string.student_form_last_name to "").forEach { (label, text) -> typeIn(label, text) }
        assertTrue(errors.none { form.getString(it) in compose(form) })
        assertFalse(continueOn())
        // Once the surname is back, every field is valid and continue turns on.
        typeIn(R.string.student_form_last_name, "Papa")
        assertTrue(continueOn())
        tap(form, form.getString(R.string.continueButton))

        // Photos and terms must both be done before submit goes through.
        val files = next(form, StudentsRegistrationFilesActivity::class.java)
        addPhotosAndAcceptTerms(files)
        tap(files, files.getString(R.string.submitLabel))

        // Home only has to be started, so it is checked but not built.
        started(files, HomeActivity::class.java)
        // single() fails unless exactly one form was stored.
        val sent = backend.state().studentForms.values.single()
        assertEquals(listOf("maria@example.com", "AB123456", "6912345678", "Papa"),
            listOf("email", "identificationNumber", "msisdn", "lastName").map { sent.get(it).asString })
        // The file entries, in key order, are front then back.
        assertEquals(listOf("ID_FRONT", "ID_BACK"), sent.keySet().filter { it.startsWith("file") }.map { sent.get(it).asString })
    }

    @Test
    fun aHigherEducationStudentAlsoProvesTheStudiesWithADocumentTheLevelAllows() {
        // The level chosen on the intro decides which education fields the form shows.
        val intro = intro()
        tap(intro, intro.getString(R.string.student_intro_higher_education))
        tap(intro, intro.getString(R.string.continueButton))
        val form = next(intro, GalmeNexActivity::class.java)
        // Higher education adds the education document date field.
        assertTrue(compose(form).toString(), compose(form).contains(form.getString(R.string.student_form_education_document_date)))
        tap(form, form.getString(R.string.student_form_education_level))
        // Picks secondary as the level, which limits the documents offered below.
        tap(dialog(), KmmStudentLevelEnum.SECONDARY.selectedLanguageName)
        tap(dialog(), form.getString(R.string.ok_button))
        // Secondary education is proved by a certificate only: the sheet offers no student pass.
        tap(form, form.getString(R.string.student_form_education_document))
        // Every text in the sheet, used to check what is offered and what is not.
        val offered = nodes(dialog()).flatMap { it.texts() }
        assertTrue(offered.toString(), KmmStudentIdentificationEnum.CERTIFICATE.selectedLanguageName in offered &&
            KmmStudentIdentificationEnum.PASO.selectedLanguageName !in offered)
    }

    @Test
    fun theBackendsRefusalShowsUnderTheSendButton() {
        // What the form leaves for the photos step, with an e-mail the backend refuses.
        ContainerPrefs.saveStudentFormFilesPrefs(StudentFormFilesViewModel.Prefs(KmmStudentFormDataModel(email = "no-at-sign"), isThirdGradeStudent = true))
        // Built with no Intent, so it runs on the prefs saved just above.
        val files = Robolectric.buildActivity(StudentsRegistrationFilesActivity::class.java).setup().get()
        addPhotosAndAcceptTerms(files)
        tap(files, files.getString(R.string.submitLabel))
        // The refusal text must show on the files screen.
        idleUntil { "Invalid e-mail" in compose(files) }
        assertTrue(compose(files).toString(), "Invalid e-mail" in compose(files))
        // The screen stays open and the server stores nothing.
        assertFalse(files.isFinishing)
        assertTrue(backend.state().studentForms.isEmpty())
    }

    @Test
    fun anImageTheMediaStoreHasNoRowForLeavesItsSideEmpty() {
        // An empty data model is enough, since nothing is sent in this test.
        ContainerPrefs.saveStudentFormFilesPrefs(StudentFormFilesViewModel.Prefs(KmmStudentFormDataModel(), isThirdGradeStudent = true))
        val files = Robolectric.buildActivity(StudentsRegistrationFilesActivity::class.java).setup().get()
        DevicePhotos.cameraReady()
        // Back side, gallery row (1), then a picked image the media store has no row for.
        tap(files, files.getString(R.string.student_files_id_back))
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 0)
        DevicePhotos.pickPhoto(files, known = false)
        // A single frame lets any result of the pick take effect before the checks.
        idleUntil { true }
        assertFalse(files.isFinishing)
        // No side reads as picked and the screen stays open.
        assertTrue(compose(files).none { it.endsWith(files.getString(R.string.student_files_picked)) })
    }

    /** Lets the app run, its clock moving on in frame-sized steps (Compose draws on frames), until [done] holds. */
    private fun idleUntil(done: () -> Boolean) {
        // A 10 s wall-clock limit. On timeout the loop returns without failing, so callers assert
        // after it.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Each round moves the looper clock on by one 16 ms frame and sleeps 10 ms of real
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
        // One more frame always runs, even when `done` already held on entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }
}
