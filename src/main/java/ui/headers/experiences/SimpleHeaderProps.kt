/*
 * Holds the content for SimpleHeader. Each nullable field left null removes its element from the
 * rendered header.
 */
package ui.headers.experiences

import icons.BundleIcon
import styles.ButtonConfig
import tokens.ThemeTokens
import ui.tag.TagStyle

/**
 * tagStyle defaults to TagStyle.Default with its border width replaced by ThemeTokens.borderWidth.
 */
data class SimpleHeaderProps(
    val titleText: String? = null,
    val descriptionText: String? = null,
    val descriptionIcon: BundleIcon? = null,
    val startIcon: BundleIcon? = null,
    val endIcon: BundleIcon? = null,
    val tagText: String? = null,
    val tagBackgroundColor: ButtonConfig? = null,
    val tagTextColor: ButtonConfig? = null,
    val tagStyle: TagStyle = TagStyle.Default.copy(borderWidth = ThemeTokens.borderWidth)
)
