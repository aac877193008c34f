package gr.dorvovik.whatsup.models.configurationmodels

/**
 * The titles of the app's menu entries.
 */
class MenuTitlesModel
