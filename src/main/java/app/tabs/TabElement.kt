/*
 * Draws one tab as a clickable column with a centered label and, only while selected, a pointer
 * icon below it. The selected flag sets both the label color and whether the icon appears, and
 * clicks go straight to the caller, which owns the selection.
 */
package app.tabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gr.dorvovik.whatsup.R
import icons.Icon
import icons.IconParams
import radd.RADDBox
import radd.RADDColumn
import theme.appTheme
import ui.extensions.noRippleClickable

@Composable
internal fun TabElement(
    modifier: Modifier = Modifier,
    label: String? = null,
    selected: Boolean = false,
    onClick: () -> Unit = {}
) {
    // The 48 by 48 dp minimum keeps the touch area at least that size even for an empty label, and
    // the click covers the whole column, icon included.
    RADDColumn(
        modifier = modifier
            .defaultMinSize(
                minWidth = 48.dp,
                minHeight = 48.dp
            )
            .noRippleClickable(onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        RADDBox(
            modifier = Modifier.defaultMinSize(
                minHeight = 22.dp
            ),
            contentAlignment = Alignment.Center
        ) {
            // A null label becomes empty text, and the 22 dp minimum on the box keeps the label
            // row from collapsing.
            Text(
                text = label ?: "",
                textAlign = TextAlign.Center,
                style = appTheme.typography.body.copy(
                    color = when (selected) {
                        true -> appTheme.colors.accent.color
                        false -> appTheme.colors.text.color
                    }
                )
            )
        }
        if (selected) {
            Spacer(
                modifier = Modifier.height(12.dp)
            )
            Icon(
                params = IconParams(
                    res = R.drawable.tab_pointer_icon
                )
            )
        }
    }
}
