/*
 * Renders a Material 3 switch whose colors come from a WuSwitchProperties instance and whose thumb
 * shows one of two optional icons depending on the shown state. The shown state starts at
 * defaultChecked and moves to a remembered local value once a toggle has been recorded. Every
 * toggle is passed to onSwitchState, and the checked flag decides whether the toggle is also
 * recorded locally.
 */
package app.selectorbox

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import icons.Icon
import icons.IconParams

@Composable
fun WuSwitch(
    checkedIcon: IconParams? = null,
    uncheckedIcon: IconParams? = null,
    enabled: Boolean = true,
    defaultChecked: Boolean = false,
    checked: Boolean = false,
    properties: WuSwitchProperties = WuSwitchProperties(),
    onSwitchState: (Boolean) -> Unit
) {

    // remember has no key, so a later change of defaultChecked does not reset this value.
    var isPressed by remember { mutableStateOf(defaultChecked) }
    var wasPressed by remember { mutableStateOf(false) }

    // Follows defaultChecked until the user has toggled the switch once
    val switchState = if(wasPressed) isPressed else defaultChecked

    val colors = SwitchDefaults.colors(
        checkedThumbColor = properties.checkedThumbColor.color,
        checkedTrackColor = properties.checkedTrackColor.color,
        checkedBorderColor = properties.checkedBorderColor.color,
        checkedIconColor = properties.checkedIconColor.color,
        uncheckedThumbColor = properties.uncheckedThumbColor.color,
        uncheckedTrackColor = properties.uncheckedTrackColor.color,
        uncheckedBorderColor = properties.uncheckedBorderColor.color,
        uncheckedIconColor = properties.uncheckedIconColor.color,
        disabledCheckedThumbColor = properties.disabledCheckedThumbColor.color,
        disabledCheckedTrackColor = properties.disabledCheckedTrackColor.color,
        disabledCheckedBorderColor = properties.disabledCheckedBorderColor.color,
        disabledUncheckedThumbColor = properties.disabledUncheckedThumbColor.color,
        disabledUncheckedTrackColor = properties.disabledUncheckedTrackColor.color,
        disabledUncheckedBorderColor = properties.disabledUncheckedBorderColor.color,
        disabledUncheckedIconColor = properties.disabledUncheckedIconColor.color,
    )

    // When checked is true, nothing is stored locally, so unless a toggle was recorded earlier the
    // switch keeps showing defaultChecked and the caller must change defaultChecked to move it;
    // onSwitchState runs either way. Example: checked = true, defaultChecked = false, user taps:
    // onSwitchState(true) is called but the switch stays off.
    val onCheckedChange = { it: Boolean ->
        if(!checked) {
            // Set in the same step as isPressed, so from this toggle on switchState stops
            // following defaultChecked.
            wasPressed = true
            isPressed = it
        }
        onSwitchState(it)
    }

    // Both thumb icons use this one size.
    val iconSize = 12.dp

    // The thumb icon is picked from the same switchState that drives checked, so the icon matches
    // the thumb position.
    Switch(
        checked = switchState,
        onCheckedChange = onCheckedChange,
        thumbContent = {
            if(switchState) {
                Icon(
                    params = checkedIcon,
                    width = iconSize,
                    height = iconSize,
                    color = properties.checkedIconColor.color
                )
            } else {
                Icon(
                    params = uncheckedIcon,
                    width = iconSize,
                    height = iconSize,
                    color = properties.uncheckedIconColor.color
                )
            }
        },
        enabled = enabled,
        colors = colors
    )
}
