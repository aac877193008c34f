package gr.valdato.kmmsharedmodule.logic.onboarding.loginCode

/**
 * Why a login ended without a WhatsUp session: not a Dorvovik subscriber (error AUTERR02), a
 * Dorvovik subscriber on another plan, or cancelled / any other failure.
 */
enum class LoginErrorResultEnum {
    NON_DORVOVIK,
    NON_WU,
    CANCEL;

    companion object {
        /** The backend's error code for a number that is not a Dorvovik subscriber. */
        const val NON_DORVOVIK_ERROR_CODE = "AUTERR02"

        /** Phone plan ids of the WhatsUp plans (WHATSUP, KS, IOTG). */
        val WHATSUP_PLANS = listOf("1", "5", "6")
    }
}
