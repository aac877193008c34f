/*
 * Lays out every item of a category side by side in a row through telcoCategoryItem, giving each a
 * weight-1 modifier so the items split the row width equally; all items compose at once and no
 * spacers are added.
 */
package app.diy.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gr.valdato.kmmsharedmodule.logic.store.diy.DiyMainState
import gr.valdato.kmmsharedmodule.logic.store.diy.DiyMainViewModel
import gr.valdato.kmmsharedmodule.logic.store.diy.models.DiyConfigurationCategoryModel

class DiyCategoryItemsRow(
    private val category: DiyConfigurationCategoryModel?,
    private val state: DiyMainState,
    private val categoryIndex: Int,
    private val viewModel: DiyMainViewModel,
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(rowScope: RowScope) {
        // A null category or item list draws nothing; with three items, each takes one third of
        // the width.
        category?.items?.forEachIndexed { index, item ->
            telcoCategoryItem(
                state,
                with(rowScope) { Modifier.weight(1f) },
                categoryIndex,
                index,
                item,
                viewModel,
            )
        }
    }

}

/**
 * Draws nothing when state is null.
 */
@Composable
fun RowScope.diyCategoryItemsRow(categoryModel: DiyConfigurationCategoryModel?, state: DiyMainState?, categoryIndex: Int, viewModel: DiyMainViewModel) {
    DiyCategoryItemsRow(categoryModel, state ?: return, categoryIndex, viewModel)(this)
}
