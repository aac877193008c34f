package links

/**
 * Where a contextual offer's banner leads, as its websitebannerlinktype attribute names it.
 */
enum class BannerLinkType(val value: String) {
    IN_APP_URL("inAppUrl"),
    EXTERNAL_URL("externalUrl"),
    DEEPLINK("deeplink"),
    DETAIL_PAGE("detailPage")
}
