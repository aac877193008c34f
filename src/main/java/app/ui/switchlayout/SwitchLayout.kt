/*
 * Lays out a settings row: an optional 24 dp icon, a text column, and a switch whose three flags
 * all come from one SwitchState.
 */
package app.ui.switchlayout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.selectorbox.WuSwitch
import icons.BundleIcon
import images.BundleImage
import switches.SwitchState

/** A row with an icon, a title and an optional label beside a switch whose use follows switchState. */
@Composable
fun SwitchLayout(
    modifier: Modifier = Modifier,
    title: String,
    switchLabelState: String? = null,
    icon: BundleIcon? = null,
    switchState: SwitchState = SwitchState.SWITCHNORMAL,
    onCheckedChange: (Boolean) -> Unit = {},
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (icon != null) {
            BundleImage(image = icon, modifier = Modifier.size(24.dp))
        }
        // Weight 1 gives the text column all spare width, which pushes the switch to the row's
        // end.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title)
            // An empty label is treated like a missing one, so no blank line appears under the
            // title.
            if (!switchLabelState.isNullOrEmpty()) {
                Text(text = switchLabelState)
            }
        }
        // Only SWITCHDISABLED disables the switch. SWITCHALREADYCHECKED and SWITCHCANNOTUNCHECK
        // set defaultChecked. SWITCHCANNOTUNCHECK and SWITCHCANNOTBECHECKED set checked.
        // SWITCHNORMAL leaves it enabled with both flags false.
        WuSwitch(
            enabled = switchState != SwitchState.SWITCHDISABLED,
            defaultChecked = switchState == SwitchState.SWITCHALREADYCHECKED || switchState == SwitchState.SWITCHCANNOTUNCHECK,
            checked = switchState == SwitchState.SWITCHCANNOTUNCHECK || switchState == SwitchState.SWITCHCANNOTBECHECKED,
            onSwitchState = onCheckedChange
        )
    }
}
