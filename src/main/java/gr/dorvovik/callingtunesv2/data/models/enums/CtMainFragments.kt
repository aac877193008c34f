package gr.dorvovik.callingtunesv2.data.models.enums

/** The pages of the calling-tunes screen, by their place in the pager. */
enum class CtMainFragments(val position: Int) {
    HOME(0), SEARCH(1), CHARTS(2), MY_CALLING_TUNES(3)
}
