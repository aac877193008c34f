package gr.dorvovik.callingtunesv2.data.models.enums

/** The app hosting the calling-tunes screens. */
enum class CtHostApp {
    WHATS_UP
}
