/*
 * Builds a full-screen VIP pass view in Compose. VipPassScreen subscribes the view model to the
 * given callbacks and reads its state. It then stacks a close bar, a centred pass card and an
 * optional description between two flexible spacers. The card, VipPassLayout, shows either a GIF
 * or a placeholder image with a title and date. Its shadow is a fixed glow until the GIF reports
 * it has loaded, then becomes a pulsing one whose blur and colour come from one infinite
 * transition. The animated colour goes back into ButtonConfig as text through the Color hex
 * extension at the end.
 */
package ui.vippass

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gr.valdato.kmmsharedmodule.logic.experiences.vipPass.VipPassFlow
import gr.valdato.kmmsharedmodule.logic.experiences.vipPass.VipPassState
import gr.valdato.kmmsharedmodule.logic.experiences.vipPass.VipPassViewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.width
import app.selectorbox.AnimatedGif
import app.selectorbox.BundleItem
import app.util3.ImageHelper
import components.TileBorder
import gr.dorvovik.whatsup.R
import icons.BundleIcon
import images.BundleImage
import radd.RADDBox
import radd.RADDColumn
import radd.RADDRow
import radd.RADDText
import styles.ButtonConfig
import styles.CornerShape
import styles.PaddingSpec
import styles.ShadowLayer
import styles.ShadowSpec
import styles.ShadowType
import styles.ThemeColor
import theme.appTheme
import ui.extensions.noRippleClickable
import gr.dorvovik.whatsup.stateObserver
import gr.dorvovik.whatsup.watchEvents

@Composable
fun BottomShapeWithLineDrawing() {
    // An empty 124 dp box that only reserves vertical space below the content.
    RADDBox(modifier = Modifier.fillMaxWidth().height(124.dp)) {}
}

@Composable
fun TopShapeWithLineDrawing(viewModel: VipPassViewModel) {
    RADDBox(modifier = Modifier.fillMaxWidth().height(72.dp)) {
        RADDRow(spacing = 4.dp) {
            // The weighted box takes all leftover width, which pushes the close button to the
            // right end of the row.
            RADDBox(modifier = Modifier.fillMaxWidth().weight(1f)) {}
            RADDBox(modifier = Modifier.wrapContentSize(), padding = PaddingSpec(all = 24.dp)) {
                // The 48 dp box is the tap target for closing; the 24 dp padding around it sets
                // the spacing from the edges.
                RADDBox(
                    modifier = Modifier.width(48.dp).height(48.dp).noRippleClickable { viewModel.onClosedClicked() },
                    contentAlignment = Alignment.Center
                ) { RADDText(text = "X") }
            }
        }
    }
}

