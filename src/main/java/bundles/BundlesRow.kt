/*
 * Renders a package's bundles as rounded, bordered tiles that show each bundle value with its
 * descriptions, plus an optional countries row. BundlesSection is the entry point. More than one
 * bundle goes straight to BundlesLayout. A single bundle goes to SetOneTypeOfBundlesCase, which
 * uses BundlesLayout when that bundle has several values and SingleBundleLayout when it has
 * exactly one. BundlesLayout draws one BundlesRow per bundle, and each row cell gets its main
 * figure from GetImageOrTextForValue, all styled by the one BundleStyle handed down.
 */
package bundles

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.valdato.kmmsharedmodule.db.models.store.KmmBundleValueModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmCountryModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmPackageBundleModel
import app.util3.ImageHelper
import androidx.compose.material3.Text
import ui.semantics.AccessibilityNode
import icons.BundleIcon
import images.BundleImage
import icons.IconParams
import components.TileBorder
import radd.RADDColumn
import radd.RADDRow
import androidx.compose.foundation.layout.Arrangement
import styles.CornerShape
import styles.ThemeColor
import app.text.adjustTextStyle
import androidx.compose.ui.unit.dp

/**
 * Stacks the bundle rows 16dp apart inside a tile whose top-end corner is rounded 8dp and the
 * other three 16dp, with the border width and colour taken from the style.
 */
