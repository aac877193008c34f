package gr.dorvovik.whatsup.models.enums

/**
 * Enumeration of the survey types
 */
enum class SurveyTypeEnum {
    /**
     * The trailing comma after HOMEPAGE lets entries be appended without touching it.
     */
    RELOAD_IT, TOP_UP,
    PACKAGE_ACTIVATION,
    DEALS,
    HOMEPAGE,
}
