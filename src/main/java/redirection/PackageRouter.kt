/*
 * Maps a store package to the Intent for the screen that handles it, keyed by the identifier in
 * the package's custom activation method. open stores the caller's activity, package and redirect
 * in the object's fields and then routes, so every builder reads state that only open sets.
 * Because the object is one shared instance, each call overwrites the previous call's state. Some
 * routes first save a Prefs object through ContainerPrefs and only then return the intent, so
 * those values are already stored when the caller receives it. An identifier that matches no
 * branch returns null.
 */
package redirection

import android.app.Activity
import android.content.Intent
import app.prefs.ContainerPrefs
import gr.dorvovik.whatsup.activities.BasicStorePackageDetailsActivity
import gr.dorvovik.whatsup.activities.BringAFriendActivity
import gr.dorvovik.whatsup.activities.PareMoiraseActivity
import gr.dorvovik.whatsup.activities.PayzyInfoActivity
import gr.dorvovik.whatsup.activities.RechargeActivity
import gr.dorvovik.whatsup.activities.RenewCardActivity
import gr.dorvovik.whatsup.addonService.ui.AddonMainActivity
import gr.dorvovik.whatsup.box.elbeVio.ui.BoxMainOfferActivity
import gr.dorvovik.whatsup.certificate.ui.CertificateActivity
import gr.dorvovik.whatsup.chatbot.ui.ChatBotIntermediateActivity
import gr.dorvovik.whatsup.didYouKnow.priviNo.FeaturesDetailedActivity
import gr.dorvovik.whatsup.didYouKnow.velvoNixList.VelvoNixActivity
import gr.dorvovik.whatsup.belneNex.ui.BelneNexActivity
import gr.dorvovik.whatsup.models.enums.StorePackageIdentifierEnum
import gr.dorvovik.whatsup.roaming.ui.RoamingListActivity
import gr.dorvovik.whatsup.store.diy.DiyMainActivity
import gr.dorvovik.whatsup.store.fiveDigits.main.FiveDigitsRedesignMainActivity
import gr.dorvovik.whatsup.store.mobileSecurity.MobileSecurityDetailsActivity
import gr.dorvovik.whatsup.store.pareDwse.PareDwseActivity
import gr.dorvovik.whatsup.store.studentsRegistration.studentsRegistrationIntro.StudentsRegistrationIntroActivity
import gr.dorvovik.whatsup.whatsupia.ui.GeolocationRedesignedActivity
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import gr.valdato.kmmsharedmodule.logic.didYouKnow.featureDetailedView.FeatureStepViewModel
import gr.valdato.kmmsharedmodule.logic.paredwse.KmmPareDwseViewModel
import gr.valdato.kmmsharedmodule.logic.store.diy.DiyMainViewModel
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.main.FiveDigitsMainViewModel
import gr.valdato.kmmsharedmodule.logic.store.mobileSecurity.MobileSecurityDetailsViewModel
import gr.valdato.kmmsharedmodule.logic.store.studentForm.intro.KmmStudentFormIntroViewModel
import java.lang.ref.WeakReference

object PackageRouter {
    private var redirect: String? = null
    /**
     * Held weakly so the singleton does not keep a finished activity alive, which means
     * getActivity can return null once the activity has been collected.
     */
    private var activityRef: WeakReference<Activity?>? = null
    private var storePackage: KmmStorePackageModel? = null

    private fun getActivity(): Activity? = activityRef?.get()

    fun open(
        passedActivity: Activity?,
        packageToOpen: KmmStorePackageModel?,
        redirect: String?
    ): Intent? {
        // All three fields must be set before routing, because routeByIdentifier and the builders
        // read them instead of taking arguments.
        activityRef = WeakReference(passedActivity)
        storePackage = packageToOpen
        // Qualified with the object name because the parameter of the same name shadows the field.
        PackageRouter.redirect = redirect
        return routeByIdentifier(getIdentifier())
    }

    /**
     * A missing package, activation method or custom data gives an empty string, so the when
     * always receives a non-null key.
     */
    private fun getIdentifier(): String = storePackage?.activationMethod?.custom?.identifier ?: ""

