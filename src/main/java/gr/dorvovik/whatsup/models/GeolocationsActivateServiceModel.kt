package gr.dorvovik.whatsup.models

import io.realm.RealmObject

/**
 * A geolocation action that activates a service. Stored with the geolocations and cleared on each refresh.
 */
open class GeolocationsActivateServiceModel : RealmObject()
