/*
 * Persists one preferences object per screen view model as JSON text in a key-value store reached
 * through the inherited settings property. Each private PrefsKey field binds a fixed storage name
 * to one view model's Prefs type, and each public save/load pair passes that key to the generic
 * savePrefs or loadPrefs helper. Saving encodes the value with kotlinx.serialization and writes it
 * as a string, while loading reads the string back and decodes it leniently. Neither direction
 * throws to the caller: errors are printed, a failed load yields null, and a failed save leaves
 * the earlier stored value in place.
 */
package app.prefs

import gr.valdato.kmmsharedmodule.logic.ccms.details.ContextualDetailsViewModel
import gr.valdato.kmmsharedmodule.logic.didYouKnow.featureDetailedView.FeatureStepViewModel
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.CouponHistoryViewModel
import gr.valdato.kmmsharedmodule.logic.experiences.main.ExperiencesMainViewModel
import gr.valdato.kmmsharedmodule.logic.experiences.vipPass.VipPassViewModel
import gr.valdato.kmmsharedmodule.logic.experiences.xpEvents.ExperienceEventViewModel
import gr.valdato.kmmsharedmodule.logic.faq.KmmRedesignFaqViewModel
import gr.valdato.kmmsharedmodule.logic.onboarding.languageSelect.SetLanguageViewModel
import gr.valdato.kmmsharedmodule.logic.paredwse.KmmPareDwseViewModel
import gr.valdato.kmmsharedmodule.logic.store.diy.DiyMainViewModel
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.list.FiveDigitsListViewModel
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.main.FiveDigitsMainViewModel
import gr.valdato.kmmsharedmodule.logic.store.intermediate.IntermediateViewModel
import gr.valdato.kmmsharedmodule.logic.store.ksMutlibutton.KsMultiButtonPackageViewModel
import gr.valdato.kmmsharedmodule.logic.store.main.StoreMainViewModel
import gr.valdato.kmmsharedmodule.logic.store.mobileSecurity.MobileSecurityDetailsViewModel
import gr.valdato.kmmsharedmodule.logic.store.shortDataPackages.ShortDataRedesignPackageViewModel
import gr.valdato.kmmsharedmodule.logic.store.studentForm.files.StudentFormFilesViewModel
import gr.valdato.kmmsharedmodule.logic.store.studentForm.intro.KmmStudentFormIntroViewModel
import gr.valdato.kmmsharedmodule.logic.store.studentForm.studentFormMain.StudentFormMainViewModel
import gr.valdato.kmmsharedmodule.logic.store.webService.WebServicePackageViewModel
import gr.valdato.kmmsharedmodule.logic.store.webViewPackages.WebViewPackageViewModel
import gr.valdato.kmmsharedmodule.logic.stories.KmmStoriesViewModel
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Being a singleton, every caller shares the same settings store and key set. The key strings, not
 * the field names, identify stored data, so changing a string orphans whatever was saved under the
 * old one and later loads return null.
 */
object ContainerPrefs : BasePrefs() {

    /**
     * The type argument ties the key to one Prefs class, which lets savePrefs and loadPrefs infer
     * T from the key alone. Every key string here must stay distinct, or two screens would
     * overwrite each other's JSON and a load could fail to decode the other type.
     */
    private val pareDwsePrefs = PrefsKey<KmmPareDwseViewModel.Prefs>(
        "PARE_DWSE_CONTAINER_PREFS"
    )

    private val setLanguagePrefs = PrefsKey<SetLanguageViewModel.Prefs>(
        "SET_LANGUAGE_CONTAINER_PREFS"
    )

    private val webServicePackagePrefs = PrefsKey<WebServicePackageViewModel.Prefs>(
        "WEB_SERVICE_PACKAGE_CONTAINER_PREFS"
    )

    private val experienceEventsPrefs = PrefsKey<ExperienceEventViewModel.Prefs>(
        "EXPERIENCE_EVENTS_CONTAINER_PREFS"
    )

    private val vipPassPrefs = PrefsKey<VipPassViewModel.Prefs>(
        "VIP_PASS_CONTAINER_PREFS"
    )

