/*
 * Drives the shared-module telephone and login-code view models against a BackendServer started
 * for each test. The test class implements both view-model callback interfaces, so every state the
 * view models publish is appended, in order, to phoneStates or codeStates. The helpers poll with
 * idleUntil until the newest state is no longer the in-progress one, then return it. Setup order
 * matters: the server runs and its URL is in the "whatsup.backend" system property before
 * startSharedModule is called.
 */
package onboarding

import gr.valdato.kmmsharedmodule.idleUntil
import gr.valdato.kmmsharedmodule.logic.onboarding.loginCode.IKmmOnBoardingLoginCodeViewModel
import gr.valdato.kmmsharedmodule.logic.onboarding.loginCode.KmmOnBoardingLoginCodeState
import gr.valdato.kmmsharedmodule.logic.onboarding.loginCode.KmmOnBoardingLoginCodeViewModel
import gr.valdato.kmmsharedmodule.logic.onboarding.loginCode.LoginErrorResultEnum
import gr.valdato.kmmsharedmodule.logic.onboarding.loginTelephone.IKmmOnBoardingTelephoneViewModel
import gr.valdato.kmmsharedmodule.logic.onboarding.loginTelephone.KmmOnBoardingLoginTelephoneState
import gr.valdato.kmmsharedmodule.logic.onboarding.loginTelephone.KmmOnBoardingLoginTelephoneViewModel
import gr.valdato.kmmsharedmodule.startSharedModule
import java.lang.ref.WeakReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer
import stubs.backend.BackendState

