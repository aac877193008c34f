/*
 * Collects the visual settings of one coupon card in a mutable holder, most of whose fields stay
 * null until set. configure creates a fresh instance. It fills most style fields from
 * CouponStyleProvider.styles() and the three colour fields from the theme's accent. From the props
 * it derives only alpha and the trailing icon. The row layout fields near the end are never
 * assigned by configure, so a configured instance keeps their declared defaults, and any override
 * of them must be applied to the returned object after configure.
 */
package app.coupons

import gr.dorvovik.whatsup.R
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.KmmCouponIconType
import icons.IconParams
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import styles.ButtonConfig
import styles.CornerShape
import styles.PaddingSpec
import styles.ThemeColor
import theme.AppTheme
import theme.TypographyStyle as FontStyle
import androidx.compose.ui.unit.Dp

/**
 * Every field is a var, so callers can change any value after construction; the empty constructor
 * gives only the declared defaults.
 */
class CouponItemStyle() {
    var alpha: Float? = null
    var borderStyle: Dp? = null
    var backgroundShape: CornerShape? = null
    var shadowShape: CornerShape? = null
    var enabled: Boolean? = null
    var dimensionStyle: Dp? = null
    var cornerShape: CornerShape? = null
    var contentPadding: Dp? = null

    // Icon
    var iconStyle: ButtonConfig? = null
    var buttonStyle: ButtonConfig? = null
    var iconResId: Int? = null
    var iconDrawable: IconParams? = null
    // Icon
    // Arrow
    var arrowStyle: TextStyle? = null
    var spacingStart: Dp? = null
    var spacingEnd: Dp? = null
    // Arrow
    // Title
    var textStyle: TextStyle? = null
    var titleFont: FontStyle? = null
    var titleColor: ButtonConfig? = null
    // Title
    // Subtitle
    var subtitleTextStyle: TextStyle? = null
    var subtitleFont: FontStyle? = null
    var iconSize: Dp? = null
    var iconShape: CornerShape? = null
    var iconTint: ButtonConfig? = null
    var iconBackground: ButtonConfig? = null
    // Subtitle

    // Label
    var labelStyle: ButtonConfig? = null
    var secondaryButtonStyle: ButtonConfig? = null
    var labelIconStyle: ButtonConfig? = null
    var secondaryIconStyle: ButtonConfig? = null

    /**
     * descriptionFont, actionFont and captionFont hold TextAlign values rather than fonts;
     * configure fills all three from the provider.
     */
    var descriptionFont: TextAlign? = null
    // Label

    // Action
    var actionColor: ButtonConfig? = null
    var actionFont: TextAlign? = null
    // Action

    // Divider Footer
    var paddingEnd: Dp? = null
    var topSpacing: Dp? = null
    var bottomSpacing: Dp? = null
    var dividerColor: ButtonConfig? = null
    var footerFont: FontStyle? = null
    var captionFont: TextAlign? = null
    var dividerStyle: Dp? = null
    // Divider Footer

    var titleBorder: Dp? = null
    var subtitleBorder: Dp? = null

    // Rows of the card: the container, its text column, the title row and the expiration row
    var containerPadding: PaddingSpec? = PaddingSpec(all = 8.dp)
    var containerBackground: List<ThemeColor>? = null
    var containerArrangement: Arrangement.Horizontal = Arrangement.spacedBy(8.dp)
    var containerVerticalAlignment: Alignment.Vertical = Alignment.CenterVertically
    /**
     * The image box defaults to 56.dp by 56.dp; width and height are separate fields, so one can
     * change without the other.
     */
    var couponImageWidth: Dp? = 56.dp
    var couponImageHeight: Dp? = 56.dp
    var contentBackground: List<ThemeColor>? = null
    var contentArrangement: Arrangement.Vertical = Arrangement.SpaceBetween
    var contentHorizontalAlignment: Alignment.Horizontal = Alignment.Start
    var titleRowPadding: PaddingSpec? = null
    var titleRowBackground: List<ThemeColor>? = null
    var titleRowArrangement: Arrangement.Horizontal = Arrangement.spacedBy(4.dp)
    var titleRowVerticalAlignment: Alignment.Vertical = Alignment.CenterVertically
    /**
     * Unlike the neighbouring sizes this one is non-nullable, so it always holds a value, 24.dp by
     * default.
     */
    var titleIconSize: Dp = 24.dp
    var expirationRowPadding: PaddingSpec? = null
    var expirationRowBackground: List<ThemeColor>? = null
    var expirationRowArrangement: Arrangement.Horizontal = Arrangement.spacedBy(4.dp)
    var expirationRowVerticalAlignment: Alignment.Vertical = Alignment.CenterVertically
    /**
     * The expiration icon defaults to a 16.dp square, smaller than the 24.dp title icon.
     */
    var expirationIconWidth: Dp? = 16.dp
    var expirationIconHeight: Dp? = 16.dp

