package activation

/** What a package or experience video screen opens when the user acts on it. */
enum class ActivationType {
    WEBVIEW,
    INPACKAGE,
    DEALSFORYOUWEBVIEW,
    DEALSFORYOUEXTERNALBROWSER,
    MAPVIEW,
    OPENCODEACTIVITY,
    OPENPLAYSTORE,
    OPENDYNAMICLINK,
    TOEXTERNALAPP
}
