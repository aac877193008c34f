package gr.dorvovik.callingtunesv2.data.interfaces

import gr.dorvovik.callingtunesv2.data.models.enums.CtTimeSpinnerTypes

/** The hour picked on a schedule's start or end picker. */
interface TimePickerListener {
    fun onTimeSelected(spinnerId: CtTimeSpinnerTypes, value: Int?)
}
