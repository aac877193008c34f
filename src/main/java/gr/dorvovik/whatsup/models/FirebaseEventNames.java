/*
 * Holds only string constants, one per analytics event, grouped under feature headings; there are
 * no methods or state, and other code reads the fields directly. Each value is the exact,
 * case-sensitive event string, so a field's Java name and its value are independent: renaming a
 * field changes nothing outside the source, while editing a value changes the string every caller
 * passes. Because the fields are public static final String literals, Java inlines them into the
 * classes that use them at compile time, so those classes must be recompiled to see an edited
 * value. Keep values distinct, since two fields holding one value could not be told apart by the
 * string.
 */
package gr.dorvovik.whatsup.models;

public class FirebaseEventNames {

	// DEEP LINKING / PUSH
	public static final String pushNotificationOpened = "push_notification_opened";
	public static final String pushNotificationReceived = "push_notification_received";
	public static final String pushNotificationTapped = "push_notification_tapped";
	public static final String pushNotificationSelected = "push_notification_selected";
	public static final String pushNotificationClosed = "push_notification_closed";
	public static final String pushNotificationDetailsButtonTap = "push_notification_details_button_tap";
	/**
	 * The local pair mirrors the first two push values but with a local_ prefix, so matching on
	 * push_notification_ does not include them.
	 */
	public static final String localNotificationOpened = "local_notification_opened";
	public static final String localNotificationReceived = "local_notification_received";


	// ONBOARDING
	public static final String GeolocationOnboarding = "geolocationOnboarding";
	/**
	 * These two reorder their words in the values (activate_biometrics,
	 * failed_bio_authentication), so when tracing an event string back here, search by value
	 * rather than by field name.
	 */
	public static final String BiometricsActivation = "activate_biometrics";
	public static final String BiometricsFail = "failed_bio_authentication";

	// TOP UP
	public static final String topUp = "top_up";
	/**
	 * The top-up values start with top_up_, as do top_up_by_reload_it and top_up_intention further
	 * down; the shared prefix is only a naming convention, and this class does nothing with it.
	 */
	public static final String topUpMethodSelected = "top_up_method_selected";
	public static final String topUpButtonTap = "top_up_button_tap";
	/**
	 * The field name leaves out the top_up part that its value carries.
	 */
	public static final String autoPeriodic = "auto_periodic_top_up";

	// PACKAGE ACTIVATION & RECOMMENDATIONS
	public static final String packageActivation = "package_activation";
	public static final String contactPackageSelected = "contact_package_selected";
	public static final String recentPackageSelected = "recent_package_selected";
	public static final String whatsNewPackageSelected = "whats_new_package_selected";
	public static final String suggestedPackageSelected = "suggested_package_selected";
	public static final String packageOfferShared = "package_offer_shared";
	public static final String contactSelected = "contact_selected";
	/**
	 * XpStoryClicked's value contains event even though the field name does not.
	 */
	public static final String XpEventClicked = "xp_event_clicked";
	public static final String XpStoryClicked = "xp_event_story_clicked";

	// WHATS NEW
	public static final String whatsNewPackagesPresentationStart = "whats_new_packages_start";
	public static final String whatsNewPackagesPresentationSkip = "whats_new_packages_skip";
	public static final String whatsNewPackagesPresentationEnd = "whats_new_packages_end";

	// CHATBOT
	public static final String TappedEntryPointChatBot = "tappedEntryPointChatBot";
	/**
	 * The chat bot values are camelCase, unlike the snake_case used by most of the class; since
	 * values are case-sensitive, copy an existing value's casing exactly when referring to it.
	 */
	public static final String TappedStartChatBot = "tappedStartChatBot";
	public static final String TappedMinimiseChatBot = "tappedMinimiseChatBot";
	public static final String TappedCloseChatBot = "tappedCloseChatBot";

	//CALIBRATION BUTTON
	public static final String CalibrationButtonTapped = "calibrationButtonTapped";

	// SUBSCRIBE
	public static final String subscribe = "ct_subscribe";

	/**
	 * The value writes five as the digit 5 and puts block first, so it does not read like the
	 * field name.
	 */
	public static final String FiveDigitsBlockEvent = "block_5_digits";

	// LOGIN
	public static final String login = "login";

	public static final String pareToraTapped = "pare_tora_tapped";

