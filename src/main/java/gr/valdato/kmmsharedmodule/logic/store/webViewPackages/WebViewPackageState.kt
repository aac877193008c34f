/*
 * The screen state for a package bought outside the app: loading, the package, the button title
 * and the footer, which starts as Normal.
 */
package gr.valdato.kmmsharedmodule.logic.store.webViewPackages

import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmFooterState

data class WebViewPackageState(
    val loading: Boolean = false,
    val packageInfo: KmmStorePackageModel? = null,
    val buttonTitle: String? = null,
    val packageState: KmmFooterState = KmmFooterState.Normal
)
