package gr.dorvovik.whatsup.models

import io.realm.RealmObject

/**
 * The action a geolocation campaign runs when the user enters its region. Stored with the geolocations and cleared on each refresh.
 */
open class GeolocationActionModel : RealmObject()
