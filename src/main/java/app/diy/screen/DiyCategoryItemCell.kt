/*
 * Draws one cell of a lazy category row: the item at the cell index is looked up in the category
 * and handed to tvCategoryItem with the category index and view model, then a fixed-width spacer
 * follows.
 */
package app.diy.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gr.valdato.kmmsharedmodule.logic.store.diy.DiyMainState
import gr.valdato.kmmsharedmodule.logic.store.diy.DiyMainViewModel
import gr.valdato.kmmsharedmodule.logic.store.diy.models.DiyConfigurationCategoryModel
import theme.AppSpacing

class DiyCategoryItemCell(
    private val state: DiyMainState,
    private val categoryIndex: Int,
    private val category: DiyConfigurationCategoryModel?,
    private val viewModel: DiyMainViewModel,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // getOrNull yields null instead of throwing when the category, its items or the index is
        // missing, so tvCategoryItem may receive a null item.
        val item = category?.items?.getOrNull(index)
        tvCategoryItem(
            state,
            categoryIndex,
            index,
            item,
            viewModel,
        )
        // Trailing gap after every cell, including the last one.
        Spacer(Modifier.width(AppSpacing.itemSpacing()))
    }

}
