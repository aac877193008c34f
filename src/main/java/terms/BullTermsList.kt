package terms

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gr.valdato.kmmsharedmodule.db.models.store.KmmListDetails
import radd.RADDColumn
import radd.RADDText
import theme.appTheme

/** The points of a package's terms, in their order. */
data class TermsListModel(val items: ArrayList<KmmListDetails>)

/** A package's terms as a bulleted list: each point's title, then its description under it. */
@Composable
fun BullTermsList(model: TermsListModel) {
    RADDColumn(modifier = Modifier.fillMaxWidth(), spacing = 8.dp) {
        model.items.forEach {
            RADDText(it.title?.let { title -> "\u2022 $title" }, style = appTheme.typography.title)
            RADDText(it.description, color = appTheme.colors.secondaryText)
        }
    }
}
