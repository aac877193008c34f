/*
 * Holds the state of a privacy-consent screen as LiveData and keeps it in step with consent flags
 * stored in an AppSettings instance and with a remote ConsentRepository. A host first calls
 * initialize or initWithUserStore, which attach the AppSettings that every later read and write
 * goes through. The host changes the section-one checkboxes, a decline-all box, two
 * profile-preservation boxes and three data-source radios through onCheckboxToggled and
 * onRadioChanged. Each change recomputes allSettingsEnabled or canContinue against the stored Y/N
 * flags. submitConsents, submitDataSource and fetchConsents call the repository and, on success,
 * write to the store and rebuild the screen state.
 */
package gr.dorvovik.whatsup.privacySettings.viemodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import consent2.ConsentRepository
import consent2.ConsentRepositoryImpl
import gr.dorvovik.whatsup.services.domainmodels.RetrieveConsentResponse
import gr.dorvovik.whatsup.services.domainmodels.UpdateCustomerGdprResponse
import privacy.CheckboxOption
import privacy.ConsentDataSource
import privacy.PrivacyDestination
import privacy.RadioOption
import app.schedule.SingleLiveEvent
import app.state.AppSettings
import app.util3.AppUtils
import app.util3.PrefsHelper

class PrivacySettingsViewModel @JvmOverloads constructor(
    application: Application,
    private val privacyConsentRepository: ConsentRepository = ConsentRepositoryImpl(),
) : AndroidViewModel(application) {

    /**
     * Set by initialize or initWithUserStore. Until then every read through it yields null, so
     * flag comparisons are false and writes through it are skipped.
     */
    private var userStore: AppSettings? = null
    val showProgress: MutableLiveData<Boolean> = MutableLiveData()
    val errorEvent: SingleLiveEvent<String> = SingleLiveEvent()
    /**
     * Only onTermsSeen sets this.
     */
    val showDialog: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val requiredFieldError: SingleLiveEvent<Boolean> = SingleLiveEvent()
    /**
     * Set to true after a consent submission is saved and after a data-source update succeeds.
     */
    val updateSuccess: SingleLiveEvent<Boolean> = SingleLiveEvent()

    val currentFragment: MutableLiveData<PrivacyDestination> = MutableLiveData()
    /**
     * True only when some box differs from the stored flags and each section has a checked box;
     * see updateMainToggle.
     */
    val allSettingsEnabled: MutableLiveData<Boolean> = MutableLiveData()
    val canContinue: MutableLiveData<Boolean> = MutableLiveData()

    val personalizedServiceConsent: MutableLiveData<Boolean> = MutableLiveData()
    val personalizedAdvertisingConsent: MutableLiveData<Boolean> = MutableLiveData()
    val personalDataProcessingConsent: MutableLiveData<Boolean> = MutableLiveData()
    val allConsentsDeclined: MutableLiveData<Boolean> = MutableLiveData()

    val profilePreservationConsent: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * This and profilePreservationConsent form a pair mapped to customerName: Y checks the consent
     * box, N checks this one, and any other value leaves both unchecked.
     */
    val profilePreservationDeclined: MutableLiveData<Boolean> = MutableLiveData()

    val dataFromAll: MutableLiveData<Boolean> = MutableLiveData()
    val dataFromDorvovik: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * applyDataSource always sets all three together with at most one true; all false means no
     * known source is selected.
     */
    val dataFromNone: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Null counts as unchecked, so a box that was never set is sent as N.
     */
    private fun toFlag(value: Boolean?): String = if (value == true) "Y" else "N"

    /**
     * Copies the four consent flags and the data source into the store fields and stamps
     * lastLoginTime. A null response sets every field to null; loadConsentState then unchecks all
     * boxes except decline-all, which becomes checked.
     */
    private fun applyRetrievedConsent(response: RetrieveConsentResponse?) {
        userStore?.paymentToken = response?.personalizedService
        userStore?.sessionToken = response?.personalizedAdvertisement
        userStore?.accountNumber = response?.personalDataProcessing
        userStore?.customerName = response?.profilePreservation
        userStore?.userTypeLabel = response?.register11
        userStore?.lastLoginTime = System.currentTimeMillis()

        // A Y in any one of the three section-one flags is enough, and profile preservation does
        // not count. For example, N, N, Y gives true.
        val allEnabled =
            response?.personalizedService == "Y" ||
                    response?.personalizedAdvertisement == "Y" ||
                    response?.personalDataProcessing == "Y"

        // The big-data flag follows the retrieved consent, so withdrawing every consent clears it.
        PrefsHelper.putBoolean(
            allEnabled,
            "gr.dorvovik.whatsup.userHasConsentForBigData",
            "gr.dorvovik.whatsup.userHasConsentForBigData"
        )
    }
    /**
     * Writes a successful submission into the store. The four consent fields are always
     * overwritten, but a null register11 leaves userTypeLabel as it was. It also marks the consent
     * terms as seen and fires updateSuccess.
     */
    private fun saveConsents(
        firstSetting: String?,
        secondSetting: String?,
        thirdSetting: String?,
        fourthSetting: String?,
        register11: String? = null
    ) {
        userStore?.paymentToken = firstSetting
        userStore?.sessionToken = secondSetting
        userStore?.accountNumber = thirdSetting
        userStore?.customerName = fourthSetting
        register11?.let { userStore?.userTypeLabel = it }
        userStore?.lastLoginTime = System.currentTimeMillis()

        // Uses the same rule as applyRetrievedConsent: a Y in any of the first three settings sets
        // the big-data flag.
        PrefsHelper.putBoolean(
            firstSetting == "Y" || secondSetting == "Y" || thirdSetting == "Y",
            "gr.dorvovik.whatsup.userHasConsentForBigData",
            "gr.dorvovik.whatsup.userHasConsentForBigData"
        )

        PrefsHelper.putBoolean(
            true,
            "gr.dorvovik.whatsup.userHasSeenConsentTerms",
            "gr.dorvovik.whatsup.userHasSeenConsentTerms"
        )
        updateSuccess.setValue(true)
    }

    /**
     * All three section-one fields must be exactly N; a null field makes this false.
     */
    private fun isAllDeclined(): Boolean =
        userStore?.paymentToken == "N" &&
                userStore?.sessionToken == "N" &&
                userStore?.accountNumber == "N"

    /**
     * This is not the negation of isAllDeclined: when fields are null or hold values other than Y
     * or N, both can be false.
     */
    private fun hasAnyAccepted(): Boolean =
        userStore?.paymentToken == "Y" ||
                userStore?.sessionToken == "Y" ||
                userStore?.accountNumber == "Y"

    // True when any toggle differs from the consent stored in the user store.
    private fun hasPendingChange(): Boolean {
        var pending = false

        // A null LiveData value matches neither branch, and a stored value other than Y or N is
        // never seen as a change.
        if (personalizedServiceConsent.value == true && userStore?.paymentToken == "N") pending = true
        if (personalizedServiceConsent.value == false && userStore?.paymentToken == "Y") pending = true

        if (personalizedAdvertisingConsent.value == true && userStore?.sessionToken == "N") pending = true
        if (personalizedAdvertisingConsent.value == false && userStore?.sessionToken == "Y") pending = true

        if (personalDataProcessingConsent.value == true && userStore?.accountNumber == "N") pending = true
        if (personalDataProcessingConsent.value == false && userStore?.accountNumber == "Y") pending = true

        // The decline-all box is compared as a whole. Checked while any stored flag is Y, or
        // unchecked while all three are N, counts as a change.
        if (allConsentsDeclined.value == true && hasAnyAccepted()) pending = true
        if (allConsentsDeclined.value == false && isAllDeclined()) pending = true

        if (profilePreservationConsent.value == true && userStore?.customerName == "N") pending = true
        if (profilePreservationConsent.value == false && userStore?.customerName == "Y") pending = true

        // The declined box mirrors the inverse of customerName. For example, stored N with both
        // profile boxes unchecked is reported as a change by this line.
        if (profilePreservationDeclined.value == true && userStore?.customerName == "Y") pending = true
        if (profilePreservationDeclined.value == false && userStore?.customerName == "N") pending = true

        return pending
    }

    /**
     * Enables the main action only when something changed and each section has at least one
     * checked box. For example, if only the first box is newly checked over a stored N and the
     * profile consent box is checked, pending, section1 and section2 are all true, so the result
     * is true.
     */
    private fun updateMainToggle() {
        val enabled = if (!hasPendingChange()) {
            false
        } else {
            val section1 =
                personalizedServiceConsent.value == true ||
                        personalizedAdvertisingConsent.value == true ||
                        personalDataProcessingConsent.value == true ||
                        allConsentsDeclined.value == true

            val section2 =
                profilePreservationConsent.value == true ||
                        profilePreservationDeclined.value == true

            section1 && section2
        }
        allSettingsEnabled.setValue(enabled)
    }

    // Continuing is allowed only when a data source is selected and it differs from the stored one.
    private fun updateContinueState() {
        // This is true when the selected radio matches the stored data source, so continuing needs
        // a different choice. For example, selecting FROM_DORVOVIK while FROM_ALL is stored allows
        // continuing.
        val canContinueNow = when (dataFromAll.value == true) {
            true -> userStore?.userTypeLabel == ConsentDataSource.FROM_ALL.value
            else -> when (dataFromDorvovik.value == true) {
                true -> userStore?.userTypeLabel == ConsentDataSource.FROM_DORVOVIK.value
                else -> userStore?.userTypeLabel == ConsentDataSource.NONE.value
            }
        }

        // No radio selected also counts as unchanged, so canContinue stays false until one is
        // picked. For example, with the stored label equal to the FROM_ALL value and the first
        // radio checked, canContinueNow is true and canContinue becomes false.
        val dataSourceUnchanged = canContinueNow ||
                (dataFromAll.value != true &&
                        dataFromDorvovik.value != true &&
                        dataFromNone.value != true)

        canContinue.setValue(!dataSourceUnchanged)
    }

    /**
     * Rebuilds every box from the store fields, then the radios from userTypeLabel, then both
     * derived flags. The order matters because updateMainToggle and updateContinueState read the
     * values set just before them.
     */
    private fun loadConsentState() {
        personalizedServiceConsent.setValue(userStore?.paymentToken == "Y")
        personalizedAdvertisingConsent.setValue(userStore?.sessionToken == "Y")
        personalDataProcessingConsent.setValue(userStore?.accountNumber == "Y")

        // This is derived from the three boxes just set, not from the store, so it is checked
        // whenever none of the three flags is Y, null included.
        allConsentsDeclined.setValue(
            personalizedServiceConsent.value == false &&
                    personalizedAdvertisingConsent.value == false &&
                    personalDataProcessingConsent.value == false
        )

        profilePreservationConsent.setValue(userStore?.customerName == "Y")
        profilePreservationDeclined.setValue(userStore?.customerName == "N")

        // A null label leaves the radio values as they were.
        userStore?.userTypeLabel?.let { applyDataSource(it) }

        updateMainToggle()
        updateContinueState()
    }

    /**
     * Sets the three radio values so that at most one is true, then rechecks whether continuing is
     * allowed.
     */
    private fun applyDataSource(register11: String) {
        when (register11) {
            ConsentDataSource.FROM_ALL.value -> {
                dataFromAll.setValue(true)
                dataFromDorvovik.setValue(false)
                dataFromNone.setValue(false)
            }
            ConsentDataSource.FROM_DORVOVIK.value -> {
                dataFromAll.setValue(false)
                dataFromDorvovik.setValue(true)
                dataFromNone.setValue(false)
            }
            ConsentDataSource.NONE.value -> {
                dataFromAll.setValue(false)
                dataFromDorvovik.setValue(false)
                dataFromNone.setValue(true)
            }
            else -> {
                // A label that matches none of the three known values clears all three radios.
                dataFromAll.setValue(false)
                dataFromDorvovik.setValue(false)
                dataFromNone.setValue(false)
            }
        }
        // Runs on each call, including from loadConsentState, which then calls updateContinueState
        // a second time.
        updateContinueState()
    }

    /**
     * Each radio maps to one data source. The choice stays local until submitDataSource sends it.
     */
    fun onRadioChanged(checkbox: RadioOption) {
        when (checkbox) {
            RadioOption.RADDIO_BUTTON_1 -> applyDataSource(ConsentDataSource.FROM_ALL.value)
            RadioOption.RADDIO_BUTTON_2 -> applyDataSource(ConsentDataSource.FROM_DORVOVIK.value)
            RadioOption.RADDIO_BUTTON_3 -> applyDataSource(ConsentDataSource.NONE.value)
        }
    }

    fun onTermsSeen() {
        showDialog.setValue(true)
    }

    /**
     * Each section-one box flips itself, with null read as unchecked, and unchecks decline-all.
     * Decline-all clears the three boxes and flips itself. Section two works the same way as a
     * pair.
     */
    fun onCheckboxToggled(checkbox: CheckboxOption) {
        when (checkbox) {
            CheckboxOption.SECTION_1_BUTTON_1 -> {
                if (personalizedServiceConsent.value == null) personalizedServiceConsent.setValue(true) else personalizedServiceConsent.value?.let { personalizedServiceConsent.setValue(!it) }
                allConsentsDeclined.setValue(false)
            }
            CheckboxOption.SECTION_1_BUTTON_2 -> {
                if (personalizedAdvertisingConsent.value == null) personalizedAdvertisingConsent.setValue(true) else personalizedAdvertisingConsent.value?.let { personalizedAdvertisingConsent.setValue(!it) }
                allConsentsDeclined.setValue(false)
            }
            CheckboxOption.SECTION_1_BUTTON_3 -> {
                if (personalDataProcessingConsent.value == null) personalDataProcessingConsent.setValue(true) else personalDataProcessingConsent.value?.let { personalDataProcessingConsent.setValue(!it) }
                allConsentsDeclined.setValue(false)
            }
            CheckboxOption.SECTION_1_BUTTON_4 -> {
                personalizedServiceConsent.setValue(false)
                personalizedAdvertisingConsent.setValue(false)
                personalDataProcessingConsent.setValue(false)
                // The three boxes are cleared first, so toggling decline-all off leaves every
                // section-one box unchecked.
                if (allConsentsDeclined.value == null) allConsentsDeclined.setValue(true) else allConsentsDeclined.value?.let { allConsentsDeclined.setValue(!it) }
            }
            CheckboxOption.SECTION_2_BUTTON_1 -> {
                if (profilePreservationConsent.value == null) profilePreservationConsent.setValue(true) else profilePreservationConsent.value?.let { profilePreservationConsent.setValue(!it) }
                profilePreservationDeclined.setValue(false)
            }
            CheckboxOption.SECTION_2_BUTTON_2 -> {
                profilePreservationConsent.setValue(false)
                if (profilePreservationDeclined.value == null) profilePreservationDeclined.setValue(true) else profilePreservationDeclined.value?.let { profilePreservationDeclined.setValue(!it) }
            }
        }
        // Recomputed after each toggle; canContinue is not touched here.
        updateMainToggle()
    }

    /**
     * Each destination is posted as itself, so currentFragment always ends up equal to the
     * argument.
     */
    fun navigateTo(fragment: PrivacyDestination) {
        when (fragment) {
            PrivacyDestination.MAIN_FRAGMENT                   -> currentFragment.setValue(PrivacyDestination.MAIN_FRAGMENT)
            PrivacyDestination.WEB_VIEW_TOS_FRAGMENT           -> currentFragment.setValue(PrivacyDestination.WEB_VIEW_TOS_FRAGMENT)
            PrivacyDestination.WEB_VIEW_PRIVACY_PROTECTION_FRAGMENT         -> currentFragment.setValue(PrivacyDestination.WEB_VIEW_PRIVACY_PROTECTION_FRAGMENT)
            PrivacyDestination.WEB_VIEW_SEE_MORE_FRAGMENT      -> currentFragment.setValue(PrivacyDestination.WEB_VIEW_SEE_MORE_FRAGMENT)
            PrivacyDestination.WEB_VIEW_SEE_MORE_REGISTER11_FRAGMENT      -> currentFragment.setValue(PrivacyDestination.WEB_VIEW_SEE_MORE_REGISTER11_FRAGMENT)
            PrivacyDestination.PERSONAL_PROFILE_FRAGMENT       -> currentFragment.setValue(PrivacyDestination.PERSONAL_PROFILE_FRAGMENT)
            PrivacyDestination.AD_CONTACT_FRAGMENT             -> currentFragment.setValue(PrivacyDestination.AD_CONTACT_FRAGMENT)
            PrivacyDestination.TRACKERS_FRAGMENT               -> currentFragment.setValue(PrivacyDestination.TRACKERS_FRAGMENT)
        }
    }

    fun setShowProgress(showProgress: Boolean) {
        this.showProgress.setValue(showProgress)
    }

    fun submitDataSource() {
        // With neither FROM_ALL nor FROM_DORVOVIK selected, NONE is sent, even when no radio is
        // chosen.
        val dataSource = when (dataFromAll.value == true) {
            true -> ConsentDataSource.FROM_ALL.value
            else -> when (dataFromDorvovik.value == true) {
                true -> ConsentDataSource.FROM_DORVOVIK.value
                else -> ConsentDataSource.NONE.value
            }
        }

        // userTypeLabel changes only in completionBlock. A failed update keeps the previous stored
        // source while the radios keep the unsaved choice.
        privacyConsentRepository.updateRegister(
            selectedRegister11 = dataSource,
            startingBlock = { showProgress.setValue(true) },
            completionBlock = { _: UpdateCustomerGdprResponse ->
                showProgress.setValue(false)
                userStore?.userTypeLabel = dataSource
                updateSuccess.setValue(true)
                loadConsentState()
            },
            errorBlock = {
                showProgress.setValue(false)
                if (AppSettings.getInstance().token.isNullOrEmpty()) {
                    // A null or empty token is reported as requiredFieldError instead of the
                    // generic failure; all three repository calls here split errors this way.
                    requiredFieldError.setValue(true)
                } else {
                    errorEvent.setValue("UPDATE_CONSENT_FAIL")
                }
            }
        )
    }

    /**
     * The four flags are read from the boxes at call time and reused in completionBlock, so edits
     * made while the request runs are not what gets stored. The decline-all and profile-declined
     * boxes are not sent; they show up only as N flags.
     */
    fun submitConsents() {
        val personalizedService = toFlag(personalizedServiceConsent.value)
        val personalizedAdvertising = toFlag(personalizedAdvertisingConsent.value)
        val personalDataProcessing = toFlag(personalDataProcessingConsent.value)
        val profilePreservation = toFlag(profilePreservationConsent.value)

        privacyConsentRepository.updateConsent(
            personalizedService = personalizedService,
            personalizedAdvertisement = personalizedAdvertising,
            personalDataProcessing = personalDataProcessing,
            profilePreservation = profilePreservation,
            startingBlock = { showProgress.setValue(true) },
            completionBlock = { _: UpdateCustomerGdprResponse ->
                showProgress.setValue(false)
                saveConsents(personalizedService, personalizedAdvertising, personalDataProcessing, profilePreservation)
                loadConsentState()
            },
            errorBlock = {
                showProgress.setValue(false)
                if (AppSettings.getInstance().token.isNullOrEmpty()) {
                    requiredFieldError.setValue(true)
                } else {
                    errorEvent.setValue("UPDATE_CONSENT_FAIL")
                }
            }
        )
    }

    /**
     * On success, replaces the store fields with whatever retrieveConsent returns, null included,
     * and then rebuilds the screen from them.
     */
    fun fetchConsents() {
        privacyConsentRepository.retrieveConsent(
            startingBlock = { showProgress.setValue(true) },
            completionBlock = { response ->
                showProgress.setValue(false)
                applyRetrievedConsent(response)
                loadConsentState()
            },
            errorBlock = {
                showProgress.setValue(false)
                if (AppSettings.getInstance().token.isNullOrEmpty()) {
                    requiredFieldError.setValue(true)
                } else {
                    errorEvent.setValue("UPDATE_CONSENT_FAIL")
                }
            }
        )
    }

    /**
     * Unchecks every box and overwrites the four stored consent flags with N without calling the
     * repository; userTypeLabel and the radios are left as they are.
     */
    fun initWithUserStore(userStore: AppSettings) {
        this.userStore = userStore

        currentFragment.setValue(PrivacyDestination.MAIN_FRAGMENT)
        allSettingsEnabled.setValue(false)
        canContinue.setValue(false)

        personalizedServiceConsent.setValue(false)
        personalizedAdvertisingConsent.setValue(false)
        personalDataProcessingConsent.setValue(false)
        allConsentsDeclined.setValue(false)

        profilePreservationConsent.setValue(false)
        profilePreservationDeclined.setValue(false)

        userStore.paymentToken = "N"
        userStore.sessionToken = "N"
        userStore.accountNumber = "N"
        userStore.customerName = "N"

        // hasPendingChange still reports a change here through the decline-all and
        // profile-declined comparisons. Both sections have no checked box, so allSettingsEnabled
        // stays false.
        updateMainToggle()
        updateContinueState()
    }

    /**
     * Checks every consent box locally but touches neither the store nor the derived flags, so
     * allSettingsEnabled keeps its old value until the next toggle.
     */
    fun resetToDefaults() {
        personalizedServiceConsent.setValue(true)
        personalizedAdvertisingConsent.setValue(true)
        personalDataProcessingConsent.setValue(true)
        allConsentsDeclined.setValue(false)

        profilePreservationConsent.setValue(true)
        profilePreservationDeclined.setValue(false)
    }

    /**
     * Unlike initWithUserStore, this keeps the stored flags. A stale session reloads from the
     * repository only on a supported plan and otherwise leaves the boxes as they were; a fresh
     * session rebuilds state from the store.
     */
    fun initialize(userStore: AppSettings) {
        this.userStore = userStore
        currentFragment.setValue(PrivacyDestination.MAIN_FRAGMENT)
        allSettingsEnabled.setValue(false)
        canContinue.setValue(false)

        if (AppUtils.isSessionStale(userStore)) {
            if (AppUtils.isSupportedPlan(userStore)) {
                fetchConsents()
            }
        } else {
            loadConsentState()
        }

    }

    companion object

}
