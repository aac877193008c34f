package gr.valdato.kmmsharedmodule.logic.store.enums

/**
 * What a package screen's sticky footer offers: activation (Normal, Eligible), nothing to buy
 * (PackageActive, UserNotEligible), a top-up first (NotEnoughBalance), or a failed load (Error).
 */
enum class KmmFooterState {
    Normal,
    Eligible,
    PackageActive,
    NotEnoughBalance,
    UserNotEligible,
    Error
}
