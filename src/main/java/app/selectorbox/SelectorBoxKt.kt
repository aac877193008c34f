/*
 * Renders a tappable box whose border, background, opacity and shadow are chosen by the caller's
 * SelectorState from a SelectorProperties set, then drawn by RADDBox. Selection is owned by the
 * caller: a tap only reports through onSelect, and the box shows whatever state it is given next.
 * The only state kept inside is a pressed flag, which a pointer handler flips on touch down and
 * release, and which adds an inner shadow only while Idle.
 */
package app.selectorbox

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import components.TileBorder
import radd.RADDBox
import styles.ButtonConfig
import styles.CornerShape
import styles.PaddingSpec
import styles.ShadowSpec
import styles.ThemeColor
import ui.extensions.applyCustomInnerShadow
import ui.extensions.noRippleClickable

@Composable
fun SelectorBox(
    modifier: Modifier = Modifier,
    selectorState: SelectorState = SelectorState.Idle,
    shape: CornerShape = CornerShape(),
    contentAlignment: Alignment = Alignment.Center,
    leading: Dp? = null,
    trailing: Dp? = null,
    onSelect: () -> Unit,
    properties: SelectorProperties = SelectorProperties(),
    content: @Composable BoxScope.() -> Unit
) {
    // Pressed flag, separate from selection; it changes only through the pointer handler below.
    var isChecked by remember { mutableStateOf(false) }

    // Disabled boxes still take the tap but drop it, so onSelect never runs.
    val onClickAction: () -> Unit = {
        if (selectorState != SelectorState.Disabled) {
            onSelect()
        }
    }

    val border: TileBorder
    val backgroundColor: ButtonConfig
    val innerShadow: ShadowSpec?
    val currentModifier: Modifier

    // Each branch assigns all four values exactly once; for example, Disabled with default
    // properties gets alpha 0.6 and no shadow.
    when (selectorState) {
        SelectorState.Idle -> {
            border = properties.idleBorder
            backgroundColor = properties.idleBackgroundColor
            var idleModifier = modifier.alpha(1f)
            if (isChecked) {
                // The pressed shadow goes on through the modifier, so innerShadow stays null in
                // Idle and RADDBox draws no second shadow.
                idleModifier = idleModifier.then(
                    Modifier.applyCustomInnerShadow(
                        effect = properties.onPressedShadow,
                        corners = properties.boxCorners,
                        borderWidth = properties.idleBorder.borderWidth,
                        containerBackGroundColor = backgroundColor
                    )
                )
            }
            currentModifier = idleModifier
            innerShadow = null
        }

        // The pressed flag is ignored here, so pressing a selected box adds no pressed shadow.
        SelectorState.Selected -> {
            border = properties.selectedBorder
            backgroundColor = properties.selectedBackgroundColor
            currentModifier = modifier.alpha(1f)
            innerShadow = properties.onSelectedShadow
        }

        SelectorState.Disabled -> {
            border = properties.disabledBorderColor
            backgroundColor = properties.disabledBackgroundColor
            currentModifier = modifier.alpha(properties.disabledOpacity)
            innerShadow = null
        }
    }

    // The pointer block is keyed on isChecked, so each flip restarts it to wait for the opposite
    // event. requireUnconsumed = false lets it see a down even when the click handler has consumed
    // it.
    val finalModifier = currentModifier
        .noRippleClickable(onClickAction)
        .pointerInput(isChecked) {
            // Toggles the pressed flag: set on the first down, cleared on release or cancel.
            awaitPointerEventScope {
                isChecked = if (!isChecked) {
                    awaitFirstDown(requireUnconsumed = false)
                    true
                } else {
                    waitForUpOrCancellation()
                    false
                }
            }
        }

    // A non-null boxCorners overrides the shape argument, which is used only when boxCorners is
    // null; missing leading or trailing padding becomes 0.dp.
    RADDBox(
        modifier = finalModifier,
        backgrounds = arrayListOf(ThemeColor(backgroundColor)),
        shadow = innerShadow,
        shape = properties.boxCorners ?: shape,
        border = border,
        padding = PaddingSpec(start = leading ?: 0.dp, end = trailing ?: 0.dp),
        contentAlignment = contentAlignment,
        content = content
    )
}
