/*
 * Supplies a shared lazy-list builder block that adds one item, a blank 112 dp spacer, wherever a
 * list applies it.
 */
package experiences.main

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ExperiencesMainComposables {
    val spacerItemLambda: LazyListScope.() -> Unit = {
        item {
            Spacer(modifier = Modifier.height(112.dp))
        }
    }
}
