package gr.valdato.kmmsharedmodule.db.models

/** The section a teaser belongs to. */
enum class KmmTeaserSectionTypeEnum(val type: String) {
    EXPERIENCES("experiences"),
    STORE("store")
}
