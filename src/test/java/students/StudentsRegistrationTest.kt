package students

import android.Manifest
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
import gr.valdato.kmmsharedmodule.logic.store.studentForm.studentFormMain.StudentFormMainState
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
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
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = SignedIn.start()
        var loaded = false
        GlobalContext.get().get<ConfigurationRepository>().getStorePackages({ loaded = true }, {})
        idleUntil { loaded }
    }

    @After
    fun tearDown() = backend.stop()

    private fun started(from: Activity, type: Class<*>): Intent {
        var started: Intent? = null
        idleUntil { shadowOf(from).peekNextStartedActivity()?.also { started = it } != null }
        shadowOf(from).nextStartedActivity
        assertEquals(type.name, started?.component?.className)
        return started!!
    }

    private fun <T : Activity> next(from: Activity, type: Class<T>): T =
        Robolectric.buildActivity(type, started(from, type)).setup().get()

    /** The Compose nodes of [activity] with their texts; [action] acts on the node showing [text]. */
    private fun compose(activity: Activity, text: String? = null, action: (SemanticsNode) -> Unit = {}): List<String> {
        val texts = ArrayList<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach {
                texts.add(it.text)
                if (it.text == text) action(node)
            }
            node.children.forEach { walk(it) }
        }
        fun views(view: View) {
            if (view is ViewRootForTest) walk(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) views(view.getChildAt(i))
        }
        views(activity.window.decorView)
        return texts
    }

    private fun tap(activity: Activity, text: String) {
        idleUntil { text in compose(activity) }
        compose(activity, text) { node ->
            generateSequence(node) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action?.invoke()
        }
        idleUntil { true }
    }

    @Test
    fun aPupilGoesFromTheStorePackageThroughTheFormAndItsPhotosHome() {
        AppSettings.getInstance().msisdn = "6900000001"
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val store = Robolectric.buildActivity(RechargeActivity::class.java).setup().get()
        PackageRedirectionHelper.determineRedirection(store, null, "WU_STUDENT_FORM")
        val intro = next(store, StudentsRegistrationIntroActivity::class.java)
        idleUntil { "Student registration" in compose(intro) }
        assertTrue(compose(intro).toString(), "Student registration" in compose(intro))
        tap(intro, intro.getString(R.string.student_intro_third_grade))
        tap(intro, intro.getString(R.string.continueButton))

        val form = next(intro, GalmeNexActivity::class.java)
        var state: StudentFormMainState? = null
        form.viewModel!!.viewState.watchScope { state = it }
        idleUntil { state?.listOfFields?.isNotEmpty() == true }
        // The form's fields take their texts as its text fields, date picker and document sheet hand
        // them over (its Compose fields do not draw under Robolectric here; see the report).
        val entries = mapOf("MSISDN_FIELD" to "6912345678", "FIRST_NAME_FIELD" to "Maria", "LAST_NAME_FIELD" to "Papa",
            "DATE_OF_BIRTH_FIELD" to "28/02/2008", "ID_DOC_NUM_FIELD" to "AB123456", "EMAIL_FIELD" to "maria@example.com")
        state!!.listOfFields.filter { it.fieldId in entries }.forEach {
            it.fieldInputText = entries.getValue(it.fieldId!!)
            form.viewModel!!.onFieldUpdated(it, null)
        }
        form.viewModel!!.onFieldUpdated(state!!.listOfFields.first { it.fieldId == "ID_DOC_FIELD" },
            KmmStudentFormIdentificationDocumentTypeEnum.PASSPORT.selectedLanguageName)
        tap(form, form.getString(R.string.continueButton))

        val files = next(form, StudentsRegistrationFilesActivity::class.java)
        listOf(R.string.student_files_id_front to 60, R.string.student_files_id_back to 80).forEach { (side, width) ->
            tap(files, files.getString(side))
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 0)
            DevicePhotos.pickPhoto(files, width)
        }
        tap(files, files.getString(R.string.student_files_terms))
        val terms = next(files, StudentFormTermsActivity::class.java)
        terms.findViewById<View>(R.id.toolbar_accept_button).performClick()
        shadowOf(files).receiveResult(terms.intent, shadowOf(terms).resultCode, null)
        tap(files, files.getString(R.string.submitLabel))

        started(files, HomeActivity::class.java)
        val sent = backend.state().studentForms.values.single()
        assertEquals("maria@example.com", sent.get("email").asString)
        assertEquals(listOf("ID_FRONT", "ID_BACK"), sent.keySet().filter { it.startsWith("file") }.map { sent.get(it).asString })
    }

    /** Lets the app run, its clock moving on in frame-sized steps (Compose draws on frames), until [done] holds. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }
}
