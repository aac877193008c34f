/*
 * Spacing and unit helpers. dpToPx reads the system display density, not the composition's
 * density.
 */
package ui.extensions

import android.content.res.Resources
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun VerticalSpace(height: Int) {
    Spacer(modifier = Modifier.height(height.dp))
}

fun dpToPx(dp: Float): Int {
    val density: Float = Resources.getSystem().displayMetrics.density
    // Adding 0.5 rounds positive results, for example 3dp at density 1.5 gives 4.5, then 5.
    return (dp * density + 0.5f).toInt()
}
