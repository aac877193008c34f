package origin

/** Where in the store a package was opened from, as the analytics name it. */
enum class PackageOrigin(val value: String) {
    FOR_YOU_CAROUSEL_ORIGIN("forYouCarousel"),
    EXTRAS_CAROUSEL_ORIGIN("extrasCarousel")
}
