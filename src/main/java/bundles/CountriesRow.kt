/*
 * Composes a package's country list as a title row above one block per country. The per-country
 * content is built once as a lambda and placed either in a column or in a sideways-scrolling row,
 * so both layouts show the same flags, names and separators. Sizes, spacings, typography and
 * colours all come from CountriesRowProperties.
 */
package bundles

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import gr.valdato.kmmsharedmodule.db.models.store.KmmCountryModel
import icons.BundleIcon
import icons.IconParams
import images.BundleImage
import radd.RADDColumn
import radd.RADDRow
import radd.RADDText

/**
 * The countries a package covers: a title with its icon, then each country's flag and name, the
 * symbol between them. The row scrolls sideways unless showAllRows lays every country out in a
 * column.
 */
@Composable
fun CountriesRow(
    countries: ArrayList<KmmCountryModel>,
    title: String?,
    titleIcon: BundleIcon? = null,
    symbol: IconParams? = null,
    properties: CountriesRowProperties = CountriesRowProperties(),
    showAllRows: Boolean = false
) {
    // spaceBetweenListAndTitle separates the title row from the country list below it.
    RADDColumn(modifier = Modifier.fillMaxWidth(), spacing = properties.spaceBetweenListAndTitle) {
        RADDRow(spacing = properties.spaceBetweenLabelAndIcon, verticalAlignment = Alignment.CenterVertically) {
            RADDText(title, style = properties.titleLabelTypography, color = properties.titleLabelColor)
            BundleImage(titleIcon, Modifier.size(properties.titleEndIconSize))
        }
        // A separator icon, tinted when symbol has a tint, goes before every country but the
        // first. Three countries give two separators, and a null symbol gives none.
        val items: @Composable () -> Unit = {
            countries.forEachIndexed { index, country ->
                if (index > 0 && symbol != null) BundleImage(BundleIcon(symbol.res), color = symbol.tint?.color)
                RADDRow(spacing = properties.spaceBetweenLabelAndIcon, verticalAlignment = Alignment.CenterVertically) {
                    // A country without an imagePath passes a null icon to BundleImage, and its
                    // name is still shown.
                    BundleImage(
                        country.imagePath?.let { BundleIcon(it) },
                        width = properties.flagIconWidth,
                        height = properties.flagIconHeight
                    )
                    RADDText(country.name, style = properties.labelTypography, color = properties.labelColor)
                }
            }
        }
        if (showAllRows) {
            // In column mode the same spacing separates flags and separators vertically instead of
            // sideways.
            RADDColumn(spacing = properties.spaceBetweenFlagLayoutAndSeparator) { items() }
        } else {
            // The scroll state is remembered across recompositions, so the offset survives
            // redraws; the items start at the left edge.
            RADDRow(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                spacing = properties.spaceBetweenFlagLayoutAndSeparator,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) { items() }
        }
    }
}
