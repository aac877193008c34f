/*
 * Lays out the configured categories in a column by calling diyCategoryItem for each category that
 * has at least one item.
 */
package app.diy.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import gr.valdato.kmmsharedmodule.logic.store.diy.DiyMainState
import gr.valdato.kmmsharedmodule.logic.store.diy.DiyMainViewModel

class DiyCategoriesColumn(
    private val state: DiyMainState?,
    private val viewModel: DiyMainViewModel,
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // A null state, configuration or category list draws nothing; categoryIndex is the
        // position in the full list, so with categories [empty, A] category A is passed index 1.
        state?.configurationModel?.categories?.forEachIndexed { categoryIndex, category ->
            val shouldDisplayCategory = category.items?.isNotEmpty() == true
            if (shouldDisplayCategory) {
                diyCategoryItem(
                    state,
                    categoryIndex,
                    category,
                    viewModel,
                )
            }
        }
    }

}
