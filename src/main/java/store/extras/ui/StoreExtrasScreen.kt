/*
 * Draws the store extras screen from a StoreExtrasState: a header with one tab per package group,
 * and below it a scrolling column of store cards for the selected group. User actions go back
 * through StoreExtrasIntents for tab changes, closing and package picks. A loading indicator is
 * emitted after the column. Groups with no packages are dropped both when the tabs are built and
 * when the selected group is picked, so tab positions and group positions stay aligned.
 */
package store.extras.ui

import theme.appTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import radd.RADDColumn
import app.storecard.StoreCard
import app.tabs.Header
import app.tabs.TabElementModel
import app.selectorbox.LoadingIndicator
import gr.dorvovik.whatsup.R
import gr.valdato.kmmsharedmodule.logic.store.extras.StoreExtrasIntents
import gr.valdato.kmmsharedmodule.logic.store.extras.StoreExtrasState

@Composable
fun StoreExtrasScreen(
    state: StoreExtrasState?,
    callbacks: StoreExtrasIntents
) {
    RADDColumn(
        modifier = Modifier
            .background(appTheme.colors.background.color)
            .fillMaxSize(),
        scrollable = false,
    ) {
        // A null state or a null tabsList gives no tabs, and a null group title becomes an empty
        // label.
        val list = arrayListOf<TabElementModel>().apply {
            state?.let { state ->
                state.tabsList?.forEach {
                    if (it.packages.isNotEmpty()) {
                        add(TabElementModel(
                            label = it.title ?: "",
                        ))
                    }
                }
            }
        }
        Header(
            title = stringResource(R.string.store_extras_main_title),
            tabs = list,
            selectedTab = state?.tabIndexSelected ?: 0,
            onSelectedTabChange = {
                callbacks.onTabSelected(it)
            },
            hasCloseIcon = true,
            onCloseClick = {
                callbacks.onBackPressed()
            }
        )
        // tabIndexSelected indexes the filtered list. For groups A (2 packages), B (0) and C (3),
        // the tabs are A and C, and index 1 selects C. An out-of-range index gives null, which
        // leaves only the top spacer.
        val selectedGroup = state?.let {
            it.tabsList?.filter { group -> group.packages.isNotEmpty() }?.elementAtOrNull(it.tabIndexSelected)
        }

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp),
            state = remember { LazyListState(0) },
            content = {
                item {
                    Spacer(modifier = Modifier.height(24.dp))
                }
                items(selectedGroup?.packages?.size ?: 0) {
                    // Returns from this item without drawing anything if no package exists at this
                    // index.
                    val item = selectedGroup?.packages?.elementAtOrNull(it) ?: return@items
                    StoreCard(
                        packageOffer = item,
                        onClick = {
                            callbacks.onPackageSelected(it)
                        }
                    )
                    // Puts 16 dp of space below each card.
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        )
    }
    // Shows as not loading when the state is null.
    LoadingIndicator(loading = state?.loading ?: false)
}
