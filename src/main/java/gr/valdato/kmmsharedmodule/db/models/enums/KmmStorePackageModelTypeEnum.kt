package gr.valdato.kmmsharedmodule.db.models.enums

/** The list a store package came from, stamped on it as its type. */
enum class KmmStorePackageModelTypeEnum(val type: String) {
    STORE("store"),
    MYCOMMUNITY("myCommunity"),
    TOPUP("topUp"),
    BALANCEEXTENSION("balanceExtension"),
    HIDDEN("hidden")
}
