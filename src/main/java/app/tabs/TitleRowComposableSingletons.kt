/*
 * Holds two shared row-scoped lambdas, each drawing one drawable resource through Icon with
 * IconParams.
 */
package app.tabs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import gr.dorvovik.whatsup.R
import icons.IconParams
import icons.Icon

object TitleRowComposableSingletons {
  /**
   * Has no parameters, so this single instance can be reused across compositions.
   */
  val backIconContent: @Composable (RowScope.() -> Unit) = {
      Icon(params = IconParams(R.drawable.back_header_icon))
  }

  val closeIconContent: @Composable (RowScope.() -> Unit) = {
      Icon(params = IconParams(R.drawable.title_row_close_icon))
  }
}
