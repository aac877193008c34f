/*
 * Holds the consent screens' wording as ten nullable strings, titles, descriptions and button
 * labels for profile creation and profile preservation; each reads null until something sets it.
 */
package gr.dorvovik.whatsup.models.configurationmodels

/**
 * The texts of the consent screens.
 */
class ConsentWordingsModel {
    var profileCreationTitle: String? = null
    var acceptOffersDescription: String? = null
    var acceptAddsDescription: String? = null
    var acceptExternalDescription: String? = null
    var rejectCreationDescription: String? = null
    var profilePreservationTitle: String? = null
    var acceptPreservationDescription: String? = null
    var rejectPreservationDescription: String? = null
    var acceptAllAbuttonTitle: String? = null
    var submitButtonTitle: String? = null
}
