/*
 * Holds one reusable lazy-list item composable whose only content is 112 dp of vertical blank
 * space.
 */
package store.main

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object StoreMainComposables {
    val composable: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(112.dp))
    }
}
