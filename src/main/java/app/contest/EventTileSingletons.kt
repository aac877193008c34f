package app.contest

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * Created once, so every caller shares one lambda instance.
 */
object EventTileSingletons {
  // Empty content for a RADDBox.
  internal val emptyBoxContent: @Composable BoxScope.() -> Unit = {
  }
}
