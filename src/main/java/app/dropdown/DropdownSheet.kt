/*
 * Shows a dialog of radio rows, one for each map entry, with its state held in an AlertDialog2 the
 * caller owns. A row tap stores its key in selectedValue and reports the pair. The button and a
 * dismissal both set showDialog to false, but only the button calls applyOnClose.
 */
package app.dropdown

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** A choice sheet's settings: its button text, whether it is shown, and the value picked in it. */
class AlertDialog2(
    val dialogMessage: String,
    val showDialog: MutableState<Boolean>,
    val selectedValue: MutableState<String?>
)

/** Lists the options; a tap picks one, and the button closes the sheet and applies the pick. */
@Composable
fun <T> DropdownSheet(
    data: Map<String, T>,
    onItemSelected: (String, T) -> Unit,
    applyOnClose: () -> Unit,
    onDismiss: () -> Unit,
    config: AlertDialog2
) {
    /**
     * showDialog is only written here and never read, so whether the dialog is composed is left to
     * the caller.
     */
    AlertDialog(
        onDismissRequest = {
            config.showDialog.value = false
            onDismiss()
        },
        confirmButton = {
            TextButton(onClick = {
                config.showDialog.value = false
                applyOnClose()
            }) { Text(config.dialogMessage) }
        },
        text = {
            Column {
                // Rows follow the map's iteration order; each key is both the row's label and the
                // stored selection.
                data.forEach { (option, item) ->
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable {
                            // Written before the callback; because it is MutableState, the rows
                            // recompose and the mark moves to this row.
                            config.selectedValue.value = option
                            onItemSelected(option, item)
                        },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // onClick null leaves the whole row as the tap target; a null
                        // selectedValue marks no row.
                        RadioButton(selected = config.selectedValue.value == option, onClick = null)
                        Text(option)
                    }
                }
            }
        }
    )
}