    /**
     * Plain entries create the intent directly, while entries that call a build function save
     * Prefs first. Several identifiers share one screen, such as both DIY variants or both
     * geolocation variants.
     */
    private fun routeByIdentifier(packageIdentifier: String): Intent? = when (packageIdentifier) {
        StorePackageIdentifierEnum.TOPUPVOUCHER.id -> Intent(getActivity(), RenewCardActivity::class.java)
        StorePackageIdentifierEnum.PAREMOIRASE.id -> Intent(getActivity(), PareMoiraseActivity::class.java)
        StorePackageIdentifierEnum.BRINGAFRIEND.id -> Intent(getActivity(), BringAFriendActivity::class.java)
        StorePackageIdentifierEnum.RECHARGEOPTIONS.id -> Intent(getActivity(), RechargeActivity::class.java)
        StorePackageIdentifierEnum.DIY_REVAMPED.id,
        StorePackageIdentifierEnum.DIYREVAMPEDACTIVATED.id -> buildDiyIntent()
        StorePackageIdentifierEnum.FIVEDIGITS.id -> buildFiveDigitsIntent()
        StorePackageIdentifierEnum.GEOLOCATION.id,
        StorePackageIdentifierEnum.GEOLOCATIONEVENTS.id -> Intent(getActivity(), GeolocationRedesignedActivity::class.java)
        StorePackageIdentifierEnum.ROAMING.id -> Intent(getActivity(), RoamingListActivity::class.java)
        StorePackageIdentifierEnum.PAYZY.id -> Intent(getActivity(), PayzyInfoActivity::class.java)
        StorePackageIdentifierEnum.CERTIFICATE.id -> Intent(getActivity(), CertificateActivity::class.java)
        StorePackageIdentifierEnum.BOXECLUSIVEOFFER.id -> Intent(getActivity(), BoxMainOfferActivity::class.java)
        StorePackageIdentifierEnum.STUDENTFORM.id -> buildStudentFormIntent()
        StorePackageIdentifierEnum.DOB.id -> Intent(getActivity(), BelneNexActivity::class.java)
        StorePackageIdentifierEnum.ADDON.id -> Intent(getActivity(), AddonMainActivity::class.java)
        StorePackageIdentifierEnum.CHATBOT.id -> Intent(getActivity(), ChatBotIntermediateActivity::class.java)
        StorePackageIdentifierEnum.MOBILESECURITY.id -> buildMobileSecurityIntent()
        StorePackageIdentifierEnum.PAREDWSE.id -> buildPareDwseIntent(packageIdentifier)
        StorePackageIdentifierEnum.DIDYOUKNOW.id -> buildDidYouKnowIntent()
        // SUPERSHARE and MYSTERYCONTEST open the generic package details screen.
        StorePackageIdentifierEnum.SUPERSHARE.id,
        StorePackageIdentifierEnum.MYSTERYCONTEST.id,
        StorePackageIdentifierEnum.BRINGAFRIEND.id -> Intent(getActivity(), BasicStorePackageDetailsActivity::class.java)
        else -> null
    }

    private fun buildDiyIntent(): Intent {
        // A redirect of "faqs" makes the third value true, and any other redirect, including null,
        // makes it false. A missing package id or preselected product is passed as an empty
        // string.
        val prefs = DiyMainViewModel.Prefs(
            storePackage?.packageId ?: "",
            storePackage?.diyPreselectedProduct ?: "",
            redirect == "faqs"
        )
        ContainerPrefs.saveDiyMainPrefs(prefs)
        return Intent(getActivity(), DiyMainActivity::class.java)
    }

    private fun buildFiveDigitsIntent(): Intent {
        // Unlike the DIY route, the package id is passed unchanged and may be null. The student
        // form and mobile security routes do the same.
        val prefs = FiveDigitsMainViewModel.Prefs(storePackage?.packageId)
        ContainerPrefs.saveFiveDigitsMainPrefs(prefs)
        return Intent(getActivity(), FiveDigitsRedesignMainActivity::class.java)
    }

    private fun buildStudentFormIntent(): Intent {
        val prefs = KmmStudentFormIntroViewModel.Prefs(storePackage?.packageId)
        ContainerPrefs.saveStudentFormIntroPrefs(prefs)
        return Intent(getActivity(), StudentsRegistrationIntroActivity::class.java)
    }

    private fun buildMobileSecurityIntent(): Intent {
        val prefs = MobileSecurityDetailsViewModel.Prefs(storePackage?.packageId)
        ContainerPrefs.saveMobileSecurityDetailsPrefs(prefs)
        return Intent(getActivity(), MobileSecurityDetailsActivity::class.java)
    }

    private fun buildPareDwseIntent(packageIdentifier: String): Intent {
        // In this branch packageIdentifier always equals PAREDWSE.id, so the Prefs carry that
        // identifier rather than the package id.
        val prefs = KmmPareDwseViewModel.Prefs(packageIdentifier)
        ContainerPrefs.savePareDwsePrefs(prefs)
        return Intent(getActivity(), PareDwseActivity::class.java)
    }

    private fun buildDidYouKnowIntent(): Intent {
        val featureId = storePackage?.activationMethod?.custom?.featureId

        // A null or empty featureId opens the list screen without saving Prefs. Any other
        // featureId is saved for the detailed screen before that screen's intent is returned.
        if (featureId.isNullOrEmpty()) {
            return Intent(getActivity(), VelvoNixActivity::class.java)
        } else {
            val prefs = FeatureStepViewModel.Prefs(featureId)
            ContainerPrefs.saveFeatureStepPrefs(prefs)
            return Intent(getActivity(), FeaturesDetailedActivity::class.java)
        }
    }
}
