/*
 * Lists the Realm object classes that make up the schema of the encrypted database. RealmDB passes
 * ENCRYPTED to RealmConfiguration.Builder, so only these classes can be stored in or queried from
 * the realm it opens, and both the normal open and the delete-and-reopen fallback use this same
 * set. The classes cover store packages and their activation methods, experiences and their
 * events, countries, stories, did-you-know configuration, teasers, list details and tags. Two of
 * them come from the communication response package rather than db.models, so those response types
 * are persisted as they are.
 */
package gr.valdato.kmmsharedmodule.db

import gr.valdato.kmmsharedmodule.communication.domainResponses.DidYouKnowFeatureModel
import gr.valdato.kmmsharedmodule.communication.domainResponses.KmmDidYouKnowConfigurationResponse
import gr.valdato.kmmsharedmodule.communication.domainResponses.StepModel
import gr.valdato.kmmsharedmodule.db.models.KmmTagModel
import gr.valdato.kmmsharedmodule.db.models.KmmTeaserModel
import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceCustomButtonModel
import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceGiftModel
import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceGroupModel
import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceLocationModel
import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceMainModel
import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceMobileAppModel
import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceModel
import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceWebViewMethodModel
import gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents.EventCalendarModel
import gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents.EventPassModel
import gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents.EventSectionButtonModel
import gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents.EventSectionModel
import gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents.EventTabModel
import gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents.ExperienceEventModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmActivatedPackageModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmActivationMethodModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmAwardModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmBundlePackageModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmBundleValueModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmCountryModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmExtraOfferModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmExtrasPackagesModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmListDetails
import gr.valdato.kmmsharedmodule.db.models.store.KmmMainStoreModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmMyCommunityPackageModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmPackageBundleModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmPackageGroupsModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmPackageOptionModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmProductModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import gr.valdato.kmmsharedmodule.db.models.store.KmmTopUpImagesModel
import gr.valdato.kmmsharedmodule.db.models.store.activationMethods.KmmCustomActivationMethodModel
import gr.valdato.kmmsharedmodule.db.models.store.activationMethods.KmmGroupActivationMethodModel
import gr.valdato.kmmsharedmodule.db.models.store.activationMethods.KmmMobileAppModel
import gr.valdato.kmmsharedmodule.db.models.store.activationMethods.KmmRecurringGroupActivationModel
import gr.valdato.kmmsharedmodule.db.models.store.activationMethods.KmmShortPackageActivationMethodModel
import gr.valdato.kmmsharedmodule.db.models.store.activationMethods.KmmSmsMethodModel
import gr.valdato.kmmsharedmodule.db.models.store.activationMethods.KmmWebServiceMethodModel
import gr.valdato.kmmsharedmodule.db.models.store.activationMethods.KmmWebViewMethodModel
import gr.valdato.kmmsharedmodule.db.models.stories.StoryInfoModel
import gr.valdato.kmmsharedmodule.db.models.stories.StoryModel
import kotlin.reflect.KClass
import io.realm.kotlin.types.TypedRealmObject

/**
 * The element type KClass<out TypedRealmObject> admits only Realm object classes, so a plain model
 * class fails to compile here. setOf drops a repeated entry, and the order of entries has no
 * effect on the schema. A class that one of these models links to or holds in a list also has to
 * be listed, or Realm rejects the schema. Adding or removing a class changes the schema of the
 * file. If the open then throws, initRealmEncrypted deletes the file and reopens it empty, so
 * stored rows are lost rather than migrated.
 */
val ENCRYPTED: Set<KClass<out TypedRealmObject>> = setOf(
    KmmMainStoreModel::class,
    KmmActivationMethodModel::class,
    KmmAwardModel::class,
    KmmPackageBundleModel::class,
    KmmBundleValueModel::class,
    KmmBundlePackageModel::class,
    KmmExtraOfferModel::class,
    KmmMyCommunityPackageModel::class,
    KmmPackageGroupsModel::class,
    KmmPackageOptionModel::class,
    KmmProductModel::class,
    KmmStorePackageModel::class,
    KmmCustomActivationMethodModel::class,
    KmmGroupActivationMethodModel::class,
    KmmMobileAppModel::class,
    KmmRecurringGroupActivationModel::class,
    KmmShortPackageActivationMethodModel::class,
    KmmSmsMethodModel::class,
    KmmWebServiceMethodModel::class,
    KmmWebViewMethodModel::class,
    KmmTopUpImagesModel::class,
    KmmExtrasPackagesModel::class,
    KmmActivatedPackageModel::class,
    KmmExperienceMainModel::class,
    KmmExperienceGroupModel::class,
    KmmExperienceModel::class,
    KmmExperienceWebViewMethodModel::class,
    KmmExperienceMobileAppModel::class,
    KmmExperienceLocationModel::class,
    KmmExperienceGiftModel::class,
    KmmExperienceCustomButtonModel::class,
    EventTabModel::class,
    ExperienceEventModel::class,
    EventSectionModel::class,
    EventCalendarModel::class,
    EventSectionButtonModel::class,
    EventPassModel::class,
    KmmCountryModel::class,
    StoryModel::class,
    StoryInfoModel::class,
    KmmDidYouKnowConfigurationResponse::class,
    DidYouKnowFeatureModel::class,
    StepModel::class,
    KmmTeaserModel::class,
    KmmListDetails::class,
    KmmTagModel::class
)