    private val storiesPrefs = PrefsKey<KmmStoriesViewModel.Prefs>(
        "STORY_VIEW_CONTAINER_PREFS"
    )

    /**
     * The field name does not match its view model or its key string, and saveIntermediatePrefs
     * and loadIntermediatePrefs are the only code that reaches it.
     */
    private val lorroVoPrefs = PrefsKey<IntermediateViewModel.Prefs>(
        "INTERMEDIATE_PAGE_PREFS"
    )

    private val shortDataPackagePrefs = PrefsKey<ShortDataRedesignPackageViewModel.Prefs>(
        "SHORT_DATA_PACKAGE_CONTAINER_PREFS"
    )

    private val webViewPackagePrefs = PrefsKey<WebViewPackageViewModel.Prefs>(
        "WEB_VIEW_PACKAGE_CONTAINER_PREFS"
    )

    private val mobileSecurityPackagePrefs = PrefsKey<MobileSecurityDetailsViewModel.Prefs>(
        "MOBILE_SECURITY_PACKAGE_CONTAINER_PREFS"
    )

    private val experiencesMainPrefs = PrefsKey<ExperiencesMainViewModel.Prefs>(
        "EXPERIENCES_MAIN_CONTAINER_PREFS"
    )

    private val storeMainPrefs = PrefsKey<StoreMainViewModel.Prefs>(
        "STORE_MAIN_CONTAINER_PREFS"
    )

    private val featureDetailedPrefs = PrefsKey<FeatureStepViewModel.Prefs>(
        "FEATURE_DETAILED_PREFS"
    )

    private val contextualDetailsPrefs = PrefsKey<ContextualDetailsViewModel.Prefs>(
        "CONTEXTUAL_DETAILS_PREFS"
    )

    private val studentFormIntroPrefs = PrefsKey<KmmStudentFormIntroViewModel.Prefs>(
        "STUDENT_FORM_INTRO_PREFS"
    )

    private val studentFormMainPrefs = PrefsKey<StudentFormMainViewModel.Prefs>(
        "STUDENT_FORM_MAIN_PREFS"
    )

    private val studentFormFilesPrefs = PrefsKey<StudentFormFilesViewModel.Prefs>(
        "STUDENT_FORM_FILES_PREFS"
    )

    private val ksMultiButtonPrefs = PrefsKey<KsMultiButtonPackageViewModel.Prefs>(
        "KS_MULTI_BUTTON_CONTAINER_PREFS"
    )

    private val diyMainPrefs = PrefsKey<DiyMainViewModel.Prefs>(
        "DIY_MAIN_CONTAINER_PREFS"
    )

    private val faqPrefs = PrefsKey<KmmRedesignFaqViewModel.Prefs>(
        "FAQ_CONTAINER_PREFS"
    )

    private val couponsHistoryPrefs = PrefsKey<CouponHistoryViewModel.Prefs>(
        "COUPONS_HISTORY_PREFS"
    )

    private val fiveDigitsMainPrefs = PrefsKey<FiveDigitsMainViewModel.Prefs>(
        "FIVE_DIGITS_MAIN_PREFS"
    )

    private val fiveDigitsListPrefs = PrefsKey<FiveDigitsListViewModel.Prefs>(
        "FIVE_DIGITS_LIST_PREFS"
    )

    // Serializes the value to JSON and stores it under the key; failures are only printed.
    private inline fun <reified T> savePrefs(key: PrefsKey<T>, value: T?) {
        // The whole body is guarded so no exception reaches the caller. The inline reified T is
        // what lets encodeToString look up the serializer for the concrete Prefs type.
        try {
            val store = settings
            val name = key.key
            val encoded: String? = try {
                // Encoding as T? accepts a null value and writes the JSON literal null, which a
                // later load decodes back to null, so saving null clears a screen's prefs without
                // removing the key. The default Json omits properties that equal their declared
                // defaults.
                Json.encodeToString<T?>(value)
            } catch (e: Exception) {
                println(e)
                null
            }
            // If encoding failed, encoded is null and this !! throws, which the outer catch
            // prints. putString never runs in that case, so the previously stored JSON stays as it
            // was.
            store.putString(name, encoded!!)
        } catch (e: Exception) {
            println("BasePrefs.save failed: $e")
        }
    }

