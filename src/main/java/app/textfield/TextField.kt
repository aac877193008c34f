package app.textfield

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import icons.Icon
import icons.IconParams
import radd.RADDColumn
import theme.appTheme

/** How a text field looks: STANDARD, or ERROR with its info line in the accent colour. */
enum class TextFieldState { STANDARD, ERROR }

/** What a text field shows: its text, label, look, placeholder, trailing icon and the info line under it. */
data class ButtonConfig(
    val text: String = "",
    val titleInfo: String? = null,
    val buttonStyle: TextFieldState = TextFieldState.STANDARD,
    val titlePlaceholder: String? = null,
    val isReadOnly: Boolean = false,
    val selectedIcon: IconParams? = null,
    val infoText: String = ""
)

/** The design system's text field; each edit goes to onValueChange. */
@Composable
fun TextField(config: State<ButtonConfig>, onValueChange: (String) -> Unit) {
    val field = config.value
    val isError = field.buttonStyle == TextFieldState.ERROR
    RADDColumn(modifier = Modifier.fillMaxWidth()) {
        OutlinedTextField(
            value = field.text,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            readOnly = field.isReadOnly,
            label = if (field.titleInfo != null) { { Text(field.titleInfo) } } else null,
            placeholder = if (field.titlePlaceholder != null) { { Text(field.titlePlaceholder) } } else null,
            trailingIcon = if (field.selectedIcon != null) { { Icon(field.selectedIcon) } } else null,
            isError = isError
        )
        if (field.infoText.isNotEmpty()) {
            Text(field.infoText, style = appTheme.typography.caption, color = (if (isError) appTheme.colors.accent else appTheme.colors.secondaryText).color)
        }
    }
}
