/*
 * Enumerates the ID login steps, each carrying a fixed string tag passed in through its
 * constructor.
 */
package idlogin

enum class IdLoginStep(val tag: String) {
    SIM_SELECTION_FRAGMENT("DorvovikSimSelection"),
    LOGIN_FRAGMENT("DorvovikIdLogin"),
    CREATE_ID_FRAGMENT("DorvovikCreateIdLogin"),
    OTP_FRAGMENT("DorvovikIdOtpValidation"),
    REGISTER_ACCOUNT_FRAGMENT("DorvovikIdRegister"),
    SUCCESS("DorvovikIdSuccess"),
}
