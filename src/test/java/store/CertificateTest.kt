/*
 * Checks the certificate of ownership at two levels. First, the shared CertificateInfoViewModel
 * runs against StoreBackend, with its latest state read through a fake screen. Second, the whole
 * app runs through AppRun, driving CertificateActivity by tapping shown text. The backend is
 * started before and stopped after every test. Each AppRun test signs in, settles, acts, and
 * closes the run in finally. Two of the AppRun tests rebuild the activity with recreate, to check
 * that the info fragment and the issued certificate's download button survive a configuration
 * change.
 */
package store

import android.content.Intent
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.certificate.ui.CertificateActivity
import gr.dorvovik.whatsup.certificate.ui.CertificateInfoFragment
import gr.valdato.kmmsharedmodule.idleUntil
import gr.valdato.kmmsharedmodule.logic.certificate.info.CertificateInfoState
import gr.valdato.kmmsharedmodule.logic.certificate.info.CertificateInfoViewModel
import gr.valdato.kmmsharedmodule.logic.certificate.info.ICertificateInfoViewModel
import java.lang.ref.WeakReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppRun

/** J29: the certificate of ownership comes back from the backend as a PDF naming the number. */
@RunWith(RobolectricTestRunner::class)
class CertificateTest {
    private lateinit var backend: StoreBackend
    /**
     * Only the most recent state is kept, and the tests poll it with idleUntil.
     */
    private var state: CertificateInfoState? = null
    private val screen = object : ICertificateInfoViewModel {
        override fun updateState(state: CertificateInfoState) {
            this@CertificateTest.state = state
        }
    }

    @Before
    fun setUp() {
        backend = StoreBackend.start()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun issuingTheCertificateGivesAPdfOfTheSubscribersNumber() {
        val viewModel = CertificateInfoViewModel(WeakReference(screen))
        // init is called before the button click here. The failure test below clicks without
        // calling init.
        viewModel.init()
        viewModel.certificateButtonClicked()
        idleUntil { state is CertificateInfoState.CertificateIssuanceState }

        // The issuance state carries the PDF as Base64. Decoding it and reading it as text lets
        // the test check for the %PDF header and find the subscriber's msisdn in the body.
        val pdf = String(Base64.decode((state as CertificateInfoState.CertificateIssuanceState).pdfString, Base64.DEFAULT))
        assertTrue(pdf.startsWith("%PDF"))
        assertTrue(pdf.contains(backend.server.state().msisdn))
    }

    @Test
    fun aFailedIssuanceShowsTheError() {
        // Signing in with no token makes the backend refuse the issuance, so the view model must
        // end in ErrorState.
        backend.signIn(token = null)
        val viewModel = CertificateInfoViewModel(WeakReference(screen))
        viewModel.certificateButtonClicked()
        idleUntil { state is CertificateInfoState.ErrorState }
        assertTrue(state is CertificateInfoState.ErrorState)
    }

    @Test
    fun theDownloadedCertificateIsNamedByItsTime() {
        val run = AppRun.start { AppRun.signIn(it) }.settle(20_000, 2_000)
        try {
            // The WU_CERTIFICATE packageId extra is the same one the store routing uses to open
            // this screen.
            run.send(Intent(run.app, CertificateActivity::class.java).putExtra("packageId", "WU_CERTIFICATE"))
            run.settle(10_000, 2_000)
            run.tap("Get the certificate")
            run.settle(10_000, 2_000)
            run.tap("Download")
            run.settle(10_000, 2_000)
            // Robolectric's shadow content resolver records each insert. single() fails unless
            // exactly one file was saved, and that file's display name is the value checked.
            val saved = shadowOf(run.app.contentResolver).insertStatements.single().contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)
            // The expected name is certificate_, then exactly fourteen digits, then .pdf. The
            // saved name is passed as the failure message.
            assertTrue(saved, Regex("certificate_\\d{14}\\.pdf").matches(saved))
        } finally {
            run.close()
        }
    }

    @Test
    fun theCertificateInfoStaysOnceWhenTheScreenTurns() {
        val run = AppRun.start { AppRun.signIn(it) }.settle(20_000, 2_000)
        try {
            // The activity is built directly rather than sent through the run, so the test holds
            // its controller and can recreate it.
            val screen = Robolectric.buildActivity(CertificateActivity::class.java, Intent(run.app, CertificateActivity::class.java).putExtra("packageId", "WU_CERTIFICATE")).setup()
            // recreate destroys and rebuilds the activity as a rotation would. Counting the info
            // fragments afterwards shows whether a second copy was added.
            screen.recreate()
            AppRun.idle()
            assertFalse(screen.get().isFinishing)
            assertEquals(1, screen.get().supportFragmentManager.fragments.filterIsInstance<CertificateInfoFragment>().size)
            // The tap helper's result is asserted, so the button must still be found and shown on
            // the rebuilt screen.
            assertTrue(AppRun.tapShownText(screen.get().window.decorView, "Get the certificate"))
        } finally {
            run.close()
        }
    }

    @Test
    fun theCertificatePdfStaysWhenTheScreenTurns() {
        val run = AppRun.start { AppRun.signIn(it) }.settle(20_000, 2_000)
        try {
            val screen = Robolectric.buildActivity(CertificateActivity::class.java, Intent(run.app, CertificateActivity::class.java).putExtra("packageId", "WU_CERTIFICATE")).setup()
            AppRun.tapShownText(screen.get().window.decorView, "Get the certificate")
            // Waits until the issued certificate's download button is shown before the help page
            // is opened over it.
            AppRun.idleUntil { screen.get().findViewById<View>(R.id.download_button)?.isShown == true }
            // its support page opened over it, then the screen turns
            assertTrue(AppRun.tapShownText(screen.get().window.decorView, "Need help?"))
            screen.recreate()
            AppRun.idle()
            assertFalse(screen.get().isFinishing)
            // There is no safe call here, so the rebuilt screen must both hold the download button
            // and show it.
            assertTrue(screen.get().findViewById<View>(R.id.download_button).isShown)
        } finally {
            run.close()
        }
    }
}
