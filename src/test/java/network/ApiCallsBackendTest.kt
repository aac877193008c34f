/*
 * Tests ApiCalls end to end over HTTP against a BackendServer started on a free port. start()
 * points ApiProvider at the server through a system property, resets the provider and stores a
 * token the server issued; stop() undoes all three. redeem() starts a voucher call and waits until
 * the Outcome callback holds either an answer or an error. The tests cover a successful redemption
 * that raises the balance, a repeated voucher's stored error text, a missing configuration file,
 * and an unreachable host, each mapped to a message text.
 */
package network

import app.api.ApiCalls
import app.api.ApiProvider
import app.api.ResponseCallback
import app.state.AppSettings
import friends.SignedIn
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.models.configurationmodels.GenericErrorModel
import gr.dorvovik.whatsup.services.domainmodels.GetVoucherRechargeResponse
import gr.valdato.kmmsharedmodule.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.BackendServer

/** ApiCalls through Retrofit to the stand-in: the answer mapped, a TSO error and a dead line mapped to texts. */
@RunWith(RobolectricTestRunner::class)
class ApiCallsBackendTest {

    private lateinit var backend: BackendServer

    /**
     * Records whichever callback arrives. Both fields null means the call is still pending, which
     * is the condition redeem() waits on.
     */
    private class Outcome : ResponseCallback<GetVoucherRechargeResponse>() {
        var response: GetVoucherRechargeResponse? = null
        var error: ErrorMessageAndTitleModel? = null
        override fun onSuccess(response: GetVoucherRechargeResponse) { this.response = response }
        override fun onError(error: ErrorMessageAndTitleModel) { this.error = error }
    }

    @Before
    fun start() {
        // Port 0 lets the server choose a free port; url() gives the address it actually bound.
        backend = BackendServer.start(0, BackendServer.defaultDataDir())
        System.setProperty(ApiProvider.BACKEND_PROPERTY, backend.url())
        // Every change of the backend property here is followed by ApiProvider.reset(), so the
        // next call is made against the new URL.
        ApiProvider.reset()
        // The token comes from the server's own state, so the voucher call is authorised on it.
        AppSettings.getInstance().setToken(backend.state().issueToken())
    }

    @After
    fun stop() {
        backend.stop()
        System.clearProperty(ApiProvider.BACKEND_PROPERTY)
        ApiProvider.reset()
    }

    private fun redeem(code: String) = Outcome().also { out ->
        ApiCalls.redeemVoucher(code, out)
        // Returns once either callback field is set, whether the call succeeded or failed.
        idleUntil { out.response != null || out.error != null }
    }

    @Test
    fun aVoucherRaisesTheBalanceOnceThenTheStoredErrorTextShows() {
        // Loads the error texts, so the second redemption's error maps to the stored English
        // message.
        SignedIn.loadErrors()
        val before = backend.state().balance
        val first = redeem("1234567890123456").response!!
        // newCredit is the old balance plus 10, formatted with two decimals in an English locale:
        // a balance of 5.0 expects "15.00".
        assertEquals(String.format(java.util.Locale.ENGLISH, "%.2f", before + 10), first.newCredit)
        assertEquals("The voucher has already been used", redeem("1234567890123456").error!!.message)
        // The second, refused redemption leaves the balance at the single increase.
        assertEquals(before + 10, backend.state().balance, 0.001)
    }

    @Test
    fun aConfigurationFileTheBackendLacksGivesTheTryAgainText() {
        backend.stop()
        // A temporary copy of the data folder is used, so removing the error files leaves the
        // default data untouched for other tests.
        val data = kotlin.io.path.createTempDirectory("backend-data").toFile()
        BackendServer.defaultDataDir().toFile().copyRecursively(data, overwrite = true)
        // Deletes the errors file for both languages, so the server has no errors configuration to
        // return.
        listOf("el", "en").forEach { java.io.File(data, "config/$it/errors.json").delete() }
        backend = BackendServer.start(0, data.toPath())
        System.setProperty(ApiProvider.BACKEND_PROPERTY, backend.url())
        ApiProvider.reset()
        var error: ErrorMessageAndTitleModel? = null
        ApiCalls.getErrors(object : ResponseCallback<GenericErrorModel>() {
            override fun onError(failure: ErrorMessageAndTitleModel) { error = failure }
        })
        idleUntil { error != null }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.try_again_later), error!!.message)
    }

    @Test
    fun aBackendThatIsDownGivesTheNoNetworkText() {
        // Port 1 on the loopback address refuses the connection, and the call's failure maps to
        // the no-network text.
        System.setProperty(ApiProvider.BACKEND_PROPERTY, "http://127.0.0.1:1")
        ApiProvider.reset()
        val error = redeem("1234567890123456").error!!
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.NoNetworkMessage), error.message)
    }
}
