/*
 * Runs the shared module's repositories against a local BackendServer reached through
 * RestClient.BACKEND_PROPERTY. Each test starts the module with or without a token issued by that
 * backend. It then calls a repository with success and error lambdas that store their results in
 * locals, and polls with idleUntil because the callbacks arrive on the main looper. The cases
 * cover a successful call, an auth error, an unreachable backend, a bar and bar-status round trip,
 * and configuration files stored locally. tearDown clears the property so it does not carry over
 * to later tests in the same JVM.
 */
package gr.valdato.kmmsharedmodule

import gr.valdato.kmmsharedmodule.base.communication.RestClient
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.communication.ConfigurationRepository
import gr.valdato.kmmsharedmodule.communication.apiRequests.KmmApiRequestData
import gr.valdato.kmmsharedmodule.communication.apiRequests.experiences.KmmApiDealsForYouGenerateCodeRequest
import gr.valdato.kmmsharedmodule.communication.apiRequests.store.fiveDigits.KmmBarRequest
import gr.valdato.kmmsharedmodule.communication.apiRequests.store.fiveDigits.KmmBarRequestData
import gr.valdato.kmmsharedmodule.communication.apiRequests.store.fiveDigits.KmmGetBarStatusRequest
import gr.valdato.kmmsharedmodule.communication.apiRequests.store.fiveDigits.KmmGetShortCodesRequest
import gr.valdato.kmmsharedmodule.communication.domainResponses.KmmDealsForYouGenerateCodeResponse
import gr.valdato.kmmsharedmodule.db.services.FeatureLocalService
import gr.valdato.kmmsharedmodule.db.services.StoreLocalService
import gr.valdato.kmmsharedmodule.logic.experiences.KmmExperiencesRepository
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.FiveDigitsRepository
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.models.KmmBarStatusResponse
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.models.KmmShortCodesResponse
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer

/** The shared module's repositories against the stand-in backend, reached through the one backend setting. */
@RunWith(RobolectricTestRunner::class)
class RepositoryRoundTripTest {
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = BackendServer.start(0, BackendServer.defaultDataDir())
        // Set before each test calls startSharedModule.
        System.setProperty(RestClient.BACKEND_PROPERTY, backend.url())
    }

    @After
    fun tearDown() {
        System.clearProperty(RestClient.BACKEND_PROPERTY)
        backend.stop()
    }

    @Test
    fun aDealsForYouCodeIsGeneratedForTheUsersToken() {
        // The token comes from this backend, so the request is authorised.
        startSharedModule(backend.state().issueToken())
        var code: KmmDealsForYouGenerateCodeResponse? = null
        KmmExperiencesRepository().generateDealsForYouCode(
            KmmApiDealsForYouGenerateCodeRequest(KmmApiRequestData("GENERATECODE")), { code = it }, {}
        )
        // idleUntil does not fail on timeout, so a callback that never comes shows up as a
        // NullPointerException at code!!.
        idleUntil { code != null }
        // The generated code starts with D4U and comes with an expiry date.
        assertTrue(code!!.dealsForYouCode!!.startsWith("D4U"))
        assertNotNull(code!!.codeExpiryDate)
    }

    @Test
    fun withoutATokenTheErrorBlockGetsTheBackendsErrorCode() {
        // With an empty token the error block gets apiError with message AUTERR08 and httpCode
        // 401.
        startSharedModule()
        var error: KmmErrorWrapperModel? = null
        KmmExperiencesRepository().generateDealsForYouCode(
            KmmApiDealsForYouGenerateCodeRequest(KmmApiRequestData("GENERATECODE")), {}, { error = it }
        )
        idleUntil { error != null }
        assertEquals("AUTERR08", error!!.apiError?.message)
        assertEquals("401", error!!.apiError?.httpCode)
    }

    @Test
    fun aBackendThatIsDownGivesTheErrorBlockTheThrowableAndNoApiError() {
        // This overrides setUp's URL with an address that has no backend behind it, so the call
        // fails before any HTTP answer: apiError stays null and throwable carries the failure.
        System.setProperty(RestClient.BACKEND_PROPERTY, "http://127.0.0.1:1")
        startSharedModule(backend.state().issueToken())
        var error: KmmErrorWrapperModel? = null
        KmmExperiencesRepository().generateDealsForYouCode(
            KmmApiDealsForYouGenerateCodeRequest(KmmApiRequestData("GENERATECODE")), {}, { error = it }
        )
        idleUntil { error != null }
        assertEquals(null, error!!.apiError)
        assertNotNull(error!!.throwable)
    }

    @Test
    fun barredShortCodesComeBackInTheBarStatus() {
        startSharedModule(backend.state().issueToken())
        val repository = FiveDigitsRepository()
        var codes: KmmShortCodesResponse? = null
        repository.getShortCodes(KmmGetShortCodesRequest(KmmApiRequestData("GETSHORTCODES")), { codes = it }, {})
        idleUntil { codes != null }
        // The code 19999 is listed with type PSMS MO.
        assertTrue(codes!!.shortCodes.any { it.shortCode == "19999" && it.type == "PSMS MO" })

        var barred = false
        // Bars 19999 with status ALLMT; the status read back has ALLMT and a blacklist of exactly
        // 19999.
        repository.barShortCodes(KmmBarRequest(KmmBarRequestData("BAR", arrayListOf(), arrayListOf("19999"), "ALLMT")), { barred = true }, {})
        idleUntil { barred }
        var status: KmmBarStatusResponse? = null
        repository.getBarStatus(KmmGetBarStatusRequest(KmmApiRequestData("GETBARSTATUS")), { status = it }, {})
        idleUntil { status != null }
        assertEquals("ALLMT", status!!.barStatus)
        assertEquals(listOf("19999"), status!!.blacklist)
    }

    @Test
    fun configurationFilesAreFetchedAndStored() = runBlocking {
        startSharedModule()
        val repository: ConfigurationRepository = GlobalContext.get().get()
        // Counts successful callbacks; the failure lambdas are empty, so any failure keeps done
        // below 2 until the wait runs out.
        var done = 0
        repository.getStorePackages({ done++ }, {})
        repository.getDidYouKnowConfiguration({ done++ }, {})
        idleUntil { done == 2 }
        // The store package is read back from local storage, not from the response, which shows it
        // was saved.
        val stored = GlobalContext.get().get<StoreLocalService>().getStorePackageById("WU_DATA_5GB")!!
        assertEquals("store", stored.type)
        assertEquals("WU_DATA_5GB", stored.activationMethod?.webservice?.serviceName)
        assertEquals(2, GlobalContext.get().get<FeatureLocalService>().getFeatures()!!.features.size)
    }
}
