package gr.dorvovik.whatsup.models

/**
 * The prices that apply to permanent roamers.
 */
class PermanentRoamerPricesModel
