/*
 * Builds sticky-footer parts from store-layer states. A composable draws a one-button result
 * footer whose text and action depend on whether activation succeeded. Other helpers create the
 * optional balance-extension button, turn KmmFooterState into a StickyFooterType, and give the
 * status line for an active package. Texts come from the application context's string resources or
 * from AppSettings.
 */
package footer.sticky

import activation.ActivationResultState
import androidx.compose.runtime.Composable
import app.state.AppSettings
import cm.ButtonStyle
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmBalanceExtensionEnum
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmFooterState
import icons.BundleIcon

object StickyFooterUtils {

    @Composable
    fun GetBasicActivationResultFooter(
        activationResultState: ActivationResultState,
        successText: String? = null,
        failureText: String? = null,
        type: StickyFooterType = StickyFooterType.Normal,
        onFailureAction: () -> Unit = {},
        onSuccessAction: () -> Unit = {},
    ) {
        // Failure is the default, so any state other than SUCCESS shows failureText and runs
        // onFailureAction. A null text is passed to the button as it is.
        var footerActionButton = FooterButtonConfig(
            text = failureText,
        )
        var footerActionButtonAction = onFailureAction

        if(activationResultState == ActivationResultState.SUCCESS) {
            footerActionButton = FooterButtonConfig(text = successText)
            footerActionButtonAction = onSuccessAction
        }

        // Only a primary button is configured, and the tertiary action is a no-op.
        stickyFooter(
            type = type,
            primaryButton = footerActionButton,
            primaryAction = footerActionButtonAction,
            tertiaryAction = {}
        )
    }

    /**
     * Renew and boost both give a tertiary button with a plus icon, and any other or null state
     * gives null.
     */
    fun createBalanceExtensionButton(state: KmmBalanceExtensionEnum?): FooterButtonConfig? =
        when (state) {
            KmmBalanceExtensionEnum.BalanceRenew -> FooterButtonConfig(
                text = DSQApplication.getAppContext()
                    .getString(R.string.webservice_package_details_balance_renew),
                style = ButtonStyle.Tertiary,
                icon = BundleIcon(R.drawable.lucide_plus)
            )

            KmmBalanceExtensionEnum.BalanceBoost -> FooterButtonConfig(
                text = AppSettings.getInstance().serviceAddonConfiguration?.containerButtonText
                    ?: "",
                style = ButtonStyle.Tertiary,
                icon = BundleIcon(R.drawable.lucide_plus)
            )

            else -> null
        }

    /** The footer's line for the package state: the activated text for an active package, else none. */
    fun formatFooterState(state: KmmFooterState?): String? =
        if (state == KmmFooterState.PackageActive) {
            DSQApplication.getAppContext().getString(R.string.webservice_package_details_package_activated)
        } else {
            null
        }

    /**
     * Each listed state maps to the type with the same name, and null or any unlisted state falls
     * back to Normal.
     */
    fun mapFooterState(state: KmmFooterState?): StickyFooterType {
        return when (state) {
            KmmFooterState.Eligible -> StickyFooterType.Eligible
            KmmFooterState.Error -> StickyFooterType.Error
            KmmFooterState.NotEnoughBalance -> StickyFooterType.NotEnoughBalance
            KmmFooterState.PackageActive -> StickyFooterType.PackageActive
            KmmFooterState.UserNotEligible -> StickyFooterType.UserNotEligible
            else -> StickyFooterType.Normal
        }
    }
}
