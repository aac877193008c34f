/*
 * Builds collapsible text blocks in Compose: a card with a tappable title row and a body that
 * slides open, a standalone animated body panel in two styles, and a plain text that toggles its
 * line limit. ExpandableCard owns the open/closed flag and the arrow's rotation value. A
 * LaunchedEffect keyed on that flag turns the arrow, while ExpandableContent animates the body in
 * or out from the same flag. Links in the body are passed to the caller's onUriClick.
 */
package app.selectorbox

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import components.ButtonWidth
import gr.dorvovik.whatsup.R
import radd.RADDColumn
import radd.RADDRow
import styles.CornerShape
import theme.appTheme
import tokens.ThemeTokens
import ui.extensions.VerticalSpace
import ui.extensions.noRippleClickable

/**
 * Stateless arrow icon: it only reads the angle, so the caller owns and animates it. Reading
 * degrees.value during composition makes the icon recompose on every animation frame, which is how
 * the turn is drawn.
 */
@Composable
fun AnimatedArrow(
    size: Dp = 24.dp,
    degrees: Animatable<Float, AnimationVector1D>,
    onClick: () -> Unit
) {
    // Remembered so the same source survives recomposition; with indication set to null, taps on
    // the arrow show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Icon(
        painter = painterResource(id = R.drawable.ic_baseline_arrow_down_24),
        contentDescription = "Expandable Arrow",
        modifier = Modifier
            .size(size)
            .rotate(degrees.value)
            .clickable(
                indication = null,
                interactionSource = interactionSource,
                onClick = onClick
            ),
        tint = appTheme.colors.text.color,
    )
}

@SuppressLint("UnusedTransitionTargetStateParameter")
@Composable
fun ExpandableCard(
    titleLabel: String,
    content: String,
    width: ButtonWidth = ButtonWidth.Wrap,
    properties: ExpandableTextProperties = ExpandableTextProperties(),
    onUriClick: (uri: String) -> Unit = {}
) {
    // Local to the card and starts collapsed, so the open state is lost if the card leaves
    // composition.
    val expanded = remember { mutableStateOf(false) }
    // The angle starts at 0, so the arrow drawable first shows as drawn; 180 turns it upside down.
    val degrees = remember { Animatable(initialValue = 0f) }

    // Turns the arrow upside down while the content is expanded.
    LaunchedEffect(expanded.value) {
        // A new value of the key cancels the running coroutine, and animateTo starts from the
        // current angle. A quick second tap therefore reverses the turn midway, for example from
        // about 90 back to 0, instead of jumping. Each turn takes 100 ms.
        if (expanded.value) degrees.animateTo(180f, animationSpec = tween(100))
        else degrees.animateTo(0f, animationSpec = tween(100))
    }

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(properties.contentPadding.paddingValues),
        color = properties.cardBackgroundColor.color,
        contentColor = properties.cardContentColor.color,
        elevation = properties.cardElevation,
    ) {
        RADDColumn {
            RADDRow(
                modifier = Modifier.fillMaxWidth()
                    .noRippleClickable {
                        // Tapping anywhere on the title row flips the same flag that the arrow's
                        // own click flips.
                        expanded.value = !expanded.value
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Exhaustive over ButtonWidth. Fill stretches the title, Wrap sizes it to its text
                // and centres it, and Fixed uses the width it carries, so Fixed(120.dp) gives a
                // 120 dp title.
                val modifier = when (width) {
                    ButtonWidth.Fill -> Modifier.fillMaxWidth()
                    ButtonWidth.Wrap -> Modifier.wrapContentWidth(align = Alignment.CenterHorizontally, unbounded = false)
                    is ButtonWidth.Fixed -> Modifier.width(width.width)
                }
                // The end padding keeps a gap between the title and the arrow that follows it in
                // the row.
                LinkText(
                    text = titleLabel,
                    modifier = modifier.wrapContentWidth().padding(end = properties.spaceBetweenIconAndText),
                    style = properties.titleLabelTypography,
                    color = properties.titleLabelColor.color,
                    textAlign = TextAlign.Center
                )
                AnimatedArrow(
                    size = properties.iconSize,
                    degrees = degrees,
                    onClick = {
                        expanded.value = !expanded.value
                    })
            }
            // Driven by the card's flag, so the body opens and closes together with the arrow's
            // turn.
            ExpandableContent(
                visible = expanded.value,
                content = content,
                visibleWhen = expanded.value,
                spacing = properties.spaceBetweenTitleAndContent,
                textStyle = properties.contentTextTypography,
                onUriClick = onUriClick
            )
        }
    }
}


