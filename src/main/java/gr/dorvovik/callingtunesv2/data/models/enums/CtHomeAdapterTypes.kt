package gr.dorvovik.callingtunesv2.data.models.enums

/** The kinds of rows of the calling-tunes home list. */
enum class CtHomeAdapterTypes {
    ACTIVE_CALLING_TUNES, SPECIAL_WHATSUP_LIST, BANNER, LATEST_CALLING_TUNES, TOP_TRENDING, SUB_CATEGORY
}
