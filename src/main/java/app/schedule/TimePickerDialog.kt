/*
 * Shows a bottom sheet with a number picker over a list of strings and reports the chosen position
 * to a listener. createNumberPicker inflates a new layout into the shared binding field. show
 * reads the confirm button and root view from that same binding, so the picker must be built first
 * on each call. Confirming reports the raw index for the start spinner and the index plus one
 * otherwise, then closes the sheet.
 */
package app.schedule

import android.app.Activity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.shawnlin.numberpicker.NumberPicker
import gr.dorvovik.callingtunesv2.data.interfaces.TimePickerListener
import gr.dorvovik.callingtunesv2.data.models.enums.CtTimeSpinnerTypes
import app.viewbinding.TimePickerBinding
import java.lang.ref.WeakReference

class TimePickerDialog {


    /**
     * Holds the layout inflated last; each createNumberPicker call replaces it, so show wires the
     * button and content of the picker it just built.
     */
    private var binding: TimePickerBinding? = null

    private fun createNumberPicker(
        activity: Activity,
        startValue: String?,
        data: Array<String?>?,
    ): NumberPicker? {
        var m_picker: NumberPicker?

        try {
            binding = TimePickerBinding.inflate(activity.layoutInflater)

            m_picker = binding?.numberPicker

            m_picker?.minValue = 0
            // For 24 entries the range is 0 to 23; null data leaves a single position 0.
            m_picker?.maxValue = data?.size?.minus(1) ?: 0
            m_picker?.displayedValues = data

            m_picker?.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS

            var startIndex = 0

            if (data != null) {
                // indexOf gives -1 when startValue is absent, and the next check falls back to the
                // first entry; for example, data ["08", "09"] with startValue "09" selects index
                // 1.
                startIndex = data.indexOf(startValue)
            }

            if (startIndex == -1) startIndex = 0

            m_picker?.value = startIndex

            m_picker?.wrapSelectorWheel = false

        } catch (e: Exception) {
            // Any failure yields a null picker, and confirming then passes null as the selected
            // value.
            println(e.message)
            m_picker = null
        }

        return m_picker
    }

    fun show(
        activity: Activity?,
        startValue: String?,
        data: Array<String?>?,
        spinnerId: CtTimeSpinnerTypes, listener: TimePickerListener
    ) {
        val weakActivity = WeakReference(activity)

        // A null activity makes get() return null, so nothing is built or shown.
        weakActivity.get()?.let { activity ->

            val picker = createNumberPicker(activity, startValue, data)

            val dialog = BottomSheetDialog(activity)

            binding?.confirmButton?.setOnClickListener {

                // The end spinner reports the hour after the selected entry
                if (spinnerId == CtTimeSpinnerTypes.START_SPINNER) {
                    listener.onTimeSelected(spinnerId, picker?.value)
                } else {
                    // With the end spinner at index 8, the listener receives 9.
                    listener.onTimeSelected(spinnerId, picker?.value?.plus(1))
                }

                dialog.dismiss()
            }


            dialog.setOnCancelListener {
                dialog.dismiss()
            }

            // The content is set only when inflation succeeded; otherwise the sheet shows with no
            // view.
            binding?.root?.let {
                dialog.setContentView(it)
            }

            dialog.show()

        }


    }
}
