package gr.dorvovik.whatsup.models

import io.realm.RealmObject

/**
 * A geolocation action that opens a store package. Stored with the geolocations and cleared on each refresh.
 */
open class GeolocationsOpenPackageModel : RealmObject()
