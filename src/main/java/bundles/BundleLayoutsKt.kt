/*
 * Draws a bundle tile in Compose. SingleBundleLayout fixes the tile's size, padding, background
 * and border from a BundleStyle, places a BundleRow inside it, and adds a CountriesRow below when
 * countries are given. BundleRow puts an optional icon beside a text column: a row holding a title
 * or infinite icon plus a subtitle, then a description underneath. The tile and its icon share one
 * AccessibilityNode: the tile takes the node itself and the icon takes its first descendant.
 */
package bundles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import radd.RADDColumn
import radd.RADDRow
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.valdato.kmmsharedmodule.db.models.store.KmmCountryModel
import components.TileBorder
import icons.BundleIcon
import images.BundleImage
import icons.IconParams
import styles.ThemeColor
import styles.PaddingSpec
import ui.semantics.AccessibilityNode
import ui.semantics.setAccessibility

@Composable
fun SingleBundleLayout(
    icon: BundleIcon? = null,
    title: String? = null,
    subtitle: String? = null,
    description: String? = null,
    showInfinite: Boolean = false,
    countries: ArrayList<KmmCountryModel>? = null,
    style: BundleStyle = BundleStyle(),
    semanticsNode: AccessibilityNode? = null
) {

    RADDColumn(
        modifier = Modifier.size(width = 164.dp, height = 92.dp).setAccessibility(semanticsNode),
        spacing = 40.dp,
        padding = PaddingSpec(16.dp),
        backgrounds = style.background,
        border = TileBorder(style.borderWidth, mutableListOf(ThemeColor(style.borderColor))),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The same semanticsNode goes to the tile modifier above and to BundleRow, which gives
        // only its first descendant to the icon.
        BundleRow(icon, title, subtitle, description, showInfinite, style, semanticsNode)

        //region Countries Row
        if (!countries.isNullOrEmpty())
            // Reached only when countries is neither null nor empty, and the isNullOrEmpty check
            // lets it pass as non-null. The list title comes from the application context's string
            // resources, and showAllRows is set to true here.
            CountriesRow(
                countries = countries,
                title = DSQApplication.appContext.getString(R.string.package_details_countries_list_title),
                titleIcon = BundleIcon(R.drawable.flags_title_arrow),
                symbol = IconParams(R.drawable.flags_separator),
                showAllRows = true
            )
        //endregion
    }
}

@Composable
fun BundleRow(
    icon: BundleIcon? = null,
    title: String? = null,
    subtitle: String? = null,
    description: String? = null,
    showInfinite: Boolean = false,
    style: BundleStyle = BundleStyle(),
    semanticsNode: AccessibilityNode? = null
) {
    RADDRow(
        spacing = 16.dp,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // the icon takes the first child node for accessibility
        if (icon != null) {
            // If semanticsNode is null or has no descendants, firstOrNull gives null, and that
            // null is what setAccessibility receives.
            BundleImage(icon, Modifier.setAccessibility(semanticsNode?.descendants?.firstOrNull()))
        }

        RADDColumn(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            RADDRow(
                spacing = 4.dp,
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Bottom
            ) {

                // title
                if (showInfinite) {
                    // showInfinite takes priority over the title: when it is true the title text
                    // is skipped even if it is non-empty.
                    BundleImage(BundleIcon(R.drawable.infinite_icon))
                } else if (!title.isNullOrEmpty()) {
                    Text(
                        text = title, color = style.titleColor.color, textDecoration = style.titleDecoration, style = style.titleTypography.textStyle
                    )
                }

                // subtitle
                if (!subtitle.isNullOrEmpty()) {
                    // The subtitle reuses the title's color and decoration, so only its typography
                    // differs from the title.
                    Text(
                        text = subtitle, color = style.titleColor.color, textDecoration = style.titleDecoration, style = style.subtitleTypography.textStyle
                    )
                }

            }

            // description
            if (!description.isNullOrEmpty()) {
                // An empty description is skipped just like a null one, and the text uses its own
                // color, decoration and typography from the style.
                Text(
                    text = description, color = style.descriptionColor.color, textDecoration = style.descriptionDecoration, style = style.descriptionTypography.textStyle
                )
            }
        }
    }
}
