package store.pareDwseOptions

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The look of the "Pare Dwse" option cards: spacings and the value and description texts. */
data class PareDwseOptionsStyle(
    val rowSpacing: Dp = 8.dp,
    val bundleSpacing: Dp = 8.dp,
    val valueColor: State<Color> = mutableStateOf(Color.Black),
    val valueDecoration: TextDecoration? = null,
    val valueTextStyle: State<TextStyle> = mutableStateOf(TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold)),
    val descriptionColor: State<Color> = mutableStateOf(Color.DarkGray),
    val descriptionDecoration: TextDecoration? = null,
    val descriptionTextStyle: State<TextStyle> = mutableStateOf(TextStyle(fontSize = 14.sp)),
    val secondDescriptionColor: State<Color> = mutableStateOf(Color.Gray),
    val secondDescriptionDecoration: TextDecoration? = null,
    val secondDescriptionTextStyle: State<TextStyle> = mutableStateOf(TextStyle(fontSize = 12.sp)),
)
