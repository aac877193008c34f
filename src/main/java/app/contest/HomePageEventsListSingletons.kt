/*
 * Holds two shared lazy-list item lambdas that each draw a horizontal spacer: 16 dp for the
 * leading one and 6 dp for the narrow one.
 */
package app.contest

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object HomePageEventsListSingletons {
  internal val leadingSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.width(16.dp))
  }

  internal val narrowSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.width(6.dp))
  }
}