@Composable
fun BundlesLayout(
    modifier: Modifier = Modifier,
    packageBundles: ArrayList<KmmPackageBundleModel>? = null,
    countries: ArrayList<KmmCountryModel>? = null,
    style: BundleStyle,
) {
    RADDColumn(
        modifier = modifier,
        shape =
            CornerShape(
                topStart = 16.dp,
                topEnd = 8.dp,
                bottomEnd = 16.dp,
                bottomStart = 16.dp,
            ),
        border =
            TileBorder(
                style.borderWidth,
                listOf(
                    ThemeColor(
                        style.borderColor,
                    ),
                ),
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        spacing = 16.dp,
        content = {
            packageBundles?.forEach {
                // Each bundle's values are copied into a new ArrayList because BundlesRow takes an
                // ArrayList.
                BundlesRow(
                    bundleValuesList = ArrayList(it.valuesList),
                    style = style,
                )
            }
            if (countries?.isNotEmpty() == true) {
                // The countries row appears only when the list is non-null and has at least one
                // entry, so both null and empty omit it; its title is read from a string resource
                // through the application context.
                CountriesRow(
                    countries = countries,
                    title = DSQApplication.getAppContext().getString(R.string.package_details_countries_list_title),
                    symbol = IconParams(
                        R.drawable.flags_separator,
                    ),
                )
            }
        },
    )
}

@Composable
fun BundlesRow(
    modifier: Modifier = Modifier,
    bundleValuesList: ArrayList<KmmBundleValueModel>,
    style: BundleStyle,
) {
    // An empty list draws nothing at all, not even the leading icon.
    if (bundleValuesList.isEmpty()) return
    // Several values are spread with SpaceAround and no extra gap, while a lone value gets a 55dp
    // gap from the icon and SpaceEvenly; for example, 3 values give 0dp and SpaceAround, and 1
    // value gives 55dp and SpaceEvenly.
    RADDRow(
        modifier = Modifier.fillMaxWidth(),
        spacing = if (bundleValuesList.size > 1) 0.dp else 55.dp,
        horizontalArrangement =
            if (bundleValuesList.size > 1) {
                Arrangement.SpaceAround
            } else {
                Arrangement.SpaceEvenly
            },
        content = {
            // The icon of the first value leads the whole row.
            BundleImage(image = ImageHelper.resolveIconModel(bundleValuesList.firstOrNull()?.icon))
            bundleValuesList.forEach {
                // Each cell keeps a 60dp minimum height, so cells with and without a second
                // description start from the same floor.
                RADDColumn(
                    modifier = Modifier.defaultMinSize(minHeight = 60.dp),
                    spacing = 0.dp,
                    content = {
                        RADDRow(
                            content = {
                                GetImageOrTextForValue(bundleValue = it, style = style)
                                it.detailsValueDescription?.let { text ->
                                    if (text.isNotEmpty()) {
                                        Text(
                                            style = adjustTextStyle(
                                                style.descriptionTypography.textStyle,
                                            ),
                                            text = text,
                                            color = style.valueColor.color,
                                            textDecoration = style.valueTextDecoration,
                                        )
                                    }
                                }
                            },
                            spacing = 4.dp,
                            verticalAlignment = Alignment.Bottom,
                        )
                        it.detailsSecondDescription?.let { text ->
                            if (text.isNotEmpty()) {
                                // The second description goes on its own line under the figure,
                                // using its own typography, colour and decoration.
                                Text(
                                    style = style.secondDescriptionTypography.textStyle,
                                    text = text,
                                    color = style.secondDescriptionColor.color,
                                    textDecoration = style.secondDescriptionTextDecoration,
                                )
                            }
                        }
                    },
                )
            }
        },
    )
}

/**
 * The accessibility node reaches only the single-bundle path. An empty bundle list takes the else
 * branch and then draws nothing, because SetOneTypeOfBundlesCase returns at once.
 */
@Composable
fun BundlesSection(
    bundles: ArrayList<KmmPackageBundleModel>,
    countries: ArrayList<KmmCountryModel>?,
    modifier: AccessibilityNode? = null,
) {
    // Several bundles always use the full layout; a single one is decided by its values.
    if (bundles.size > 1) {
        BundlesLayout(
            packageBundles = bundles,
            countries = countries,
            style = BundleStyle(),
        )
    } else {
        SetOneTypeOfBundlesCase(
            packageBundles = bundles,
            countries = countries,
            modifier = modifier,
        )
    }
}

@Composable
private fun GetImageOrTextForValue(
    bundleValue: KmmBundleValueModel,
    style: BundleStyle,
) {
    // The unlimited flag wins over any value text, so an unlimited value shows only the infinite
    // icon even when its value string is set.
    if (bundleValue.isUnlimited) {
        BundleImage(
            image =
                BundleIcon(
                    R.drawable.infinite_icon,
                ),
        )
        return
    }
    // A null or empty value leaves the cell's main slot blank.
    bundleValue.value?.let { text ->
        if (text.isNotEmpty()) {
            Text(
                style = style.valueTypography.textStyle,
                text = text,
                color = style.valueColor.color,
                textDecoration = style.valueTextDecoration,
            )
        }
    }
}

@Composable
private fun SetOneTypeOfBundlesCase(
    packageBundles: ArrayList<KmmPackageBundleModel>,
    countries: ArrayList<KmmCountryModel>?,
    modifier: AccessibilityNode? = null,
) {
    if (packageBundles.isEmpty()) return
    packageBundles.firstOrNull()?.let {
        // The choice is made from the first bundle alone; BundlesSection calls this only when
        // there is at most one bundle.
        val isMoreThanOneBundleValue = it.valuesList.size > 1
        if (isMoreThanOneBundleValue) {
            BundlesLayout(
                packageBundles =
                    packageBundles,
                countries = countries,
                style =
                    BundleStyle(),
            )
        } else {
            // A bundle with no values draws nothing. With exactly one value, the icon comes from
            // the bundle itself rather than from the value as in BundlesRow, and the value's text,
            // descriptions and unlimited flag fill the title, subtitle, description and infinite
            // slots.
            it.valuesList.firstOrNull()?.let { bundleValue ->
                SingleBundleLayout(
                    icon = ImageHelper.resolveIconModel(it.icon),
                    title = bundleValue.value,
                    subtitle = bundleValue.detailsValueDescription,
                    description = bundleValue.detailsSecondDescription,
                    showInfinite = bundleValue.isUnlimited,
                    countries = countries,
                    semanticsNode = modifier,
                )
            }
        }
    }
}
