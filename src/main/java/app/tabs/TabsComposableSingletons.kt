/*
 * Holds one shared lambda for lazy-list items that draws a 16 dp wide Spacer as a horizontal gap.
 */
package app.tabs

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object TabsComposableSingletons {
  val horizontalGap: @Composable (LazyItemScope.() -> Unit) = {
      Spacer(modifier = Modifier.width(16.dp))
  }
}
