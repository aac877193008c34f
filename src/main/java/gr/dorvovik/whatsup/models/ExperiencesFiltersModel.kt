package gr.dorvovik.whatsup.models

/**
 * The partner filter the deals map opens with: the ids of the partners whose stores it shows.
 */
class ExperiencesFiltersModel {
    var partnersSelected: ArrayList<Int> = ArrayList()
}