/** J4: log in with a phone number and the SMS key, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest : IKmmOnBoardingTelephoneViewModel, IKmmOnBoardingLoginCodeViewModel {

    private lateinit var backend: BackendServer
    /**
     * JUnit builds a new test instance for each test method, so both histories start empty and
     * hold only that test's states.
     */
    private val phoneStates = mutableListOf<KmmOnBoardingLoginTelephoneState>()
    private val codeStates = mutableListOf<KmmOnBoardingLoginCodeState>()

    /**
     * The two updateState overloads differ only by parameter type; each view model reaches its own
     * overload through the WeakReference it is given.
     */
    override fun updateState(state: KmmOnBoardingLoginTelephoneState) {
        phoneStates.add(state)
    }

    override fun updateState(state: KmmOnBoardingLoginCodeState) {
        codeStates.add(state)
    }

    @Before
    fun startBackend() {
        backend = BackendServer.start(0, BackendServer.defaultDataDir())
        // Set before startSharedModule below, so the shared module is started with this test's
        // server URL in place.
        System.setProperty("whatsup.backend", backend.url())
        startSharedModule()
    }

    @After
    fun stopBackend() {
        backend.stop()
        // The server is stopped first, then the property is removed, so the next test's setup sets
        // its own URL.
        System.clearProperty("whatsup.backend")
    }

    /**
     * Builds a fresh telephone view model on each call, types the number and presses the button.
     * The result is the first published state after GenerateKeyState, such as SuccessState(number)
     * or OnCloseServiceErrorState.
     */
    private fun requestKey(number: String): KmmOnBoardingLoginTelephoneState {
        val phone = KmmOnBoardingLoginTelephoneViewModel(WeakReference(this))
        phone.onTelephoneTextChanged(number)
        phone.onTelephoneButtonClicked()
        // Any state other than GenerateKeyState ends the wait, success or error alike.
        idleUntil { phoneStates.last() != KmmOnBoardingLoginTelephoneState.GenerateKeyState }
        return phoneStates.last()
    }

    /**
     * Calls init(number) before the key is typed, so the check is made for that number; a null key
     * is typed as an empty string.
     */
    private fun checkKey(number: String, key: String?): KmmOnBoardingLoginCodeState {
        val code = KmmOnBoardingLoginCodeViewModel(WeakReference(this))
        code.init(number)
        code.onKeyTextChanged(key ?: "")
        code.onKeyButtonClicked()
        idleUntil { codeStates.last() != KmmOnBoardingLoginCodeState.CheckKeyState }
        return codeStates.last()
    }

    @Test
    fun theNumberGetsAnSmsKeyAndTheKeyLogsInWithTokenAndPlan() {
        val state: BackendState = backend.state()
        assertEquals(KmmOnBoardingLoginTelephoneState.SuccessState(state.msisdn), requestKey(state.msisdn))
        // Searches the whole history, which shows that the valid number enabled the button before
        // the click.
        assertTrue(KmmOnBoardingLoginTelephoneState.EnabledPhoneButtonState in phoneStates)

        // smsKeyOf reads the key that the requestKey call above had the backend produce, so the
        // calls must come in this order.
        val result = checkKey(state.msisdn, state.smsKeyOf(state.msisdn))
        assertTrue(result is KmmOnBoardingLoginCodeState.SuccessState)
        // After the assertTrue check, the cast exposes phonePlan and token; token!! fails the test
        // if the token is null.
        result as KmmOnBoardingLoginCodeState.SuccessState
        assertEquals("1", result.phonePlan)
        assertTrue(result.token!!.isNotEmpty())
    }

    @Test
    fun aNumberOutsideDorvovikEndsInTheNonCustomerResult() {
        // The number ends at the telephone step, so no key check is attempted.
        assertEquals(
            KmmOnBoardingLoginTelephoneState.OnCloseServiceErrorState(LoginErrorResultEnum.NON_DORVOVIK),
            requestKey("6999999999")
        )
    }

    @Test
    fun aWrongKeyIsAServiceErrorAndKeepsTheKeyForAnotherTry() {
        val msisdn = backend.state().msisdn
        requestKey(msisdn)
        val key = backend.state().smsKeyOf(msisdn)
        // Any six-digit key that differs from the real one will do: if the real key is "000000",
        // "111111" is sent instead.
        val wrong = if (key == "000000") "111111" else "000000"

        val result = checkKey(msisdn, wrong)
        assertTrue(result is KmmOnBoardingLoginCodeState.OnServiceErrorState)
        // If apiError is null, the safe call yields null and the assertion fails.
        assertEquals("AUTERR05", (result as KmmOnBoardingLoginCodeState.OnServiceErrorState).error.apiError?.message)
        // The real key still succeeds after the wrong try, which shows that a failed check leaves
        // the key usable.
        assertTrue(checkKey(msisdn, key) is KmmOnBoardingLoginCodeState.SuccessState)
    }

    @Test
    fun aDorvovikNumberOnAnotherPlanEndsInTheOtherPlanResult() {
        val other = backend.state().contacts.first()
        // The contact's tariff is changed on the object that backend.state() returns, before any
        // request is made.
        other.tariff = "PREPOST"
        requestKey(other.msisdn)
        // Only the key step is asserted: a number on another tariff passes the telephone step and
        // fails at the code step.
        assertEquals(
            KmmOnBoardingLoginCodeState.OnKeyServiceErrorState(LoginErrorResultEnum.NON_WU),
            checkKey(other.msisdn, backend.state().smsKeyOf(other.msisdn))
        )
    }

    @Test
    fun onlyAGreekMobileNumberAndASixDigitKeyEnableTheButtons() {
        // The check on typed text needs no wait: state is read right after each
        // onTelephoneTextChanged, and no button click means no backend call.
        val phone = KmmOnBoardingLoginTelephoneViewModel(WeakReference(this))
        phone.onTelephoneTextChanged("")
        assertEquals(KmmOnBoardingLoginTelephoneState.EmptyPhoneState, phone.state)
        phone.onTelephoneTextChanged("2101234567")
        assertEquals(KmmOnBoardingLoginTelephoneState.NotEligiblePhoneState, phone.state)
        // A country code with spaces is accepted, while the landline-style number above is not.
        phone.onTelephoneTextChanged("+30 690 000 0001")
        assertEquals(KmmOnBoardingLoginTelephoneState.EnabledPhoneButtonState, phone.state)

        val code = KmmOnBoardingLoginCodeViewModel(WeakReference(this))
        // The code view model is never given init here, so only the key length is checked: five
        // digits are not eligible, six enable the button.
        code.onKeyTextChanged("12345")
        assertEquals(KmmOnBoardingLoginCodeState.NotEligibleCodeState, code.state)
        code.onKeyTextChanged("123456")
        assertEquals(KmmOnBoardingLoginCodeState.EnabledKeyButtonState, code.state)
    }
}
