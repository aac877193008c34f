package gr.dorvovik.whatsup.models.configurationmodels

/**
 * A promotion section of the Pare Tora offers.
 */
class PareToraPromoModels
