package app.selectorbox

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import gr.valdato.kmmsharedmodule.logic.FormFieldProperties
import icons.Icon
import icons.IconParams
import radd.RADDRow
import styles.PaddingSpec
import theme.appTheme
import tokens.ThemeTokens

/**
 * A form field picked from a list or a calendar: shows the value (or the placeholder) and the
 * icon; a tap asks through onValueChange to open the choice for this field.
 */
@Composable
fun SelectorBox(
    inputConfig: FormFieldProperties,
    iconParams: IconParams?,
    onValueChange: (Boolean, FormFieldProperties) -> Unit
) {
    SelectorBox(
        modifier = Modifier.fillMaxWidth(),
        selectorState = if (inputConfig.isDisabled) SelectorState.Disabled else SelectorState.Idle,
        onSelect = { onValueChange(true, inputConfig) }
    ) {
        RADDRow(
            modifier = Modifier.fillMaxWidth(),
            padding = PaddingSpec(ThemeTokens.spacingM),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(inputConfig.fieldInputText ?: inputConfig.fieldPlaceholder ?: "", style = appTheme.typography.body, color = appTheme.colors.text.color)
            Icon(iconParams)
        }
    }
}
