package gr.dorvovik.callingtunesv2.data.models.enums

/** How the home screen lays out: the home rows, a category with or without subcategories, or one list expanded. */
enum class CtFilterStates {
    HOME_RECYCLER_STATE, HORIZONTAL_STATE, VERTICAL_WITH_CATEGORIES_STATE, VERTICAL_WITH_SUBCATEGORIES_STATE, EXPANDED_MAIN_CATEGORY
}
