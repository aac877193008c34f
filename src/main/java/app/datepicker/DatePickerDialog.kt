package app.datepicker

import androidx.compose.material3.DatePicker
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable

/** A date picker's latest and earliest selectable dates (null: no limit) and its button texts. */
data class DatePickerConfig(
    val upperLimit: Long?,
    val lowerLimit: Long?,
    val confirmText: String,
    val dismissText: String
)

/** A calendar dialog: confirming hands over the picked date (null when none), dismissing closes it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerDialog(config: DatePickerConfig, onDateSelected: (Long?) -> Unit, onDismiss: () -> Unit) {
    val state = rememberDatePickerState(selectableDates = object : SelectableDates {
        override fun isSelectableDate(utcTimeMillis: Long): Boolean =
            (config.upperLimit == null || utcTimeMillis <= config.upperLimit) &&
                (config.lowerLimit == null || utcTimeMillis >= config.lowerLimit)
    })
    androidx.compose.material3.DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onDateSelected(state.selectedDateMillis) }) { Text(config.confirmText) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(config.dismissText) } }
    ) {
        DatePicker(state = state)
    }
}
