package gr.valdato.kmmsharedmodule.logic.store.enums

/**
 * The way a user short of balance is offered more: a recharge (BalanceRenew), the balance-boost
 * add-on (BalanceBoost), or nothing (None).
 */
enum class KmmBalanceExtensionEnum {
    None,
    BalanceRenew,
    BalanceBoost
}
