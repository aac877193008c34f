/*
 * Registers a category's items in a lazy list: one leading spacer entry, then one entry per item
 * whose content comes from a single DiyCategoryItemCell. The class itself is not composable; it
 * only adds entries to the list scope, and the cell supplies the composable content for each
 * index.
 */
package app.diy.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import gr.valdato.kmmsharedmodule.logic.store.diy.DiyMainState
import gr.valdato.kmmsharedmodule.logic.store.diy.DiyMainViewModel
import gr.valdato.kmmsharedmodule.logic.store.diy.models.DiyConfigurationCategoryModel
import theme.AppSpacing

class DiyCategoryItemsLazyRow(
    private val category: DiyConfigurationCategoryModel?,
    private val state: DiyMainState,
    private val categoryIndex: Int,
    private val viewModel: DiyMainViewModel,
) : (LazyListScope) -> Unit {

    override fun invoke(listScope: LazyListScope) {
        with(listScope) {
            // This leading spacer pairs with each cell's trailing spacer, so every item sits
            // between equal gaps.
            item {
                Spacer(Modifier.width(AppSpacing.itemSpacing()))
            }
            // A null category or item list gives a count of 0, leaving only the leading spacer;
            // the same cell instance serves every index.
            items(
                count = category?.items?.size ?: 0,
                itemContent = DiyCategoryItemCell(
                    state = state,
                    categoryIndex = categoryIndex,
                    category = category,
                    viewModel = viewModel,
                )
            )
        }
    }

}

/**
 * Returns without adding any entries when state is null.
 */
fun LazyListScope.diyCategoryItemsLazyRow(categoryModel: DiyConfigurationCategoryModel?, state: DiyMainState?, categoryIndex: Int, viewModel: DiyMainViewModel) {
    DiyCategoryItemsLazyRow(categoryModel, state ?: return, categoryIndex, viewModel)(this)
}
