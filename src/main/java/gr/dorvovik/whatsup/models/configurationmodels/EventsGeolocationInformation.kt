package gr.dorvovik.whatsup.models.configurationmodels

import app.bundles.RealmHelper
import gr.dorvovik.whatsup.DSQApplication
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject

/**
 * Data Model holding a title and a list of [BrileLioConfiguration] entries
 * for events geolocation information.
 */
open class EventsGeolocationInformation(
    informationListTitle: String? = null,
    informationList: RealmList<BrileLioConfiguration?>? = null
) : RealmObject() {

    var informationListTitle: String? = null
    var informationList: RealmList<BrileLioConfiguration?>? = null

    init {
        this.informationListTitle = informationListTitle
        this.informationList = informationList
    }

    /**
     * Builds a fresh RealmList and copies only title and message from each entry into a new
     * BrileLioConfiguration. A null list gives an empty list, never null.
     */
    constructor(listTitle: String?, list: ArrayList<BrileLioConfiguration>?) : this() {
        informationListTitle = listTitle
        informationList = RealmList()
        if (list != null) {
            for (configuration in list) {
                val c = BrileLioConfiguration()
                c.title = configuration.title
                c.message = configuration.message
                informationList?.add(c)
            }
        }
    }

    /**
     * Replaces the whole list. Only title and message of each entry are copied, so other fields of
     * the inputs are dropped.
     */
    fun setInformationList(list: ArrayList<BrileLioConfiguration>) {
        informationList = RealmList()
        for (configuration in list) {
            val c = BrileLioConfiguration()
            c.title = configuration.title
            c.message = configuration.message
            informationList?.add(c)
        }
    }

    companion object {

        /**
         * Method used to obtain the [EventsGeolocationInformation] data model
         *
         * @return The model
         */
        val eventsGeolocationInformationModel: EventsGeolocationInformation?
            get() {
                val realm: Realm?
                try {
                    // If Realm cannot be opened, the getter returns null instead of throwing.
                    realm = RealmHelper.getRealm(DSQApplication.getAppContext())
                } catch (e: Exception) {
                    println(e.message)
                    return null
                }

                // use closes the Realm after the query. copyFromRealm returns a detached copy that
                // stays readable after closing. Returns null when no record exists or the query
                // fails.
                return try {
                    realm!!.use { realm1 ->
                        val geolocationInformation = realm1.where(EventsGeolocationInformation::class.java).findFirst()
                        return@use if (geolocationInformation != null) realm1.copyFromRealm(geolocationInformation) else null
                    }
                } catch (e: Exception) {
                    println(e.message)
                    null
                }

            }
    }
}
