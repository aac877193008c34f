package gr.dorvovik.whatsup.privacySettings.viemodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.g0_2
import consent2.ConsentRepository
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

class PrivacySettingsViewModel(
    application: Application,
    private val privacyConsentRepository: ConsentRepository,
) : AndroidViewModel(application) {

    private var userStore: AppSettings? = null
    val showProgress: g0_2<Boolean> = g0_2()
    val errorEvent: SingleLiveEvent<String> = SingleLiveEvent()
    val showDialog: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val requiredFieldError: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val updateSuccess: SingleLiveEvent<Boolean> = SingleLiveEvent()

    val currentFragment: g0_2<PrivacyDestination> = g0_2()
    val allSettingsEnabled: g0_2<Boolean> = g0_2()
    val canContinue: g0_2<Boolean> = g0_2()

    val personalizedServiceConsent: g0_2<Boolean> = g0_2()
    val personalizedAdvertisingConsent: g0_2<Boolean> = g0_2()
    val personalDataProcessingConsent: g0_2<Boolean> = g0_2()
    val allConsentsDeclined: g0_2<Boolean> = g0_2()

    val profilePreservationConsent: g0_2<Boolean> = g0_2()
    val profilePreservationDeclined: g0_2<Boolean> = g0_2()

    val dataFromAll: g0_2<Boolean> = g0_2()
    val dataFromDorvovik: g0_2<Boolean> = g0_2()
    val dataFromNone: g0_2<Boolean> = g0_2()

    /**
     * Anything other than true, including null, becomes "N".
     */
    private fun toFlag(value: Boolean?): String = if (value == true) "Y" else "N"

    private fun applyRetrievedConsent(response: RetrieveConsentResponse?) {
        userStore?.paymentToken = response?.personalizedService
        userStore?.sessionToken = response?.personalizedAdvertisement
        userStore?.accountNumber = response?.personalDataProcessing
        userStore?.customerName = response?.profilePreservation
        userStore?.userTypeLabel = response?.register11
        userStore?.lastLoginTime = System.currentTimeMillis()

        // Despite the name, a single "Y" among the first three consents is enough. Profile
        // preservation does not count toward the big-data flag.
        val allEnabled =
            response?.personalizedService == "Y" ||
                    response?.personalizedAdvertisement == "Y" ||
                    response?.personalDataProcessing == "Y"

        // The big-data flag is only ever set here, never cleared, so withdrawing every consent
        // later leaves it true.
        if (allEnabled) {
            PrefsHelper.putBoolean(
                true,
                "gr.dorvovik.whatsup.userHasConsentForBigData",
                "gr.dorvovik.whatsup.userHasConsentForBigData"
            )
        }
    }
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
        // A null register11 leaves the stored data source unchanged; submitConsents always takes
        // this path.
        register11?.let { userStore?.userTypeLabel = it }
        userStore?.lastLoginTime = System.currentTimeMillis()

        if (firstSetting == "Y" || secondSetting == "Y" || thirdSetting == "Y") {
            PrefsHelper.putBoolean(
                true,
                "gr.dorvovik.whatsup.userHasConsentForBigData",
                "gr.dorvovik.whatsup.userHasConsentForBigData"
            )
        }

        // The terms are marked as seen after every successful save, whatever was chosen.
        PrefsHelper.putBoolean(
            true,
            "gr.dorvovik.whatsup.userHasSeenConsentTerms",
            "gr.dorvovik.whatsup.userHasSeenConsentTerms"
        )
        updateSuccess.n(true)
    }

    /**
     * A null store or a missing value gives false, not "declined".
     */
    private fun isAllDeclined(): Boolean =
        userStore?.paymentToken == "N" &&
                userStore?.sessionToken == "N" &&
                userStore?.accountNumber == "N"

    private fun hasAnyAccepted(): Boolean =
        userStore?.paymentToken == "Y" ||
                userStore?.sessionToken == "Y" ||
                userStore?.accountNumber == "Y"

    // True when any toggle differs from the consent stored in the user store.
    private fun hasPendingChange(): Boolean {
        var pending = false

        if (personalizedServiceConsent.e() == true && userStore?.paymentToken == "N") pending = true
        if (personalizedServiceConsent.e() == false && userStore?.paymentToken == "Y") pending = true

        if (personalizedAdvertisingConsent.e() == true && userStore?.sessionToken == "N") pending = true
        if (personalizedAdvertisingConsent.e() == false && userStore?.sessionToken == "Y") pending = true

        if (personalDataProcessingConsent.e() == true && userStore?.accountNumber == "N") pending = true
        if (personalDataProcessingConsent.e() == false && userStore?.accountNumber == "Y") pending = true

        // The decline-all checkbox is compared against the three stored flags together: checked
        // conflicts with any stored "Y", and unchecked conflicts when all three are stored as "N".
        if (allConsentsDeclined.e() == true && hasAnyAccepted()) pending = true
        if (allConsentsDeclined.e() == false && isAllDeclined()) pending = true

        if (profilePreservationConsent.e() == true && userStore?.customerName == "N") pending = true
        if (profilePreservationConsent.e() == false && userStore?.customerName == "Y") pending = true

        if (profilePreservationDeclined.e() == true && userStore?.customerName == "Y") pending = true
        if (profilePreservationDeclined.e() == false && userStore?.customerName == "N") pending = true

        return pending
    }

    private fun updateMainToggle() {
        // Applying needs an actual difference from the stored consent and at least one checked
        // option in each section. Every box left unchecked keeps it disabled even though that
        // differs from the store.
        val enabled = if (!hasPendingChange()) {
            false
        } else {
            val section1 =
                personalizedServiceConsent.e() == true ||
                        personalizedAdvertisingConsent.e() == true ||
                        personalDataProcessingConsent.e() == true ||
                        allConsentsDeclined.e() == true

            val section2 =
                profilePreservationConsent.e() == true ||
                        profilePreservationDeclined.e() == true

            section1 && section2
        }
        allSettingsEnabled.n(enabled)
    }

    // Continuing is allowed only when a data source is selected and it differs from the stored one.
    private fun updateContinueState() {
        // This is true when the selected radio matches the stored data source, so continuing needs
        // a different choice. For example, selecting FROM_DORVOVIK while FROM_ALL is stored allows
        // continuing.
        val canContinueNow = when (dataFromAll.e() == true) {
            true -> userStore?.userTypeLabel == ConsentDataSource.FROM_ALL.value
            else -> when (dataFromDorvovik.e() == true) {
                true -> userStore?.userTypeLabel == ConsentDataSource.FROM_DORVOVIK.value
                else -> userStore?.userTypeLabel == ConsentDataSource.NONE.value
            }
        }

        // With no radio selected, this counts as unchanged, so continuing stays disabled.
        val dataSourceUnchanged = canContinueNow ||
                (dataFromAll.e() != true &&
                        dataFromDorvovik.e() != true &&
                        dataFromNone.e() != true)

        canContinue.n(!dataSourceUnchanged)
    }

    private fun loadConsentState() {
        personalizedServiceConsent.n(userStore?.paymentToken == "Y")
        personalizedAdvertisingConsent.n(userStore?.sessionToken == "Y")
        personalDataProcessingConsent.n(userStore?.accountNumber == "Y")

        // This must run after the three consent flags above, because it reads them back.
        allConsentsDeclined.n(
            personalizedServiceConsent.e() == false &&
                    personalizedAdvertisingConsent.e() == false &&
                    personalDataProcessingConsent.e() == false
        )

        profilePreservationConsent.n(userStore?.customerName == "Y")
        profilePreservationDeclined.n(userStore?.customerName == "N")

        // A null label skips applyDataSource, so the radios keep their previous selection. The
        // explicit updateContinueState below still runs.
        userStore?.userTypeLabel?.let { applyDataSource(it) }

        updateMainToggle()
        // applyDataSource already recomputes this, but the call is needed when the label is null.
        updateContinueState()
    }

    private fun applyDataSource(register11: String) {
        when (register11) {
            ConsentDataSource.FROM_ALL.value -> {
                dataFromAll.n(true)
                dataFromDorvovik.n(false)
                dataFromNone.n(false)
            }
            ConsentDataSource.FROM_DORVOVIK.value -> {
                dataFromAll.n(false)
                dataFromDorvovik.n(true)
                dataFromNone.n(false)
            }
            ConsentDataSource.NONE.value -> {
                dataFromAll.n(false)
                dataFromDorvovik.n(false)
                dataFromNone.n(true)
            }
            else -> {
                dataFromAll.n(false)
                dataFromDorvovik.n(false)
                dataFromNone.n(false)
            }
        }
        updateContinueState()
    }

    fun onRadioChanged(checkbox: RadioOption) {
        when (checkbox) {
            RadioOption.RADDIO_BUTTON_1 -> applyDataSource(ConsentDataSource.FROM_ALL.value)
            RadioOption.RADDIO_BUTTON_2 -> applyDataSource(ConsentDataSource.FROM_DORVOVIK.value)
            RadioOption.RADDIO_BUTTON_3 -> applyDataSource(ConsentDataSource.NONE.value)
        }
    }

    fun onTermsSeen() {
        showDialog.n(true)
    }

    fun onCheckboxToggled(checkbox: CheckboxOption) {
        when (checkbox) {
            CheckboxOption.SECTION_1_BUTTON_1 -> {
                // A null value counts as unchecked, so the first tap checks it. Choosing any
                // single consent clears decline-all.
                if (personalizedServiceConsent.e() == null) personalizedServiceConsent.n(true) else personalizedServiceConsent.e()?.let { personalizedServiceConsent.n(!it) }
                allConsentsDeclined.n(false)
            }
            CheckboxOption.SECTION_1_BUTTON_2 -> {
                if (personalizedAdvertisingConsent.e() == null) personalizedAdvertisingConsent.n(true) else personalizedAdvertisingConsent.e()?.let { personalizedAdvertisingConsent.n(!it) }
                allConsentsDeclined.n(false)
            }
            CheckboxOption.SECTION_1_BUTTON_3 -> {
                if (personalDataProcessingConsent.e() == null) personalDataProcessingConsent.n(true) else personalDataProcessingConsent.e()?.let { personalDataProcessingConsent.n(!it) }
                allConsentsDeclined.n(false)
            }
            CheckboxOption.SECTION_1_BUTTON_4 -> {
                // Declining all clears the three individual consents before decline-all itself
                // flips.
                personalizedServiceConsent.n(false)
                personalizedAdvertisingConsent.n(false)
                personalDataProcessingConsent.n(false)
                if (allConsentsDeclined.e() == null) allConsentsDeclined.n(true) else allConsentsDeclined.e()?.let { allConsentsDeclined.n(!it) }
            }
            CheckboxOption.SECTION_2_BUTTON_1 -> {
                if (profilePreservationConsent.e() == null) profilePreservationConsent.n(true) else profilePreservationConsent.e()?.let { profilePreservationConsent.n(!it) }
                // The two section-2 options exclude each other, so checking one clears the other.
                profilePreservationDeclined.n(false)
            }
            CheckboxOption.SECTION_2_BUTTON_2 -> {
                profilePreservationConsent.n(false)
                if (profilePreservationDeclined.e() == null) profilePreservationDeclined.n(true) else profilePreservationDeclined.e()?.let { profilePreservationDeclined.n(!it) }
            }
        }
        updateMainToggle()
    }

    fun navigateTo(fragment: PrivacyDestination) {
        when (fragment) {
            PrivacyDestination.MAIN_FRAGMENT                   -> currentFragment.n(PrivacyDestination.MAIN_FRAGMENT)
            PrivacyDestination.WEB_VIEW_TOS_FRAGMENT           -> currentFragment.n(PrivacyDestination.WEB_VIEW_TOS_FRAGMENT)
            PrivacyDestination.WEB_VIEW_PRIVACY_PROTECTION_FRAGMENT         -> currentFragment.n(PrivacyDestination.WEB_VIEW_PRIVACY_PROTECTION_FRAGMENT)
            PrivacyDestination.WEB_VIEW_SEE_MORE_FRAGMENT      -> currentFragment.n(PrivacyDestination.WEB_VIEW_SEE_MORE_FRAGMENT)
            PrivacyDestination.WEB_VIEW_SEE_MORE_REGISTER11_FRAGMENT      -> currentFragment.n(PrivacyDestination.WEB_VIEW_SEE_MORE_REGISTER11_FRAGMENT)
            PrivacyDestination.PERSONAL_PROFILE_FRAGMENT       -> currentFragment.n(PrivacyDestination.PERSONAL_PROFILE_FRAGMENT)
            PrivacyDestination.AD_CONTACT_FRAGMENT             -> currentFragment.n(PrivacyDestination.AD_CONTACT_FRAGMENT)
            PrivacyDestination.TRACKERS_FRAGMENT               -> currentFragment.n(PrivacyDestination.TRACKERS_FRAGMENT)
        }
    }

    fun setShowProgress(showProgress: Boolean) {
        this.showProgress.n(showProgress)
    }

    fun submitDataSource() {
        // With neither FROM_ALL nor FROM_DORVOVIK selected, NONE is sent, even when no radio is
        // chosen.
        val dataSource = when (dataFromAll.e() == true) {
            true -> ConsentDataSource.FROM_ALL.value
            else -> when (dataFromDorvovik.e() == true) {
                true -> ConsentDataSource.FROM_DORVOVIK.value
                else -> ConsentDataSource.NONE.value
            }
        }

        privacyConsentRepository.updateRegister(
            register11 = dataSource,
            preLoadCallBack = { showProgress.n(true) },
            successCallBack = { _: UpdateCustomerGdprResponse ->
                showProgress.n(false)
                userStore?.userTypeLabel = dataSource
                updateSuccess.n(true)
                loadConsentState()
            },
            errorCallBack = {
                showProgress.n(false)
                if (AppSettings.getInstance().token.isNullOrEmpty()) {
                    requiredFieldError.n(true)
                } else {
                    errorEvent.n("UPDATE_CONSENT_FAIL")
                }
            }
        )
    }

    fun submitConsents() {
        // null and false both map to "N". The two "declined" checkboxes are never sent; declining
        // is expressed through "N" values.
        val personalizedService = toFlag(personalizedServiceConsent.e())
        val personalizedAdvertising = toFlag(personalizedAdvertisingConsent.e())
        val personalDataProcessing = toFlag(personalDataProcessingConsent.e())
        val profilePreservation = toFlag(profilePreservationConsent.e())

        privacyConsentRepository.updateConsent(
            personalizedService = personalizedService,
            personalizedAdvertisement = personalizedAdvertising,
            personalDataProcessing = personalDataProcessing,
            profilePreservation = profilePreservation,
            preLoadCallBack = { showProgress.n(true) },
            successCallBack = { _: UpdateCustomerGdprResponse ->
                showProgress.n(false)
                saveConsents(personalizedService, personalizedAdvertising, personalDataProcessing, profilePreservation)
                loadConsentState()
            },
            errorCallBack = {
                showProgress.n(false)
                if (AppSettings.getInstance().token.isNullOrEmpty()) {
                    requiredFieldError.n(true)
                } else {
                    errorEvent.n("UPDATE_CONSENT_FAIL")
                }
            }
        )
    }

    fun fetchConsents() {
        privacyConsentRepository.retrieveConsent(
            preLoadCallBack = { showProgress.n(true) },
            successCallBack = { response ->
                showProgress.n(false)
                applyRetrievedConsent(response)
                loadConsentState()
            },
            errorCallBack = {
                showProgress.n(false)
                if (AppSettings.getInstance().token.isNullOrEmpty()) {
                    requiredFieldError.n(true)
                } else {
                    // Fetch failures report the same error key as updates.
                    errorEvent.n("UPDATE_CONSENT_FAIL")
                }
            }
        )
    }

    fun initWithUserStore(userStore: AppSettings) {
        this.userStore = userStore

        currentFragment.n(PrivacyDestination.MAIN_FRAGMENT)
        allSettingsEnabled.n(false)
        canContinue.n(false)

        personalizedServiceConsent.n(false)
        personalizedAdvertisingConsent.n(false)
        personalDataProcessingConsent.n(false)
        allConsentsDeclined.n(false)

        profilePreservationConsent.n(false)
        profilePreservationDeclined.n(false)

        // Stored consent is reset to "N" while userTypeLabel is kept, so the data-source radios
        // still reflect the stored value.
        userStore.paymentToken = "N"
        userStore.sessionToken = "N"
        userStore.accountNumber = "N"
        userStore.customerName = "N"

        // Against the all-"N" store, the unchecked decline boxes count as pending, but no option
        // is checked in either section, so the main toggle stays disabled.
        updateMainToggle()
        updateContinueState()
    }

    /**
     * Only the toggles change here; allSettingsEnabled and canContinue are not recomputed until
     * the next checkbox toggle or load.
     */
    fun resetToDefaults() {
        personalizedServiceConsent.n(true)
        personalizedAdvertisingConsent.n(true)
        personalDataProcessingConsent.n(true)
        allConsentsDeclined.n(false)

        profilePreservationConsent.n(true)
        profilePreservationDeclined.n(false)
    }

    fun initialize(userStore: AppSettings) {
        this.userStore = userStore
        currentFragment.n(PrivacyDestination.MAIN_FRAGMENT)
        allSettingsEnabled.n(false)
        canContinue.n(false)

        // On a stale session, consent is fetched only for a supported plan. Otherwise nothing is
        // loaded and the toggles keep their previous values.
        if (AppUtils.isSessionStale(userStore)) {
            if (AppUtils.isSupportedPlan(userStore)) {
                fetchConsents()
            }
        } else {
            // A fresh session trusts the consent already in the store and makes no request.
            loadConsentState()
        }

    }

    companion object

}
