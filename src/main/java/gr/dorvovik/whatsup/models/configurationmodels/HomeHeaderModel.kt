package gr.dorvovik.whatsup.models.configurationmodels

/**
 * The header message the home screen shows when the balance is low.
 */
class HomeHeaderModel
