package gr.dorvovik.whatsup.models.enums

/**
 * Enumeration used to store "origin" values used for Coupon Metrics
 */
enum class CouponsMetricsOriginValuesEnum(val value: String) {
    EXPERIENCES("experiences"),
    BANNER("banner"),
    NOTIFICATION("notification"),
    DEEPLINK("deeplink"),
    HISTORY("history"),
    /**
     * Values mix cases, e.g. dfuCode and homepageDfucode. DIYACTIVATION sends diy, not its name.
     */
    DFUCODE("dfuCode"),
    COUPONDETAILS("couponDetails"),
    BOXOFFER("boxOffer"),
    HOMEPAGEDFUCODE("homepageDfucode"),
    EXPERIENCEDETAILS("experienceDetails"),
    DIYACTIVATION("diy")
}
