/*
 * Lays out a row of tabs from a list of models, either as a horizontally scrolling lazy list or as
 * a fixed row where the tabs share the width equally. A local selected index drives the
 * highlighting. It is updated at once on click, and whenever the caller's selectedIndex changes it
 * is overwritten and the list scrolls to that tab. Clicks report the tapped index through
 * onSelectedTabChange.
 */
package app.tabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import radd.RADDRow

/**
 * @param onSelectedTabChange called with the index of the tab that was clicked
 */
@Composable
fun Tabs(
    tabs: List<TabElementModel> = emptyList(),
    scrollable: Boolean = true,
    selectedIndex: Int = 0,
    onSelectedTabChange: (Int) -> Unit
) {
    // Starts at 0, not at selectedIndex; the effect below copies selectedIndex in after the first
    // composition.
    val selectedTab = remember { mutableIntStateOf(0) }
    val listState = rememberLazyListState()

    // select the tab at selectedIndex and scroll it into view
    LaunchedEffect(selectedIndex) {
        // Runs only when selectedIndex changes, so a click that the caller does not echo back
        // keeps its local highlight.
        selectedTab.intValue = selectedIndex
        listState.animateScrollToItem(selectedIndex)
    }
    val modifier = when {
        scrollable -> Modifier
        else -> Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 44.dp)
    }
    when {
        scrollable -> {
            LazyRow(
                modifier = modifier,
                state = listState,
                horizontalArrangement = Arrangement.Start
            ) {
                // Each item is a 16 dp gap followed by its tab, so the gap sits before every tab.
                itemsIndexed(tabs) { index, tab ->
                    Spacer(
                        modifier = Modifier.width(16.dp)
                    )
                    TabElement(
                        label = tab.label,
                        selected = index == selectedTab.intValue,
                        onClick = {
                            selectedTab.intValue = index
                            onSelectedTabChange(index)
                        }
                    )
                }
                item { }
            }
        }

        else -> {
            RADDRow(
                modifier = modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Spacer(
                    modifier = Modifier.width(16.dp)
                )
                // Weight 1 on every tab splits the width left after the 16 dp spacers equally:
                // with 3 tabs, 4 spacers take 64 dp and each tab gets a third of the rest.
                val tabModifier = Modifier
                    .fillMaxWidth()
                    .weight(
                        weight = 1f
                    )
                tabs.forEachIndexed { index, tab ->
                    TabElement(
                        modifier = tabModifier,
                        label = tab.label,
                        selected = index == selectedTab.intValue,
                        onClick = {
                            selectedTab.intValue = index
                            onSelectedTabChange(index)
                        }
                    )
                    Spacer(
                        modifier = Modifier.width(16.dp)
                    )
                }
            }
        }
    }
}
