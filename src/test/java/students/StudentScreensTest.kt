package students

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import app.util3.TermsAndConsentChecks
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.StudentFormDetailsActivity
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
import stubs.backend.BackendServer

/** J52: the legacy student screens started as the files step and the details form start them. */
@RunWith(RobolectricTestRunner::class)
class StudentScreensTest {
    private lateinit var backend: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        backend = BackendServer.start(0, BackendServer.defaultDataDir())
        System.setProperty("whatsup.backend", backend.url())
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty("whatsup.backend")
    }

    @Test
    fun theTermsComeFromTheBackendAndAcceptingThemEndsTheReview() {
        assertTrue(TermsAndConsentChecks.isStudentFormTermsReviewDue())
        val terms = Robolectric.buildActivity(StudentFormTermsActivity::class.java, Intent(app, StudentFormTermsActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val loaded = shadowOf(terms.findViewById<WebView>(R.id.webView_terms)).lastLoadedUrl
        assertTrue(loaded, loaded.startsWith(backend.url()) && loaded.endsWith("studentFormTerms_en.html"))

        terms.findViewById<android.view.View>(R.id.toolbar_accept_button).performClick()
        assertTrue(terms.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(terms).resultCode)
        assertFalse(TermsAndConsentChecks.isStudentFormTermsReviewDue())
    }

    @Test
    fun anEmptyDetailsFormDoesNotGoOnToTheFiles() {
        val form = Robolectric.buildActivity(StudentFormDetailsActivity::class.java, Intent(app, StudentFormDetailsActivity::class.java)).setup().get()
        val submit = form.findViewById<android.view.View>(R.id.submit_formDetails_button)
        assertFalse(submit.isEnabled)
        submit.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
