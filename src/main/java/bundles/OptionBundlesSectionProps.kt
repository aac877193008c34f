/*
 * Holds the layout and styling settings for an option bundles section: row padding, option
 * spacing, four label text styles, the icon, the icon-to-text gap and the selector box settings.
 * Instances act as value objects. equals and hashCode compare the same nine fields, so two
 * instances built from equal arguments compare equal and hash alike. toString prints every field
 * by name.
 */
package bundles

import theme.appTheme
import androidx.compose.ui.unit.Dp
import props.IconProps
import props.TextProps
import app.selectorbox.SelectorProperties
import styles.PaddingSpec
import tokens.IconTintTokens
import tokens.ThemeTokens

/**
 * Each default is read from appTheme and the token objects when an instance is
 * built without that argument, not when the value is later used. All fields are val, so an
 * instance's own field references never change after construction.
 */
class OptionBundlesSectionProps(
    val rowPadding: PaddingSpec? = PaddingSpec(ThemeTokens.sectionSpacing()),
    val spaceBetweenOptions: Dp = ThemeTokens.sectionSpacing(),
    val valueLabelTextProps: TextProps =
        TextProps(
            IconTintTokens.valueStyle(),
            appTheme.colors.text
        ),
    val descriptionLabelTextProps: TextProps =
        TextProps(
            IconTintTokens.descriptionStyle(),
            appTheme.colors.text
        ),
    val secondaryDescriptionLabelTextProps: TextProps =
        TextProps(
            IconTintTokens.secondaryDescriptionStyle(),
            appTheme.colors.text
        ),
    val giftDescriptionLabelTextProps: TextProps =
        TextProps(
            IconTintTokens.giftDescriptionStyle(),
            appTheme.colors.text
        ),
    val iconProps: IconProps =
        IconProps(
            appTheme.colors.text,
            Dp(24f),
        ),
    val spaceBetweenIconAndText: Dp = ThemeTokens.itemSpacing(),
    val selectorBoxProps: SelectorProperties = SelectorProperties()
) {
    /**
     * The identity check is a shortcut. The is-check is enough because the class is not open, so
     * no subclass can break symmetry. Each of the nine fields is then compared in declaration
     * order, and the first mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OptionBundlesSectionProps) return false

        // rowPadding is nullable, and Kotlin's != on nullables treats two nulls as equal and null
        // versus non-null as unequal.
        if (rowPadding != other.rowPadding) return false
        if (spaceBetweenOptions != other.spaceBetweenOptions) return false
        if (valueLabelTextProps != other.valueLabelTextProps) return false
        if (descriptionLabelTextProps != other.descriptionLabelTextProps) return false
        if (secondaryDescriptionLabelTextProps != other.secondaryDescriptionLabelTextProps) return false
        if (giftDescriptionLabelTextProps != other.giftDescriptionLabelTextProps) return false
        if (iconProps != other.iconProps) return false
        if (spaceBetweenIconAndText != other.spaceBetweenIconAndText) return false
        if (selectorBoxProps != other.selectorBoxProps) return false

        return true
    }

    /**
     * Folds each field's hash with the multiplier 31 in declaration order. A null rowPadding seeds
     * 0, so the first step becomes 31 * 0 + spaceBetweenOptions.hashCode(). Any field added to or
     * removed from equals must change here too, so equal instances keep equal hashes.
     */
    override fun hashCode(): Int {
        var result = rowPadding?.hashCode() ?: 0
        result = 31 * result + spaceBetweenOptions.hashCode()
        result = 31 * result + valueLabelTextProps.hashCode()
        result = 31 * result + descriptionLabelTextProps.hashCode()
        result = 31 * result + secondaryDescriptionLabelTextProps.hashCode()
        result = 31 * result + giftDescriptionLabelTextProps.hashCode()
        result = 31 * result + iconProps.hashCode()
        result = 31 * result + spaceBetweenIconAndText.hashCode()
        result = 31 * result + selectorBoxProps.hashCode()
        return result
    }

    /**
     * Each field is rendered through its own toString, in the same order as equals and hashCode.
     */
    override fun toString(): String {
        return "OptionBundlesSectionProps(" +
            "rowPadding=$rowPadding, " +
            "spaceBetweenOptions=$spaceBetweenOptions, " +
            "valueLabelTextProps=$valueLabelTextProps, " +
            "descriptionLabelTextProps=$descriptionLabelTextProps, " +
            "secondaryDescriptionLabelTextProps=$secondaryDescriptionLabelTextProps, " +
            "giftDescriptionLabelTextProps=$giftDescriptionLabelTextProps, " +
            "iconProps=$iconProps, " +
            "spaceBetweenIconAndText=$spaceBetweenIconAndText, " +
            "selectorBoxProps=$selectorBoxProps" +
            ")"
    }
}
