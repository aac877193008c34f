package app.coupons

import style.CouponStyles
import gr.dorvovik.whatsup.R
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.KmmCouponIconType
import icons.IconParams
import v0.a_2
import androidx.compose.ui.text.style.TextAlign
import styles.ButtonConfig
import styles.CornerShape
import theme.FontStyle
import schemes.CheckBoxScheme
import androidx.compose.ui.unit.Dp

/**
 * Every field starts null and nothing here fills it except create(), so a bare instance carries no
 * styling.
 */
class CouponItemStyle() {
    var alpha: Float? = null
    var borderStyle: Dp? = null
    var backgroundShape: CornerShape? = null
    var shadowShape: CornerShape? = null
    var enabled: Boolean? = null
    var dimensionStyle: a_2.m_2? = null
    var cornerShape: CornerShape? = null
    var contentPadding: Dp? = null

    // Icon
    var iconStyle: CouponStyles.ContentColorSet? = null
    var buttonStyle: CouponStyles.ButtonStyle? = null
    var iconResId: Int? = null
    var iconDrawable: IconParams? = null
    // Icon
    // Arrow
    var arrowStyle: a_2.e_2? = null
    var spacingStart: Dp? = null
    var spacingEnd: Dp? = null
    // Arrow
    // Title
    var textStyle: a_2.e_2? = null
    var titleFont: FontStyle? = null
    var titleColor: ButtonConfig? = null
    // Title
    // Subtitle
    var subtitleTextStyle: a_2.e_2? = null
    var subtitleFont: FontStyle? = null
    var iconSize: Dp? = null
    var iconShape: CornerShape? = null
    var iconTint: CouponStyles.ContentColorSet? = null
    var iconBackground: CouponStyles.ButtonStyle? = null
    // Subtitle

    // Label
    var labelStyle: CouponStyles.ButtonStyle? = null
    var secondaryButtonStyle: CouponStyles.ButtonStyle? = null
    var labelIconStyle: CouponStyles.ContentColorSet? = null
    var secondaryIconStyle: CouponStyles.ContentColorSet? = null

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

    /**
     * Returns a new instance built from CouponStyleProvider and the scheme; the receiver's own
     * fields are neither read nor changed. From props only isActive and iconType are used.
     */
    fun create(scheme: CheckBoxScheme, props: CouponItemProps) = CouponItemStyle().apply {
        titleBorder = CouponStyleProvider.styles().titleBorder()
        subtitleBorder = CouponStyleProvider.styles().subtitleBorder()
        enabled = CouponStyleProvider.styles().enabled()
        iconStyle = CouponStyleProvider.styles().iconStyle()
        buttonStyle = CouponStyleProvider.styles().buttonStyle()
        textStyle = CouponStyleProvider.styles().textStyle()
        backgroundShape = CouponStyleProvider.styles().backgroundShape()
        alpha = 1f
        // Inactive coupons are drawn at 0.7 alpha and active ones at 1, so alpha is never left
        // null.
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
        contentPadding = CouponStyleProvider.styles().contentPadding()
        paddingEnd = CouponStyleProvider.styles().paddingEnd()
        topSpacing = CouponStyleProvider.styles().topSpacing()
        bottomSpacing = CouponStyleProvider.styles().bottomSpacing()
        titleFont = CouponStyleProvider.styles().titleFont()
        // titleColor, dividerColor and actionColor all take the same scheme.buttonConfig(), so
        // changing the scheme recolors all three together.
        titleColor = scheme.buttonConfig()
        titleFont = CouponStyleProvider.styles().titleFont()
        descriptionFont = CouponStyleProvider.styles().descriptionFont()
        footerFont = CouponStyleProvider.styles().footerFont()
        dividerColor = scheme.buttonConfig()
        captionFont = CouponStyleProvider.styles().captionFont()

        iconSize = CouponStyleProvider.styles().iconSize()
        iconShape = CouponStyleProvider.styles().iconShape()
        iconTint = CouponStyleProvider.styles().iconTint()
        iconBackground = CouponStyleProvider.styles().iconBackground()
        arrowStyle = CouponStyleProvider.styles().arrowStyle()
        spacingStart = CouponStyleProvider.styles().spacingStart()
        spacingEnd = CouponStyleProvider.styles().spacingEnd()
        subtitleFont = CouponStyleProvider.styles().subtitleFont()
        actionColor = scheme.buttonConfig()
        actionFont = CouponStyleProvider.styles().actionFont()

        // Only COPY and REDIRECTION get a trailing icon, each tinted with the scheme's
        // buttonConfig; NONE and any other type leave iconDrawable null.
        iconDrawable = when (props.iconType) {
            KmmCouponIconType.COPY -> IconParams(R.drawable.copy_icon_redesign, scheme.buttonConfig())
            KmmCouponIconType.REDIRECTION -> IconParams(R.drawable.right_arrow_redesign, scheme.buttonConfig())
            else -> null
        }
        // drawable resource id
        iconResId = 2131231662
    }
}
