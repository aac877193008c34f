package gr.dorvovik.callingtunesv2.data.models.enums

/** The two hour pickers of a schedule. */
enum class CtTimeSpinnerTypes {
    START_SPINNER, END_SPINNER
}
