/*
 * Holds one store snapshot as a Realm object that kotlinx.serialization can also read and write,
 * grouping package lists by store section. The copy constructor takes each field from another
 * model and then stamps a type code on every package, chosen by the list that holds it. Stamping
 * must come after all fields are assigned, since each helper reads the lists just set. The offers
 * list is copied but never typed.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.serializers.RealmListKSerializer
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import gr.valdato.kmmsharedmodule.db.models.enums.KmmStorePackageModelTypeEnum
import kotlinx.serialization.Serializable

@Serializable
class KmmMainStoreModel: RealmObject {
    /**
     * Stays 0 unless set, including after the no-argument constructor.
     */
    var lastUpdate: Long = 0

    var myCommunity: KmmMyCommunityPackageModel? = null

    var extrasPackages: KmmExtrasPackagesModel? = null

    /**
     * RealmList has no built-in serializer, so each list names RealmListKSerializer to let
     * kotlinx.serialization encode it.
     */
    @Serializable(with = RealmListKSerializer::class)
    var packageGroups: RealmList<KmmPackageGroupsModel> = realmListOf()

    @Serializable(with = RealmListKSerializer::class)
    var offers: RealmList<KmmBundlePackageModel> = realmListOf()
    @Serializable(with = RealmListKSerializer::class)
    var topUpPackages: RealmList<KmmStorePackageModel> = realmListOf()
    @Serializable(with = RealmListKSerializer::class)
    var balanceExtensionPackages: RealmList<KmmStorePackageModel> = realmListOf()
    @Serializable(with = RealmListKSerializer::class)
    var hiddenPackages: RealmList<KmmStorePackageModel> = realmListOf()


    /**
     * Realm needs a no-argument constructor to create objects, and this one sets no package types.
     */
    constructor(): super()
    constructor(mainStoreModel:KmmMainStoreModel): super() {
        lastUpdate = mainStoreModel.lastUpdate
        packageGroups = mainStoreModel.packageGroups
        myCommunity = mainStoreModel.myCommunity
        offers = mainStoreModel.offers
        topUpPackages = mainStoreModel.topUpPackages
        balanceExtensionPackages = mainStoreModel.balanceExtensionPackages
        hiddenPackages = mainStoreModel.hiddenPackages
        extrasPackages = mainStoreModel.extrasPackages
        setTypeForPackageGroups()
        setTypeForMyCommunity()
        setTypeForTopUpPackages()
        setTypeForBalanceExtensionPackages()
        setTypeForHiddenPackages()
        setTypeForExtrasPackages()

    }

    /**
     * A package in both this list and another gets the code of whichever helper runs last, in the
     * constructor's order.
     */
    private fun setTypeForBalanceExtensionPackages(){
        balanceExtensionPackages.forEach {
            it.type = KmmStorePackageModelTypeEnum.BALANCEEXTENSION.type
        }
    }
    /**
     * Null extrasPackages or a null inner list is skipped, and packages inside groups and popular
     * extras both get STORE, the same code as package groups.
     */
    private fun setTypeForExtrasPackages(){
        extrasPackages?.extrasGroups?.forEach {
            it.packages.forEach {
                it.type = KmmStorePackageModelTypeEnum.STORE.type
            }
        }

        extrasPackages?.popularExtras?.forEach {
            it.type = KmmStorePackageModelTypeEnum.STORE.type
        }
    }

    private fun setTypeForHiddenPackages(){
        hiddenPackages.forEach {
            it.type = KmmStorePackageModelTypeEnum.HIDDEN.type
        }
    }

    private fun setTypeForTopUpPackages(){
        topUpPackages.forEach {
            it.type = KmmStorePackageModelTypeEnum.TOPUP.type
        }
    }


    /**
     * Both community lists share the MYCOMMUNITY code, so it does not tell apart which list a
     * package came from.
     */
    private fun setTypeForMyCommunity(){
        myCommunity?.wuPackages?.forEach {
            it.type = KmmStorePackageModelTypeEnum.MYCOMMUNITY.type
        }
        myCommunity?.wuFriendPackages?.forEach {
            it.type = KmmStorePackageModelTypeEnum.MYCOMMUNITY.type
        }
    }

    private fun setTypeForPackageGroups(){
        packageGroups.forEach {group ->
            group.packages.forEach {
                it.type = KmmStorePackageModelTypeEnum.STORE.type
            }
        }
    }

}
