/*
 * Hands out the coupon card's style values, each one a small function with no state. Sizes and
 * spacings come from ThemeTokens, colours and text styles come from appTheme, and corner shapes
 * are built on the token radius. Every call reads the theme or the tokens again, so no value is
 * kept between calls.
 */
package app.coupons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import styles.ButtonConfig
import styles.CornerShape
import theme.appTheme
import tokens.ThemeTokens

/** The coupon card's sizes, fonts and colours, read from the app's theme when the card is styled. */
object CouponStyleProvider {
    /**
     * Returns the object itself, so callers can reach the values through styles().
     */
    fun styles() = this

    /**
     * The title has no border, while the subtitle and borderStyle use the token width.
     */
    fun titleBorder(): Dp = 0.dp
    fun subtitleBorder(): Dp = ThemeTokens.borderWidth
    fun enabled() = true
    fun iconStyle(): ButtonConfig = appTheme.colors.text
    fun buttonStyle(): ButtonConfig = appTheme.colors.accent
    fun textStyle(): TextStyle = appTheme.typography.body
    fun backgroundShape() = CornerShape(ThemeTokens.cornerRadius)
    fun borderStyle(): Dp = ThemeTokens.borderWidth
    fun shadowShape() = CornerShape(ThemeTokens.cornerRadius)
    fun secondaryIconStyle(): ButtonConfig = appTheme.colors.secondaryText
    fun secondaryButtonStyle(): ButtonConfig = appTheme.colors.surface
    /**
     * A fixed 96 dp rather than a token value.
     */
    fun dimensionStyle(): Dp = 96.dp
    fun cornerShape() = CornerShape(ThemeTokens.cornerRadius)
    fun dividerStyle(): Dp = ThemeTokens.dividerHeight
    fun labelIconStyle(): ButtonConfig = appTheme.colors.secondaryText
    fun labelStyle(): ButtonConfig = appTheme.colors.surface
    fun subtitleTextStyle(): TextStyle = appTheme.typography.caption
    fun contentPadding(): Dp = ThemeTokens.spacingS
    fun paddingEnd(): Dp = ThemeTokens.spacingS
    fun topSpacing(): Dp = ThemeTokens.spacingXs
    fun bottomSpacing(): Dp = ThemeTokens.spacingXs
    fun titleFont(): TextStyle = appTheme.typography.title
    /**
     * Returns an alignment, TextAlign.Start, not a TextStyle; captionFont and actionFont do the
     * same.
     */
    fun descriptionFont() = TextAlign.Start
    fun footerFont(): TextStyle = appTheme.typography.label
    fun captionFont() = TextAlign.Start
    fun iconSize(): Dp = ThemeTokens.iconSize
    fun iconShape() = CornerShape(ThemeTokens.cornerRadius)
    fun iconTint(): ButtonConfig = appTheme.colors.text
    fun iconBackground(): ButtonConfig = appTheme.colors.surface
    fun arrowStyle(): TextStyle = appTheme.typography.caption
    fun spacingStart(): Dp = ThemeTokens.spacingS
    fun spacingEnd(): Dp = ThemeTokens.spacingS
    fun subtitleFont(): TextStyle = appTheme.typography.caption
    fun actionFont() = TextAlign.Start
    /**
     * spacedBy puts spacingS between each pair of children, with none before the first or after
     * the last.
     */
    fun rowArrangement(): Arrangement.Horizontal = Arrangement.spacedBy(ThemeTokens.spacingS)
}
