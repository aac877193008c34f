package gr.dorvovik.whatsup.models

/**
 * The settings of ordering or activating a SIM online.
 */
class DobConfigurationModel