	// CERTIFICATE
	public static final String UserTappedCertificateDownloadButton = "coo_download_tap";
	public static final String UserTappedCertificateShareButton = "coo_share_tap";
	/**
	 * This is the only one of the three certificate values that does not end in _tap, and it puts
	 * coo last instead of first.
	 */
	public static final String UserTappedCertificateSupportButton = "wrong_entry_coo";

	//CAROUSEL PRESENTED
	public static final String carouselPresented = "carousel_presented";

	//AVATAR
	public static final String avatarPhotoSet = "avatarPhotoSet";

	//BIRTHDAY
	public static final String BirthdaySet = "birthday_set";

	//USER SURVEY
	public static final String UserTappedSurveyButton = "user_tapped_survey_button";

	//BOX
	public static final String OpenBoxTapped = "openBoxTapped";
	public static final String RegisterBannerTapped = "registerBannerTapped";
	public static final String UnregisterBannerTapped = "unregisterBannerTapped";
	/**
	 * It sits under the BOX heading, but its value has no box prefix; headings only group the
	 * source.
	 */
	public static final String UserUpdatedTrackingPreferences = "tracking_preferences_updated";

	/**
	 * The box values begin with box in camelCase, while GoToBoxClicked further down uses the
	 * snake_case go_to_box_clicked.
	 */
	public static final String BoxHistoryEntered = "boxHistoryEntered";
	public static final String BoxShopClicked = "boxShopClicked";
	public static final String BoxFiltersApplied = "boxFiltersApplied";
	public static final String BoxMainOfferEntered = "boxMainOfferEntered";
	public static final String BoxAddressSelection = "boxAddressSelection";
	public static final String BoxDismissAddressSelection = "boxDismissAddressSelection";
	public static final String BoxCuisineClicked = "boxCuisineClicked";
	public static final String BoxMainOfferSelected = "boxMainOfferSelected";
	public static final String BoxSearchApplied = "boxSearchApplied";
	public static final String BoxInfoEntered = "boxInfoEntered";

	// RELOAD IT
	public static final String EvdaRenTopUp = "top_up_by_reload_it";
	/**
	 * EvdaRenOpened mixes styles in evdaRen_view, while its siblings use reload_it_ or
	 * by_reload_it.
	 */
	public static final String EvdaRenOpened = "evdaRen_view";
	public static final String EvdaRenTokenRedemption = "reload_it_token_redemption";

	//PAYZY
	public static final String PayzyInfoTopUpTapped = "payzy_info_top_up_tapped";

	/**
	 * It follows the PAYZY heading, but its value does not share that group's payzy_ prefix.
	 */
	public static final String GoToBoxClicked = "go_to_box_clicked";

	//LANGUAGE SELECTION
	public static final String LanguageChanged = "menu_language_change";

	//EXPERIENCES
	public static final String ExperienceTapped = "experience_tapped";
	/**
	 * The other values in this group begin with experiences_, but ExperienceTapped's value begins
	 * with experience_, without the s.
	 */
	public static final String experienceFiltersOpened = "experiences_filters_tap";
	public static final String experienceFiltersSubmitted = "experiences_filters_submit";
	public static final String experiencesViewItem = "experiences_view_item";
	public static final String ExperiencesParticipationSuccessful = "experiences_participate_success";
	public static final String ExperiencesParticipationFailed = "experiences_participate_fail";

	//COUPONS
	public static final String CouponDetailsOpened = "coupon_details_opened";
	public static final String CouponClaimed = "coupon_claimed";
	public static final String CouponLinkRedirection = "coupon_link_redirection";
	public static final String CouponHistoryOpened = "coupon_history_opened";

	//LOCATION DIALOG
	public static final String LocationDialogShown = "location_pop_up";
	public static final String LocationDialogAllowSelection = "accepted_location_consent";
	/**
	 * This is the only camelCase value in the location group, so its form differs from its pair
	 * accepted_location_consent.
	 */
	public static final String LocationDialogNotAllowSelection = "rejectedLocationConsent";
	public static final String LocationDialogTurnOnLocation = "turn_on_device_location";

	//WEB VIEW
	public static final String WebViewOpened = "webview_opened";

