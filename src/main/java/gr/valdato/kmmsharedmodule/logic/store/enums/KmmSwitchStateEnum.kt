package gr.valdato.kmmsharedmodule.logic.store.enums

/**
 * The recurring-renewal switch of a package: CANACTIVATE (off, can be turned on), ACTIVATED (turned
 * on for this purchase), ALREADYACTIVATED (this package renews already), OTHERACTIVATED (another
 * package of the group renews), CANNOTREGISTER and DISABLED (no change allowed).
 */
enum class KmmSwitchStateEnum {
    CANACTIVATE,
    ACTIVATED,
    ALREADYACTIVATED,
    OTHERACTIVATED,
    CANNOTREGISTER,
    DISABLED
}
