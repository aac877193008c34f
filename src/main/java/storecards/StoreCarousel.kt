/*
 * Lays out a title above a sideways-scrolling LazyRow of 280 dp StoreCard items, and passes title
 * and card taps to the caller's lambdas. A card reports only its index in packages, so the caller
 * must look it up in the same list it passed.
 */
package storecards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.storecard.StoreCard
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import theme.appTheme

/** A titled row of store cards that scrolls sideways; a tap reports the card's index. */
@Composable
fun StoreCarousel(
    title: String,
    onTitleClicked: () -> Unit,
    onPackageClicked: (Int) -> Unit,
    packages: List<KmmStorePackageModel>
) {
    Column(modifier = Modifier.padding(top = 24.dp)) {
        Text(
            text = title,
            style = appTheme.typography.title,
            modifier = Modifier.padding(horizontal = 16.dp).clickable { onTitleClicked() }
        )
        // The 16 dp content padding lines the first card up with the title's 16 dp inset, and
        // cards sit 12 dp apart.
        LazyRow(
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Items have no key, so each card is known only by its position. For example, tapping
            // the third card calls onPackageClicked with 2.
            items(packages.size) { index ->
                StoreCard(
                    modifier = Modifier.width(280.dp),
                    packageOffer = packages[index],
                    onClick = { onPackageClicked(index) }
                )
            }
        }
    }
}
