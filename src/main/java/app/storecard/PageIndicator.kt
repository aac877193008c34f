package app.storecard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/**
 * One dot per page, the dot at selectedIndex drawn with selectedIcon and the rest with
 * unselectedIcon. An index outside 0 until count selects no dot.
 */
@Composable
fun PageIndicator(
    count: Int,
    selectedIndex: Int,
    selectedIcon: Int,
    unselectedIcon: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        repeat(count) { index ->
            val isSelected = index == selectedIndex
            Image(
                painter = painterResource(if (isSelected) selectedIcon else unselectedIcon),
                contentDescription = null,
                modifier = Modifier.semantics { selected = isSelected }
            )
        }
    }
}
