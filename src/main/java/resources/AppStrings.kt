/*
 * Maps screen texts to R.string ids as StringResource handles and resolves none of them itself.
 * The coupon history entries are functions, so each call builds a new StringResource. The entries
 * below the inline comment are vals, built once when the object is first used and then shared by
 * every reader. Either kind only names an id, so a wrong id shows up when a caller resolves it,
 * not here.
 */
package resources

import app.resource.StringResource
import gr.dorvovik.whatsup.R

/** The coupon history screen's texts: tab titles, footer buttons and the deal code dialog. */
object AppStrings {
    fun historyTitle() = StringResource(R.string.coupon_history_title)
    fun dealsForYouTitle() = StringResource(R.string.coupon_history_deals_tab)
    /**
     * The footer button texts come from the Description functions, each of which reads its tab's
     * _button id. No separate description string exists.
     */
    fun dealsForYouDescription() = StringResource(R.string.coupon_history_deals_button)
    fun boxTitle() = StringResource(R.string.coupon_history_box_tab)
    fun boxDescription() = StringResource(R.string.coupon_history_box_button)
    fun couponsTitle() = StringResource(R.string.coupon_history_coupons_tab)
    fun couponsDescription() = StringResource(R.string.coupon_history_coupons_button)
    fun contestsTitle() = StringResource(R.string.coupon_history_contests_tab)
    fun contestsDescription() = StringResource(R.string.coupon_history_contests_button)
    fun dealCodeDialogTitle() = StringResource(R.string.deal_code_dialog_title)
    fun dealCodeDialogFallbackMessage() = StringResource(R.string.deal_code_dialog_message)
    fun dealCodeDialogPositiveButton() = StringResource(R.string.deal_code_dialog_positive)
    fun dealCodeDialogNegativeButton() = StringResource(R.string.deal_code_dialog_negative)

    // The five-digit screens' texts and the activation result shared by the package screens.
    val activationResultTitle = StringResource(R.string.kmm_activation_result_title)
    val activationResultDescription = StringResource(R.string.kmm_activation_result_description)
    val generalErrorTitle = StringResource(R.string.kmm_general_error_title)
    val generalErrorDescription = StringResource(R.string.kmm_general_error_description)
    /**
     * Despite their image names, these two are R.string entries wrapped as StringResource, unlike
     * the DrawableResource values in ImageResources.
     */
    val generalErrorImage = StringResource(R.string.kmm_general_error_image)
    val successImage = StringResource(R.string.kmm_success_image)
    /**
     * There is one button text for each activation outcome, success and error.
     */
    val activationResultSuccessButton = StringResource(R.string.activation_result_success_button_text)
    val activationResultErrorButton = StringResource(R.string.activation_result_error_button_text)
    val dialogConfirm = StringResource(R.string.kmm_dialog_confirm)
    val dialogCancel = StringResource(R.string.kmm_dialog_cancel)
    /**
     * Footer texts and buttons are split by state. AllMt, Barred and SomeMtSomeMo each have a
     * footer text. Barred and the list also have their own buttons, and fiveDigitsFooterButton
     * carries none of these prefixes.
     */
    val fiveDigitsFooterButton = StringResource(R.string.five_digits_footer_button)
    val fiveDigitsAllMtFooterText = StringResource(R.string.five_digits_all_mt_footer_text)
    val fiveDigitsBarredFooterText = StringResource(R.string.five_digits_barred_footer_text)
    val fiveDigitsBarredFooterButton = StringResource(R.string.five_digits_barred_footer_button)
    val fiveDigitsSomeMtSomeMoFooterText = StringResource(R.string.five_digits_some_mt_some_mo_footer_text)
    val fiveDigitsListFooterButton = StringResource(R.string.five_digits_list_footer_button)
    val fiveDigitsDialogTitle = StringResource(R.string.five_digits_dialog_title)
    /**
     * The enable and disable messages share the single fiveDigitsDialogTitle above.
     */
    val fiveDigitsEnableDialogMessage = StringResource(R.string.five_digits_enable_dialog_message)
    val fiveDigitsDisableDialogMessage = StringResource(R.string.five_digits_disable_dialog_message)
    val fiveDigitsAllMtButton = StringResource(R.string.five_digits_all_mt_button)
    val fiveDigitsListButton = StringResource(R.string.five_digits_list_button)
    val fiveDigitsListSelectAll = StringResource(R.string.five_digits_list_select_all)
    /**
     * There are two select-all choices: every entry, or every entry except charity ones.
     */
    val fiveDigitsListSelectAllExceptCharity = StringResource(R.string.five_digits_list_select_all_except_charity)
    val fiveDigitsListSubtitle = StringResource(R.string.five_digits_list_subtitle)
    val fiveDigitsListEmptyTitle = StringResource(R.string.five_digits_list_empty_title)
    val fiveDigitsListEmptyDescription = StringResource(R.string.five_digits_list_empty_description)
    val fiveDigitsListBarButton = StringResource(R.string.five_digits_list_bar_button)
    val fiveDigitsListSelectedText = StringResource(R.string.five_digits_list_selected_text)
    val fiveDigitsListDialogMessage = StringResource(R.string.five_digits_list_dialog_message)
}
