/*
 * Draws one calendar-style event row: a rounded date tile with the title on the left, and a column
 * beside it with line1 and line2 side by side above line3. Each text slot is optional; a null or
 * empty value drops that Text entirely instead of leaving a blank line. All colours and type
 * styles are read from appTheme, so the tile follows the current theme.
 */
package app.contest

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import radd.RADDColumn
import radd.RADDRow
import styles.CornerShape
import styles.PaddingSpec
import styles.ThemeColor
import theme.appTheme

/**
 * All four parameters default to null, so callers pass only the lines they have.
 */
@Composable
fun EventCalendarTile(
    title: String? = null,
    line1: String? = null,
    line2: String? = null,
    line3: String? = null,
) {
    // Weight 1f on the second column gives it all the width the date tile leaves free.
    RADDRow(
        modifier = Modifier
            .fillMaxWidth(),
        spacing = 16.dp,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Date tile on the left
        RADDColumn(
            modifier = Modifier
                .widthIn(min = 54.dp),
            backgrounds = listOf(ThemeColor(appTheme.colors.surface)),
            shape = CornerShape(8.dp),
            padding = PaddingSpec(4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // With no title the tile is still drawn: an empty surface-coloured box at least 54dp
            // wide.
            if (!title.isNullOrEmpty()) {
                Text(
                    text = title,
                    textAlign = TextAlign.Center,
                    style = appTheme.typography.heading.copy(
                        color = appTheme.colors.text.color
                    )
                )
            }
        }
        // Event details, filling the remaining width
        RADDColumn(
            modifier = Modifier.weight(1f),
            spacing = 4.dp,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // line1 is measured first, then line2 fills whatever width remains on the same row.
            RADDRow(
                modifier = Modifier.fillMaxWidth(),
                spacing = 4.dp,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                if (!line1.isNullOrEmpty()) {
                    Text(
                        text = line1,
                        style = appTheme.typography.title.copy(
                            color = appTheme.colors.text.color
                        )
                    )
                }
                // line2 uses secondaryText, the only slot not drawn in the main text colour.
                if (!line2.isNullOrEmpty()) {
                    Text(
                        text = line2,
                        modifier = Modifier.fillMaxWidth(),
                        style = appTheme.typography.body.copy(
                            color = appTheme.colors.secondaryText.color
                        )
                    )
                }
            }
            // line3 sits below the line1/line2 row and spans the column's full width.
            if (!line3.isNullOrEmpty()) {
                Text(
                    text = line3,
                    modifier = Modifier.fillMaxWidth(),
                    style = appTheme.typography.body.copy(
                        color = appTheme.colors.text.color
                    )
                )
            }
        }
    }
}
