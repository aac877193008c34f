/*
 * Maps two teaser section kinds to their lowercase type strings.
 */
package gr.dorvovik.whatsup.models.configurationmodels

enum class TeaserSectionTypeEnum(val type: String) {
    SHOP("shop"),
    EXPERIENCES("experiences");
}
