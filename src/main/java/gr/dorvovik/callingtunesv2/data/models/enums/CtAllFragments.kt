package gr.dorvovik.callingtunesv2.data.models.enums

/** Where a preview was started from. */
enum class CtAllFragments {
    MY_CALLING_TUNES, SCHEDULE_CT
}