@Composable
private fun VipPassLayout(
    passGif: String? = null,
    passTitle: String? = null,
    passDate: String? = null,
    passPlaceholder: String? = null
) {
    // The end colour is built from the same literal as the static glow, so the pulse reaches the
    // resting glow colour at its peak.
    val shadowColorStart = ButtonConfig("#FCF528", 0.2f)
    val shadowColorEnd = ButtonConfig(Color(0xE5FCF528))

    // Both animations share one infinite transition, so blur and colour run on the same clock and
    // stay in phase.
    val infiniteTransition = rememberInfiniteTransition(label = "breathingEffect")
    // Blur runs 0 to 25 over 1500 ms and then back because of Reverse, so one full pulse takes
    // 3000 ms. Int.VectorConverter keeps the value whole, like the integer literals passed to
    // ShadowLayer.
    val shadowBlur by infiniteTransition.animateValue(
        initialValue = 0,
        targetValue = 25,
        typeConverter = Int.VectorConverter,
        animationSpec = infiniteRepeatable(
            animation = tween(1500, easing = LinearOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "shadowBlurAnimation"
    )
    // This uses the same tween and repeat mode as the blur, so the colour reaches its end value
    // when the blur reaches 25.
    val shadowColor by infiniteTransition.animateColor(
        initialValue = shadowColorStart.color,
        targetValue = shadowColorEnd.color,
        animationSpec = infiniteRepeatable(
            animation = tween(1500, easing = LinearOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "shadowColorAnimation"
    )
    // This is rebuilt on every recomposition as shadowBlur and shadowColor tick. The colour is
    // passed through its hex-string form because this ButtonConfig is built from a string.
    val animatedShadow = ShadowLayer(
        0,
        0,
        shadowBlur,
        0,
        ButtonConfig(shadowColor.toArgbHexString()),
        ShadowType.DROP_SHADOW
    )

    // Set once the GIF has loaded; until then a static glow is shown instead of the breathing one.
    var expanded by remember { mutableStateOf(false) }

    // height(432.dp) comes before fillMaxHeight, so the fixed height already bounds the
    // constraints and fillMaxHeight can only fill those 432 dp.
    RADDColumn(
        modifier = Modifier.height(432.dp).fillMaxWidth().fillMaxHeight(),
        backgrounds = listOf(ThemeColor(appTheme.colors.surface)),
        shadow = ShadowSpec(
            if (expanded) {
                listOf(animatedShadow)
            } else {
                // The static glow uses blur 25, the animation's peak, and the same colour as the
                // animated end value.
                listOf(ShadowLayer(0, 0, 25, 0, ButtonConfig(Color(0xE5FCF528)), ShadowType.DROP_SHADOW))
            }
        ),
        spacing = 56.dp,
        padding = PaddingSpec(vertical = 36.dp),
        shape = CornerShape(20.dp),
        border = TileBorder(2.dp, listOf(ThemeColor(appTheme.colors.accent))),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // A thin 72 by 8 dp rounded bar at the top of the card, filled with the neutral colour and
        // outlined in the accent colour.
        RADDBox(
            modifier = Modifier.width(72.dp).height(8.dp),
            shape = CornerShape(3.dp),
            backgrounds = listOf(ThemeColor(appTheme.colors.neutral)),
            border = TileBorder(2.dp, listOf(ThemeColor(appTheme.colors.accent)))
        ) {}

        RADDColumn(
            modifier = Modifier.fillMaxWidth(),
            spacing = 56.dp,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null or empty GIF shows the placeholder instead. On this path nothing sets
            // expanded, so the shadow stays static.
            if (passGif.isNullOrEmpty()) {
                BundleImage(
                    image = ImageHelper.resolveIconModel(passPlaceholder),
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                    contentScale = ContentScale.Crop
                )
            } else {
                // Only this callback sets expanded. Because the flag is remembered and never
                // reset, the pulsing shadow stays once the GIF has loaded.
                AnimatedGif(
                    url = ImageHelper.buildImageUrl(passGif),
                    modifier = Modifier.weight(1f),
                    onGifLoaded = { expanded = true }
                )
            }

            RADDColumn(
                modifier = Modifier.fillMaxWidth().weight(1f),
                spacing = 8.dp,
                padding = PaddingSpec(horizontal = 40.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The title and the date are each left out when null or empty. The column still
                // takes its weighted share even if both are missing.
                if (!passTitle.isNullOrEmpty()) {
                    Text(
                        text = passTitle,
                        style = appTheme.typography.title.copy(color = appTheme.colors.accent.color)
                    )
                }
                if (!passDate.isNullOrEmpty()) {
                    BundleItem(
                        icon = BundleIcon(R.drawable.events_calendar_icon),
                        iconSize = 24.dp,
                        verticalAlignment = Alignment.Top,
                        text = passDate,
                        textColor = appTheme.colors.secondaryText,
                        textStyle = appTheme.typography.label
                    )
                }
            }
        }
    }

}

@Composable
fun VipPassScreen(
    viewModel: VipPassViewModel,
    callbacks: (VipPassFlow) -> Unit,
) {

    // A fresh default state is built on each recomposition and is used only as the starting value
    // given to stateObserver.
    val initialState = VipPassState()
    viewModel.watchEvents(callbacks)
    // The state is nullable, so every read below goes through safe calls.
    val state: VipPassState? by viewModel.stateObserver(initialState)

    val modifier = Modifier.fillMaxSize()
        .verticalScroll(rememberScrollState())

    RADDColumn(
        modifier = modifier,
        backgrounds = arrayListOf(ThemeColor(appTheme.colors.surface))
    ) {
        TopShapeWithLineDrawing(viewModel = viewModel)

        // This spacer and the one after the content have equal weight and split the leftover
        // height between them, which centres the content between the top and bottom bars.
        Spacer(modifier = Modifier.weight(1f))

        RADDColumn(modifier = Modifier.fillMaxSize()) {
            // The card appears only when passModel is non-null. Its fields are read again from
            // state rather than from the let parameter.
            state?.passModel?.let {
                RADDBox(padding = PaddingSpec(top = 36.dp, horizontal = 36.dp, bottom = 46.dp)) {
                    VipPassLayout(
                        passGif = state?.passModel?.passGif,
                        passTitle = state?.passModel?.passTitle,
                        passDate = state?.passModel?.passDate,
                        passPlaceholder = state?.passModel?.passPlaceholder
                    )
                }
            }
            // The description row is shown independently of the card and needs a non-empty text.
            // The `?: ""` fallback only satisfies the String type, since the check has already
            // ruled out null.
            if (!state?.passModel?.passDescription.isNullOrEmpty()) {
                RADDRow(
                    padding = PaddingSpec(horizontal = 48.dp),
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = state?.passModel?.passDescription ?: "",
                        textAlign = TextAlign.Center,
                        style = appTheme.typography.body.copy(color = appTheme.colors.secondaryText.color)
                    )
                }
            }
        }

        Spacer(modifier = Modifier.weight(1f))
        // The bottom spacer box always comes last, whether or not a pass is shown.
        BottomShapeWithLineDrawing()
    }
}

/** Formats the color as "#AARRGGBB". */
fun Color.toArgbHexString(): String {
    // Each channel is a 0 to 1 float, scaled by 255 and truncated, then written as two hex digits
    // with alpha first. For example, 0.5 becomes 127, which becomes "7F", and opaque white gives
    // "#FFFFFFFF".
    return String.format(
        "#%02X%02X%02X%02X",
        (alpha * 255).toInt(),
        (red * 255).toInt(),
        (green * 255).toInt(),
        (blue * 255).toInt()
    )
}