	//ONBOARDING
	public static final String OnBoardingRedirectToTopUp = "onboarding_redirect_to_top_up";
	/**
	 * This is a second ONBOARDING heading, so onboarding constants are split between here and the
	 * earlier block; check both before adding one.
	 */
	public static final String OnBoardingRedirectToMyDorvovik = "onboarding_redirect_to_my_dorvovik";


	//WALLET
	public static final String wallet_icon_tapped = "wallet_icon_tapped";

	// DEALS FOR YOU
	public static final String dealsForYouCustomButtonTapped = "dfy_custom_button_tapped";
	/**
	 * The field names spell out the feature, while the values use the dfy_ prefix; dfy_code_tapped
	 * further down belongs with these by prefix.
	 */
	public static final String dealsForYouGenerateCode = "dfy_generate_code";
	public static final String dealsForYouGroupPresented = "dfy_group_presented";

	//CONFIGURATION
	public static final String configurationResponseSuccess = "configuration_response_success";
	public static final String configurationResponseError = "configuration_response_error";

	//API CALLS
	public static final String webServiceResponseSuccess = "web_service_response_success";
	public static final String webServiceResponseError = "web_service_response_error";

	public static final String userFeedback = "user_feedback";

	//VIDEO WEBVIEW
	public static final String VideoWebViewOpened = "video_webview_opened";

	// NEW SIM
	public static final String TopUpIntention = "top_up_intention";
	/**
	 * This group mixes snake_case values with camelCase ones from TappedOnOrderOrActivate onward.
	 */
	public static final String HappyPathPresented = "happy_path_presented";
	public static final String TappedOnOrderOrActivate = "tappedOnOrderOrActivate";
	public static final String TappedOnActivateSim = "tappedOnActivateSim";
	public static final String TappedOnOrderSim = "tappedOnOrderSim";

	//Student form
	public static final String studentFormEntryPointTapped = "student_form_entry_point_tapped";
	public static final String studentFormSubmitted = "student_form_submitted";

	//Add address
	public static final String AddManualAddress = "address_manual_import";
	public static final String AddManualAddressGoToDetails = "add_address_continue_to_details";

	/**
	 * From here to the CCMS heading, the constants sit under no heading, so their position says
	 * nothing about which group they belong to.
	 */
	public static final String easyTransfer = "easy_transfer";
	public static final String creditExtension = "credit_extension";
	/**
	 * presentOffer's value select_item, like search, view_item and view_item_list below, carries
	 * no feature prefix, so the field name is the only hint to its group.
	 */
	public static final String presentOffer = "select_item";
	public static final String rechargeVoucher = "recharge_voucher";
	public static final String menuOpened = "menu_opened";
	public static final String menuItemSelected = "menu_item_selected";
	public static final String homeSectionSelected = "home_section_selected";

	public static final String search = "search";
	public static final String viewItem = "view_item";
	public static final String itemList = "view_item_list";
	public static final String UserTappedBottomSheetPromptCTA = "user_tapped_bottom_sheet_prompt_cta";
	public static final String UserClosedBottomSheetPrompt = "user_closed_bottom_sheet_prompt";
	public static final String EvdaRenHistoryTapped = "reload_it_history_tapped";
	/**
	 * EvdaRenRewardsSum has no reload prefix in its value.
	 */
	public static final String EvdaRenRewardsSum = "active_rewards_sum";
	public static final String bundleGroupSelected = "bundle_group_selected";
	/**
	 * bannerSelected's value says tapped, not selected.
	 */
	public static final String bannerSelected = "banner_tapped";
	public static final String XmasGiftActivated = "xmasGiftActivated";
	public static final String XmasGiftShared = "xmasGiftShared";
	public static final String logOut = "log_out";
	/**
	 * The value drops the count part of the field name.
	 */
	public static final String HomepageBundlesCount = "homepage_bundles";
	public static final String dfy_code_tapped = "dfy_code_tapped";
	public static final String consentMenuItemSelected = "consent_menu_item_selected";
	public static final String friendPicked = "friend_picked";
	public static final String wuFriendSelected = "wu_friend_selected";

	public static final String bigDataFetch = "big_data_fetch";

	// CCMS
	public static final String CcmsOfferTapped = "ccms_tapped";
	/**
	 * Both values are shorter than their field names: ccms_tapped and ccms_service.
	 */
	public static final String CcmsServiceAction = "ccms_service";
}