/**
 * Animated body panel. It opens downward from its top edge while fading in from 30% opacity, and
 * closes by shrinking toward the top while fading out. Both take 100 ms, matching the arrow.
 */
@Composable
fun ExpandableContent(
    visible: Boolean = true,
    content: String = "",
    visibleWhen: Boolean = false,
    spacing: Int = 8,
    textStyle: TextStyle = appTheme.typography.body,
    onUriClick: (uri: String) -> Unit = {}
) {

    // Remembered so the transition objects are not rebuilt on every recomposition.
    val enterTransition = remember {
        expandVertically(
            animationSpec = tween(100),
            expandFrom = Alignment.Top
        ) + fadeIn(
            animationSpec = tween(100),
            initialAlpha = 0.3f
        )
    }

    val exitTransition = remember {
        shrinkVertically(
            animationSpec = tween(100),
            shrinkTowards = Alignment.Top
        ) + fadeOut(animationSpec = tween(100))
    }

    // When visible becomes false, the content stays composed until the exit animation ends and is
    // then removed.
    AnimatedVisibility(
        visible = visible,
        enter = enterTransition,
        exit = exitTransition,
    ) {
        Column(
            modifier = Modifier.padding(8.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // Puts the requested gap above the body text, 8 by default, inside the panel's 8 dp
            // padding.
            VerticalSpace(spacing)
            LinkText(
                text = content,
                style = textStyle,
                color = appTheme.colors.text.color,
                textAlign = TextAlign.Start,
                linkClick = onUriClick
            )
        }
    }
}

/**
 * Same open and close animation as ExpandableContent, but the body sits in a RADDColumn with
 * rounded corners and has no extra padding or top gap.
 */
@Composable
fun ExpandableRADContent(
    visible: Boolean = true,
    content: String = "",
    visibleWhen: Boolean = false,
    textStyle: TextStyle,
    size: Float = ThemeTokens.cornerRadius.value,
    onUriClick: (uri: String) -> Unit = {}
) {

    val enterTransition = remember {
        expandVertically(
            animationSpec = tween(100),
            expandFrom = Alignment.Top
        ) + fadeIn(
            animationSpec = tween(100),
            initialAlpha = 0.3f
        )
    }

    val exitTransition = remember {
        shrinkVertically(
            animationSpec = tween(100),
            shrinkTowards = Alignment.Top
        ) + fadeOut(animationSpec = tween(100))
    }
    AnimatedVisibility(
        visible = visible,
        enter = enterTransition,
        exit = exitTransition,
    ) {
        // The corner radius arrives as a plain Float and is turned back into dp here; by default
        // it is the ThemeTokens corner radius.
        RADDColumn(
            shape = CornerShape(size.dp)
        ) {
            LinkText(
                text = content,
                style = textStyle,
                color = appTheme.colors.text.color,
                textAlign = TextAlign.Start,
                linkClick = onUriClick
            )
        }
    }
}

/** A text cut to [collapsedMaxLines] lines that opens in full when tapped, and closes on the next tap. */
@Composable
fun ExpandableText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    collapsedMaxLines: Int = 3
) {
    // Starts collapsed and is kept per call site; each tap anywhere on the text flips it.
    val expanded = remember { mutableStateOf(false) }
    androidx.compose.material3.Text(
        text = text,
        modifier = modifier.clickable { expanded.value = !expanded.value },
        color = color,
        textAlign = textAlign,
        style = style,
        maxLines = if (expanded.value) Int.MAX_VALUE else collapsedMaxLines,
        overflow = TextOverflow.Ellipsis
    )
}
