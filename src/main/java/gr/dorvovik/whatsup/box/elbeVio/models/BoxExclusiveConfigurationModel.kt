package gr.dorvovik.whatsup.box.elbeVio.models

/**
 * The configuration of the Box exclusive offers.
 */
class BoxExclusiveConfigurationModel
