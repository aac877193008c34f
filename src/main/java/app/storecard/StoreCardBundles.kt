/*
 * Renders a package's bundles as one full-width row of icon-and-text items. StoreCardBundles wraps
 * the private BundlesRows, which orders bundles by position and passes each one that has a store
 * list description to BundleItem, along with its resolved icon and an unlimited flag.
 */
package app.storecard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import radd.RADDColumn
import radd.RADDRow
import androidx.compose.ui.Alignment
import gr.valdato.kmmsharedmodule.db.models.store.KmmPackageBundleModel
import app.util3.ImageHelper
import app.selectorbox.BundleItem
import theme.appTheme
import tokens.IconTintTokens
import androidx.compose.foundation.layout.Arrangement

@Composable
fun StoreCardBundles(bundles: List<KmmPackageBundleModel> = emptyList()) {
    RADDRow(
        modifier = Modifier.fillMaxWidth()
    ) {
        BundlesRows(bundles)
    }
}

@Composable
private fun BundlesRows(bundles: List<KmmPackageBundleModel>) {
    RADDColumn(
        modifier = Modifier.fillMaxWidth(),
        spacing = 8.dp
    ) {

        // sortedBy returns a new list and is stable, so bundles with equal position keep their
        // input order.
        val sortedBundles = bundles.sortedBy { it.position }

        // The size check counts all bundles, including those later skipped for an empty title; two
        // bundles get 24.dp gaps, while three or more get none and rely on SpaceAround alone.
        RADDRow(
            Modifier.fillMaxWidth()
            , spacing = if (bundles.size < 3) 24.dp else 0.dp
            , horizontalArrangement = Arrangement.SpaceAround
            , verticalAlignment = Alignment.Top
        ) {
            for (bundle in sortedBundles) {
                val value = bundle.valuesList.firstOrNull()
                // Only the first value is consulted, so an empty valuesList or a null isUnlimited
                // both give false.
                val isUnlimited = value?.isUnlimited == true
                val title = bundle.storeListDescription
                // Bundles without a store list description are not shown
                if (!title.isNullOrEmpty()) {
                    BundleItem(
                        icon = ImageHelper.resolveIconModel(bundle.icon),
                        isUnlimited = isUnlimited,
                        iconSize = 24.dp,
                        verticalAlignment = Alignment.Top,
                        text = title,
                        textStyle = appTheme.typography.body,
                        iconColor = IconTintTokens.tint,
                    )
                }
            }
        }
    }
}
