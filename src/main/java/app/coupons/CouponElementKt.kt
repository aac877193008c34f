/*
 * Renders a coupon card: a full-width box with a cropped background image, over which a row holds
 * the logo, a second drawable and a weighted content column. The column stacks the title, a
 * description row ending in a tappable icon, and an expiration row. One CouponItemStyle, built
 * from appTheme and the props, is passed down through every composable. Null style values fall
 * back to appTheme typography or colours, and null texts render as empty strings. Card taps reach
 * onClick only when style.enabled is true, while the title-row icon calls onExpiryClick without
 * that check.
 */
package app.coupons

import theme.appTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import icons.BundleIcon
import images.BundleImage
import icons.Icon
import radd.RADDText
import gr.dorvovik.whatsup.R
import radd.RADDBox
import radd.RADDColumn
import radd.RADDRow
import ui.extensions.noRippleClickable
import components.TileBorder
import styles.PaddingSpec
import styles.ThemeColor

/**
 * Both callbacks default to no-ops, so a caller may omit either one.
 */
@Composable
fun CouponElement(couponItemProps : CouponItemProps, onClick : () -> Unit = {}, onExpiryClick : () -> Unit = {},) {
    // The style is resolved once from the app's colour theme and handed down to every part of the coupon
    val style = CouponItemStyle().configure(appTheme, couponItemProps)
    // A null alpha falls back to fully opaque, but a null enabled falls back to false, so the box
    // is disabled unless the style says otherwise.
    // The card is dimensionStyle high, so its background and content fill that height.
    RADDBox(modifier = Modifier.alpha(style.alpha ?: 1f).fillMaxWidth().height(style.dimensionStyle ?: Dp.Unspecified).noRippleClickable { if (style.enabled == true) onClick() },
        border = style.subtitleBorder?.let { TileBorder(it, listOf(ThemeColor(appTheme.colors.border))) }) {
        // ContentScale.Crop scales the background to cover both dimensions of the box and cuts off
        // the overflow rather than leaving empty bands.
        BundleImage(
            image = BundleIcon(R.drawable.coupon_item_background),
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // onExpiryClick is passed on unchanged and is used only by the icon in ContentTitleRow.
        CouponContainer(couponItemProps, style, onExpiryClick)
    }
}

@Composable
private fun CouponContainer(couponItemProps: CouponItemProps, style: CouponItemStyle, onExpiryClick: () -> Unit = {}) {
    // fillMaxSize lets the row take the height the card fixed, and every layout value comes from
    // the style.
    RADDRow(modifier = Modifier.fillMaxSize(),
        padding = style.containerPadding,
        backgrounds = style.containerBackground,
        horizontalArrangement = style.containerArrangement,
        verticalAlignment = style.containerVerticalAlignment, ) {

        // The logo comes from the props but takes its width and height from the style.
        BundleImage(
            image = couponItemProps.logoImage,
            width = style.couponImageWidth,
            height = style.couponImageHeight
        )
        // Drawable referenced only by its resource id
        BundleImage(
            image = BundleIcon(R.drawable.drawable_2131231609)
        )
        // Weight 1f gives the content column all the width left after the two images, so long text
        // narrows the column instead of pushing the images out.
        CouponContent(modifier = Modifier.weight(1f), couponItemProps, style, onExpiryClick)
    }
}

@Composable
private fun CouponContent(modifier: Modifier, couponItemProps: CouponItemProps, style: CouponItemStyle, onExpiryClick: () -> Unit = {}) {
    // contentPadding is one value applied to all four sides; when it is null, null is passed and
    // no PaddingSpec is built.
    RADDColumn(
        modifier = modifier,
        padding = style.contentPadding?.let { PaddingSpec(all = it) },
        backgrounds = style.contentBackground,
        verticalArrangement = style.contentArrangement,
        horizontalAlignment = style.contentHorizontalAlignment,
    ) {
        RADDText(text = couponItemProps.title ?: "", style = style.titleFont ?: appTheme.typography.title, color = style.titleColor ?: appTheme.colors.text)
        // Weight 1f gives this row the column height left over after the title and expiration
        // rows, so the expiration row ends up at the bottom.
        ContentTitleRow(modifier = Modifier.weight(1f), style, couponItemProps, onExpiryClick)
        ExpirationRow(style = style, couponItemProps = couponItemProps)
    }
}

@Composable
private fun ContentTitleRow(modifier: Modifier = Modifier, style: CouponItemStyle, couponItemProps: CouponItemProps, onExpiryClick: () -> Unit = {}) {
    RADDRow(modifier = modifier,
        padding = style.titleRowPadding,
        backgrounds = style.titleRowBackground,
        horizontalArrangement = style.titleRowArrangement,
        verticalAlignment = style.titleRowVerticalAlignment) {
        // The description takes the remaining width, which keeps the icon at the row's end.
        RADDText(modifier = Modifier.weight(1f), text = couponItemProps.descriptionLabel ?: "", style = style.footerFont ?: appTheme.typography.label,
            color = style.dividerColor ?: appTheme.colors.text, textAlign = style.captionFont)
        // titleIconSize is used for both width and height, so the icon is square.
        Icon(params = style.iconDrawable, modifier = Modifier.noRippleClickable { onExpiryClick.invoke() },
            width = style.titleIconSize, height = style.titleIconSize)
    }
}

@Composable
private fun ExpirationRow(modifier: Modifier = Modifier, style: CouponItemStyle, couponItemProps: CouponItemProps) {
    RADDRow(modifier = modifier,
        padding = style.expirationRowPadding,
        backgrounds = style.expirationRowBackground,
        horizontalArrangement = style.expirationRowArrangement,
        verticalAlignment = style.expirationRowVerticalAlignment,) {
        // The icon comes from the props, while its size comes from the style.
        Icon(params = couponItemProps.expirationIcon, width = style.expirationIconWidth, height = style.expirationIconHeight)
        // A missing expiration text shows as an empty string in the theme's caption font.
        RADDText(text = couponItemProps.expirationText ?: "", style = style.subtitleFont ?: appTheme.typography.caption, color = style.actionColor ?: appTheme.colors.text)
    }
}