    /**
     * Returns a new instance built from CouponStyleProvider and the theme's accent colour; the receiver's own
     * fields are neither read nor changed. From props only isActive and iconType are used.
     */
    fun configure(scheme: AppTheme, props: CouponItemProps) = CouponItemStyle().apply {
        // styles() is called again for each field instead of once into a local, so each value is
        // whatever that call returns while configure runs.
        titleBorder = CouponStyleProvider.styles().titleBorder()
        subtitleBorder = CouponStyleProvider.styles().subtitleBorder()
        enabled = CouponStyleProvider.styles().enabled()
        iconStyle = CouponStyleProvider.styles().iconStyle()
        buttonStyle = CouponStyleProvider.styles().buttonStyle()
        textStyle = CouponStyleProvider.styles().textStyle()
        backgroundShape = CouponStyleProvider.styles().backgroundShape()
        // alpha starts at 1f and becomes 0.7f only when props.isActive is false, so an inactive
        // coupon is the one case where it differs.
        alpha = 1f
        if (!props.isActive) {
            alpha = 0.7f
        }
        borderStyle = CouponStyleProvider.styles().borderStyle()
        shadowShape = CouponStyleProvider.styles().shadowShape()

        secondaryIconStyle = CouponStyleProvider.styles().secondaryIconStyle()

        secondaryButtonStyle = CouponStyleProvider.styles().secondaryButtonStyle()

        dimensionStyle = CouponStyleProvider.styles().dimensionStyle()
        cornerShape = CouponStyleProvider.styles().cornerShape()
        dividerStyle = CouponStyleProvider.styles().dividerStyle()
        labelIconStyle = CouponStyleProvider.styles().labelIconStyle()
        labelStyle = CouponStyleProvider.styles().labelStyle()

        subtitleTextStyle = CouponStyleProvider.styles().subtitleTextStyle()
        // contentPadding is a single Dp from the provider, separate from containerPadding, which
        // keeps its PaddingSpec default.
        contentPadding = CouponStyleProvider.styles().contentPadding()
        paddingEnd = CouponStyleProvider.styles().paddingEnd()
        topSpacing = CouponStyleProvider.styles().topSpacing()
        bottomSpacing = CouponStyleProvider.styles().bottomSpacing()
        titleFont = CouponStyleProvider.styles().titleFont()
        // titleColor, dividerColor and actionColor all take the same scheme.colors.accent, so
        // changing the scheme recolors all three together.
        titleColor = scheme.colors.accent
        titleFont = CouponStyleProvider.styles().titleFont()
        descriptionFont = CouponStyleProvider.styles().descriptionFont()
        footerFont = CouponStyleProvider.styles().footerFont()
        dividerColor = scheme.colors.accent
        captionFont = CouponStyleProvider.styles().captionFont()

        iconSize = CouponStyleProvider.styles().iconSize()
        iconShape = CouponStyleProvider.styles().iconShape()
        iconTint = CouponStyleProvider.styles().iconTint()
        iconBackground = CouponStyleProvider.styles().iconBackground()
        arrowStyle = CouponStyleProvider.styles().arrowStyle()
        spacingStart = CouponStyleProvider.styles().spacingStart()
        spacingEnd = CouponStyleProvider.styles().spacingEnd()
        subtitleFont = CouponStyleProvider.styles().subtitleFont()
        actionColor = scheme.colors.accent
        actionFont = CouponStyleProvider.styles().actionFont()

        // Only COPY and REDIRECTION get a trailing icon, each tinted with the theme's accent; NONE and any other type leave iconDrawable null.
        iconDrawable = when (props.iconType) {
            KmmCouponIconType.COPY -> IconParams(R.drawable.copy_icon_redesign, scheme.colors.accent)
            KmmCouponIconType.REDIRECTION -> IconParams(R.drawable.right_arrow_redesign, scheme.colors.accent)
            else -> null
        }
        // drawable resource id
        iconResId = R.drawable.drawable_2131231662
    }
}
