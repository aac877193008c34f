package gr.dorvovik.whatsup.models.enums

/**
 * Enumeration used to identify the type of [PackageModel] we are dealing with
 */
enum class StorePackageModelTypeEnum(val type: String) {
    /**
     * Type strings are camelCase and differ from names, e.g. CROSSSELINGBANNERS maps to
     * crossSellingBanners. Match on type.
     */
    STORE("store"),
    MYCOMMUNITY("myCommunity"),
    BUNDLES("bundles"),
    TOPUP("topUp"),
    HIDDEN("hidden"),
    CONTEXTUAL("contextual"),
    FAVORITE("favorite"),
    WHATSNEW("whatsNew"),
    PACKAGEBANNERS("packageBanners"),
    CROSSSELINGBANNERS("crossSellingBanners"),
    ROLLINGBANNERS("rollingBanners"),
    BOXBANNERS("boxBanners"),
    THIRDPARTYBANNERS("thirdPartyBanners"),
    DIY("diy"),
    BALANCEEXTENSION("balanceExtension");
}