    // Reads the stored JSON for the key and decodes it; returns null on any failure.
    private inline fun <reified T> loadPrefs(key: PrefsKey<T>): T? {
        // Starts as null and is replaced only by a successful decode, so every failure path
        // returns null.
        var result: T? = null
        try {
            // Yields null when nothing was ever saved under this key; the !! below then throws,
            // and the inner catch prints it and leaves result null.
            val stored = settings.getStringOrNull(key.key)
            try {
                // ignoreUnknownKeys lets JSON written with properties the current Prefs class no
                // longer has still decode. A required property without a default that is missing
                // from the stored text still fails and gives null. A new Json instance is built on
                // each load.
                val json = Json { ignoreUnknownKeys = true }
                result = json.decodeFromString<T?>(stored!!)
            } catch (e: Exception) {
                println(e)
            }
        } catch (e: Exception) {
            println("BasePrefs.load failed: $e")
        }
        // Example: with nothing stored the result is null, stored text "null" also decodes to
        // null, and malformed text or a type mismatch is printed and gives null as well, so
        // callers cannot tell these cases apart.
        return result
    }

    /**
     * Each save/load pair below wraps exactly one key, and both halves of a pair must use the same
     * key, or data written for one screen would be decoded as another screen's type.
     */
    fun saveCouponHistoryPrefs(value: CouponHistoryViewModel.Prefs?) = savePrefs(couponsHistoryPrefs, value)
    fun loadCouponHistoryPrefs(): CouponHistoryViewModel.Prefs? = loadPrefs(couponsHistoryPrefs)
    fun saveDiyMainPrefs(value: DiyMainViewModel.Prefs?) = savePrefs(diyMainPrefs, value)
    fun loadDiyMainPrefs(): DiyMainViewModel.Prefs? = loadPrefs(diyMainPrefs)
    fun saveExperienceEventPrefs(value: ExperienceEventViewModel.Prefs?) = savePrefs(experienceEventsPrefs, value)
    fun loadExperienceEventPrefs(): ExperienceEventViewModel.Prefs? = loadPrefs(experienceEventsPrefs)
    fun saveExperiencesMainPrefs(value: ExperiencesMainViewModel.Prefs?) = savePrefs(experiencesMainPrefs, value)
    fun loadExperiencesMainPrefs(): ExperiencesMainViewModel.Prefs? = loadPrefs(experiencesMainPrefs)
    fun saveFaqPrefs(value: KmmRedesignFaqViewModel.Prefs?) = savePrefs(faqPrefs, value)
    fun loadFaqPrefs(): KmmRedesignFaqViewModel.Prefs? = loadPrefs(faqPrefs)
    fun saveFeatureStepPrefs(value: FeatureStepViewModel.Prefs?) = savePrefs(featureDetailedPrefs, value)
    fun loadFeatureStepPrefs(): FeatureStepViewModel.Prefs? = loadPrefs(featureDetailedPrefs)
    fun saveFiveDigitsListPrefs(value: FiveDigitsListViewModel.Prefs?) = savePrefs(fiveDigitsListPrefs, value)
    fun loadFiveDigitsListPrefs(): FiveDigitsListViewModel.Prefs? = loadPrefs(fiveDigitsListPrefs)
    fun saveFiveDigitsMainPrefs(value: FiveDigitsMainViewModel.Prefs?) = savePrefs(fiveDigitsMainPrefs, value)
    fun loadFiveDigitsMainPrefs(): FiveDigitsMainViewModel.Prefs? = loadPrefs(fiveDigitsMainPrefs)
    fun saveIntermediatePrefs(value: IntermediateViewModel.Prefs?) = savePrefs(lorroVoPrefs, value)
    fun loadIntermediatePrefs(): IntermediateViewModel.Prefs? = loadPrefs(lorroVoPrefs)
    fun saveKsMultiButtonPrefs(value: KsMultiButtonPackageViewModel.Prefs?) = savePrefs(ksMultiButtonPrefs, value)
    fun loadKsMultiButtonPrefs(): KsMultiButtonPackageViewModel.Prefs? = loadPrefs(ksMultiButtonPrefs)
    fun saveMobileSecurityDetailsPrefs(value: MobileSecurityDetailsViewModel.Prefs?) = savePrefs(mobileSecurityPackagePrefs, value)
    fun loadMobileSecurityDetailsPrefs(): MobileSecurityDetailsViewModel.Prefs? = loadPrefs(mobileSecurityPackagePrefs)
    fun savePareDwsePrefs(value: KmmPareDwseViewModel.Prefs?) = savePrefs(pareDwsePrefs, value)
    fun loadPareDwsePrefs(): KmmPareDwseViewModel.Prefs? = loadPrefs(pareDwsePrefs)
    fun saveSetLanguagePrefs(value: SetLanguageViewModel.Prefs?) = savePrefs(setLanguagePrefs, value)
    fun loadSetLanguagePrefs(): SetLanguageViewModel.Prefs? = loadPrefs(setLanguagePrefs)
    fun saveShortDataPrefs(value: ShortDataRedesignPackageViewModel.Prefs?) = savePrefs(shortDataPackagePrefs, value)
    fun loadShortDataPrefs(): ShortDataRedesignPackageViewModel.Prefs? = loadPrefs(shortDataPackagePrefs)
    fun saveStoreMainPrefs(value: StoreMainViewModel.Prefs?) = savePrefs(storeMainPrefs, value)
    fun loadStoreMainPrefs(): StoreMainViewModel.Prefs? = loadPrefs(storeMainPrefs)
    fun saveStoriesPrefs(value: KmmStoriesViewModel.Prefs?) = savePrefs(storiesPrefs, value)
    fun loadStoriesPrefs(): KmmStoriesViewModel.Prefs? = loadPrefs(storiesPrefs)
    fun saveStudentFormFilesPrefs(value: StudentFormFilesViewModel.Prefs?) = savePrefs(studentFormFilesPrefs, value)
    fun loadStudentFormFilesPrefs(): StudentFormFilesViewModel.Prefs? = loadPrefs(studentFormFilesPrefs)
    fun saveStudentFormIntroPrefs(value: KmmStudentFormIntroViewModel.Prefs?) = savePrefs(studentFormIntroPrefs, value)
    fun loadStudentFormIntroPrefs(): KmmStudentFormIntroViewModel.Prefs? = loadPrefs(studentFormIntroPrefs)
    fun saveStudentFormMainPrefs(value: StudentFormMainViewModel.Prefs?) = savePrefs(studentFormMainPrefs, value)
    fun loadStudentFormMainPrefs(): StudentFormMainViewModel.Prefs? = loadPrefs(studentFormMainPrefs)
    fun saveVipPassPrefs(value: VipPassViewModel.Prefs?) = savePrefs(vipPassPrefs, value)
    fun loadVipPassPrefs(): VipPassViewModel.Prefs? = loadPrefs(vipPassPrefs)
    fun saveWebServicePrefs(value: WebServicePackageViewModel.Prefs?) = savePrefs(webServicePackagePrefs, value)
    fun loadWebServicePrefs(): WebServicePackageViewModel.Prefs? = loadPrefs(webServicePackagePrefs)
    fun saveWebViewPackagePrefs(value: WebViewPackageViewModel.Prefs?) = savePrefs(webViewPackagePrefs, value)
    fun loadWebViewPackagePrefs(): WebViewPackageViewModel.Prefs? = loadPrefs(webViewPackagePrefs)

    /**
     * This follows the same pattern as the pairs above. Adding a screen needs a new field with a
     * unique key string plus a pair like this one.
     */
    fun saveContextualDetailsPrefs(value: ContextualDetailsViewModel.Prefs?) = savePrefs(contextualDetailsPrefs, value)
    fun loadContextualDetailsPrefs(): ContextualDetailsViewModel.Prefs? = loadPrefs(contextualDetailsPrefs)
}
