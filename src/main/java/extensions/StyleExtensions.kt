package extensions

import android.content.res.Resources
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp

/** The style at normal weight, as descriptions beside a value are drawn. */
fun TextStyle.asDescriptionStyle(): TextStyle = copy(fontWeight = FontWeight.Normal)

/** The size in whole pixels on this device's screen. */
fun Dp.toPixels(): Int = (value * Resources.getSystem().displayMetrics.density).toInt()
