package gr.dorvovik.whatsup.models.configurationmodels

/**
 * The texts of the consent screens.
 */
class ConsentWordingsModel
